package jp.renvilia.ginrummy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import java.io.IOException;

/**
 * Holds the game state as static fields and restores it from SharedPreferences. It also handles
 * the Back key and the quit confirmation dialog.
 */
public class MainActivity extends FragmentActivity {

	public static boolean bDrawDisCardOnly;

	//自分が捨てたカード
	public static int iCantDisCardSym;
	public static int iCantDisCardNum;

	//セーブ用
	private static SharedPreferences pref;

	/**
	 * These are start-up defaults only. Load_Data replaces them with saved values when they exist.
	 */
	public int LimitKnock = 10;
	public int GameMode = -1;
	private static int Dealer;
	private static boolean bFinish;
	private static int iCheckPatternCnt;
	private static boolean bMeldBtn;
	private static int iAllMeld;
	private static boolean bMeldUM;
	private static boolean bLayOffUM;
	private int iNextStat = -1;
	private int iMatchPoint = 100;	//何点マッチか

	/**
	 * These are scratch values for CalcMoveValue and are overwritten on every call.
	 */
	private static float fDistX;
	private static float fDistY;
	private static double dDeg;
	private static Canvas cnvDetailCPU;
	private static Canvas cnvDetailUSER;

    static int[] iTargetScore;
	public static int NOW_STAT;
    public static int iSelectedCardIndex;

	private static int[] iHaveCardSymSrc;
	private static int[] iHaveCardNumSrc;
	private static int[] iHaveCardSymDst;
	private static int[] iHaveCardNumDst;
	private static int[] iMoveSrcPosSrc;
	private static int[] iMoveSrcPosDst;

	//メモリ
	public static int[][] iMemorySym;	//どの位置に何のカードがあったかを記録
	public static int[][] iMemoryNum;	//どの位置に何のカードがあったかを記録

	//セーブ用
	private static int[] m_iCMeldsCardSym;
	private static int[] m_iCMeldsCardNum;
	private static int[] m_iCMeldsSrcPos;

