/*
 * Robolectric tests that drive MainActivity with real touch events on the SurfaceScreen view,
 * using the Game helper to build one activity per test and tear it down. They cover the vibration
 * switch and its saved setting, the privacy and ranking links, resuming a hand after a new
 * process, the Back key in and out of a game, posting a score-attack result, and writing a card
 * image to storage. Native graphics mode makes bitmap pixels comparable and lets saved PNGs be
 * decoded.
 */
package jp.renvilia.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The title's switches and links, saving, the Back key, posting and card images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
	/**
	 * A fresh game for each test; the Game constructor first resets the static state.
	 */
	Game g = new Game();

	@After
	public void tearDown() {
		// Also tears down an activity that a test built partway through, after restart or new
		// Game(false).
		if (g != null) g.finish();
	}

	void tapVibSwitch() {
		// Uses view coordinates without iTopPlus, because the switch is drawn from the top of the
		// view; (500, 70) units falls inside it.
		g.tapView(SurfaceScreen.iLeftPlus + 500 * SurfaceScreen.fscXFinal, 70 * SurfaceScreen.fscXFinal);
	}

	@Test
	public void vibrationSwitchIsSavedAndOnlyBuzzesWhenOn() {
		Vibrator vib = (Vibrator) g.act.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		// Before the switch is turned on, a vibration request must not buzz.
		g.act.Vib_SE(3);
		assertFalse(shadowOf(vib).isVibrating());
		tapVibSwitch();
		assertTrue(MainActivity.bVib);
		assertTrue(shadowOf(vib).isVibrating());
		assertTrue(g.act.getSharedPreferences("GINRUMMY_CONFIG", 0).getBoolean("bVib", false));
		g.finish();
		// bVib is cleared by hand and new Game(false) skips the reset, so true afterwards can only
		// come from the saved preference.
		MainActivity.bVib = false;
		g = new Game(false);
		assertTrue(MainActivity.bVib);
		tapVibSwitch();
		assertFalse(MainActivity.bVib);
	}

	@Test
	public void privacyAreaAndRankingButtonOpenTheirPages() {
		// (100, 50) units lies inside the privacy box, which spans 10..270 across and 10..105
		// down.
		g.tapView(SurfaceScreen.iLeftPlus + 100 * SurfaceScreen.fscXFinal, 50 * SurfaceScreen.fscXFinal);
		Intent privacy = shadowOf(g.act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertTrue(privacy.getDataString().contains("privacy"));
		// Button 17 opens score attack, where button 18, the ranking button, is shown.
		g.tap(SurfaceScreen.rcButton17);
		g.tap(SurfaceScreen.rcButton18);
		Intent ranking = shadowOf(g.act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ranking.getAction());
		assertTrue(ranking.getDataString().contains("ranking"));
	}

	static int[][] copy(int[][] a) {
		// Each row is cloned so later changes to the static hand don't alter the copy.
		return new int[][] { a[0].clone(), a[1].clone() };
	}

	/** A new process: the static game state is gone, only what was saved remains. */
	void restart() {
		g.finish();
		g = new Game();
	}

	@Test
	public void gameGoesOnWhereItWasAfterARestart() {
		g.takeUpcard(SurfaceScreen.rcButton11, 0, Game.HAND);
		int[][] sym = copy(SurfaceScreen.iHaveCardSym), num = copy(SurfaceScreen.iHaveCardNum);
		int stock = SurfaceScreen.iAllCardCnt;
		restart();
		assertEquals(11, MainActivity.NOW_STAT);
		assertEquals(4, SurfaceScreen.VIEW_STAT);
		assertTrue(java.util.Arrays.deepEquals(sym, SurfaceScreen.iHaveCardSym));
		assertTrue(java.util.Arrays.deepEquals(num, SurfaceScreen.iHaveCardNum));
		assertEquals(stock, SurfaceScreen.iAllCardCnt);
		// The upcard was taken, so the discard pile is empty after the restart.
		assertEquals(0, SurfaceScreen.iDisCardCnt);
		g.knock("8D");
		// Copied before the restart so the rebuilt score panel can be compared pixel by pixel.
		Bitmap panel = SurfaceScreen.bmpWakuUser.copy(Bitmap.Config.ARGB_8888, false);
		restart();
		assertEquals(23, MainActivity.NOW_STAT);
		assertEquals(41, SurfaceScreen.m_iScore[0]);
		assertEquals(0, SurfaceScreen.iDetailVisible);
		assertTrue(panel.sameAs(SurfaceScreen.bmpWakuUser));
	}

	void back() {
		g.act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		g.run(50);
	}

	@Test
	public void backAsksBeforeLeavingAGameAndGoesToTheTitleElsewhere() {
		// Only the level screen is open, so Back returns to the title without asking.
		g.tap(SurfaceScreen.rcButton11);
		back();
		assertEquals(1, MainActivity.NOW_STAT);
		assertEquals(1, SurfaceScreen.VIEW_STAT);

		// Unlocks level 1 and gives it a jewel, so the test can check that abandoning a match
		// clears the jewel but keeps the unlock.
		SurfaceScreen.maxlevel = 1;
		SurfaceScreen.bJewel[1] = true;
		g.takeUpcard(SurfaceScreen.rcButton11, 1, Game.HAND);
		back();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative answer keeps the game in state 11.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		g.run(50);
		assertEquals(11, MainActivity.NOW_STAT);
		back();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		g.run(50);
		assertEquals(1, MainActivity.NOW_STAT);
		assertEquals(1, SurfaceScreen.VIEW_STAT);
		// Leaving the match clears the saved game and the level's jewel, but the saved highest
		// level stays 1.
		assertTrue(g.act.getSharedPreferences("GinRummy_Data", 0).getAll().isEmpty());
		assertFalse(SurfaceScreen.bJewel[1]);
		assertEquals(1, g.act.getSharedPreferences("GinRummy_LEVEL", 0).getInt("MaxLevel", -1));

		// a won match goes back to the title at once
		MainActivity.NOW_STAT = 25;
		SurfaceScreen.VIEW_STAT = 4;
		back();
		assertEquals(1, MainActivity.NOW_STAT);
		assertEquals(1, g.act.getSharedPreferences("GinRummy_Data", 0).getInt("NOW_STAT", -1));
	}

	@Test
	public void postingAScoreKeepsNameAndCountryAndShowsRanking() {
		// The saved name and country must be offered again in the post dialog.
		g.act.getSharedPreferences("GRMY", 0).edit().putString("strUserName", "ALICE").putString("strCountryCode", "JPN").commit();
		SurfaceScreen.bScoreAttack = true;
		SurfaceScreen.VIEW_STAT = 4;
		SurfaceScreen.m_iScore[0] = 1234;
		MainActivity.NOW_STAT = 26;
		// Button visibility follows NOW_STAT only after SetBtnState is called.
		g.act.SetBtnState();
		assertTrue(SurfaceScreen.bBtnVisible20);
		g.tap(SurfaceScreen.rcButton20);
		g.run(100);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("SCORE: 1234 pts", shadowOf(dialog).getTitle().toString());
		assertEquals("ALICE", ((EditText) dialog.findViewById(R.id.edit_name)).getText().toString());
		Spinner country = dialog.findViewById(R.id.spinnerCountry);
		assertEquals("Japan", country.getSelectedItem());
		((EditText) dialog.findViewById(R.id.edit_name)).setText("BOB");
		((EditText) dialog.findViewById(R.id.edit_comment)).setText("hello");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		g.run(50);
		assertEquals("Your score is now registered in the ranking.", ShadowToast.getTextOfLatestToast());
		assertTrue(SurfaceScreen.bPost);
		g.run(100);
		// After posting, the ranking button replaces the post button.
		assertTrue(SurfaceScreen.bBtnVisible18 && !SurfaceScreen.bBtnVisible20);
		SharedPreferences grmy = g.act.getSharedPreferences("GRMY", 0);
		assertEquals("BOB", grmy.getString("strUserName", ""));
		assertEquals("JPN", grmy.getString("strCountryCode", ""));
	}

	@Test
	public void cardImageIsSavedAsPngInExternalStorage() throws Exception {
		String path = MainActivity.createPlayingCards.Save_Image(SurfaceScreen.bmpCard[0][1], "AS");
		File file = new File(path);
		// The image goes into a folder named PLAYINGCARDS.
		assertEquals("PLAYINGCARDS", file.getParentFile().getName());
		Bitmap saved;
		try (java.io.InputStream in = new java.io.FileInputStream(path)) {
			saved = BitmapFactory.decodeStream(in);
		}
		assertNotNull(saved);
		assertEquals(SurfaceScreen.bmpCard[0][1].getWidth(), saved.getWidth());
		// a file in the folder's place: nothing can be written there
		assertTrue(file.delete() && file.getParentFile().delete() && file.getParentFile().createNewFile());
		// Save_Image reports the failed write by returning an empty path rather than throwing.
		assertEquals("", MainActivity.createPlayingCards.Save_Image(SurfaceScreen.bmpCard[0][1], "AS"));
	}
}
