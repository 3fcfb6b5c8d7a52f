package jp.renvilia.ginrummy;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import com.google.android.gms.ads.AdView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

public class MainActivity extends FragmentActivity {

	// サーフェイスクラスのオブジェクト
	private static SurfaceScreen srv;

	// トランプカードの絵を描く
	static CreatePlayingCards createPlayingCards;

	// 保存データ用のオブジェクト
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;

	static Bitmap bmpimage;

	public int LimitKnock = 10;
	public int GameMode = -1;

	private int iMatchPoint = 100;
	private int iNextStat = -1;
	static int[] iTargetScore;

	public static int NOW_STAT;
	public static int iSelectedCardIndex;

	// memory
	private static int[] iHaveCardSymSrc;
	private static int[] iHaveCardNumSrc;

	private static int[] iHaveCardSymDst;
	private static int[] iHaveCardNumDst;
	private static int[] iMoveSrcPosSrc;
	private static int[] iMoveSrcPosDst;
	public static int[][] iMemorySym;
	public static int[][] iMemoryNum;

	public static int iCantDisCardSym;
	public static int iCantDisCardNum;

	private static int[] m_iCMeldsCardSym;
	private static int[] m_iCMeldsCardNum;
	private static int[] m_iCMeldsSrcPos;
	private static int iCheckPatternCnt;
	private static int iAllMeld;

	private static boolean bMeldUM;
	private static boolean bLayOffUM;
	private static boolean bMeldBtn;
	private static boolean bFinish;
	public static boolean bDrawDisCardOnly;

	private static int Dealer;

	private static Vibrator mVib; // バイブストップ用

	private AdView adView;
	public static ScheduledExecutorService executor;

	// ロゴの移動を開始する（移動方向 0:下から 1:上から 2:左から 3:右から）
	public void StartMoveLogo(int iNowMoveLogo, int iMoveLogoDir, int iNextStat) {
		this.iNextStat = iNextStat;
		SurfaceScreen.iNowMoveLogo = iNowMoveLogo;
		if (iMoveLogoDir == 0) {
			SurfaceScreen.iMoveLogoX = SurfaceScreen.iLeftPlus + 0;
			SurfaceScreen.iMoveLogoY = SurfaceScreen.rcSrv.bottom;
		}
		if (iMoveLogoDir == 1) {
			SurfaceScreen.iMoveLogoX = SurfaceScreen.iLeftPlus + 0;
			SurfaceScreen.iMoveLogoY = 0 - SurfaceScreen.iFixed_600;
		}
		if (iMoveLogoDir == 2) {
			SurfaceScreen.iMoveLogoX = 0 - SurfaceScreen.iFixed_400;
			SurfaceScreen.iMoveLogoY = SurfaceScreen.rcSrv.height() / 2
					- SurfaceScreen.iFixed_50;
		}
		if (iMoveLogoDir == 3) {
			SurfaceScreen.iMoveLogoX = SurfaceScreen.rcSrv.right;
			SurfaceScreen.iMoveLogoY = SurfaceScreen.rcSrv.height() / 2
					- SurfaceScreen.iFixed_50;
		}
		SurfaceScreen.iMoveLogoDir = iMoveLogoDir;
		SurfaceScreen.iMoveWait = 0;
		SurfaceScreen.iMoveStat = 0;
		SurfaceScreen.iMoveStat = 0;
		// 27 is the logo-moving state, saved before the call returns.
		NOW_STAT = 27;
		Save_Data();
	}

