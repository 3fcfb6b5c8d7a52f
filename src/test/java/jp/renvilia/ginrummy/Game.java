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

	/** The game's state lives in static fields, which outlive a test (or, in ./play, an activity): start from a new process's values. */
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
		for (int p = 0; p < 2; p++) {
			java.util.Arrays.fill(SurfaceScreen.iHaveCardSym[p], -1);
			java.util.Arrays.fill(SurfaceScreen.iHaveCardNum[p], -1);
		}
		SurfaceScreen.iAllCardCnt = SurfaceScreen.iDisCardCnt = 0;
	}

	Game() {
		this(true);
	}

	Game(boolean reset) {
		if (reset) resetStatics();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Lets the work posted during start-up run before the test touches anything.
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
			// A real sleep, because SurfaceScreen's thread runs on real time, not the looper's
			// clock.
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
		// The rank comes from the first character, so "10S" reads '1' at index 9 and gives 10. "A"
		// gives 1 and "K" gives 13.
		return new int[] { "SHDC".indexOf(c.charAt(c.length() - 1)), "A234567891JQK".indexOf(c.charAt(0)) + 1 };
	}

	/** From the title: a mode's button, then a level, with the dealer draw seeded (seed 1: the player deals, 3: the CPU). */
	void start(android.graphics.Rect modeButton, int level, long seed) {
		tap(modeButton);
		// Replaced after the mode tap and before the level tap, so the dealer draw uses the seed.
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
			// Cards must be distinct: each duplicate adds one card too many to the 52 slots.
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
		// Tapping the stock at its current height starts the deal.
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

	/** The player holds 3-5S, three 9s, J-Q S, 2H, 8D; the CPU 2S, 6S and 9S that lay off, and 43 more; KS is the upcard. */
	static final String[] HAND = { "3S", "4S", "5S", "9H", "9D", "9C", "JS", "QS", "2H", "8D",
			"2S", "6S", "9S", "7H", "10C", "4D", "8C", "AD", "QH", "3C", "KS" };

	/** Player deals: 10 cards each, then the upcard; the CPU passes on it and the player takes it. */
	void takeUpcard(android.graphics.Rect mode, int level, String... cards) {
		start(mode, level, 1);
		deal(cards);
		org.junit.Assert.assertTrue(until(() -> MainActivity.NOW_STAT == 9, 15000));
		// Tapping the discard pile takes the upcard.
		tap(SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt]);
		org.junit.Assert.assertTrue(until(() -> MainActivity.NOW_STAT == 11, 5000));
	}

	/** Selects the card and knocks, then waits for the score. */
	void knock(String discard) {
		tap(SurfaceScreen.rcCard[0][slot(0, discard)]);
		org.junit.Assert.assertTrue(SurfaceScreen.bBtnVisible5);
		tap(SurfaceScreen.rcButton5);
		org.junit.Assert.assertTrue(until(() -> MainActivity.NOW_STAT == 23, 20000));
	}

	void finish() {
		// Ends the activity fully, so the next Game starts a fresh one.
		controller.pause().stop().destroy();
	}
}
