package jp.renvilia.ginrummy;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import com.google.android.gms.ads.AdView;

public class MainActivity extends FragmentActivity {

	/**
	 * Upper bound for the CanKnock result that enables the meld button in state 11.
	 */
	public  int LimitKnock = 10;
	public  int GameMode = -1;
	private int iMatchPoint = 100;

	public  static boolean bDrawDisCardOnly;

	private static SurfaceScreen srv;
	private static AI ai;

	static boolean bVib;

	public static int iCantDisCardSym;
	public static int iCantDisCardNum;

	/**
	 * -1 means manual play. Any other value lets the AI act for player 0 in states 9 and 11.
	 */
	public int iAutoMode = -1;

	static boolean bFirstSort;
	private static boolean bMeldBtn;
	private static boolean bFinish;

	public static int NOW_STAT;
	private int iNextStat = -1;
	public static int BK_STAT;
	public static int iSelectedCardIndex;

	// Banner
	private AdView adView;

	public void SetBtnState() {
		// Every state starts with all buttons, triangles and dealing cleared. Each case below only
		// turns on what it needs.
		AllBtnFalse();

		int i;

		// 広告はタイトル・勝ち・負け画面でのみ表示
		switch (NOW_STAT) {
			case 1:
			case 25:
			case 26:
				if (adView != null)
					adView.setVisibility(View.VISIBLE);
				break;
			default:
				if (adView != null)
					adView.setVisibility(View.GONE);
				break;
		}
		switch (NOW_STAT) {
			case 1:					// 1：タイトル
				SurfaceScreen.bBtnVisible11 = true;
				SurfaceScreen.bBtnVisible16 = true;
				SurfaceScreen.bBtnVisible17 = true;

				for (i = 0; i < 11; i++) {
					SurfaceScreen.iHaveCardVisible[0][i] = false;
				}
				break;

			case 2:					// 2：レベル選択
				if (SurfaceScreen.bScoreAttack) {
					SurfaceScreen.bBtnVisible19 = true;
					SurfaceScreen.bBtnVisible18 = true;
				}
				break;

			case 5:			// 5：対戦開始待ち
				SurfaceScreen.bDealing = true;
				SurfaceScreen.bTriangleVisible1 = true;
				SurfaceScreen.strTriangleText1 = "DEAL";
				break;

			case 6:			// 6：対戦開始
				SurfaceScreen.bDealing = true;
				break;

			case 9: 		// 9：自分の引き
				SurfaceScreen.iSigCnt = 0;
				// The discard restriction is reset at the start of every draw.
				iCantDisCardSym = -1;
				iCantDisCardNum = -1;

				// With two or fewer cards left the hand is a draw. The break leaves the switch, so
				// no DRAW prompt is shown and auto play does not run.
				if (SurfaceScreen.iAllCardCnt<=2){
					DrawGame();
					break;
				}

				if (!bDrawDisCardOnly) {
					SurfaceScreen.bTriangleVisible1 = true;
					SurfaceScreen.strTriangleText1 = "DRAW";
				}
				else {
					SurfaceScreen.bBtnVisible4 = true;
				}

				SurfaceScreen.bTriangleVisible2 = true;
				SurfaceScreen.strTriangleText2 = "DRAW";
				iSelectedCardIndex = -1;
				if (iAutoMode != -1) {
					AI.TurnOfCPU_Before(0);
				}
				break;

			case 11: 	// 11：自分の捨て
				bMeldBtn = false;
				boolean bSelected = false;
				int can_discard = -1;
				// CanKnock is called for each selected card. When more than one card is selected,
				// the last one decides between buttons 6 and 5.
				for (i = 0; i < 11; i++) {
					if (SurfaceScreen.iCardStat[i] == 1) {
						bSelected = true;

						SurfaceScreen.bTriangleVisible2 = true;
						SurfaceScreen.strTriangleText2 = "DISCARD";
						can_discard = CanKnock(0, i);
						SurfaceScreen.iSigCnt = 0;

						// The meld button appears when the selected card's result is within
						// LimitKnock. A result of 0 shows button 6 (OnTouchKnock(0, 1)) instead of
						// button 5 (OnTouchKnock(0, 0)).
						if (can_discard <= LimitKnock)
							bMeldBtn = true;
					}
				}

				// With nothing selected, only a result of exactly 0 offers a button. Any other
				// result shows button 14.
				if (bSelected == false) {
					can_discard = CanKnock(0, -1);
					if (can_discard == 0)
						bMeldBtn = true;
					else
						SurfaceScreen.bBtnVisible14 = true;
				}

				if (bMeldBtn) {
					SurfaceScreen.bBtnVisible14 = false;

					if (can_discard == 0)
						SurfaceScreen.bBtnVisible6 = true;
					else
						SurfaceScreen.bBtnVisible5 = true;
				}

				if (iAutoMode != -1) {
					ai.TurnOfCPU_After(0);
				}
				break;

			case 17: 		// 17：相手の引き
				iCantDisCardSym = -1;
				iCantDisCardNum = -1;
				AI.TurnOfCPU_Before(1);
				break;

			case 19: 	// 19：相手の捨て
				ai.TurnOfCPU_After(1);
				break;

			case 23: 			// 23：バトル画面
				if (bFinish) {
					SurfaceScreen.bBtnVisible8 = true;
				} else {
					SurfaceScreen.bBtnVisible7 = true;
				}
				break;

			case 25:					// 25：自分勝ち
				if (AI.iAILevel == 6) {
					SurfaceScreen.bCongraVisible = true;
					SurfaceScreen.bBtnVisible9 = true;
					if (SurfaceScreen.bScoreAttack) {
						if (!SurfaceScreen.bPost)
							SurfaceScreen.bBtnVisible20 = true;
						else
							SurfaceScreen.bBtnVisible18 = true;
					}
				} else {
					// All five jewels for levels 1 to 5 unlock button 15, which starts level 6.
					// Index 0 is never checked.
					if (SurfaceScreen.bJewel[1] && SurfaceScreen.bJewel[2]
							&& SurfaceScreen.bJewel[3] && SurfaceScreen.bJewel[4]
							&& SurfaceScreen.bJewel[5])
						SurfaceScreen.bBtnVisible15 = true;
					else
						SurfaceScreen.bBtnVisible9 = true;
				}
				SurfaceScreen.bBtnVisible12 = true;
				break;

			case 26:					// 26：自分負け
				if (!SurfaceScreen.bScoreAttack) {
					// Outside score attack, a loss at level 6 offers no button 10.
					if (AI.iAILevel != 6)
						SurfaceScreen.bBtnVisible10 = true;
				} else {
					SurfaceScreen.bBtnVisible10 = true;
					if (!SurfaceScreen.bPost)
						SurfaceScreen.bBtnVisible20 = true;
					else
						SurfaceScreen.bBtnVisible18 = true;
				}
				SurfaceScreen.bBtnVisible12 = true;
				break;

			case 28:				// 28：自分ノック
				StartKnock(0);
				break;

			case 29:				// 29：相手ノック
				StartKnock(1);
				break;

			case 30:			// 30：バトルシーン終了
				After_Battle();
				break;

			case 27:
				StartMoveLogo(SurfaceScreen.iNowMoveLogo, SurfaceScreen.iMoveLogoDir, iNextStat);
				break;
		}
	}