	public void DrawGame() {
		NOW_STAT = -1;
		Open_CPU_Card();
		// Logo 3 slides in from the left (direction 2), and the game then goes on to state 23.
		StartMoveLogo(3, 2, 23);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (!bFirstChange) {
			bFirstChange = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}

		CleanUp();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	

	public static boolean bFirstChange;

	/**
	 * Appends the card to the first empty (-1) slot of the player's 11-slot memory. When all 11
	 * slots are full, the card is dropped silently. Duplicates are not checked.
	 */
	public void ADD_Memory(int iPlayer, int iSym, int iNum) {
		for (int i = 0; i < 11; i++) {
			if (iMemorySym[iPlayer][i] == -1) {
				iMemorySym[iPlayer][i] = iSym;
				iMemoryNum[iPlayer][i] = iNum;
				break;
			}
		}
	}

	/**
	 * Removes only the first matching card and shifts the later slots left by one, so the filled
	 * slots stay packed at the front. Slot 10 is then always set back to -1. If nothing matches,
	 * nothing changes.
	 */
	public void DEL_Memory(int iPlayer, int iSym, int iNum) {
		for (int i = 0; i < 11; i++) {
			if (iMemorySym[iPlayer][i] == iSym
					&& iMemoryNum[iPlayer][i] == iNum) {
				for (int j = i; j < 10; j++) {
					iMemorySym[iPlayer][j] = iMemorySym[iPlayer][j + 1];
					iMemoryNum[iPlayer][j] = iMemoryNum[iPlayer][j + 1];
				}
				iMemorySym[iPlayer][10] = -1;
				iMemoryNum[iPlayer][10] = -1;
				break;
			}
		}
	}


	public void CleanUp() {
		// バイブレーションの停止
		try {
			mVib.cancel();
		} catch (Exception e) {
		}

		// スレッドの終了
		SurfaceScreen.iSrvAlive = 1;
		while (SurfaceScreen.thread != null) {
			if (SurfaceScreen.thread != null) {
				SurfaceScreen.thread = null;
			}
		}

		if (srv != null) {
			srv = null;
		}
		
		try {
			while (executor != null) {
				if (executor != null) {
					// The executor is shut down before its reference is dropped.
					executor.shutdown();
					executor = null;
				}
			}
		} catch (Exception e) {
		}

		if (bmpimage != null) {
			bmpimage.recycle();
			bmpimage = null;
		}
		createPlayingCards.CleanUp();
	}

	/**
	 * Level and jewel data use their own preference file, "GinRummy_LEVEL", so Delete_Data, which
	 * clears only "GinRummy_Data", keeps them.
	 */
	public void Save_Data_Level() {
		SharedPreferences Level_pref = getApplicationContext().getSharedPreferences(
				"GinRummy_LEVEL", MODE_PRIVATE);
		SharedPreferences.Editor editor = Level_pref.edit();

		// Level関連
		editor.putInt("MaxLevel", SurfaceScreen.maxlevel);
		final String strFormat = "bJewel_%d";
		for (int i = 0; i < 6; i++) {
			String str = String.format(strFormat, i);
			editor.putBoolean(str, SurfaceScreen.bJewel[i]);
		}

		editor.commit();

	}

	public void Load_Data_LEVEL() {
		SharedPreferences Level_pref = getApplicationContext().getSharedPreferences(
				"GinRummy_LEVEL", MODE_PRIVATE);

		// Level関連
		SurfaceScreen.maxlevel = Level_pref
				.getInt("MaxLevel", SurfaceScreen.maxlevel);
		final String strFormat = "bJewel_%d";
		for (int i = 0; i < 6; i++) {
			String str = String.format(strFormat, i);
			SurfaceScreen.bJewel[i] = Level_pref.getBoolean(str,
					SurfaceScreen.bJewel[i]);
		}

	}

	/**
	 * Writes the whole game state synchronously with commit(). StartMoveLogo calls this on every
	 * logo start. Renaming a key orphans the value already stored under the old name.
	 */
	public void Save_Data() {
		pref = getApplicationContext().getSharedPreferences("GinRummy_Data",
				MODE_PRIVATE);
		editor = pref.edit();

		editor.putInt("NOW_STAT", NOW_STAT);
		editor.putInt("VIEW_STAT", SurfaceScreen.VIEW_STAT);
		editor.putInt("iCantDisCardSym", iCantDisCardSym);
		editor.putInt("iCantDisCardNum", iCantDisCardNum);

		editor.putInt("Dealer", Dealer);
		editor.putBoolean("bFinish", bFinish);
		editor.putInt("iSelectedCardIndex", iSelectedCardIndex);
		editor.putBoolean("bDrawDisCardOnly", bDrawDisCardOnly);

		editor.putInt("iCheckPatternCnt", iCheckPatternCnt);
		editor.putBoolean("bMeldBtn", bMeldBtn);
		editor.putInt("iAllMeld", iAllMeld);

		editor.putBoolean("bMeldUM", bMeldUM);
		editor.putBoolean("bLayOffUM", bLayOffUM);
		editor.putInt("iCpuStat", SurfaceScreen.iCpuStat);
		editor.putString("strLevel", SurfaceScreen.strLevel);

		// Move関連
		editor.putInt("iNowMoveLogo", SurfaceScreen.iNowMoveLogo);
		editor.putInt("iMoveStat", SurfaceScreen.iMoveStat);
		editor.putInt("iMoveLogoDir", SurfaceScreen.iMoveLogoDir);
		editor.putInt("iMoveLogoY", SurfaceScreen.iMoveLogoY);
		editor.putInt("iMoveLogoX", SurfaceScreen.iMoveLogoX);
		editor.putInt("iMoveWait", SurfaceScreen.iMoveWait);

		editor.putInt("iNextStat", iNextStat);
		editor.putInt("iMatchPoint", iMatchPoint);
		editor.putString("strMatchPoint", SurfaceScreen.strMatchPoint);
		editor.putInt("LimitKnock", LimitKnock);
		editor.putInt("iFirstSym", SurfaceScreen.iFirstSym);
		editor.putInt("iFirstNum", SurfaceScreen.iFirstNum);
		editor.putInt("GameMode", GameMode);

		editor.putBoolean("bScoreAttack", SurfaceScreen.bScoreAttack);
		editor.putBoolean("bPost", SurfaceScreen.bPost);
		editor.putBoolean("bSpadeDouble", SurfaceScreen.bSpadeDouble);
		editor.putInt("iAILevel", AI.iAILevel);

		// Array keys add the indices to the name. For example, i=1, j=3 gives "iHaveCardSym_1_3".
		final String strFormat2d = "_%d_%d"; // 2次元配列用
		final String strFormat = "_%d"; // 1次元配列用

		// 2次元配列
		for (int i = 0; i < 2; i++) {
			// iHaveCard関連（11枚用意）
			for (int j = 0; j < 11; j++) {
				String str = String.format(strFormat2d, i, j);
				editor.putBoolean("iHaveCardVisible" + str,
						SurfaceScreen.iHaveCardVisible[i][j]);
				editor.putInt("iHaveCardSym" + str,
						SurfaceScreen.iHaveCardSym[i][j]);
				editor.putInt("iHaveCardNum" + str,
						SurfaceScreen.iHaveCardNum[i][j]);
				editor.putInt("iHaveCardBack" + str,
						SurfaceScreen.iHaveCardBack[i][j]);
				editor.putInt("iMoveSrcPos" + str,
						SurfaceScreen.iMoveSrcPos[i][j]);

			}
			// iMeld関連（15枚用意）
			for (int j = 0; j < 15; j++) {
				String str = String.format(strFormat2d, i, j);
				editor.putInt("iMeldCardSym" + str,
						SurfaceScreen.iMeldCardSym[i][j]);
				editor.putInt("iMeldCardNum" + str,
						SurfaceScreen.iMeldCardNum[i][j]);
				editor.putBoolean("iMeldCardVisible" + str,
						SurfaceScreen.iMeldCardVisible[i][j]);
				editor.putInt("iMeldSrcPos" + str,
						SurfaceScreen.iMeldSrcPos[i][j]);
				editor.putInt("iLayOffCardSym" + str,
						SurfaceScreen.iLayOffCardSym[i][j]);
				editor.putInt("iLayOffCardNum" + str,
						SurfaceScreen.iLayOffCardNum[i][j]);
				editor.putBoolean("iLayOffCardVisible" + str,
						SurfaceScreen.iLayOffCardVisible[i][j]);
				editor.putInt("iLayOffCardDst" + str,
						SurfaceScreen.iLayOffCardDst[i][j]);
			}
			// User 0 CPU 1の情報
			// Move関連
			String str = String.format(strFormat, i);
			editor.putInt("iHaveCnt" + str, SurfaceScreen.iHaveCnt[i]);
			editor.putBoolean("bMove" + str, SurfaceScreen.bMove[i]);
			editor.putBoolean("bVisible" + str, SurfaceScreen.bVisible[i]);
			editor.putInt("iMoveCardSym" + str, SurfaceScreen.iMoveCardSym[i]);
			editor.putInt("iMoveCardNum" + str, SurfaceScreen.iMoveCardNum[i]);
			editor.putBoolean("bMoveCardBack" + str,
					SurfaceScreen.bMoveCardBack[i]);
			editor.putInt("iMoveCardDir" + str, SurfaceScreen.iMoveCardDir[i]);
			editor.putInt("iTargetX" + str, SurfaceScreen.iTargetX[i]);
			editor.putInt("iTargetY" + str, SurfaceScreen.iTargetY[i]);
			editor.putFloat("fNowPosX" + str, SurfaceScreen.fNowPosX[i]);
			editor.putFloat("fNowPosY" + str, SurfaceScreen.fNowPosY[i]);
			editor.putInt("iMoveSpeed" + str, SurfaceScreen.iMoveSpeed[i]);

		}

		// 1次元配列
		for (int i = 0; i < 2; i++) {
			// 得点設定
			String str = String.format(strFormat, i);
			editor.putInt("iTargetScore" + str, iTargetScore[i]);
			editor.putInt("m_iScore" + str, SurfaceScreen.m_iScore[i]);
		}

		// All 52 slots are written whatever the counts are. iAllCardCnt and iDisCardCnt are stored
		// separately.
		for (int i = 0; i < 52; i++) {
			// 山札・捨て札設定
			String str = String.format(strFormat, i);
			editor.putInt("iAllCardSym" + str, SurfaceScreen.iAllCardSym[i]);
			editor.putInt("iAllCardNum" + str, SurfaceScreen.iAllCardNum[i]);
			editor.putInt("iDisCardSym" + str, SurfaceScreen.iDisCardSym[i]);
			editor.putInt("iDisCardNum" + str, SurfaceScreen.iDisCardNum[i]);
			editor.putInt("iDisCardDir" + str, SurfaceScreen.iDisCardDir[i]);
		}

		// ゲーム自体
		editor.putInt("iAllCardCnt", SurfaceScreen.iAllCardCnt);
		editor.putInt("iDisCardCnt", SurfaceScreen.iDisCardCnt);
		editor.putBoolean("bCongraVisible", SurfaceScreen.bCongraVisible);
		editor.putInt("iDetailVisible", SurfaceScreen.iDetailVisible);

		final String strFormatOkaeshi2d = "_%d_%d";
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				String str = String.format(strFormatOkaeshi2d, i, j);
				editor.putInt("m_iScore_Child" + str,
						SurfaceScreen.m_iScore_Child[i][j]);
			}
		}

