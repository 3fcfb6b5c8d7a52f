/*
 * Plays whole hands end to end and checks the static state that SurfaceScreen, MainActivity and AI
 * share after each step. Each test drives its own Game with taps on the screen's button, card and
 * pile rectangles, or with its start, deal, takeUpcard and knock calls. Where the CPU or the
 * animations must catch up, the test waits on MainActivity.NOW_STAT with a time bound in
 * milliseconds. Fixed Random seeds and the fixed Game.HAND deal make dealer choice and cards
 * repeat from run to run.
 */
package jp.renvilia.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hands played through MainActivity by touches, the executor's ticks and SurfaceScreen's thread. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own Game, and
	 * tearDown finishes it afterwards.
	 */
	Game g = new Game();

	@After
	public void tearDown() {
		g.finish();
	}

	/**
	 * Shared opening for the knock tests: side 0 and the fixed Game.HAND deal in the given mode,
	 * so the same hand can be scored under different modes.
	 */
	void knockHand(android.graphics.Rect mode) {
		g.takeUpcard(mode, 0, Game.HAND);
	}

	@Test
	public void standardGameDrawsTheDealerAndRefusesALockedLevel() {
		g.tap(SurfaceScreen.rcButton11);
		// The level screen opens first; tapping LEVEL 1 while it is still locked leaves NOW_STAT
		// at 2.
		assertEquals(2, SurfaceScreen.VIEW_STAT);
		g.tap(SurfaceScreen.rcLevel1);
		assertEquals(2, MainActivity.NOW_STAT);
		// Seeding the activity's Random makes the dealer draw repeatable: with seed 3 the first
		// dealer is side 1.
		g.act.rnd = new java.util.Random(3);
		g.tap(SurfaceScreen.rcLevel0);
		assertEquals(1, SurfaceScreen.iFirstDealer);
		assertEquals("LEVEL 0", SurfaceScreen.strLevel);
		assertEquals("100", SurfaceScreen.strMatchPoint);
		// Each until is asserted true, so a hand that does not reach the wanted state within the
		// bound fails instead of passing silently.
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 9, 15000));
		assertEquals(10, count(SurfaceScreen.iHaveCardVisible[0]));
		assertEquals(10, count(SurfaceScreen.iHaveCardVisible[1]));
	}

	@Test
	public void dealSortsTheHandIntoMelds() {
		g.start(SurfaceScreen.rcButton11, 0, 1);
		g.deal(Game.HAND);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 9, 15000));
		// 52 cards less two hands of 10 and the one upcard leave 31 in the stock.
		assertEquals(31, SurfaceScreen.iAllCardCnt);
		assertEquals(1, SurfaceScreen.iDisCardCnt);
		// Only index 1 of Game.card, the rank, is compared with the top of the pile.
		assertEquals(Game.card("KS")[1], SurfaceScreen.iDisCardNum[0]);
		assertEquals(10, count(SurfaceScreen.iHaveCardVisible[1]));
		StringBuilder hand = new StringBuilder();
		// All 11 slots are printed; the empty eleventh slot comes out as "--" because Play.card
		// rejects out-of-range values.
		for (int i = 0; i < 11; i++) hand.append(Play.card(SurfaceScreen.iHaveCardSym[0][i], SurfaceScreen.iHaveCardNum[0][i])).append(' ');
		// the groups first, then the rest by rank
		assertEquals("3S 4S 5S 9H 9D 9C 2H 8D JS QS -- ", hand.toString());
	}

	@Test
	public void firstCardGameSetsLimitFromUpcardAndDoublesOnSpade() {
		knockHand(SurfaceScreen.rcButton16);
		// 150 is the match point this mode shows; the knock below scores 82, twice the 41 that the
		// same hand and the same 8D knock score in standard mode.
		assertEquals("150", SurfaceScreen.strMatchPoint);
		assertEquals(10, g.act.LimitKnock);
		g.knock("8D");
		assertEquals(82, SurfaceScreen.m_iScore[0]);
	}

	@Test
	public void scoreAttackPlaysGodAndKeepsTheBestScore() {
		g.tap(SurfaceScreen.rcButton17);
		assertTrue(SurfaceScreen.bBtnVisible19 && SurfaceScreen.bBtnVisible18);
		g.act.rnd = new java.util.Random(1);
		g.tap(SurfaceScreen.rcButton19);
		assertEquals("ANDROID", SurfaceScreen.strLevel);
		assertEquals("???", SurfaceScreen.strMatchPoint);
		assertEquals(6, AI.iAILevel);
		g.deal(Game.HAND);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 9, 15000));
		// Tapping the pile at its current count takes the upcard; state 11 is the one that comes
		// after that take.
		g.tap(SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt]);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 11, 5000));
		g.knock("8D");
		assertEquals(82, SurfaceScreen.m_iScore[2]);
		// The best score is also written to the GINRUMMY_RECORD preferences, so it outlives the
		// run.
		assertEquals(82, g.act.getSharedPreferences("GINRUMMY_RECORD", 0).getInt("iRecordCnt", -1));
	}

	@Test
	public void firstDrawOnlyTakesTheUpcardUntilBothPass() {
		g.start(SurfaceScreen.rcButton11, 0, 1);
		g.deal(Game.HAND);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 9, 15000));
		assertTrue(MainActivity.bDrawDisCardOnly && SurfaceScreen.bBtnVisible4);
		// While only the upcard may be taken, a tap on the stock is refused: the state stays 9 and
		// the stock stays at 31.
		g.tap(SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt]);
		assertEquals(9, MainActivity.NOW_STAT);
		assertEquals(31, SurfaceScreen.iAllCardCnt);
		g.tap(SurfaceScreen.rcButton4);
		// the CPU passed first, the dealer passes too: the CPU opens the stock, then it is the player's turn
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 9, 15000));
		assertTrue(!MainActivity.bDrawDisCardOnly && SurfaceScreen.bTriangleVisible1);
		// The CPU's draw from the stock takes it from 31 to 30.
		assertEquals(30, SurfaceScreen.iAllCardCnt);
	}

	@Test
	public void drawAndDiscardThenTheCpuPlays() {
		knockHand(SurfaceScreen.rcButton11);
		g.tap(SurfaceScreen.rcCard[0][10]);
		assertEquals(0, SurfaceScreen.iCardStat[10]);
		// The card is chosen by the slot that Game.slot finds it in, not by a fixed index, because
		// sorting moves cards between slots.
		g.tap(SurfaceScreen.rcCard[0][Game.slot(0, "2H")]);
		g.tap(SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt]);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 8, 5000));
		assertEquals(Game.card("2H")[1], SurfaceScreen.iDisCardNum[0]);
		assertEquals(-1, Game.slot(0, "2H"));
		assertEquals(-1, SurfaceScreen.iHaveCardSym[0][10]);
		// the CPU's turn: it draws and throws one, and the player draws again
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 9, 15000));
		assertEquals(10, count(SurfaceScreen.iHaveCardVisible[1]));
		// Cards are neither lost nor duplicated: two hands of 10, the stock and the pile always
		// add up to the 52-card deck.
		assertEquals(52, 20 + SurfaceScreen.iAllCardCnt + SurfaceScreen.iDisCardCnt);
	}

	@Test
	public void knockLaysOffOnRunEndsAndSetsAndScoresTheDifference() {
		knockHand(SurfaceScreen.rcButton11);
		g.knock("8D");
		// the CPU lays 2S and 6S on the run and 9S on the set: 7H 10C 4D 8C AD QH 3C = 43 against 2H
		assertEquals(41, SurfaceScreen.m_iScore[0]);
		assertEquals(0, SurfaceScreen.m_iScore[1]);
		assertEquals(3, count(SurfaceScreen.iLayOffCardVisible[0]));
		assertEquals(0, SurfaceScreen.iDetailVisible);
		// The next-hand button only appears once the score panel has settled.
		assertTrue(SurfaceScreen.bBtnVisible7);
		// next hand: the loser deals, the player chooses the upcard first
		g.tap(SurfaceScreen.rcButton7);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 9, 15000));
		assertTrue(SurfaceScreen.bBtnVisible4);
		assertEquals(41, SurfaceScreen.m_iScore[0]);
		assertEquals(10, count(SurfaceScreen.iHaveCardVisible[0]));
	}

	@Test
	public void ginScoresTheDefendersDeadwoodPlus25() {
		g.takeUpcard(SurfaceScreen.rcButton11, 0, "2S", "3S", "4S", "5S", "9H", "9D", "9C", "JS", "QS", "8D",
				"6S", "9S", "7H", "10C", "4D", "8C", "AD", "QH", "3C", "5D", "KS");
		g.tap(SurfaceScreen.rcCard[0][Game.slot(0, "8D")]);
		assertTrue(SurfaceScreen.bBtnVisible6);
		g.tap(SurfaceScreen.rcButton6);
		// Gin ends in state 23, the hand-over state, without any lay-off by the CPU.
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 23, 20000));
		assertEquals(63 + 25, SurfaceScreen.m_iScore[0]);
		assertEquals(0, count(SurfaceScreen.iLayOffCardVisible[0]));
	}

	@Test
	public void undercutGivesTheDefenderTheDifferencePlus25AndALossClearsJewels() {
		SurfaceScreen.maxlevel = 1;
		// All jewels are set first, so the final assertion can show that the lost match cleared
		// each one of them.
		java.util.Arrays.fill(SurfaceScreen.bJewel, true);
		g.takeUpcard(SurfaceScreen.rcButton11, 1, "3S", "4S", "5S", "9H", "9D", "9C", "JS", "QS", "10H", "8D",
				"AH", "2H", "3H", "7C", "7D", "7H", "4C", "5C", "6C", "AD", "KS");
		// With 70 already scored, the undercut's 34 puts the CPU at 104, so the tap on the
		// next-hand button ends the match in state 26.
		SurfaceScreen.m_iScore[1] = 70;
		g.knock("8D");
		assertEquals(70 + 10 - 1 + 25, SurfaceScreen.m_iScore[1]);
		assertEquals(1, SurfaceScreen.iDetailVisible);
		assertTrue(SurfaceScreen.bBtnVisible8);
		// Button 8 sits on rcButton7's rectangle, so that rectangle is tapped while bBtnVisible8
		// is shown.
		g.tap(SurfaceScreen.rcButton7);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 26, 10000));
		assertTrue(SurfaceScreen.bBtnVisible10 && SurfaceScreen.bBtnVisible12);
		assertEquals(0, count(SurfaceScreen.bJewel));
	}

	@Test
	public void matchWinOpensTheNextLevelAndFiveJewelsOfferGod() {
		SurfaceScreen.maxlevel = 1;
		// Jewels 2 to 5 are preset, so winning LEVEL 1 adds the fifth jewel.
		for (int i = 2; i <= 5; i++) SurfaceScreen.bJewel[i] = true;
		g.takeUpcard(SurfaceScreen.rcButton11, 1, Game.HAND);
		SurfaceScreen.m_iScore[0] = 70;
		g.knock("8D");
		assertTrue(SurfaceScreen.bBtnVisible8);
		g.tap(SurfaceScreen.rcButton7);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 25, 10000));
		assertEquals(2, SurfaceScreen.maxlevel);
		assertTrue(SurfaceScreen.bJewel[1]);
		assertTrue(SurfaceScreen.bBtnVisible15 && !SurfaceScreen.bBtnVisible9 && SurfaceScreen.bBtnVisible12);
	}

	@Test
	public void stockAtTwoCardsIsADrawGame() {
		knockHand(SurfaceScreen.rcButton11);
		// With the stock forced down to 2, the discard that follows ends the hand drawn: no one
		// scores and no detail panel opens (-1).
		SurfaceScreen.iAllCardCnt = 2;
		g.tap(SurfaceScreen.rcCard[0][Game.slot(0, "2H")]);
		g.tap(SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt]);
		assertTrue(g.until(() -> MainActivity.NOW_STAT == 23, 15000));
		assertEquals(3, SurfaceScreen.iNowMoveLogo);
		assertEquals(-1, SurfaceScreen.iDetailVisible);
		assertEquals(0, SurfaceScreen.m_iScore[0] + SurfaceScreen.m_iScore[1]);
		assertTrue(SurfaceScreen.bBtnVisible7);
	}

	/**
	 * Number of true entries, used to count visible cards and jewels.
	 */
	static int count(boolean[] b) {
		int n = 0;
		for (boolean x : b) n += x ? 1 : 0;
		return n;
	}
}
