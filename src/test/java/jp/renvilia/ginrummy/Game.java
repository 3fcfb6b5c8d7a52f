package jp.renvilia.ginrummy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: MainActivity started as its host starts it, and driven by touches and time. */
class Game {
	final ActivityController<MainActivity> controller;
	final MainActivity act;
	final SurfaceScreen srv;

	/** The game's state lives in static fields, which outlive a test: start each test from the first run's values. */
	static void resetStatics() {
		MainActivity.NOW_STAT = 1;
		MainActivity.BK_STAT = -1;
		MainActivity.bVib = false;
		MainActivity.bChanged = false;
		MainActivity.iSelectedCardIndex = -1;
		SurfaceScreen.VIEW_STAT = 1;
		SurfaceScreen.iMoveStat = -1;
		SurfaceScreen.bScoreAttack = false;
		SurfaceScreen.bPost = false;
		SurfaceScreen.bSpadeDouble = true;
		SurfaceScreen.maxlevel = 0;
		SurfaceScreen.iFirstSym = -1;
		SurfaceScreen.iDetailVisible = -1;
		java.util.Arrays.fill(SurfaceScreen.bJewel, false);
		java.util.Arrays.fill(SurfaceScreen.m_iScore, 0);
		java.util.Arrays.fill(SurfaceScreen.iCardStat, 0);
		AI.iAILevel = 0;
	}

	Game() {
		this(true);
	}

	Game(boolean reset) {
		if (reset) resetStatics();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		controller.windowFocusChanged(true);
		act = controller.get();
		srv = act.findViewById(R.id.SurfaceScreen01);
	}

	/** Lets the main looper run: the executor's ticks, while SurfaceScreen's thread moves the cards. */
	void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(3);
		} while (System.currentTimeMillis() < end);
	}

	boolean until(BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			run(10);
		}
		return true;
	}

	/** A touch-down at the centre of a board rect, in view pixels as the player sees it. */
	void tap(android.graphics.Rect board) {
		float f = SurfaceScreen.fscXFinal;
		tapView(SurfaceScreen.iLeftPlus + board.centerX() * f, SurfaceScreen.iTopPlus + board.centerY() * f);
	}

	void tapView(float x, float y) {
		long now = SystemClock.uptimeMillis();
		srv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** "10S" as {suit, rank}: suits S H D C are 0 to 3. */
	static int[] card(String c) {
		return new int[] { "SHDC".indexOf(c.charAt(c.length() - 1)), "A234567891JQK".indexOf(c.charAt(0)) + 1 };
	}

	/** From the title: a mode's button, then a level, with the dealer draw seeded (seed 1: the player deals, 3: the CPU). */
	void start(android.graphics.Rect modeButton, int level, long seed) {
		tap(modeButton);
		act.rnd = new java.util.Random(seed);
		tap(new android.graphics.Rect[] { SurfaceScreen.rcLevel0, SurfaceScreen.rcLevel1, SurfaceScreen.rcLevel2,
				SurfaceScreen.rcLevel3, SurfaceScreen.rcLevel4, SurfaceScreen.rcLevel5 }[level]);
	}

	/** In state 5 with the player dealing: the deck starts with these cards (10 for the player, 10 for the CPU, the upcard), then the deal. */
	void deal(String... cards) {
		boolean[] used = new boolean[53];
		int k = 0;
		for (String c : cards) {
			int[] sn = card(c);
			SurfaceScreen.iAllCardSym[k] = sn[0];
			SurfaceScreen.iAllCardNum[k++] = sn[1];
			used[sn[0] * 13 + sn[1]] = true;
		}
		for (int sym = 0; sym < 4; sym++) {
			for (int num = 1; num <= 13; num++) {
				if (!used[sym * 13 + num]) {
					SurfaceScreen.iAllCardSym[k] = sym;
					SurfaceScreen.iAllCardNum[k++] = num;
				}
			}
		}
		tap(SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt]);
	}

	/** The hand slot of side p that holds the card, or -1. */
	static int slot(int p, String c) {
		int[] sn = card(c);
		for (int i = 0; i < 11; i++) {
			if (SurfaceScreen.iHaveCardSym[p][i] == sn[0] && SurfaceScreen.iHaveCardNum[p][i] == sn[1]) return i;
		}
		return -1;
	}

	void finish() {
		controller.pause().stop().destroy();
	}
}