		final String strFormatOkaeshi22d = "_%d_%d";
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 11; j++) {
				String str = String.format(strFormatOkaeshi22d, i, j);
				editor.putInt("iMemorySym" + str, iMemorySym[i][j]);
				editor.putInt("iMemoryNum" + str, iMemoryNum[i][j]);
			}
		}

		final String strFormatOkaeshi = "_%d";
		for (int i = 0; i < 11; i++) {
			String str = String.format(strFormatOkaeshi, i);
			editor.putInt("iHaveCardSymSrc" + str, iHaveCardSymSrc[i]);
			editor.putInt("iHaveCardNumSrc" + str, iHaveCardNumSrc[i]);
			editor.putInt("iHaveCardSymDst" + str, iHaveCardSymDst[i]);
			editor.putInt("iHaveCardNumDst" + str, iHaveCardNumDst[i]);
			editor.putInt("iMoveSrcPosSrc" + str, iMoveSrcPosSrc[i]);
			editor.putInt("iMoveSrcPosDst" + str, iMoveSrcPosDst[i]);
			editor.putInt("m_iCMeldsCardSym" + str, m_iCMeldsCardSym[i]);
			editor.putInt("m_iCMeldsCardNum" + str, m_iCMeldsCardNum[i]);
			editor.putInt("m_iCMeldsSrcPos" + str, m_iCMeldsSrcPos[i]);
		}

		editor.commit();

		// UserかCPUの詳細が表示中なら、その枠画像をファイルに保存する
		if (SurfaceScreen.iDetailVisible == 0) {
			try {
				if (SurfaceScreen.bmpWakuUser != null) {
					final String strFilename = "nowwaku.png";
					FileOutputStream output = openFileOutput(strFilename,
							MODE_PRIVATE);
					SurfaceScreen.bmpWakuUser.compress(Bitmap.CompressFormat.PNG,
							100, output); // 実際のファイル生成
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (SurfaceScreen.iDetailVisible == 1) {
			try {
				if (SurfaceScreen.bmpWakuCPU != null) {
					String strFilename = "nowwaku.png";
					FileOutputStream output = openFileOutput(strFilename,
							MODE_PRIVATE);
					SurfaceScreen.bmpWakuCPU.compress(Bitmap.CompressFormat.PNG, 100,
							output); // 実際のファイル生成
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The level file is saved on every game save as well.
		Save_Data_Level();
	}

	public void Delete_Data() {
		// 条件によっては宝石を失う
		if (SurfaceScreen.VIEW_STAT == 4 && NOW_STAT != 25) {
			LostJewel();
		}

		pref = getApplicationContext().getSharedPreferences("GinRummy_Data",
				MODE_PRIVATE);
		editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	

}