	public void Load_Data() {

		// pref is reassigned on every load and points at the private "GinRummy_Data" store.
		pref = getApplicationContext().getSharedPreferences(
				"GinRummy_Data", Context.MODE_PRIVATE);

		// Every read passes the current value as its default, so a key that was never saved leaves
		// that field as it already is in memory rather than resetting it.
		NOW_STAT = pref.getInt("NOW_STAT", NOW_STAT);
		SurfaceScreen.VIEW_STAT = pref.getInt("VIEW_STAT", SurfaceScreen.VIEW_STAT);
        iCantDisCardSym = pref.getInt("iCantDisCardSym", iCantDisCardSym);
        iCantDisCardNum = pref.getInt("iCantDisCardNum", iCantDisCardNum);
        Dealer = pref.getInt("Dealer", Dealer);
        bFinish = pref.getBoolean("bFinish", bFinish);
        iSelectedCardIndex = pref.getInt("iSelectedCardIndex", iSelectedCardIndex);
        bDrawDisCardOnly = pref.getBoolean("bDrawDisCardOnly", bDrawDisCardOnly);
        iCheckPatternCnt = pref.getInt("iCheckPatternCnt", iCheckPatternCnt);
        bMeldBtn = pref.getBoolean("bMeldBtn", bMeldBtn);
        iAllMeld = pref.getInt("iAllMeld", iAllMeld);
        bMeldUM = pref.getBoolean("bMeldUM", bMeldUM);
        bLayOffUM = pref.getBoolean("bLayOffUM", bLayOffUM);
        SurfaceScreen.iCpuStat = pref.getInt("iCpuStat", SurfaceScreen.iCpuStat);
        SurfaceScreen.strLevel = pref.getString("strLevel", SurfaceScreen.strLevel);
		SurfaceScreen.iNowMoveLogo = pref.getInt("iNowMoveLogo", SurfaceScreen.iNowMoveLogo);
		SurfaceScreen.iMoveStat = pref.getInt("iMoveStat", SurfaceScreen.iMoveStat);
		SurfaceScreen.iMoveLogoDir = pref.getInt("iMoveLogoDir", SurfaceScreen.iMoveLogoDir);
		SurfaceScreen.iMoveLogoY = pref.getInt("iMoveLogoY", SurfaceScreen.iMoveLogoY);
		SurfaceScreen.iMoveLogoX = pref.getInt("iMoveLogoX", SurfaceScreen.iMoveLogoX);
		SurfaceScreen.iMoveWait = pref.getInt("iMoveWait", SurfaceScreen.iMoveWait);

		iNextStat = pref.getInt("iNextStat", iNextStat);
		iMatchPoint = pref.getInt("iMatchPoint", iMatchPoint);

        SurfaceScreen.strMatchPoint = pref.getString("strMatchPoint", SurfaceScreen.strMatchPoint);
        LimitKnock = pref.getInt("LimitKnock", LimitKnock);
        SurfaceScreen.iFirstSym = pref.getInt("iFirstSym", SurfaceScreen.iFirstSym);
        SurfaceScreen.iFirstNum = pref.getInt("iFirstNum", SurfaceScreen.iFirstNum);

        GameMode = pref.getInt("GameMode", GameMode);
        SurfaceScreen.bScoreAttack = pref.getBoolean("bScoreAttack", SurfaceScreen.bScoreAttack);
        SurfaceScreen.bPost = pref.getBoolean("bPost", SurfaceScreen.bPost);
        SurfaceScreen.bSpadeDouble = pref.getBoolean("bSpadeDouble", SurfaceScreen.bSpadeDouble);
        AI.iAILevel = pref.getInt("iAILevel", AI.iAILevel);

		// This must run after bScoreAttack and iAILevel are read. In score attack the CPU level is
		// forced to 0 whatever the saved AI level is.
		if(SurfaceScreen.bScoreAttack) {
			SurfaceScreen.iCpuLevel = 0;
		} else {
			SurfaceScreen.iCpuLevel = AI.iAILevel;
		}

        String strCache;

        // Keys are built as name_player_slot, for 2 players, 11 hand slots and 15 meld or lay-off
        // slots. The names and bounds must match the keys that were saved, or those fields keep
        // their current values.
        for(int i = 0, j; i < 2; i++) {
            for(j = 0; j < 11; j++) {
                strCache = String.format("iHaveCardVisible_%d_%d", i, j);
                SurfaceScreen.iHaveCardVisible[i][j] = pref.getBoolean(strCache, SurfaceScreen.iHaveCardVisible[i][j]);
                strCache = String.format("iHaveCardSym_%d_%d", i, j);
                SurfaceScreen.iHaveCardSym[i][j] = pref.getInt(strCache, SurfaceScreen.iHaveCardSym[i][j]);
                strCache = String.format("iHaveCardNum_%d_%d", i, j);
                SurfaceScreen.iHaveCardNum[i][j] = pref.getInt(strCache, SurfaceScreen.iHaveCardNum[i][j]);
                strCache = String.format("iHaveCardBack_%d_%d", i, j);
                SurfaceScreen.iHaveCardBack[i][j] = pref.getInt(strCache, SurfaceScreen.iHaveCardBack[i][j]);
                strCache = String.format("iMoveSrcPos_%d_%d", i, j);
                SurfaceScreen.iMoveSrcPos[i][j] = pref.getInt(strCache, SurfaceScreen.iMoveSrcPos[i][j]);
            }
            for (j = 0; j < 15; j++) {
                strCache = String.format("iMeldCardSym_%d_%d", i, j);
                SurfaceScreen.iMeldCardSym[i][j] = pref.getInt(strCache, SurfaceScreen.iMeldCardSym[i][j]);
                strCache = String.format("iMeldCardNum_%d_%d", i, j);
                SurfaceScreen.iMeldCardNum[i][j] = pref.getInt(strCache, SurfaceScreen.iMeldCardNum[i][j]);
                strCache = String.format("iMeldCardVisible_%d_%d", i, j);
                SurfaceScreen.iMeldCardVisible[i][j] = pref.getBoolean(strCache, SurfaceScreen.iMeldCardVisible[i][j]);
                strCache = String.format("iMeldSrcPos_%d_%d", i, j);
                SurfaceScreen.iMeldSrcPos[i][j] = pref.getInt(strCache, SurfaceScreen.iMeldSrcPos[i][j]);
                strCache = String.format("iLayOffCardSym_%d_%d", i, j);
                SurfaceScreen.iLayOffCardSym[i][j] = pref.getInt(strCache, SurfaceScreen.iLayOffCardSym[i][j]);
                strCache = String.format("iLayOffCardNum_%d_%d", i, j);
                SurfaceScreen.iLayOffCardNum[i][j] = pref.getInt(strCache, SurfaceScreen.iLayOffCardNum[i][j]);
                strCache = String.format("iLayOffCardVisible_%d_%d", i, j);
                SurfaceScreen.iLayOffCardVisible[i][j] = pref.getBoolean(strCache, SurfaceScreen.iLayOffCardVisible[i][j]);
                strCache = String.format("iLayOffCardDst_%d_%d", i, j);
                SurfaceScreen.iLayOffCardDst[i][j] = pref.getInt(strCache, SurfaceScreen.iLayOffCardDst[i][j]);
            }
            strCache = String.format("iHaveCnt_%d", i);
            SurfaceScreen.iHaveCnt[i] = pref.getInt(strCache, SurfaceScreen.iHaveCnt[i]);
            strCache = String.format("bMove_%d", i);
            SurfaceScreen.bMove[i] = pref.getBoolean(strCache, SurfaceScreen.bMove[i]);
            strCache = String.format("bVisible_%d", i);
            SurfaceScreen.bVisible[i] = pref.getBoolean(strCache, SurfaceScreen.bVisible[i]);
            strCache = String.format("iMoveCardSym_%d", i);
            SurfaceScreen.iMoveCardSym[i] = pref.getInt(strCache, SurfaceScreen.iMoveCardSym[i]);
            strCache = String.format("iMoveCardNum_%d", i);
            SurfaceScreen.iMoveCardNum[i] = pref.getInt(strCache, SurfaceScreen.iMoveCardNum[i]);
            strCache = String.format("bMoveCardBack_%d", i);
            SurfaceScreen.bMoveCardBack[i] = pref.getBoolean(strCache, SurfaceScreen.bMoveCardBack[i]);
            strCache = String.format("iMoveCardDir_%d", i);
            SurfaceScreen.iMoveCardDir[i] = pref.getInt(strCache, SurfaceScreen.iMoveCardDir[i]);
            strCache = String.format("iTargetX_%d", i);
            SurfaceScreen.iTargetX[i] = pref.getInt(strCache, SurfaceScreen.iTargetX[i]);
            strCache = String.format("iTargetY_%d", i);
            SurfaceScreen.iTargetY[i] = pref.getInt(strCache, SurfaceScreen.iTargetY[i]);
            strCache = String.format("fNowPosX_%d", i);
            SurfaceScreen.fNowPosX[i] = pref.getFloat(strCache, SurfaceScreen.fNowPosX[i]);
            strCache = String.format("fNowPosY_%d", i);
            SurfaceScreen.fNowPosY[i] = pref.getFloat(strCache, SurfaceScreen.fNowPosY[i]);
            strCache = String.format("iMoveSpeed_%d", i);
            SurfaceScreen.iMoveSpeed[i] = pref.getInt(strCache, SurfaceScreen.iMoveSpeed[i]);
        }

        for(int i = 0; i < 2; i++) {
            strCache = String.format("iTargetScore_%d", i);
            iTargetScore[i] = pref.getInt(strCache, iTargetScore[i]);
            strCache = String.format("m_iScore_%d", i);
            SurfaceScreen.m_iScore[i] = pref.getInt(strCache, SurfaceScreen.m_iScore[i]);
        }

        // 52 slots, one for each card of the deck, cover the stock and the discard pile.
        // iAllCardCnt and iDisCardCnt below say how many of them are in use.
        for(int i = 0; i < 52; i++) {
            strCache = String.format("iAllCardSym_%d", i);
            SurfaceScreen.iAllCardSym[i] = pref.getInt(strCache, SurfaceScreen.iAllCardSym[i]);
            strCache = String.format("iAllCardNum_%d", i);
            SurfaceScreen.iAllCardNum[i] = pref.getInt(strCache, SurfaceScreen.iAllCardNum[i]);
            strCache = String.format("iDisCardSym_%d", i);
            SurfaceScreen.iDisCardSym[i] = pref.getInt(strCache, SurfaceScreen.iDisCardSym[i]);
            strCache = String.format("iDisCardNum_%d", i);
            SurfaceScreen.iDisCardNum[i] = pref.getInt(strCache, SurfaceScreen.iDisCardNum[i]);
            strCache = String.format("iDisCardDir_%d", i);
            SurfaceScreen.iDisCardDir[i] = pref.getInt(strCache, SurfaceScreen.iDisCardDir[i]);
        }

        SurfaceScreen.iAllCardCnt = pref.getInt("iAllCardCnt", SurfaceScreen.iAllCardCnt);
        SurfaceScreen.iDisCardCnt = pref.getInt("iDisCardCnt", SurfaceScreen.iDisCardCnt);
		SurfaceScreen.bCongraVisible = pref.getBoolean("bCongraVisible", SurfaceScreen.bCongraVisible);

		SurfaceScreen.iDetailVisible = pref.getInt("iDetailVisible", SurfaceScreen.iDetailVisible);
		// The child score table is 3 by 5, read with the same name_i_j key scheme.
		for(int i = 0, j; i < 3; i++) {
			for (j = 0; j < 5; j++) {
				strCache = String.format("m_iScore_Child_%d_%d", i, j);
				SurfaceScreen.m_iScore_Child[i][j] = pref.getInt(strCache, SurfaceScreen.m_iScore_Child[i][j]);
			}
		}

		for(int i = 0, j ; i < 2; i++) {
			for (j = 0; j < 11; j++) {
				strCache = String.format("iMemorySym_%d_%d", i, j);
				iMemorySym[i][j] = pref.getInt(strCache, iMemorySym[i][j]);
				strCache = String.format("iMemoryNum_%d_%d", i, j);
				iMemoryNum[i][j] = pref.getInt(strCache, iMemoryNum[i][j]);
			}
		}

		// 11 slots, the same as one hand, are read for each of these single-row arrays.
		for(int i = 0; i < 11; i++) {
			strCache = String.format("iHaveCardSymSrc_%d", i);
			iHaveCardSymSrc[i] = pref.getInt(strCache, iHaveCardSymSrc[i]);
			strCache = String.format("iHaveCardNumSrc_%d", i);
			iHaveCardNumSrc[i] = pref.getInt(strCache, iHaveCardNumSrc[i]);
			strCache = String.format("iHaveCardSymDst_%d", i);
			iHaveCardSymDst[i] = pref.getInt(strCache, iHaveCardSymDst[i]);
			strCache = String.format("iHaveCardNumDst_%d", i);
			iHaveCardNumDst[i] = pref.getInt(strCache, iHaveCardNumDst[i]);
			strCache = String.format("iMoveSrcPosSrc_%d", i);
			iMoveSrcPosSrc[i] = pref.getInt(strCache, iMoveSrcPosSrc[i]);
			strCache = String.format("iMoveSrcPosDst_%d", i);
			iMoveSrcPosDst[i] = pref.getInt(strCache, iMoveSrcPosDst[i]);

			strCache = String.format("m_iCMeldsCardSym_%d", i);
			m_iCMeldsCardSym[i] = pref.getInt(strCache, m_iCMeldsCardSym[i]);
			strCache = String.format("m_iCMeldsCardNum_%d", i);
			m_iCMeldsCardNum[i] = pref.getInt(strCache, m_iCMeldsCardNum[i]);
			strCache = String.format("m_iCMeldsSrcPos_%d", i);
			m_iCMeldsSrcPos[i] = pref.getInt(strCache, m_iCMeldsSrcPos[i]);
		}

		//ユーザーの拡大状態を読み込もう
		if(SurfaceScreen.iDetailVisible == 0) {
			try {
				SurfaceScreen.bmpTempWork = BitmapFactory.decodeStream(openFileInput("nowwaku.png"));
				// A null canvas or a failed decode skips the drawing. bmpTempWork is still
				// overwritten with the result.
				if(cnvDetailUSER != null && SurfaceScreen.bmpTempWork != null) {
					cnvDetailUSER.drawBitmap(SurfaceScreen.bmpTempWork, 0, 0, null);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		//コンピュータの拡大状態を読み込もう
		if (SurfaceScreen.iDetailVisible == 1) {
			try {
				SurfaceScreen.bmpTempWork = BitmapFactory.decodeStream(openFileInput("nowwaku.png"));
				if(cnvDetailCPU != null && SurfaceScreen.bmpTempWork != null) {
					cnvDetailCPU.drawBitmap(SurfaceScreen.bmpTempWork, 0, 0, null);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// An iFirstSym of -1 means there is no first card to draw, so its bitmap is rebuilt only
		// for a real card.
		if(SurfaceScreen.iFirstSym != -1) {
			CreateFirstCardBmp();
		}
	}

    /**
     * Splits the speed into x and y steps toward the target. For example, from (0,0) to (30,40) at
     * speed 10, dMoveX is 6 and dMoveY is 8. When the card already sits on its target, atan2(0,0)
     * is 0, so the step is (speed, 0).
     */
    public static void CalcMoveValue(int iNum) {
		fDistX = SurfaceScreen.iTargetX[iNum] - SurfaceScreen.fNowPosX[iNum];
		fDistY = SurfaceScreen.iTargetY[iNum] - SurfaceScreen.fNowPosY[iNum];
        dDeg = Math.atan2(fDistY, fDistX);
        SurfaceScreen.dMoveX[iNum] = Math.cos(dDeg) * SurfaceScreen.iMoveSpeed[iNum];
        SurfaceScreen.dMoveY[iNum] = Math.sin(dDeg) * SurfaceScreen.iMoveSpeed[iNum];
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 0:
            return new AlertDialog.Builder(MainActivity.this)
                    .setMessage("Are you sure you want to quit?")
                    .setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
									// YES wipes the saved game before returning to state 1, so a
									// later Load_Data finds no saved keys.
									Delete_Data();
									NOW_STAT = 1;
									SurfaceScreen.VIEW_STAT = 1;
									SetBtnState();
                                }
                            })
                    .setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                // NO only closes the dialog, and the game state is left untouched.
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                }
                            }).create();
        }
        // Only dialog id 0 is built here, so any other id yields no dialog.
        return null;
    }

    public void appEnd() {

	    // Saved data is removed first, because System.exit never returns and nothing after it
	    // would run.
	    Delete_Data();

	    CleanUp();

	    System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, super.onKeyDown is never reached, so the default Back handling does not run.
        // Every path below stays in the activity except appEnd.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

			// On VIEW_STAT 4 any NOW_STAT other than 25 asks before quitting. With 25 it returns
			// to state 1 at once and saves that state.
			if(SurfaceScreen.VIEW_STAT == 4) {
				if(NOW_STAT != 25) {
					showDialog(0);
				} else {
					NOW_STAT = 1;
					SurfaceScreen.VIEW_STAT = 1;
					SetBtnState();
					Save_Data();
				}
			} else {
				// Back at state 1 ends the app. From any other state it returns to state 1 without
				// saving.
				if(NOW_STAT == 1) {
					appEnd();
				} else {
					NOW_STAT = 1;
					SurfaceScreen.VIEW_STAT = 1;
					SetBtnState();
				}
			}
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