	public void AllBtnFalse() {
		SurfaceScreen.bBtnVisible4 = false;
		SurfaceScreen.bBtnVisible5 = false;
		SurfaceScreen.bBtnVisible6 = false;
		SurfaceScreen.bBtnVisible7 = false;
		SurfaceScreen.bBtnVisible8 = false;
		SurfaceScreen.bBtnVisible9 = false;
		SurfaceScreen.bBtnVisible10 = false;
		SurfaceScreen.bBtnVisible11 = false;
		SurfaceScreen.bBtnVisible12 = false;
		SurfaceScreen.bBtnVisible14 = false;
		SurfaceScreen.bBtnVisible15 = false;
		SurfaceScreen.bBtnVisible16 = false;
		SurfaceScreen.bBtnVisible17 = false;
		SurfaceScreen.bBtnVisible18 = false;
		SurfaceScreen.bBtnVisible19 = false;
		SurfaceScreen.bBtnVisible20 = false;

		SurfaceScreen.bCongraVisible = false;
		SurfaceScreen.bTriangleVisible1 = false;
		SurfaceScreen.bTriangleVisible2 = false;

		SurfaceScreen.bDealing = false;
	}

	// カードが動いている間は何もせずリターンする
	public void CheckUserSort(int iTurn) {
		// While any card is still moving, return without changing anything. Sorting continues on a
		// later call.
		for (int i = 0; i < 11; i++) {
			// 動いているカードあったら
			if (SurfaceScreen.bMove[i]) {
				return;
			}
		}

		// 先頭の手札が表示済みなら並べ替え終了
		if (SurfaceScreen.iHaveCardVisible[iTurn][0]) {
			for (int i = 0; i < 11; i++) {
				SurfaceScreen.bVisible[i] = false;
				SurfaceScreen.iEneCardStat[i] = 0;
			}

			bFirstSort = false;

			NOW_STAT = BK_STAT;
			Save_Data();
			SetBtnState();
			return;
		} else {
			for (int i = 0; i < 11; i++) {
				// カードがあったら visible
				if (SurfaceScreen.iHaveCardSym[iTurn][i] >= 0) {
					SurfaceScreen.iHaveCardVisible[iTurn][i] = true;
				}
			}
		}
	}

