/*
 * Turns a set of static fields, written by the rest of the game and read by one frame thread, into
 * the picture on this surface. init must run after the scale and offsets are known. It precomputes
 * scaled lengths, hit rectangles in board units and pixel targets for the cards, and it loads
 * every bitmap already scaled to its final size, so drawing never rescales. After start, each tick
 * advances the animation state first, then locks the surface and paints the screen picked by
 * VIEW_STAT, with the sliding logo painted last on top. The tests tap the centre of the board-unit
 * rectangles mapped through the same scale, so those rectangles must stay unscaled.
 */
package jp.renvilia.ginrummy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * ゲーム画面（SurfaceView）
 * The frame thread moves the cards and the logo, and draws the screen of VIEW_STAT.
 * Board units are 600 x 933; view pixels are board units times fscXFinal.
 */
public class SurfaceScreen extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	//ボードの大きさ（タッチ座標の変換に使う）
	public int iBmpSizeX = 600;
	public int iBmpSizeY = 933;
	static int iAspect1 = 14;		//縦
	static int iAspect2 = 9;		//横

	//スレッド
	static volatile Thread thread;
	/**
	 * Stop flag for the frame loop: 0 keeps it running, and any other value makes run leave at its
	 * next check. It is volatile, so a write from another thread is seen there.
	 */
	static volatile int iSrvAlive;
	private SurfaceHolder holder;

	//画面サイズ
	static Rect rcSrv, rcDst, rcDstfull;
	/**
	 * iLeftPlus and iTopPlus are the pixel offsets that X, Y and the sprite drawing add to every
	 * scaled board coordinate.
	 */
	static int iSurfWidth = -1, iSurfHeight = -1, iRealWidth, iTopPlus, iLeftPlus;
	/**
	 * Pixels per board unit, used for both axes and for text size, so it must be set before init
	 * runs.
	 */
	static float fscXFinal;

	/**
	 * iFixed_N holds N board units in pixels, scaled once in init; for example, iFixed_600 is 900
	 * at a scale of 1.5.
	 */
	static int iFixed_5, iFixed_10, iFixed_18, iFixed_20, iFixed_22, iFixed_24, iFixed_28, iFixed_29;
	static int iFixed_30, iFixed_31, iFixed_32, iFixed_42, iFixed_50, iFixed_64, iFixed_80;
	static int iFixed_104, iFixed_105, iFixed_123, iFixed_270, iFixed_400, iFixed_410, iFixed_485, iFixed_600;

	//ボード単位の当たり判定
	static Rect[][] rcCard = new Rect[2][11];
	/**
	 * Stock and discard positions indexed by pile size 0..52. The pile shifts one unit up and to
	 * the left every 8 cards, so index 16 of the stock sits at (148, 393) and index 52 at (144,
	 * 389).
	 */
	static Rect[] rcYamafudaCalc = new Rect[53];
	static Rect[] rcDisCardCalc = new Rect[53];
	/**
	 * Rectangles named by button number, matching strBtnWord and the bBtnVisible flags. Several
	 * numbers share one rectangle, so only the visibility flags decide which label shows there.
	 */
	static Rect rcButton4, rcButton5, rcButton6, rcButton7, rcButton9, rcButton10, rcButton11, rcButton12;
	static Rect rcButton15, rcButton16, rcButton17, rcButton18, rcButton19, rcButton20;
	static Rect rcLevel0, rcLevel1, rcLevel2, rcLevel3, rcLevel4, rcLevel5;

	//移動用のピクセル座標（プレイエリア基準）
	static int[][] iMainX_D = new int[2][11], iMainY_D = new int[2][11];
	/**
	 * Meld slots per side, 15 each, in pixels without the view offsets; DrawTable adds iLeftPlus
	 * and iTopPlus when it draws them.
	 */
	static int[][] iMeldX_D = new int[2][15], iMeldY_D = new int[2][15];
	/**
	 * Lay-off slots are indexed by the meld slot they extend. DrawTable looks them up in the other
	 * side's row, 1 - p.
	 */
	static int[][] iLayOffX_D = new int[2][15], iLayOffY_D = new int[2][15];
	/**
	 * View-pixel copies of the empty-pile positions (index 0), built once in init.
	 */
	static Rect rcYamafudaD, rcDisCardD;

	//表示状態 1:タイトル 2:レベル選択 3:親決め 4:テーブル
	static int VIEW_STAT = 1;

	//ボタン・ポインタ
	static boolean bBtnVisible4, bBtnVisible5, bBtnVisible6, bBtnVisible7, bBtnVisible8, bBtnVisible9;
	static boolean bBtnVisible10, bBtnVisible11, bBtnVisible12, bBtnVisible14, bBtnVisible15;
	static boolean bBtnVisible16, bBtnVisible17, bBtnVisible18, bBtnVisible19, bBtnVisible20;
	static boolean bTriangleVisible1, bTriangleVisible2;
	/**
	 * These start as empty strings, so a visible pointer shows only the arrow until text is set.
	 */
	static String strTriangleText1 = "", strTriangleText2 = "";
	/**
	 * While bDealing is true, DrawTable shows the stock at the full-deck position whatever
	 * iAllCardCnt holds.
	 */
	static boolean bDealing, bCongraVisible;
	/**
	 * Frame counter that MoveFrame raises once per tick; DrawTable uses it to blink the pointers.
	 */
	static int iSigCnt;

	//ボタンの文字（ボタン番号ごと）
	static final String[] strBtnWord = { "", "", "", "", "PASS", "KNOCK", "GIN", "NEXT", "FINISH", "NEXT",
			"RETRY", "STANDARD", "TITLE", "", "CHOOSE A CARD TO DISCARD", "GOD", "OKLAHOMA", "SCORE ATTACK",
			"RANKING", "START", "POST" };

	//ロゴの文字
	private static final String[] strLogoWord = { "PASS", "KNOCK", "GIN", "DRAW", "WIN", "LOSE" };

	//モード・レベル
	static boolean bScoreAttack, bPost;
	static boolean bSpadeDouble = true;
	/**
	 * Indexed by level. Entry 0 is never drawn, since level 0 has no jewel bitmap.
	 */
	static boolean[] bJewel = new boolean[6];
	/**
	 * Highest unlocked level: DrawLevel shows levels 0..maxlevel with their names and the rest as
	 * locked.
	 */
	static int maxlevel;
	static String strLevel = "", strMatchPoint = "", strVersion = "";
	/**
	 * Together they pick the CPU face as bmpCpu[iCpuStat][iCpuLevel]; DrawTable draws no face when
	 * either is outside 0..6.
	 */
	static int iCpuLevel, iCpuStat;

	//山札・捨て札（[0]が一番上）
	static int[] iAllCardSym = new int[52], iAllCardNum = new int[52];
	static int iAllCardCnt;
	/**
	 * Index 0 is the top card and the only one DrawTable draws; iDisCardCnt only picks where it
	 * sits.
	 */
	static int[] iDisCardSym = new int[52], iDisCardNum = new int[52], iDisCardDir = new int[52];
	static int iDisCardCnt;

	//手札
	static int[][] iHaveCardSym = new int[2][11], iHaveCardNum = new int[2][11];
	/**
	 * In the table view a value of 1 draws the card face down; DrawDealer treats any non-zero
	 * value as face down.
	 */
	static int[][] iHaveCardBack = new int[2][11], iMoveSrcPos = new int[2][11];
	static boolean[][] iHaveCardVisible = new boolean[2][11];
	static int[] iHaveCnt = new int[2];
	/**
	 * A value of 1 in iCardStat raises the player's card in slot i by UP_Y units each frame. A
	 * value of 1 in iEneCardStat lowers the CPU's card by iFixed_30 pixels when it is drawn.
	 */
	static int[] iCardStat = new int[11], iEneCardStat = new int[11];

	//メルド・レイオフ
	static int[][] iMeldCardSym = new int[2][15], iMeldCardNum = new int[2][15], iMeldSrcPos = new int[2][15];
	/**
	 * The meld slot (0..14) that each lay-off card joins; DrawTable skips a card whose slot is out
	 * of that range.
	 */
	static int[][] iLayOffCardSym = new int[2][15], iLayOffCardNum = new int[2][15], iLayOffCardDst = new int[2][15];
	static boolean[][] iMeldCardVisible = new boolean[2][15], iLayOffCardVisible = new boolean[2][15];

	//動くカード
	static boolean[] bMove = new boolean[11], bVisible = new boolean[11], bMoveCardBack = new boolean[11];
	static int[] iMoveCardDir = new int[11], iMoveCardSym = new int[11], iMoveCardNum = new int[11];
	static int[] iTargetX = new int[11], iTargetY = new int[11], iMoveSpeed = new int[11];
	/**
	 * Pixel position relative to the play area, kept as a float so fractional steps add up across
	 * frames.
	 */
	static float[] fNowPosX = new float[11], fNowPosY = new float[11];
	/**
	 * Per-frame step added to fNowPos while bMove is set. MoveFrame snaps only once the card is
	 * within iMoveSpeed of its target, so this step must point at the target and be no longer than
	 * that speed to land.
	 */
	static double[] dMoveX = new double[11], dMoveY = new double[11];

	//ロゴ 0:パス 1:ノック 2:ジン 3:ドロー 4:勝ち 5:負け
	static int iNowMoveLogo, iMoveLogoDir, iMoveLogoX, iMoveLogoY, iMoveWait;
	/**
	 * -1 means no logo is moved or drawn; 0 to 2 are the phases handled by MoveLogo.
	 */
	static int iMoveStat = -1;

	//得点 0:プレイヤー 1:CPU 2:ベスト
	static int[] m_iScore = new int[3];
	/**
	 * Five digit slots per score. A negative slot is a digit that ScoreText leaves out.
	 */
	static int[][] m_iScore_Child = new int[3][5];
	/**
	 * iFirstDealer stays -1 until the dealer draw is settled; DrawDealer shows the dealer line
	 * only from 0 upward.
	 */
	static int iFirstDealer = -1, iFirstSym = -1, iFirstNum = -1;
	/**
	 * -1 hides the score panel; 0 shows the player's panel and 1 the CPU's.
	 */
	static int iDetailVisible = -1;

	//画像
	static Bitmap[][] bmpCard = new Bitmap[4][14];
	/**
	 * bmpCard is not filled by init; DrawCard checks each card bitmap for null before drawing it.
	 */
	static Bitmap bmpWaku1, bmpMinus, bmpEqual, bmpBigPlus, bmpDouble, bmpGin, bmpBigGin, bmpUnderCut;
	static Bitmap[] bmpNum = new Bitmap[10], bmpBigNum = new Bitmap[10];
	/**
	 * bmpWakuUser, bmpWakuCPU and BmpFirstCardWaku are not loaded by init; DrawTable checks each
	 * for null before drawing it.
	 */
	static Bitmap bmpWakuUser, bmpWakuCPU, BmpFirstCard, BmpFirstCardWaku, bmpTemp, bmpTempWork;
	private static Bitmap bmpCardBack, bmpTitle, bmpVibOn, bmpVibOff, bmpButton, bmpCongra, bmpLevelLock;
	private static Bitmap[] bmpLogo = new Bitmap[6], bmpName = new Bitmap[6], bmpJewel = new Bitmap[6];
	private static Bitmap bmpScoreAttack;
	/**
	 * Indexed [face state][level], seven by seven, to match iCpuRes.
	 */
	private static Bitmap[][] bmpCpu = new Bitmap[7][7];

	//ボード上の配置（ボード単位）
	private static final int CARD_W = 80, CARD_H = 123;
	/**
	 * Rows in board units: side 0's hand and melds at the bottom (780, 545), side 1's at the top
	 * (100, 235).
	 */
	private static final int HAND_Y0 = 780, HAND_Y1 = 100, MELD_Y0 = 545, MELD_Y1 = 235;
	/**
	 * UP_Y is how far a selected card rises; LAYOFF_Y is the gap between a meld row and its
	 * lay-off row.
	 */
	private static final int UP_Y = 30, LAYOFF_Y = 40;
	private static final int PANEL_X = 110, PANEL_Y = 362;

	/**
	 * Same order as strLogoWord and iNowMoveLogo, so one index picks both the picture and its
	 * word.
	 */
	private static final int[] iLogoRes = { R.drawable.logopass, R.drawable.logoknock, R.drawable.logogin,
			R.drawable.logodraw, R.drawable.logowin, R.drawable.logolose };
	private static final int[] iNameRes = { R.drawable.name0, R.drawable.name1, R.drawable.name2,
			R.drawable.name3, R.drawable.name4, R.drawable.name5 };
	/**
	 * Index 0 holds 0 because level 0 has no jewel; init skips it.
	 */
	private static final int[] iJewelRes = { 0, R.drawable.jewel1, R.drawable.jewel2, R.drawable.jewel3,
			R.drawable.jewel4, R.drawable.jewel5 };
	private static final int[] iNumRes = { R.drawable.n0, R.drawable.n1, R.drawable.n2, R.drawable.n3,
			R.drawable.n4, R.drawable.n5, R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9 };
	private static final int[] iBigNumRes = { R.drawable.b0, R.drawable.b1, R.drawable.b2, R.drawable.b3,
			R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9 };
	// CPUの顔 [iCpuStat][iCpuLevel] 0:通常 1:びっくり 2:負け 3:ゲット 4:勝ち 5:アップ 6:汗
	private static final int[][] iCpuRes = {
		{ R.drawable.level0, R.drawable.level1, R.drawable.level2, R.drawable.level3, R.drawable.level4, R.drawable.level5, R.drawable.level6 },
		{ R.drawable.bikkurilevel0, R.drawable.bikkurilevel1, R.drawable.bikkurilevel2, R.drawable.bikkurilevel3, R.drawable.bikkurilevel4, R.drawable.bikkurilevel5, R.drawable.bikkurilevel6 },
		{ R.drawable.loselevel0, R.drawable.loselevel1, R.drawable.loselevel2, R.drawable.loselevel3, R.drawable.loselevel4, R.drawable.loselevel5, R.drawable.loselevel6 },
		{ R.drawable.getlevel0, R.drawable.getlevel1, R.drawable.getlevel2, R.drawable.getlevel3, R.drawable.getlevel4, R.drawable.getlevel5, R.drawable.getlevel6 },
		{ R.drawable.winlevel0, R.drawable.winlevel1, R.drawable.winlevel2, R.drawable.winlevel3, R.drawable.winlevel4, R.drawable.winlevel5, R.drawable.winlevel6 },
		{ R.drawable.uplevel0, R.drawable.uplevel1, R.drawable.uplevel2, R.drawable.uplevel3, R.drawable.uplevel4, R.drawable.uplevel5, R.drawable.uplevel6 },
		{ R.drawable.aselevel0, R.drawable.aselevel1, R.drawable.aselevel2, R.drawable.aselevel3, R.drawable.aselevel4, R.drawable.aselevel5, R.drawable.aselevel6 } };

	/**
	 * Shared by all the draw helpers. Colour, text size and alignment carry over between calls, so
	 * each helper sets them before drawing.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Scratch rectangle for DrawButton and DrawTitle; its contents are only valid until the next
	 * draw call.
	 */
	private final Rect rcWork = new Rect();

	/**
	 * Registers for surface callbacks; no drawing happens until start launches the thread.
	 */
	public SurfaceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
	}

	/**
	 * The surface callbacks do nothing. run copes with a missing surface because lockCanvas then
	 * returns null and the frame is not drawn.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Sets the geometry from fscXFinal, iLeftPlus and iTopPlus (MainActivity sets them first) and
	 * loads the pictures at their board size.
	 */
	public void init() {
		iFixed_5 = Fix(5);		iFixed_10 = Fix(10);	iFixed_18 = Fix(18);	iFixed_20 = Fix(20);
		iFixed_22 = Fix(22);	iFixed_24 = Fix(24);	iFixed_28 = Fix(28);	iFixed_29 = Fix(29);
		iFixed_30 = Fix(30);	iFixed_31 = Fix(31);	iFixed_32 = Fix(32);	iFixed_42 = Fix(42);
		iFixed_50 = Fix(50);	iFixed_64 = Fix(64);	iFixed_80 = Fix(80);	iFixed_104 = Fix(104);
		iFixed_105 = Fix(105);	iFixed_123 = Fix(123);	iFixed_270 = Fix(270);	iFixed_400 = Fix(400);
		iFixed_410 = Fix(410);	iFixed_485 = Fix(485);	iFixed_600 = Fix(600);

		//手札（0:プレイヤー 下、1:CPU 上）
		for (int i = 0; i < 11; i++) {
			// Slots overlap: each card is 80 units wide but set 48 apart, so slot 10 spans
			// 500..580.
			rcCard[0][i] = new Rect(20 + i * 48, HAND_Y0, 20 + i * 48 + CARD_W, HAND_Y0 + CARD_H);
			rcCard[1][i] = new Rect(20 + i * 48, HAND_Y1, 20 + i * 48 + CARD_W, HAND_Y1 + CARD_H);
			for (int p = 0; p < 2; p++) {
				// Movement targets are the same slot corners scaled to pixels without offsets;
				// DrawSprites adds iLeftPlus and iTopPlus later.
				iMainX_D[p][i] = Fix(rcCard[p][i].left);
				iMainY_D[p][i] = Fix(rcCard[p][i].top);
			}
		}
		//メルドの列とレイオフ先
		for (int j = 0; j < 15; j++) {
			// Meld cards step 35 units apart, so slot 14 starts at x = 500.
			iMeldX_D[0][j] = iMeldX_D[1][j] = Fix(10 + j * 35);
			iMeldY_D[0][j] = Fix(MELD_Y0);
			iMeldY_D[1][j] = Fix(MELD_Y1);
			// Lay-off slots reuse the meld x positions. Row 0 sits LAYOFF_Y below side 1's meld
			// row (y = 275) and row 1 sits LAYOFF_Y above side 0's (y = 505).
			iLayOffX_D[0][j] = iLayOffX_D[1][j] = iMeldX_D[0][j];
			iLayOffY_D[0][j] = Fix(MELD_Y1 + LAYOFF_Y);
			iLayOffY_D[1][j] = Fix(MELD_Y0 - LAYOFF_Y);
		}
		//山札・捨て札は枚数に応じて少しずつ積み上がる
		for (int n = 0; n <= 52; n++) {
			// Integer division raises the pile one unit per 8 cards; for example, n = 20 gives 20
			// / 8 = 2, so the rectangle starts at (148, 393).
			rcYamafudaCalc[n] = new Rect(150 - n / 8, 395 - n / 8, 150 - n / 8 + CARD_W, 395 - n / 8 + CARD_H);
			rcDisCardCalc[n] = new Rect(300 - n / 8, 395 - n / 8, 300 - n / 8 + CARD_W, 395 - n / 8 + CARD_H);
		}
		// Only the empty-pile positions are also kept in pixels.
		rcYamafudaD = ToView(rcYamafudaCalc[0]);
		rcDisCardD = ToView(rcDisCardCalc[0]);

		// Button 4 sits above 5, 6 and 7, which share one place. 9, 10, 15 and 19 share the row at
		// y 600, and 18 and 20 share the row at 670.
		rcButton4 = new Rect(440, 395, 590, 450);
		rcButton5 = new Rect(440, 463, 590, 518);
		rcButton6 = new Rect(440, 463, 590, 518);
		rcButton7 = new Rect(440, 463, 590, 518);
		rcButton9 = new Rect(160, 600, 440, 655);
		rcButton10 = new Rect(160, 600, 440, 655);
		rcButton15 = new Rect(160, 600, 440, 655);
		rcButton19 = new Rect(160, 600, 440, 655);
		rcButton18 = new Rect(160, 670, 440, 725);
		rcButton20 = new Rect(160, 670, 440, 725);
		rcButton12 = new Rect(160, 740, 440, 795);
		rcButton11 = new Rect(150, 560, 450, 630);
		rcButton16 = new Rect(150, 650, 450, 720);
		rcButton17 = new Rect(150, 740, 450, 810);
		// Level rows are 65 units tall and set 75 apart, from y = 120 down to 560.
		rcLevel0 = new Rect(100, 120, 500, 185);
		rcLevel1 = new Rect(100, 195, 500, 260);
		rcLevel2 = new Rect(100, 270, 500, 335);
		rcLevel3 = new Rect(100, 345, 500, 410);
		rcLevel4 = new Rect(100, 420, 500, 485);
		rcLevel5 = new Rect(100, 495, 500, 560);

		//画像読み込み
		Resources res = getContext().getResources();
		// Each bitmap is decoded and then scaled once to its board size times fscXFinal, so every
		// draw blits it at 1:1.
		bmpWaku1 = Load(res, R.drawable.waku1, 320, 180);
		for (int i = 0; i < 10; i++) {
			bmpNum[i] = Load(res, iNumRes[i], 29, 36);
			bmpBigNum[i] = Load(res, iBigNumRes[i], 53, 60);
		}
		bmpMinus = Load(res, R.drawable.minus, 29, 36);
		bmpEqual = Load(res, R.drawable.equal, 29, 36);
		bmpBigPlus = Load(res, R.drawable.bplus, 53, 60);
		bmpDouble = Load(res, R.drawable.double2, 60, 60);
		bmpGin = Load(res, R.drawable.detailgin, 150, 36);
		bmpBigGin = Load(res, R.drawable.detailbiggin, 150, 36);
		bmpUnderCut = Load(res, R.drawable.detailundercut, 150, 36);
		bmpCardBack = Load(res, R.drawable.cardback, CARD_W, CARD_H);
		bmpTitle = Load(res, R.drawable.ginrummy, 500, 250);
		bmpVibOn = Load(res, R.drawable.von, 179, 64);
		bmpVibOff = Load(res, R.drawable.voff, 179, 64);
		bmpButton = Load(res, R.drawable.button1, 300, 60);
		bmpCongra = Load(res, R.drawable.congra, 500, 120);
		bmpLevelLock = Load(res, R.drawable.levelz, 400, 65);
		bmpScoreAttack = Load(res, R.drawable.scoreattack, 400, 140);
		for (int i = 0; i < 6; i++) {
			bmpLogo[i] = Load(res, iLogoRes[i], 600, 100);
			bmpName[i] = Load(res, iNameRes[i], 400, 65);
			// Level 0 is skipped because iJewelRes holds no picture there.
			if (i > 0) bmpJewel[i] = Load(res, iJewelRes[i], 40, 40);
		}
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 7; j++) bmpCpu[i][j] = Load(res, iCpuRes[i][j], 80, 80);
		}
	}

	/** Starts the frame thread. CleanUp ends it by setting iSrvAlive 1 and dropping thread. */
	public void start() {
		// Reset before the new thread starts, so a stop value left by an earlier run doesn't end
		// the new loop at once.
		iSrvAlive = 0;
		// The loop runs only while this field still refers to its own thread, so replacing or
		// clearing the field also ends the old loop.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		Thread me = Thread.currentThread();
		// Both fields are re-read each tick, so a stop set from another thread ends the loop after
		// the current frame.
		while (thread == me && iSrvAlive == 0) {
			long lStart = System.currentTimeMillis();
			MoveFrame();
			// Movement still advances while there is no surface; only the drawing is skipped.
			Canvas cv = holder.lockCanvas();
			if (cv != null) {
				try {
					DrawScreen(cv);
				} finally {
					// The canvas is posted even if drawing throws, so the surface is never left
					// locked.
					holder.unlockCanvasAndPost(cv);
				}
			}
			// Aims at about 15 ms per frame: after 6 ms of work it sleeps 9 ms, and after 15 ms or
			// more it still sleeps 1 ms.
			long lWait = 15 - (System.currentTimeMillis() - lStart);
			try {
				Thread.sleep(lWait > 0 ? lWait : 1);
			} catch (InterruptedException e) {
				// An interrupt ends the frame thread.
				return;
			}
		}
	}

	/** One frame: cards, the logo, the blink counter and the raised card. */
	void MoveFrame() {
		for (int i = 0; i < 11; i++) {
			if (!bMove[i]) continue;
			float fx = iTargetX[i] - fNowPosX[i];
			float fy = iTargetY[i] - fNowPosY[i];
			// Snaps to the target once it is within one step (at least 1 pixel). At speed 10 a
			// card 7 pixels away lands exactly and stops; a farther card advances by dMove.
			if (Math.hypot(fx, fy) <= Math.max(iMoveSpeed[i], 1)) {
				fNowPosX[i] = iTargetX[i];
				fNowPosY[i] = iTargetY[i];
				bMove[i] = false;
			} else {
				fNowPosX[i] += dMoveX[i];
				fNowPosY[i] += dMoveY[i];
			}
		}

		if (iMoveStat >= 0) MoveLogo();

		iSigCnt++;

		// The hand rectangles are null until init runs, so this step waits for it.
		if (rcCard[0][0] != null) {
			for (int i = 0; i < 11; i++) {
				// Rebuilt every frame from iCardStat: slot i rises 30 units while its state is 1
				// and drops back otherwise. This moves both the hit rectangle and the drawn card,
				// since DrawTable draws from it.
				rcCard[0][i].top = HAND_Y0 - (iCardStat[i] == 1 ? UP_Y : 0);
				rcCard[0][i].bottom = rcCard[0][i].top + CARD_H;
			}
		}
	}

	/** iMoveStat 0: slides in to the middle, 1: holds, 2: goes on out of sight, then -1. */
	private void MoveLogo() {
		int iMidX = iLeftPlus;
		// The resting point is the left offset across and 50 scaled units above the middle of
		// rcSrv.
		int iMidY = rcSrv.height() / 2 - iFixed_50;
		// Moves 42 scaled units per frame, but at least 1 pixel, so the logo always travels.
		int iStep = Math.max(iFixed_42, 1);
		int dx = 0, dy = 0;
		// The direction names the edge the logo enters from, and the same step carries it out
		// through the opposite edge; any value other than 0..2 counts as from the right.
		switch (iMoveLogoDir) {
			case 0:	dy = -iStep;	break;		//下から
			case 1:	dy = iStep;		break;		//上から
			case 2:	dx = iStep;		break;		//左から
			default:	dx = -iStep;	break;		//右から
		}
		if (iMoveStat == 0) {
			iMoveLogoX += dx;
			iMoveLogoY += dy;
			// Arrival is tested only along the moving axis, and then both coordinates snap to the
			// middle, so a last step that overshoots still lands exactly.
			if ((dx > 0 && iMoveLogoX >= iMidX) || (dx < 0 && iMoveLogoX <= iMidX)
					|| (dy > 0 && iMoveLogoY >= iMidY) || (dy < 0 && iMoveLogoY <= iMidY)) {
				iMoveLogoX = iMidX;
				iMoveLogoY = iMidY;
				iMoveWait = 0;
				iMoveStat = 1;
			}
		} else if (iMoveStat == 1) {
			// Holds for 40 frames, about 0.6 s at the 15 ms tick.
			if (++iMoveWait >= 40) iMoveStat = 2;
		} else {
			iMoveLogoX += dx;
			iMoveLogoY += dy;
			// The logo is gone once it is past the right or bottom of rcSrv, or more than 600
			// scaled units beyond the left or top; the logo bitmap is 600 by 100 units.
			if (iMoveLogoX > rcSrv.right || iMoveLogoX < -iFixed_600
					|| iMoveLogoY > rcSrv.bottom || iMoveLogoY < -iFixed_600) {
				iMoveStat = -1;
			}
		}
	}

	/** Draws the whole screen of VIEW_STAT onto cv. */
	public void DrawScreen(Canvas cv) {
		// Black fills any border around rcDst, and then rcDst alone gets the board colour.
		cv.drawColor(Color.BLACK);
		paint.setColor(0xFF0B5D1E);
		cv.drawRect(rcDst, paint);

		switch (VIEW_STAT) {
			case 1:	DrawTitle(cv);		break;
			case 2:	DrawLevel(cv);		break;
			case 3:	DrawDealer(cv);		break;
			default:	DrawTable(cv);	break;
		}

		// The range check keeps an out-of-range iNowMoveLogo from indexing the logo arrays.
		if (iMoveStat >= 0 && iNowMoveLogo >= 0 && iNowMoveLogo < 6) {
			cv.drawBitmap(bmpLogo[iNowMoveLogo], iMoveLogoX, iMoveLogoY, null);
			// The word is centred across the 600-unit logo, 68 units below its top.
			DrawText(cv, strLogoWord[iNowMoveLogo], iMoveLogoX + iFixed_600 / 2, iMoveLogoY + Fix(68), Color.BLACK, 64);
		}
	}

	private void DrawTitle(Canvas cv) {
		// Sprites are drawn first, so the title picture covers any that overlap it.
		DrawSprites(cv);
		cv.drawBitmap(bmpTitle, X(50), Y(150), null);
		DrawText(cv, "GIN RUMMY", X(300), Y(295), Color.BLACK, 64);
		DrawButton(cv, bBtnVisible11, rcButton11, 11);
		DrawButton(cv, bBtnVisible16, rcButton16, 16);
		DrawButton(cv, bBtnVisible17, rcButton17, 17);

		//バイブレーションスイッチとプライバシー（タッチはビュー座標で判定される）
		cv.drawBitmap(MainActivity.bVib ? bmpVibOn : bmpVibOff, iLeftPlus + iFixed_410, iFixed_42, null);
		DrawText(cv, MainActivity.bVib ? "VIB ON" : "VIB OFF", iLeftPlus + (iFixed_410 + iFixed_485 + iFixed_104) / 2,
				iFixed_42 + iFixed_42, Color.BLACK, 24);
		paint.setColor(0xFF1E3A8A);
		rcWork.set(iLeftPlus + iFixed_10, iFixed_10, iLeftPlus + iFixed_270, iFixed_105);
		cv.drawRect(rcWork, paint);
		DrawText(cv, "PRIVACY POLICY", rcWork.centerX(), rcWork.centerY() + Fix(8), Color.WHITE, 24);

		DrawText(cv, strVersion, X(300), Y(900), Color.WHITE, 24);
	}

	private void DrawLevel(Canvas cv) {
		// Score-attack mode shows its own panel with buttons 19 and 18 and the best score, and
		// draws no level list.
		if (bScoreAttack) {
			cv.drawBitmap(bmpScoreAttack, X(100), Y(200), null);
			DrawText(cv, "SCORE ATTACK", X(300), Y(280), Color.BLACK, 40);
			DrawButton(cv, bBtnVisible19, rcButton19, 19);
			DrawButton(cv, bBtnVisible18, rcButton18, 18);
			DrawText(cv, "BEST " + m_iScore[2], X(300), Y(850), Color.WHITE, 40);
			return;
		}
		DrawText(cv, "SELECT LEVEL", X(300), Y(90), Color.WHITE, 40);
		Rect[] rcLevel = { rcLevel0, rcLevel1, rcLevel2, rcLevel3, rcLevel4, rcLevel5 };
		for (int i = 0; i < 6; i++) {
			// Levels above maxlevel show the lock picture and LOCKED; for example, maxlevel 1
			// opens levels 0 and 1.
			boolean bOpen = i <= maxlevel;
			cv.drawBitmap(bOpen ? bmpName[i] : bmpLevelLock, X(rcLevel[i].left), Y(rcLevel[i].top), null);
			DrawText(cv, bOpen ? "LEVEL " + i : "LOCKED", X(rcLevel[i].centerX()), Y(rcLevel[i].centerY() + 12),
					bOpen ? Color.BLACK : Color.WHITE, 32);
			// The jewel sits 20 units right of the row's end and 12 below its top.
			if (i > 0 && bJewel[i]) cv.drawBitmap(bmpJewel[i], X(rcLevel[i].right + 20), Y(rcLevel[i].top + 12), null);
		}
	}

	private void DrawDealer(Canvas cv) {
		DrawText(cv, "CPU", X(300), Y(230), Color.WHITE, 32);
		// Each side's first hand slot holds its card for the dealer draw.
		DrawCard(cv, iHaveCardSym[1][0], iHaveCardNum[1][0], iHaveCardBack[1][0] != 0, X(260), Y(250));
		DrawCard(cv, iHaveCardSym[0][0], iHaveCardNum[0][0], iHaveCardBack[0][0] != 0, X(260), Y(560));
		DrawText(cv, "YOU", X(300), Y(720), Color.WHITE, 32);
		if (iFirstDealer >= 0) {
			DrawText(cv, iFirstDealer == 0 ? "YOU ARE THE DEALER" : "CPU IS THE DEALER", X(300), Y(470), Color.YELLOW, 40);
		}
	}

	private void DrawTable(Canvas cv) {
		int i, p;
		//CPUの顔・レベル・得点
		if (iCpuStat >= 0 && iCpuStat < 7 && iCpuLevel >= 0 && iCpuLevel < 7) {
			cv.drawBitmap(bmpCpu[iCpuStat][iCpuLevel], X(10), Y(8), null);
		}
		DrawTextLeft(cv, strLevel, X(100), Y(40), 30);
		DrawTextLeft(cv, "MATCH " + strMatchPoint, X(100), Y(80), 30);
		DrawTextLeft(cv, "YOU " + ScoreText(0), X(390), Y(40), 30);
		DrawTextLeft(cv, "CPU " + ScoreText(1), X(390), Y(80), 30);

		//山札と捨て札
		if (bDealing || iAllCardCnt > 0) {
			// While dealing, the stock sits at the full-deck spot; otherwise its size, capped at
			// 52, picks the offset, and the count is printed under it.
			Rect rc = rcYamafudaCalc[bDealing ? 52 : Math.min(iAllCardCnt, 52)];
			cv.drawBitmap(bmpCardBack, X(rc.left), Y(rc.top), null);
			DrawTextLeft(cv, Integer.toString(iAllCardCnt), X(rc.left), Y(rc.bottom + 24), 22);
		}
		if (iDisCardCnt > 0) {
			Rect rc = rcDisCardCalc[Math.min(iDisCardCnt, 52)];
			// Only the top discard is drawn, at the spot for the pile's size capped at 52.
			DrawCard(cv, iDisCardSym[0], iDisCardNum[0], false, X(rc.left), Y(rc.top));
		}
		if (iFirstSym >= 0 && BmpFirstCardWaku != null) cv.drawBitmap(BmpFirstCardWaku, X(10), Y(230 + 165), null);

		//手札
		for (i = 0; i < 11; i++) {
			if (iHaveCardVisible[0][i]) {
				DrawCard(cv, iHaveCardSym[0][i], iHaveCardNum[0][i], iHaveCardBack[0][i] == 1, X(rcCard[0][i].left), Y(rcCard[0][i].top));
			}
			if (iHaveCardVisible[1][i]) {
				// CPU cards are placed from the pixel targets rather than from rcCard, so they
				// don't follow the per-frame raise of the player's row.
				DrawCard(cv, iHaveCardSym[1][i], iHaveCardNum[1][i], iHaveCardBack[1][i] == 1,
						iLeftPlus + iMainX_D[1][i], iTopPlus + iMainY_D[1][i] + (iEneCardStat[i] == 1 ? iFixed_30 : 0));
			}
		}
		//メルドとレイオフ（レイオフ札 i は持ち主の反対側が置いたもの）
		for (p = 0; p < 2; p++) {
			for (i = 0; i < 15; i++) {
				if (iMeldCardVisible[p][i]) {
					DrawCard(cv, iMeldCardSym[p][i], iMeldCardNum[p][i], false, iLeftPlus + iMeldX_D[p][i], iTopPlus + iMeldY_D[p][i]);
				}
			}
			for (i = 0; i < 15; i++) {
				int j = iLayOffCardDst[p][i];
				// A lay-off card is drawn in the other side's lay-off row at meld slot j, so it
				// lines up with the meld it extends.
				if (iLayOffCardVisible[p][i] && j >= 0 && j < 15) {
					DrawCard(cv, iLayOffCardSym[p][i], iLayOffCardNum[p][i], false,
							iLeftPlus + iLayOffX_D[1 - p][j], iTopPlus + iLayOffY_D[1 - p][j]);
				}
			}
		}
		// Moving cards are drawn after the still ones, so they pass over them.
		DrawSprites(cv);

		//ポインタ（点滅）
		boolean bSig = (iSigCnt / 20) % 2 == 0;
		// The pointer sits above the pile top for its current size, clamped to 0..52 so the index
		// stays in range.
		if (bTriangleVisible1 && bSig) DrawPointer(cv, rcYamafudaCalc[Math.min(Math.max(iAllCardCnt, 0), 52)], strTriangleText1);
		if (bTriangleVisible2 && bSig) DrawPointer(cv, rcDisCardCalc[Math.min(Math.max(iDisCardCnt, 0), 52)], strTriangleText2);

		DrawButton(cv, bBtnVisible4, rcButton4, 4);
		DrawButton(cv, bBtnVisible5, rcButton5, 5);
		DrawButton(cv, bBtnVisible6, rcButton6, 6);
		DrawButton(cv, bBtnVisible7, rcButton7, 7);
		// Button 8 is drawn in button 7's rectangle.
		DrawButton(cv, bBtnVisible8, rcButton7, 8);
		if (bBtnVisible14) DrawText(cv, strBtnWord[14], X(300), Y(740), Color.YELLOW, 28);

		//得点の内訳
		if (iDetailVisible == 0 && bmpWakuUser != null) cv.drawBitmap(bmpWakuUser, X(PANEL_X), Y(PANEL_Y), null);
		if (iDetailVisible == 1 && bmpWakuCPU != null) cv.drawBitmap(bmpWakuCPU, X(PANEL_X), Y(PANEL_Y), null);
		if (iDetailVisible >= 0) DrawText(cv, iDetailVisible == 0 ? "YOU WIN THE HAND" : "CPU WINS THE HAND", X(270), Y(PANEL_Y - 8), Color.YELLOW, 28);

		DrawButton(cv, bBtnVisible9, rcButton9, 9);
		DrawButton(cv, bBtnVisible10, rcButton10, 10);
		DrawButton(cv, bBtnVisible15, rcButton15, 15);
		DrawButton(cv, bBtnVisible18, rcButton18, 18);
		DrawButton(cv, bBtnVisible20, rcButton20, 20);
		DrawButton(cv, bBtnVisible12, rcButton12, 12);
		// The congratulation picture is drawn last, over the buttons.
		if (bCongraVisible) cv.drawBitmap(bmpCongra, X(50), Y(230), null);
	}

	/** Digits of m_iScore_Child in the order ten-thousands, thousands, hundreds, tens, ones. */
	private String ScoreText(int i) {
		StringBuilder sb = new StringBuilder();
		// Slots are read in the order 3, 4, 0, 1, 2, and negative ones are skipped; for example,
		// {-1, 4, 1, -1, -1} gives "41".
		int[] iOrder = { 3, 4, 0, 1, 2 };
		for (int k : iOrder) {
			if (m_iScore_Child[i][k] >= 0) sb.append(m_iScore_Child[i][k]);
		}
		return sb.toString();
	}

	private void DrawSprites(Canvas cv) {
		for (int i = 0; i < 11; i++) {
			if (bVisible[i]) {
				// Positions are relative to the play area, so the view offsets are added here.
				DrawCard(cv, iMoveCardSym[i], iMoveCardNum[i], bMoveCardBack[i], iLeftPlus + fNowPosX[i], iTopPlus + fNowPosY[i]);
			}
		}
	}

	private void DrawCard(Canvas cv, int iSym, int iNum, boolean bBack, float x, float y) {
		// Face down takes precedence. An unknown suit or rank, or a card bitmap not yet made,
		// draws nothing at all.
		if (bBack) {
			cv.drawBitmap(bmpCardBack, x, y, null);
		} else if (iSym >= 0 && iSym < 4 && iNum >= 1 && iNum <= 13 && bmpCard[iSym][iNum] != null) {
			cv.drawBitmap(bmpCard[iSym][iNum], x, y, null);
		}
	}

	private void DrawPointer(Canvas cv, Rect rc, String str) {
		// The arrow and text are centred 6 units above the pile top.
		DrawText(cv, "\u25BC " + str, X(rc.centerX()), Y(rc.top - 6), Color.YELLOW, 26);
	}

	private void DrawButton(Canvas cv, boolean bShow, Rect rc, int iNo) {
		if (!bShow) return;
		rcWork.set(X(rc.left), Y(rc.top), X(rc.right), Y(rc.bottom));
		// The single button bitmap is stretched into each scaled rectangle, so it serves every
		// button size.
		cv.drawBitmap(bmpButton, null, rcWork, paint);
		DrawText(cv, strBtnWord[iNo], rcWork.centerX(), rcWork.centerY() + Fix(10), Color.BLACK, 28);
	}

	private void DrawText(Canvas cv, String str, int x, int y, int color, int size) {
		paint.setColor(color);
		// Sizes are given in board units and scaled here like every other length.
		paint.setTextSize(size * fscXFinal);
		paint.setTextAlign(Paint.Align.CENTER);
		cv.drawText(str, x, y, paint);
	}

	private void DrawTextLeft(Canvas cv, String str, int x, int y, int size) {
		paint.setColor(Color.WHITE);
		paint.setTextSize(size * fscXFinal);
		paint.setTextAlign(Paint.Align.LEFT);
		cv.drawText(str, x, y, paint);
	}

	//ボード単位 → ビュー座標
	private static int X(int x) {
		// Board units to view pixels, offset by the letterbox margin.
		return iLeftPlus + Fix(x);
	}

	private static int Y(int y) {
		return iTopPlus + Fix(y);
	}

	private static int Fix(int n) {
		// The cast truncates toward zero, so 5 units at a scale of 1.5 give 7 pixels, and at
		// scales below 1 a short length can become 0.
		return (int) (n * fscXFinal);
	}

	private static Rect ToView(Rect rc) {
		return new Rect(X(rc.left), Y(rc.top), X(rc.right), Y(rc.bottom));
	}

	private static Bitmap Load(Resources res, int id, int w, int h) {
		Bitmap bmp = BitmapFactory.decodeResource(res, id);
		// Each side is clamped to at least 1 pixel, because createScaledBitmap rejects a width or
		// height of 0.
		return Bitmap.createScaledBitmap(bmp, Math.max(Fix(w), 1), Math.max(Fix(h), 1), true);
	}
}
