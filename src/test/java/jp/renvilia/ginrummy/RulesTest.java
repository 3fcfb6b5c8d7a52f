package jp.renvilia.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game rests on, called on a started MainActivity with the hands laid out by the test. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Game g;
	MainActivity act;

	@Before
	public void setUp() {
		g = new Game();
		act = g.act;
		// Set before any rule is called.
		SurfaceScreen.VIEW_STAT = 4;
		// a dealt hand for the player: the rules never run on empty hands
		hand(0, "3S", "4S", "5S", "9H", "9D", "9C", "JS", "QS", "2H", "8D");
	}

	@After
	public void tearDown() {
		g.finish();
	}

	/** Side p holds these cards in slots 0.., the rest empty. */
	static void hand(int p, String... cards) {
		for (int i = 0; i < 11; i++) {
			// Unused slots get -1/-1, the empty marker Play.card prints as "--".
			int[] sn = i < cards.length ? Game.card(cards[i]) : new int[] { -1, -1 };
			SurfaceScreen.iHaveCardSym[p][i] = sn[0];
			SurfaceScreen.iHaveCardNum[p][i] = sn[1];
			SurfaceScreen.iHaveCardVisible[p][i] = i < cards.length;
			// Side 1's cards are face down (1), the player's face up (0).
			SurfaceScreen.iHaveCardBack[p][i] = p;
		}
	}

	static int meldCards(int p) {
		int n = 0;
		// Counted by suit, not by visibility.
		for (int j = 0; j < 15; j++) n += SurfaceScreen.iMeldCardSym[p][j] >= 0 ? 1 : 0;
		return n;
	}

	@Test
	public void meldsLeaveTheLeastDeadwood() {
		// a set and a run; only the six melded cards go to the meld row
		hand(0, "7S", "7H", "7D", "3C", "4C", "5C", "KD", "2H", "9S", "10S");
		// Left over: KD 10 + 2H 2 + 9S 9 + 10S 10 = 31.
		assertEquals(10 + 2 + 9 + 10, act.CanKnock(0, -1));
		assertEquals(6, meldCards(0));
		// four of a kind gives its fourth card to a run
		hand(0, "7S", "7H", "7D", "7C", "8S", "9S", "2D", "3D", "4D", "KH");
		// 7S 8S 9S, 7H 7D 7C and 2D 3D 4D leave only KH.
		assertEquals(10, act.CanKnock(0, -1));
		assertEquals(9, meldCards(0));
		// 5C is wanted by the set and by the run: the set leaves 3C 4C (7), the run 5H 5D (10)
		hand(0, "5H", "5D", "5C", "3C", "4C", "QS", "QH", "QD", "9H", "10H");
		// 5H 5D 5C and QS QH QD leave 3C 4C (7) and 9H 10H (19); the run 3C 4C 5C would leave 29.
		assertEquals(7 + 9 + 10, act.CanKnock(0, -1));
		// big gin, and the same hand less one card (CanKnock's source slot) is still gin
		hand(0, "AS", "2S", "3S", "4S", "5S", "9H", "9D", "9C", "JC", "QC", "KC");
		assertEquals(0, act.CanKnock(0, -1));
		assertEquals(11, meldCards(0));
		// Without slot 0 (AS), 2S to 5S is still a run.
		assertEquals(0, act.CanKnock(0, 0));
		assertEquals(10, meldCards(0));
	}

	/** The knocker's meld row (visible) and hands for CalcScore(0): the player knocked. */
	void score(int melds, String[] knocker, String... defender) {
		hand(0, knocker);
		hand(1, defender);
		// Only the first `melds` meld slots are visible.
		for (int j = 0; j < 15; j++) SurfaceScreen.iMeldCardVisible[0][j] = j < melds;
		for (int j = 0; j < 15; j++) SurfaceScreen.iMeldCardVisible[1][j] = false;
		SurfaceScreen.m_iScore[0] = SurfaceScreen.m_iScore[1] = 0;
		act.CalcScore(0);
	}

	@Test
	public void calcScoreBranches() {
		// knock: the deadwood difference to the knocker
		score(9, new String[] { "2H" }, "10C", "5D");
		// 10 + 5 - 2 = 13.
		assertEquals(13, MainActivity.iTargetScore[0]);
		assertEquals(0, SurfaceScreen.iDetailVisible);
		// undercut on a tie: the difference + 25 to the defender
		score(9, new String[] { "8H" }, "5C", "3D");
		// 8 against 5 + 3 is a tie: 0 + 25 to the defender.
		assertEquals(25, MainActivity.iTargetScore[1]);
		assertEquals(0, MainActivity.iTargetScore[0]);
		assertEquals(1, SurfaceScreen.iDetailVisible);
		// gin and big gin: the defender's deadwood + 25 / + 31
		score(10, new String[0], "KC", "4D");
		// KC 10 + 4D 4 = 14.
		assertEquals(14 + 25, MainActivity.iTargetScore[0]);
		score(11, new String[0], "KC", "4D");
		assertEquals(14 + 31, MainActivity.iTargetScore[0]);
		// a spade first card doubles, unless bSpadeDouble is off
		SurfaceScreen.iFirstSym = 0;
		score(9, new String[] { "2H" }, "10C", "5D");
		assertEquals(26, MainActivity.iTargetScore[0]);
		SurfaceScreen.bSpadeDouble = false;
		score(9, new String[] { "2H" }, "10C", "5D");
		assertEquals(13, MainActivity.iTargetScore[0]);
	}

	@Test
	public void layOffExtendsBothEndsOfARunAndASet() {
		// the player's meld row: 3S 4S 5S, gap, 9H 9D 9C, gap
		String[] row = { "3S", "4S", "5S", null, "9H", "9D", "9C", null };
		for (int j = 0; j < 15; j++) {
			// The nulls leave -1 gaps between the run and the set.
			int[] sn = j < row.length && row[j] != null ? Game.card(row[j]) : new int[] { -1, -1 };
			SurfaceScreen.iMeldCardSym[0][j] = sn[0];
			SurfaceScreen.iMeldCardNum[0][j] = sn[1];
			SurfaceScreen.iMeldCardVisible[0][j] = sn[0] >= 0;
		}
		hand(1, "2S", "AS", "6S", "7S", "9S", "3H", "KD");
		act.StartLayOff(1);
		assertEquals(22, MainActivity.NOW_STAT);
		assertEquals(0, SurfaceScreen.iLayOffCardDst[0][0]);	// 2S below 3S
		assertEquals(1, SurfaceScreen.iLayOffCardDst[0][1]);	// then AS
		assertEquals(3, SurfaceScreen.iLayOffCardDst[0][2]);	// 6S past 5S
		assertEquals(2, SurfaceScreen.iLayOffCardDst[0][3]);	// then 7S
		assertEquals(4, SurfaceScreen.iLayOffCardDst[0][4]);	// 9S on the set
		assertTrue(SurfaceScreen.iHaveCardVisible[1][5] && SurfaceScreen.iHaveCardVisible[1][6]);
		// Slots 0 to 4 held the five laid cards; each leaves the hand and moves.
		for (int i = 0; i < 5; i++) assertTrue(!SurfaceScreen.iHaveCardVisible[1][i] && SurfaceScreen.bMove[i]);
	}

	/** The upcard turned from the stock in the first-card game: an ace allows gin only. */
	int limitFrom(int gameMode, String upcard) {
		act.GameMode = gameMode;
		SurfaceScreen.iAllCardCnt = 32;
		int[] sn = Game.card(upcard);
		SurfaceScreen.iAllCardSym[20] = sn[0];
		SurfaceScreen.iAllCardNum[20] = sn[1];
		SurfaceScreen.bMove[0] = false;
		act.CheckDISFROMYAMA();
		return act.LimitKnock;
	}

	@Test
	public void upcardSetsTheKnockLimit() {
		// Face cards count 10; game mode 0 keeps 10 whatever the upcard.
		assertEquals(0, limitFrom(1, "AH"));
		assertEquals(7, limitFrom(1, "7D"));
		assertEquals(10, limitFrom(1, "QC"));
		assertEquals(10, limitFrom(0, "3C"));
	}

	/** The CPU's first choice on the pile (top first) while holding these cards; the state it goes to. */
	int cpuChoice(boolean playerTook8C, String[] pile, String... cards) {
		AI.iAILevel = 3;
		MainActivity.bDrawDisCardOnly = true;
		SurfaceScreen.iDisCardCnt = pile.length;
		for (int i = 0; i < pile.length; i++) {
			SurfaceScreen.iDisCardSym[i] = Game.card(pile[i])[0];
			SurfaceScreen.iDisCardNum[i] = Game.card(pile[i])[1];
		}
		// -1 marks the slot past the top of the pile.
		SurfaceScreen.iDisCardNum[pile.length] = -1;
		// Cleared so that memory from an earlier call does not change this choice.
		for (int[] row : MainActivity.iMemoryNum) java.util.Arrays.fill(row, -1);
		for (int[] row : MainActivity.iMemorySym) java.util.Arrays.fill(row, -1);
		if (playerTook8C) act.ADD_Memory(0, Game.card("8C")[0], 8);
		hand(1, cards);
		AI.TurnOfCPU_Before(1);
		return MainActivity.NOW_STAT;
	}

	@Test
	public void aiTakesAUsefulUpcardAndPassesOthers() {
		// 18 is taking the upcard: 8C joins 8H 8D, and the taken card goes to slot 10.
		assertEquals(18, cpuChoice(false, new String[] { "8C" }, "8H", "8D", "2S", "4S", "6D", "10H", "QS", "3C", "5H", "JD"));
		assertEquals(Game.card("8C")[0], SurfaceScreen.iHaveCardSym[1][10]);
		// 27 with no logo is a pass: KS joins nothing.
		assertEquals(27, cpuChoice(false, new String[] { "KS" }, "8H", "8D", "2S", "4S", "6D", "10H", "9C", "3C", "5H", "JD"));
		assertEquals(0, SurfaceScreen.iNowMoveLogo);
	}

	@Test
	public void aiCountsTheCardsThePlayerTookFromThePile() {
		// 8D pairs with the CPU's 8H only while an 8 is still to be had: 8S lies in the pile, 8C with the player
		String[] pile = { "8D", "8S" };
		String[] cpu = { "8H", "2S", "5S", "KD", "4C", "JC", "QH", "3D", "AH", "6C" };
		assertEquals(18, cpuChoice(false, pile, cpu));
		assertEquals(27, cpuChoice(true, pile, cpu));
	}

	@Test
	public void aiThrowsItsHighestLooseCardOrKnocks() {
		AI.iAILevel = 3;
		// Loose cards are 2D 4S 6C 9S KC; KC (13) is the highest.
		hand(1, "3H", "4H", "5H", "7C", "7D", "7S", "2D", "4S", "6C", "9S", "KC");
		new AI().TurnOfCPU_After(1);
		assertEquals(20, MainActivity.NOW_STAT);
		assertEquals(13, SurfaceScreen.iMoveCardNum[0]);

		// 9S 10S JS makes a third meld, so only AD (1) is left after KC goes: it knocks from slot
		// 10.
		hand(1, "3H", "4H", "5H", "7C", "7D", "7S", "9S", "10S", "JS", "AD", "KC");
		new AI().TurnOfCPU_After(1);
		assertEquals(27, MainActivity.NOW_STAT);
		assertEquals(1, SurfaceScreen.iNowMoveLogo);
		assertEquals(10, MainActivity.iSelectedCardIndex);

		// 5H's run with 6H is dead (4H and 7H gone), so 5H stays loose and goes, not AD
		java.util.Arrays.fill(AI.iDustCardNum, -1);
		for (int[] row : MainActivity.iMemoryNum) java.util.Arrays.fill(row, -1);
		String[] pile = { "4H", "7H" };
		for (int i = 0; i < pile.length; i++) {
			AI.iDustCardSym[i] = Game.card(pile[i])[0];
			AI.iDustCardNum[i] = Game.card(pile[i])[1];
		}
		hand(1, "5H", "6H", "6C", "9S", "10S", "JS", "KC", "KD", "KS", "KH", "AD");
		new AI().TurnOfCPU_After(1);
		// 5H sits in slot 0.
		assertEquals(0, MainActivity.iSelectedCardIndex);
		assertEquals(5, SurfaceScreen.iMoveCardNum[0]);
	}
}
