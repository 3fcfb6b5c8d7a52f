/*
 * Runs MainActivity under Robolectric as an interactive session: one command per line on standard
 * input, ending on "quit" or end of input. After each known command it settles the looper until
 * the animations and states stop, reports any activity the game started and any new toast, then
 * prints "ok" and the command. The state command turns the static fields of SurfaceScreen and
 * MainActivity into text: hands, melds, stock, pile, score, visible buttons and the open dialog.
 * Each rectangle is given in view pixels, the same coordinates a tap command takes. Restart tears
 * the activity down, clears the static state through Game.resetStatics and starts over.
 */
package jp.renvilia.ginrummy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (./play): MainActivity in its host, Robolectric, played by commands on
 * standard input. It only does the host's part: window focus after layout, a running main looper,
 * touches, the Back key and screenshots drawn by SurfaceScreen.DrawScreen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	/**
	 * The suit letter is indexed by the sym value 0 to 3.
	 */
	static final String SUITS = "SHDC";
	/**
	 * Indexed by rank 1 to 13; entry 0 is never reached because card rejects a rank below 1.
	 */
	static final String[] RANKS = { "?", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };

	MainActivity act;
	SurfaceScreen srv;
	/**
	 * Remembers the last toast printed, so a toast that stays the latest is reported only once.
	 */
	String lastToast;

	public static void main(String[] args) {
		// Running through JUnitCore lets Robolectric's runner set up the Android environment for
		// the single play test; traces go to stderr and the exit code is 0 only on success.
		Result result = new JUnitCore().run(Play.class);
		for (Failure f : result.getFailures()) System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Creates MainActivity and gives it window focus after layout, as its host does. */
	ActivityController<MainActivity> start() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Idling 100 ms before giving focus lets layout finish first, so the view has its final
		// size when focus arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		controller.windowFocusChanged(true);
		act = controller.get();
		srv = act.findViewById(R.id.SurfaceScreen01);
		settle();
		// The printed view size bounds the coordinates a tap command can use.
		System.out.println("ready: view " + srv.getWidth() + "x" + srv.getHeight());
		return controller;
	}

	@Test
	public void play() throws Exception {
		ActivityController<MainActivity> controller = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			// Splitting into at most three parts keeps any spaces in a field value within w[2].
			String[] w = line.trim().split("\\s+", 3);
			switch (w[0]) {
				case "tap":
					long now = SystemClock.uptimeMillis();
					// Only ACTION_DOWN is sent, with meta state 0; the coordinates are view pixels
					// like those printState gives.
					srv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
							Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0));
					break;
				case "back":
					// Back goes straight to the activity's onKeyDown, not through the view's key
					// dispatch.
					act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					break;
				case "wait":
					run(Long.parseLong(w[1]));
					break;
				case "shot":
					// The screenshot is drawn by calling DrawScreen on a canvas of the view's
					// size; PNG is lossless, so the quality of 100 has no effect.
					Bitmap bmp = Bitmap.createBitmap(srv.getWidth(), srv.getHeight(), Bitmap.Config.ARGB_8888);
					srv.DrawScreen(new Canvas(bmp));
					try (FileOutputStream out = new FileOutputStream(w[1])) {
						bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					break;
				case "state":
					printState();
					break;
				case "dialog":
					// Everything after the 7 characters of "dialog " is the button text, so button
					// labels may contain spaces.
					pressDialogButton(line.trim().substring(7));
					break;
				case "field":
					((EditText) dialogView(w[1])).setText(w.length > 2 ? w[2] : "");
					break;
				case "pick":
					((Spinner) dialogView(w[1])).setSelection(Integer.parseInt(w[2]));
					break;
				case "restart":
					// the player leaves (the activity is destroyed, the process with its static state ends) and starts again
					controller.pause().stop().destroy();
					// Static fields outlive the destroyed activity in this JVM, so they are reset
					// to match a fresh process.
					Game.resetStatics();
					controller = start();
					// start has already settled and printed "ready", so no settle and no "ok"
					// follow a restart.
					continue;
				case "quit":
					return;
				case "":
					continue;
				default:
					System.out.println("unknown command: " + w[0]);
					// Unknown commands skip settling and the "ok" line, so a caller waiting for
					// "ok" sees the error text instead.
					continue;
			}
			settle();
			// Only the next started intent is taken per command, so each launched activity is
			// reported once.
			Intent started = shadowOf(act).getNextStartedActivity();
			if (started != null) System.out.println("opened " + started.getAction() + " " + started.getDataString());
			String toast = ShadowToast.getTextOfLatestToast();
			if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + (lastToast = toast));
			System.out.println("ok " + w[0]);
		}
	}

	/** Lets the main looper run for ms milliseconds: the executor's ticks, the AI and the dealer draw. */
	void run(long ms) throws InterruptedException {
		// Wall-clock time, not looper time: the 5 ms sleeps let other threads run between idles.
		// The do-while runs at least one idle even for 0 ms.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs until nothing moves and the state stays put for 400 ms, or 10 seconds pass. */
	void settle() throws InterruptedException {
		// A fingerprint of NOW_STAT, VIEW_STAT and motion restarts the 400 ms quiet window
		// whenever it changes. After 10 seconds it returns without any report, even if still
		// moving.
		long end = System.currentTimeMillis() + 10000;
		String last = "";
		long since = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			run(20);
			boolean moving = SurfaceScreen.iMoveStat >= 0;
			// Per-card motion flags are ignored while NOW_STAT is 1.
			for (int i = 0; i < 11 && MainActivity.NOW_STAT != 1; i++) moving |= SurfaceScreen.bMove[i];
			String now = MainActivity.NOW_STAT + "/" + SurfaceScreen.VIEW_STAT + "/" + moving;
			if (!now.equals(last)) {
				last = now;
				since = System.currentTimeMillis();
			} else if (!moving && System.currentTimeMillis() - since >= 400) {
				return;
			}
		}
	}

	static String card(int sym, int num) {
		// Empty slots (-1) print as "--"; for example sym 0, num 10 gives "10S".
		return sym < 0 || sym > 3 || num < 1 || num > 13 ? "--" : RANKS[num] + SUITS.charAt(sym);
	}

	static String view(Rect board) {
		return "[" + box(board.left, board.top, board.right, board.bottom) + "]";
	}

	static String box(int l, int t, int r, int b) {
		// Board coordinates are scaled by fscXFinal on both axes, then shifted by the margins; for
		// example with f 2 and iLeftPlus 40, a left of 100 maps to 240.
		float f = SurfaceScreen.fscXFinal;
		return (SurfaceScreen.iLeftPlus + (int) (l * f)) + "," + (SurfaceScreen.iTopPlus + (int) (t * f)) + ","
				+ (SurfaceScreen.iLeftPlus + (int) (r * f)) + "," + (SurfaceScreen.iTopPlus + (int) (b * f));
	}

	void printState() throws Exception {
		StringBuilder sb = new StringBuilder();
		sb.append("NOW_STAT ").append(MainActivity.NOW_STAT).append(" VIEW_STAT ").append(SurfaceScreen.VIEW_STAT).append('\n');
		sb.append("buttons:");
		// Buttons are found by field name through reflection, so each number from 4 to 20 needs
		// both fields. Button 8 reuses rcButton7's rectangle, and 14 is printed afterwards by
		// label only.
		for (int n = 4; n <= 20; n++) {
			if (n == 13 || n == 14 || !SurfaceScreen.class.getDeclaredField("bBtnVisible" + n).getBoolean(null)) continue;
			Rect rc = (Rect) SurfaceScreen.class.getDeclaredField("rcButton" + (n == 8 ? 7 : n)).get(null);
			sb.append(' ').append(SurfaceScreen.strBtnWord[n]).append(view(rc));
		}
		if (SurfaceScreen.bBtnVisible14) sb.append(" (").append(SurfaceScreen.strBtnWord[14]).append(')');
		sb.append('\n');
		if (SurfaceScreen.VIEW_STAT == 1) {
			float f = SurfaceScreen.fscXFinal;
			// These two rectangles are fixed board numbers; only x gets the iLeftPlus margin, and
			// y is scaled without iTopPlus.
			sb.append("vibration ").append(MainActivity.bVib ? "ON " : "OFF ").append("[")
					.append(SurfaceScreen.iLeftPlus + (int) (410 * f)).append(',').append((int) (42 * f)).append(',')
					.append(SurfaceScreen.iLeftPlus + (int) (589 * f)).append(',').append((int) (106 * f)).append("] privacy [")
					.append(SurfaceScreen.iLeftPlus + (int) (10 * f)).append(',').append((int) (10 * f)).append(',')
					.append(SurfaceScreen.iLeftPlus + (int) (270 * f)).append(',').append((int) (105 * f)).append("]\n");
		}
		// The level rectangles are listed only on the level screen outside score attack.
		if (SurfaceScreen.VIEW_STAT == 2 && !SurfaceScreen.bScoreAttack) {
			Rect[] lv = { SurfaceScreen.rcLevel0, SurfaceScreen.rcLevel1, SurfaceScreen.rcLevel2,
					SurfaceScreen.rcLevel3, SurfaceScreen.rcLevel4, SurfaceScreen.rcLevel5 };
			sb.append("levels (open to ").append(SurfaceScreen.maxlevel).append("):");
			for (int i = 0; i < 6; i++) sb.append(" LEVEL").append(i).append(view(lv[i])).append(SurfaceScreen.bJewel[i] ? "*jewel" : "");
			sb.append('\n');
		}
		if (SurfaceScreen.VIEW_STAT >= 3) {
			for (int p = 0; p < 2; p++) {
				sb.append(p == 0 ? "you:" : "cpu:");
				for (int i = 0; i < 11; i++) {
					if (!SurfaceScreen.iHaveCardVisible[p][i] || SurfaceScreen.iHaveCardSym[p][i] < 0) continue;
					// Face-down cards print as "##", so the CPU's hand stays hidden unless it is
					// shown.
					boolean back = SurfaceScreen.iHaveCardBack[p][i] == 1;
					Rect rc = SurfaceScreen.rcCard[p][i];
					sb.append(' ').append(i).append('=').append(back ? "##" : card(SurfaceScreen.iHaveCardSym[p][i], SurfaceScreen.iHaveCardNum[p][i]));
					// iCardStat is indexed by slot alone, so the selection mark is shown only for
					// the player's row.
					if (SurfaceScreen.iCardStat[i] == 1 && p == 0) sb.append("(selected)");
					sb.append(view(rc));
				}
				sb.append("\n  melds:");
				for (int j = 0; j < 15; j++) {
					if (SurfaceScreen.iMeldCardVisible[p][j]) sb.append(' ').append(card(SurfaceScreen.iMeldCardSym[p][j], SurfaceScreen.iMeldCardNum[p][j]));
				}
				sb.append("  laid off by the other:");
				for (int j = 0; j < 15; j++) {
					if (SurfaceScreen.iLayOffCardVisible[p][j]) sb.append(' ').append(card(SurfaceScreen.iLayOffCardSym[p][j], SurfaceScreen.iLayOffCardNum[p][j]));
				}
				sb.append('\n');
			}
			// The counts are clamped to 0 to 52 so they always index the rectangle arrays, even if
			// a count goes out of range.
			Rect stock = SurfaceScreen.rcYamafudaCalc[Math.max(0, Math.min(52, SurfaceScreen.iAllCardCnt))];
			Rect pile = SurfaceScreen.rcDisCardCalc[Math.max(0, Math.min(52, SurfaceScreen.iDisCardCnt))];
			sb.append("stock ").append(SurfaceScreen.iAllCardCnt).append(view(stock))
					.append(SurfaceScreen.bTriangleVisible1 ? " <" + SurfaceScreen.strTriangleText1 + ">" : "")
					.append("  pile ").append(SurfaceScreen.iDisCardCnt).append(" top ")
					.append(SurfaceScreen.iDisCardCnt > 0 ? card(SurfaceScreen.iDisCardSym[0], SurfaceScreen.iDisCardNum[0]) : "--")
					.append(view(pile)).append(SurfaceScreen.bTriangleVisible2 ? " <" + SurfaceScreen.strTriangleText2 + ">" : "").append('\n');
		}
		sb.append("score you ").append(SurfaceScreen.m_iScore[0]).append(" cpu ").append(SurfaceScreen.m_iScore[1])
				.append(" best ").append(SurfaceScreen.m_iScore[2]).append(" | ").append(SurfaceScreen.strLevel)
				.append(" match ").append(SurfaceScreen.strMatchPoint).append(" LimitKnock ").append(act.LimitKnock)
				.append(SurfaceScreen.iFirstSym >= 0 ? " first card " + card(SurfaceScreen.iFirstSym, SurfaceScreen.iFirstNum) : "")
				.append(" panel ").append(SurfaceScreen.iDetailVisible == 0 ? "YOU" : SurfaceScreen.iDetailVisible == 1 ? "CPU" : "-").append('\n');
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the latest dialog is reported, and only while it is still showing.
		if (d != null && d.isShowing()) {
			sb.append("dialog: ").append(shadowOf(d).getTitle());
			if (d instanceof AlertDialog) {
				CharSequence msg = shadowOf((AlertDialog) d).getMessage();
				if (msg != null) sb.append(" \"").append(msg).append('"');
				for (String id : new String[] { "edit_name", "edit_comment", "spinnerCountry" }) {
					View v = dialogView(id);
					if (v instanceof EditText) sb.append(" field ").append(id).append("=\"").append(((EditText) v).getText()).append('"');
					if (v instanceof Spinner) sb.append(" field ").append(id).append("=").append(((Spinner) v).getSelectedItemPosition())
							.append(" \"").append(((Spinner) v).getSelectedItem()).append('"');
				}
				// -3 to -1 are AlertDialog's neutral, negative and positive button ids.
				for (int b = -3; b <= -1; b++) {
					Button btn = ((AlertDialog) d).getButton(b);
					if (btn != null && btn.getVisibility() == View.VISIBLE) sb.append(" button \"").append(btn.getText()).append('"');
				}
			}
			sb.append('\n');
		}
		System.out.print(sb);
	}

	View dialogView(String idName) {
		// getIdentifier gives 0 for an unknown name, and then null is returned instead of
		// searching.
		int id = act.getResources().getIdentifier(idName, "id", act.getPackageName());
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || id == 0 ? null : d.findViewById(id);
	}

	void pressDialogButton(String text) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first button whose text matches exactly is clicked; if none matches, a message is
		// printed and nothing is clicked.
		for (int b = -3; b <= -1; b++) {
			Button btn = d.getButton(b);
			if (btn != null && text.contentEquals(btn.getText())) {
				btn.performClick();
				return;
			}
		}
		System.out.println("no button \"" + text + "\"");
	}
}