	public boolean SrvTouch(View v, MotionEvent event) {

		// Only touch-down is handled. Every other action still returns true, so it is consumed.
		// False is returned only when srv is null.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (srv == null)
				return false;

			// Viewの高さ
			int h = srv.getHeight();

			int y1 = (int) event.getY();
			// Shift the touch down by the vertical letterbox margin so that y is measured from the
			// top of the drawn image. For example, with a view height of 1200 and rcDst height
			// 1000, a touch at 600 gives y2 = 600 - 100 = 500.
			int y2 = (int) (event.getY() - (h - SurfaceScreen.rcDst.height()) / 2);
			int x2 = ((int) event.getX()) - SurfaceScreen.iLeftPlus;

			// 画面座標をビットマップ座標に変換
			int x = (int) (x2 * ((double) srv.iBmpSizeX / (double) SurfaceScreen.rcDst.width()));
			int y = (int) (y2 * ((double) srv.iBmpSizeY / (double) SurfaceScreen.rcDst.height()));
			// The deck hit box is looked up by the current card count, so rcYamafudaCalc needs an
			// entry for every count. This check and the discard check do not return, so the same
			// touch still goes on to the checks below.
			if (x > SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt].left && x < SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt].right && y > SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt].top && y < SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt].bottom)
				OnTouchYamafuda();
			if (x > SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt].left && x < SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt].right && y > SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt].top && y < SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt].bottom)
				OnTouchSuteba();
			// Scan from the highest index down, so where card rectangles overlap, the higher index
			// gets the touch. A hit only counts for a visible card in state 11. Otherwise the scan
			// goes on.
			for (int i = 10; i >= 0; i--) {
				if (SurfaceScreen.rcCard[0][i].left < x && SurfaceScreen.rcCard[0][i].right > x && SurfaceScreen.rcCard[0][i].top < y && SurfaceScreen.rcCard[0][i].bottom > y) {

					if (SurfaceScreen.iHaveCardVisible[0][i] && NOW_STAT == 11) {
						OnTouchCard(i);
						return true;
					}
				}
			}
			if (SurfaceScreen.rcButton4.left < x && SurfaceScreen.rcButton4.right > x && SurfaceScreen.rcButton4.top < y && SurfaceScreen.rcButton4.bottom > y) {
				if (SurfaceScreen.bBtnVisible4) {
					Vib_SE(3);
					OnTouchPass(0);
					return true;
				}
			}
			if (SurfaceScreen.rcButton5.left < x && SurfaceScreen.rcButton5.right > x && SurfaceScreen.rcButton5.top < y && SurfaceScreen.rcButton5.bottom > y) {
				if (SurfaceScreen.bBtnVisible5) {
					OnTouchKnock(0, 0);
					return true;
				}
			}
			if (SurfaceScreen.rcButton6.left < x && SurfaceScreen.rcButton6.right > x && SurfaceScreen.rcButton6.top < y && SurfaceScreen.rcButton6.bottom > y) {
				if (SurfaceScreen.bBtnVisible6) {
					OnTouchKnock(0, 1);
					return true;
				}
			}
			if (SurfaceScreen.rcButton7.left < x && SurfaceScreen.rcButton7.right > x && SurfaceScreen.rcButton7.top < y && SurfaceScreen.rcButton7.bottom > y)
				if (SurfaceScreen.bBtnVisible7) {
					Vib_SE(3);
					StartRound();
					return true;
				}

			// Button 8 shares button 7's rectangle. State 23 shows only one of 7 and 8, and
			// AllBtnFalse has hidden button 12 there.
			if (SurfaceScreen.rcButton7.left < x && SurfaceScreen.rcButton7.right > x && SurfaceScreen.rcButton7.top < y && SurfaceScreen.rcButton7.bottom > y)
				if (SurfaceScreen.bBtnVisible12) {
					Vib_SE(3);
					NOW_STAT = 1;
					SurfaceScreen.VIEW_STAT = 1;
					Save_Data();
					SetBtnState();
					return true;
				} else if (SurfaceScreen.bBtnVisible8) {
					Vib_SE(3);
					Finish_Match();
					return true;
				}

			if (SurfaceScreen.rcButton9.left < x && SurfaceScreen.rcButton9.right > x && SurfaceScreen.rcButton9.top < y && SurfaceScreen.rcButton9.bottom > y)
				if (SurfaceScreen.bBtnVisible9) {
					Vib_SE(3);
					PlayGame();
					return true;
				}

			if (SurfaceScreen.rcButton15.left < x && SurfaceScreen.rcButton15.right > x && SurfaceScreen.rcButton15.top < y && SurfaceScreen.rcButton15.bottom > y)
				if (SurfaceScreen.bBtnVisible15) {
					Vib_SE(3);
					AI.iAILevel = 6;
					StartGame();
					return true;
				}

			if (SurfaceScreen.rcButton10.left < x && SurfaceScreen.rcButton10.right > x && SurfaceScreen.rcButton10.top < y && SurfaceScreen.rcButton10.bottom > y)
				if (SurfaceScreen.bBtnVisible10) {
					Vib_SE(3);
					StartGame();
					return true;
				}

			if (SurfaceScreen.rcButton12.left < x && SurfaceScreen.rcButton12.right > x && SurfaceScreen.rcButton12.top < y && SurfaceScreen.rcButton12.bottom > y)
				if (SurfaceScreen.bBtnVisible12) {
					Vib_SE(3);
					NOW_STAT = 1;
					SurfaceScreen.VIEW_STAT = 1;
					SetBtnState();
					Save_Data();
					return true;
				}

			if (SurfaceScreen.rcButton11.left < x && SurfaceScreen.rcButton11.right > x && SurfaceScreen.rcButton11.top < y && SurfaceScreen.rcButton11.bottom > y)
				if (SurfaceScreen.bBtnVisible11) {
					Vib_SE(3);
					GameMode = 0;
					SurfaceScreen.bScoreAttack = false;
					PlayGame();
					return true;
				}

			if (SurfaceScreen.rcButton16.left < x && SurfaceScreen.rcButton16.right > x && SurfaceScreen.rcButton16.top < y && SurfaceScreen.rcButton16.bottom > y)
				if (SurfaceScreen.bBtnVisible16) {
					Vib_SE(3);
					GameMode = 1;
					SurfaceScreen.bScoreAttack = false;
					PlayGame();
					return true;
				}
			if (SurfaceScreen.rcButton17.left < x && SurfaceScreen.rcButton17.right > x && SurfaceScreen.rcButton17.top < y && SurfaceScreen.rcButton17.bottom > y)
				if (SurfaceScreen.bBtnVisible17) {
					Vib_SE(3);
					GameMode = 1;
					SurfaceScreen.bScoreAttack = true;
					PlayGame();
					return true;
				}
			if (SurfaceScreen.rcButton18.left < x && SurfaceScreen.rcButton18.right > x && SurfaceScreen.rcButton18.top < y && SurfaceScreen.rcButton18.bottom > y)
				if (SurfaceScreen.bBtnVisible18) {
					Vib_SE(3);
					ShowRanking();
					return true;
				}
			if (SurfaceScreen.rcButton19.left < x && SurfaceScreen.rcButton19.right > x && SurfaceScreen.rcButton19.top < y && SurfaceScreen.rcButton19.bottom > y)
				if (SurfaceScreen.bBtnVisible19) {
					Vib_SE(3);
					AI.iAILevel = 6;
					StartGame();
					return true;
				}
			if (SurfaceScreen.rcButton20.left < x && SurfaceScreen.rcButton20.right > x && SurfaceScreen.rcButton20.top < y && SurfaceScreen.rcButton20.bottom > y)
				if (SurfaceScreen.bBtnVisible20) {
					Vib_SE(3);
					PostScore();
					return true;
				}

			// This region and the next one are tested against x2 and y1, which are screen pixels,
			// not bitmap coordinates. The vertical letterbox margin is not removed from y1.
			if (SurfaceScreen.iFixed_410 < x2 && SurfaceScreen.iFixed_485 + SurfaceScreen.iFixed_104 > x2 && SurfaceScreen.iFixed_42 < y1 && SurfaceScreen.iFixed_42 + SurfaceScreen.iFixed_64 > y1) {
				if (NOW_STAT == 1) {
					if (bVib)
						bVib = false;
					else
						bVib = true;
					Vib_SE(3);
					Save_Config_Record();
					return true;
				}
			}

			if (SurfaceScreen.iFixed_10 < x2 && SurfaceScreen.iFixed_270 > x2 && SurfaceScreen.iFixed_10 < y1 && SurfaceScreen.iFixed_105 > y1) {
				if (NOW_STAT == 1) {
					Vib_SE(3);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cardgame.example/privacy.html")));
					return true;
				}
			}

			if (NOW_STAT == 2 && !SurfaceScreen.bScoreAttack) {
				// Only the first matching level rectangle counts. TouchLevel ignores levels above
				// maxlevel.
				if (SurfaceScreen.rcLevel0.left < x && SurfaceScreen.rcLevel0.right > x && SurfaceScreen.rcLevel0.top < y && SurfaceScreen.rcLevel0.bottom > y) {
					TouchLevel(0);
				} else if (SurfaceScreen.rcLevel1.left < x && SurfaceScreen.rcLevel1.right > x && SurfaceScreen.rcLevel1.top < y && SurfaceScreen.rcLevel1.bottom > y) {
					TouchLevel(1);
				} else if (SurfaceScreen.rcLevel2.left < x && SurfaceScreen.rcLevel2.right > x && SurfaceScreen.rcLevel2.top < y && SurfaceScreen.rcLevel2.bottom > y) {
					TouchLevel(2);
				} else if (SurfaceScreen.rcLevel3.left < x && SurfaceScreen.rcLevel3.right > x && SurfaceScreen.rcLevel3.top < y && SurfaceScreen.rcLevel3.bottom > y) {
					TouchLevel(3);
				} else if (SurfaceScreen.rcLevel4.left < x && SurfaceScreen.rcLevel4.right > x && SurfaceScreen.rcLevel4.top < y && SurfaceScreen.rcLevel4.bottom > y) {
					TouchLevel(4);
				} else if (SurfaceScreen.rcLevel5.left < x && SurfaceScreen.rcLevel5.right > x && SurfaceScreen.rcLevel5.top < y && SurfaceScreen.rcLevel5.bottom > y) {
					TouchLevel(5);
				}
			}
		}
		return true;
	}

	public void TouchLevel(int i) {
		if (NOW_STAT != 2)
			return;
		if (SurfaceScreen.maxlevel < i)
			return;
		Vib_SE(3);
		AI.iAILevel = i;
		StartGame();

	}

	public void Finish_Match() {
		// State 24 has no case in SetBtnState, so this hides every button and the ad while the
		// logo moves.
		NOW_STAT = 24;
		SetBtnState();

		int score = SurfaceScreen.m_iScore[0];
		if (!SurfaceScreen.bScoreAttack) {

			if (score >= iMatchPoint) {
				SurfaceScreen.iCpuStat = 6;
				// Winning at the highest unlocked level unlocks the next one.
				if (AI.iAILevel == SurfaceScreen.maxlevel)
					SurfaceScreen.maxlevel++;
				Save_Data_Level();

				// The third argument is the state entered after the logo: 25 for a win, 26 for a
				// loss.
				StartMoveLogo(4, 2, 25);
				Vib_SE(6);
				// Levels 1 to 5 award their jewel. Level 0 awards none. A level 6 win clears the
				// jewels, as any loss does outside score attack.
				if (AI.iAILevel <= 5 && AI.iAILevel != 0) {
					GetJewel(AI.iAILevel);
				}
				if (AI.iAILevel == 6) {
					LostJewel();
				}
			} else {
				SurfaceScreen.iCpuStat = 4;
				StartMoveLogo(5, 2, 26);
				LostJewel();

			}
		} else {
			Save_Data();
			// In score attack, only a score of 99999 or more counts as a win. Data is saved before
			// either outcome.
			if (score >= 99999) {
				SurfaceScreen.iCpuStat = 6;
				StartMoveLogo(4, 2, 25);
				Vib_SE(6);
			} else {
				SurfaceScreen.iCpuStat = 4;
				StartMoveLogo(5, 2, 26);
			}
		}
	}

	public void GetJewel(int i) {
		// i indexes bJewel directly. Callers pass only 1 to 5.
		SurfaceScreen.bJewel[i] = true;
		Save_Data_Level();
	}


}
