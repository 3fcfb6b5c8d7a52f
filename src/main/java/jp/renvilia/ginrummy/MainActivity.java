/*
 * Runs a two-player gin rummy match between the user (player 0) and the CPU (player 1), drawing
 * everything through a SurfaceScreen view whose static fields hold the cards, positions, button
 * flags and scores. A 15 ms scheduled executor posts a tick to the main thread, and each tick
 * dispatches on NOW_STAT to a Check* method; most of these wait until the animated cards stop
 * moving, then set the next state and call SetBtnState. SetBtnState sets which buttons show and
 * also starts the entry action of some states, such as AI turns, knocks and logo moves. Touches
 * are mapped from screen to bitmap coordinates and routed to the stock, discard, hand and button
 * handlers. Melds are found by a recursive search (CheckMeld) that keeps the grouping with the
 * least deadwood. Save_Data stores most of the game in SharedPreferences so Load_Data can resume
 * it when the activity is set up again.
 */
package jp.renvilia.ginrummy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Most fields are static and are shared with SurfaceScreen, AI and CreatePlayingCards. A new
 * instance of this activity in the same process therefore starts with the values left by the
 * previous one until Load_Data overwrites them.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Dialog id passed to showDialog in onKeyDown and matched in onCreateDialog.
	 */
	final static int		 DIALOG_END_YES_NO	= 0;
	/**
	 * Same value as STAT_WAIT_NEXT (23), so After_Battle's assignment lands in the STAT_WAIT_NEXT
	 * case of SetBtnState and the startThread switch.
	 */
	static final int GAMESTAT_NEXTMATCH = 23;
	
	//ゲーム進行用
	private static int		Dealer;

	/**
	 * Measured once in onWindowFocusChanged to size and centre the drawing surface.
	 */
	static FrameLayout FLO;			//ビューを支えるためのフレームレイアウト
	private static SurfaceScreen	srv;				//SurfaceViewクラス
	/**
	 * Scratch bitmap reused by CreateFirstCardBmp for each glyph it decodes; recycled in CleanUp.
	 */
	static	Bitmap			bmpimage;			//カード画像用のビットマップ
	/**
	 * Created in onCreate; DrawCards is called on the class in onWindowFocusChanged, and CleanUp
	 * releases it through this instance.
	 */
	static CreatePlayingCards createPlayingCards;
	private LinearLayout	LLO;				//リニアレイアウト
	private AdView			adView;				//アドビュークラスのインスタンス
	private AdRequest		ar;					//リクエストのインスタンス
	String 					appKey = "YOUR_APP_KEY";
	/**
	 * Seeded in onWindowFocusChanged, so shuffle, Card_for_SelectDealer and CheckTitle can only
	 * run after that point.
	 */
	public Random			rnd;				//乱数
	
	/**
	 * Five-digit, zero-padded text of each score, rebuilt by MakeScoreChild and cut into single
	 * digits there.
	 */
	static String			strScore[] = new String[3];	//スコア

	/**
	 * Shared AI instance used for TurnOfCPU_After; TurnOfCPU_Before is called on the class
	 * instead.
	 */
	private static AI		ai = new AI();		//AIクラスのインスタンス

	//ゲームに使用する変数
	public static int		iCantDisCardNum, iCantDisCardSym;
	
	/**
	 * Set by Deal for the opening turn, when the player may only take the upcard or pass;
	 * DrawSuteba, DrawCard and a pass by the dealer clear it.
	 */
	public static boolean bDrawDisCardOnly;

	/**
	 * Obtained in onCreate; Vib_SE plays patterns on it and CleanUp cancels it.
	 */
	private static Vibrator mVib;					//バイブレータ
	/**
	 * Kept as fields because Save_Data, Delete_Data and Load_Data reassign and reuse them.
	 */
	private static SharedPreferences pref;			//プリファレンス
	private static SharedPreferences.Editor editor;	//プリファレンスのエディター
	/**
	 * Vibration on or off; toggled from the title screen, saved by Save_Config_Record and read
	 * back by Load_Config_Record.
	 */
	static boolean			bVib;					//バイブレーションON
	/**
	 * When set, the next tick clears it, saves and refreshes the buttons.
	 */
	static boolean			bChanged;
	
	//表示切替用
	static int 				iTitleCnt;
	/**
	 * Player and hand slot of the card currently flying during the deal animation; CheckDeal
	 * advances them.
	 */
	private static int		iDeal, jDeal;
	/**
	 * Last row used in the 4096-row work tables. PreCheckMeld resets it to -1 and each CheckMeld
	 * call pre-increments it to claim a fresh row.
	 */
	static int				iArIndexALL;		//合体用

	/**
	 * Outputs of ChangeXY_LT and ChangeXY_RB.
	 */
	private static int		iChangedX, iChangedY;
	/**
	 * Scratch values for CalcMoveValue.
	 */
	private static float	fDistX,    fDistY;
	/**
	 * Vertical margin between the screen and the scaled bitmap, computed in SetValueChangeXY.
	 */
	private static int		iSukima;
	private static int		dispWidth, dispHeight;
	private static int		iVrHeight;			//バーチャルキーボードの高さ
	/**
	 * Angle scratch for CalcMoveValue.
	 */
	private static double	dDeg;

	/**
	 * Random ranges, in unscaled units, for title card positions: the surface size divided by
	 * fscXFinal plus an allowance so cards can start and end off-screen.
	 */
	static int				iTitleRndWidth, iTitleRndHeight;
	/**
	 * Set by StartKnock when at least one card was sent moving; CheckUserMeld uses it to know
	 * whether meld slots still need revealing.
	 */
	private static boolean	bMeldUM = false;
	/**
	 * Set by StartLayOff when at least one card was sent moving; read by CheckLayOff.
	 */
	private static boolean	bLayOffUM = false;
	/**
	 * Knocking player, stored by CheckLayOff so CheckPlug can pass it to CalcScore once both hands
	 * are compacted.
	 */
	static int				m_iEnemy;			//敵の列挙体番号

	/**
	 * Set by MakeScoreChild when a score reaches its limit; SetBtnState then shows button 8
	 * instead of button 7 on the result screen.
	 */
	private static boolean	bFinish	= false;

	/**
	 * Canvases on the mutable copies of the frame bitmap, one per player, where CalcScore2 draws
	 * the score breakdown.
	 */
	private static Canvas	cnvDetailUSER;
	private static Canvas	cnvDetailCPU;

	/**
	 * Deadwood points per player, filled by CalcScore.
	 */
	static int[]			iWorkScore	= new int[3];
	/**
	 * Number of visible meld slots per player, filled by CalcScore.
	 */
	static int[]			iWorkCnt	= new int[3];
	/**
	 * Score that After_Battle counts m_iScore up to, one point per step.
	 */
	static int[]			iTargetScore= new int[3];
	/**
	 * For each card of the sorted hand copy, the meld group number returned by CheckMeld, or -1
	 * for deadwood.
	 */
	static int[]			iUsePre = new int[11];		//以前の手札状況
	static boolean			bFirstSort	= false;
	/**
	 * One row per CheckMeld call. Rows hold that call's copy of suits, ranks, working group
	 * numbers, the latest child result and the best result so far.
	 */
	static int[][]			iCardSymLo = new int[4096][11];
	static int[][]			iCardNumLo = new int[4096][11];
	static int[][]			iUseLo = new int[4096][11];
	static int[][]			iUseGet = new int[4096][11];
	static int[][]			iUseTop = new int[4096][11];
	/**
	 * Per-call list of up to four hand indexes holding the same rank as the lead card.
	 */
	static int[][]			iSetTarget = new int[4096][4];
	/**
	 * Number of StartKnock calls this round; CheckUserMeld opens the other hand when it is 1 and
	 * moves on to lay-offs otherwise.
	 */
	private static int		iAllMeld;

	/**
	 * Current state, one of the STAT_ constants; saved and restored across sessions.
	 */
	public static int		NOW_STAT = 1;
	/**
	 * State to return to after a sort animation; AutoSort sets it and CheckUserSort restores it.
	 */
	public static int		BK_STAT = -1;

	/**
	 * Screen pixels per bitmap pixel, set by SetValueChangeXY; -1 until then.
	 */
	private static double	d1pixX = -1, d1pixY = -1;

	/**
	 * Hand slot chosen for discarding, or -1 when none.
	 */
	public static int		iSelectedCardIndex = -1;
	/**
	 * Hand copy sorted by rank then suit for the meld search.
	 */
	private static int[]	iHaveCardSymSrc = new int[11], iHaveCardNumSrc = new int[11];
	/**
	 * Auto-sort result: the card that should end up in each slot.
	 */
	private static int[]	iHaveCardSymDst = new int[11], iHaveCardNumDst = new int[11];
	/**
	 * Original slot of each card in the sorted copy and in the auto-sort result, used to start
	 * each sort animation at the card's old place.
	 */
	private static int[]	iMoveSrcPosSrc  = new int[11], iMoveSrcPosDst  = new int[11];
	/**
	 * Assigned the same array objects as AI.iPlayerSym and AI.iPlayerNum, so ADD_Memory and
	 * DEL_Memory writes are what the AI reads.
	 */
	public static int[][]	iMemorySym = AI.iPlayerSym;		//相手が知っている札（AIが読む）
	public static int[][]	iMemoryNum = AI.iPlayerNum;
	/**
	 * Raw copy of a hand taken by CloneArray; CanKnock blanks the slot being discarded here before
	 * the search.
	 */
	private static int[]	m_iCMeldsCardSym = new int[11], m_iCMeldsCardNum = new int[11];
	private static int[]	m_iCMeldsSrcPos  = new int[11];
	/**
	 * Smallest group number found by the last CalcMelds call, or 9999 when every card was
	 * deadwood; CheckMeld reads it right after each CalcMelds.
	 */
	private static int		iCheckPatternCnt = 9999;
	/**
	 * True when the user may knock or go gin, set in the STAT_USERTURN_AFTER case of SetBtnState.
	 */
	private static boolean	bMeldBtn = false;
	/**
	 * Lay-off target meld slot for each hand slot, or -1 when that card is not laid off.
	 */
	private static int[]	iMoveDst  = new int[11];
	/**
	 * Per meld slot: 1 when part of a set, 0 when part of a run, -1 for gaps and for a lone first
	 * card.
	 */
	private static int[]	iMeldKbn  = new int[15];
	/**
	 * Scratch for one meld group while PreCheckMeld gathers and sorts it.
	 */
	private static int[]	iCMeldsCardSym = new int[11], iCMeldsCardNum = new int[11];
	private static int[]	iCMeldsSrcPos  = new int[11];
	/**
	 * Single-thread scheduler created by startThread; shut down in onWindowFocusChanged and
	 * CleanUp.
	 */
	public static ScheduledExecutorService executor = null;

	/**
	 * Most deadwood allowed for a knock. It is 10 unless GameMode 1 lowers it from the first
	 * upcard.
	 */
	public int				LimitKnock = 10;
	/**
	 * 0 is the normal game, 1 uses the first upcard for the knock limit and adds 50 to the match
	 * point; -1 until a mode button is pressed.
	 */
	public int				GameMode = -1;
	/**
	 * Reused source and destination rectangles for CreateFirstCardBmp.
	 */
	Rect					rcFirstsrc = new Rect();
	Rect					rcFirstdst = new Rect();
	Paint					pFirstCard = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	//バイブレーションパターン
	private final long[] ptn0 = { 0, 200 };
	/**
	 * Vibrator patterns alternate off and on durations in ms, starting with a delay; ptn2, for
	 * example, waits 0, buzzes 100, pauses 100 and buzzes 200. Vib_SE picks one by index.
	 */
	private final long[] ptn1 = { 0, 300 };
	private final long[] ptn2 = { 0, 100, 100, 200 };
	private final long[] ptn3 = { 0, 75 };
	private final long[] ptn4 = { 0, 250 };
	private final long[] ptn5 = { 0, 50, 100, 100, 100, 200 };
	private final long[] ptn6 = { 0, 400, 100, 200, 100, 50, 100, 300 };
	private final long[] ptn7 = { 0, 75, 50, 75, 50, 75 };

	/**
	 * Score that ends a normal match; set by StartGame from the level and mode.
	 */
	private int				iMatchPoint = 100;
	/**
	 * -1 means the user plays by touch; any other value lets the AI take the user's turns from
	 * SetBtnState.
	 */
	public int				iAutoMode = -1;
	/**
	 * Created with the activity on the main thread, so runnables posted from the executor run
	 * there, in order with touch handling.
	 */
	Handler					mHandler = new Handler();
	/**
	 * Per source slot speed for cards that slide left while PlugCards closes gaps; filled in
	 * onWindowFocusChanged.
	 */
	private int[]			iPlugSpeed = new int[11];
	/**
	 * State that CheckMoveLogo switches to when the logo animation finishes.
	 */
	private int				iNextStat = -1;

	//ロゴの位置等をチェックして画面サイズ確認時、一回しか行なわないようにする。
	public static boolean	 bFirstChange = true;
	/**
	 * Reset by onResume so the next focus gain runs the full setup again.
	 */
	public static boolean	 bFromCreate = false;

	//進行状態
	public final int STAT_OTHER = -1;
	/**
	 * These numbers are saved as NOW_STAT; renumbering them changes how stored games resume.
	 */
	public final int STAT_TITLE = 1;
	public final int STAT_SELECT_LEVEL = 2;
	public final int STAT_START_GAME = 3;
	public final int STAT_PREDEAL = 4;
	public final int STAT_BEFORE_DEAL = 5;
	public final int STAT_DEAL = 6;
	public final int STAT_DISFROMYAMA = 7;
	public final int STAT_SORT_USER = 8;
	public final int STAT_USERTURN_BEFORE = 9;
	public final int STAT_USER_DRAW_CARD = 10;
	public final int STAT_USERTURN_AFTER = 11;
	public final int STAT_USER_DISCARD = 12;
	public final int STAT_USER_MELD = 13;
	public final int STAT_USER_LAYOFF = 14;
	public final int STAT_PLUG_USER = 15;
	public final int STAT_PLUG_CPU = 16;
	public final int STAT_CPUTURN_BEFORE = 17;
	public final int STAT_CPU_DRAW_CARD = 18;
	public final int STAT_CPUTURN_AFTER = 19;
	public final int STAT_CPU_DISCARD = 20;
	public final int STAT_CPU_MELD = 21;
	public final int STAT_CPU_LAYOFF = 22;
	public final int STAT_WAIT_NEXT = 23;
	public final int STAT_FINISH_MATCH = 24;
	public final int STAT_NEXT_LEVEL = 25;
	public final int STAT_NEXT_TRYAGAIN = 26;
	public final int STAT_MOVE_LOGO = 27;
	public final int STAT_START_KNOCK0 = 28;
	public final int STAT_START_KNOCK1 = 29;
	public final int STAT_AFTER_BATTLE = 30;
	public final int STAT_SORT_ENEMY = 31;
	public final int STAT_CPU_SORT_START = 32;

	/**
	 * Splits each score into digit cells for SurfaceScreen: [3] ten-thousands, [4] thousands, [0]
	 * hundreds, [1] tens, [2] units, with -1 for leading zeros so they are not drawn. For example
	 * 1234 gives "01234" and cells [3]=-1, [4]=1, [0]=2, [1]=3, [2]=4. It also sets bFinish.
	 */
	public void MakeScoreChild(){
		int i;

		//Get Score(Background Score)
		if( SurfaceScreen.bScoreAttack ){
			// In score attack, index 2 is the best score, raised to the user's current score
			// whenever it is passed.
			if (SurfaceScreen.m_iScore[2] < SurfaceScreen.m_iScore[0]) SurfaceScreen.m_iScore[2] = SurfaceScreen.m_iScore[0];
		}
		// Runs over all three scores, the record included.
		for (i = 0; i < 3; i++){
			strScore[i] = String.format("%05d", SurfaceScreen.m_iScore[i]);
			if (SurfaceScreen.m_iScore[i] < 10000)	SurfaceScreen.m_iScore_Child[i][3] = -1;
			else									SurfaceScreen.m_iScore_Child[i][3] = Integer.parseInt(strScore[i].substring(0, 1));
			if (SurfaceScreen.m_iScore[i] <  1000)	SurfaceScreen.m_iScore_Child[i][4] = -1;
			else									SurfaceScreen.m_iScore_Child[i][4] = Integer.parseInt(strScore[i].substring(1, 2));
			if (SurfaceScreen.m_iScore[i] <   100)	SurfaceScreen.m_iScore_Child[i][0] = -1;
			else									SurfaceScreen.m_iScore_Child[i][0] = Integer.parseInt(strScore[i].substring(2, 3));
			if (SurfaceScreen.m_iScore[i] <    10)	SurfaceScreen.m_iScore_Child[i][1] = -1;
			else									SurfaceScreen.m_iScore_Child[i][1] = Integer.parseInt(strScore[i].substring(3, 4));
									   				// The units digit is always set, so a score of 0
									   				// still shows "0".
									   				SurfaceScreen.m_iScore_Child[i][2] = Integer.parseInt(strScore[i].substring(4, 5));
		}
		//Check
		if (!SurfaceScreen.bScoreAttack){
			// In a normal match either player reaching iMatchPoint ends it.
			if (SurfaceScreen.m_iScore[0] >= iMatchPoint) bFinish = true;
			if (SurfaceScreen.m_iScore[1] >= iMatchPoint) bFinish = true;
		} else {
			// In score attack the user ends the run only at the 99999 cap, while the CPU still
			// ends it at iMatchPoint, which StartGame sets to 100 in that mode.
			if (SurfaceScreen.m_iScore[0] >= 99999) bFinish = true;
			if (SurfaceScreen.m_iScore[1] >= iMatchPoint) bFinish = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the views, ads, vibrator and version are set up here. The board waits for
		// onWindowFocusChanged, because layout sizes read as 0 before the views are laid out.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//タイトルバーを隠す
		// The window feature is requested before setContentView, the order Android requires.
		setContentView(R.layout.activity_main);

		//AdMob導入
		mVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);		//バイブレータのインスタンス生成
		// Container that receives the ad banner.
		LLO = (LinearLayout)findViewById(R.id.AdView1);
		// The banner is made only when CheckFile finds no marker file; otherwise adView stays
		// null, and SetBtnState and onDestroy check for that.
		if (!CheckFile()){
		    // リクエストを作成
			ar = new AdRequest.Builder().build();
		    // インスタンスを作成
		    adView = new AdView(this);
		    // Unit id and banner size are set before loadAd.
		    adView.setAdUnitId("YOUR_AD_UNIT_ID");
		    adView.setAdSize(AdSize.BANNER);
		    // レイアウトに追加
		    LLO.addView(adView);
		    // リクエスト開始
		    adView.loadAd(ar);
		} else adView = null;

		//バージョンの取得
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo;
		// On NameNotFoundException the version string keeps its previous value.
		try {
			// The package name is given literally, so the lookup stays tied to this name.
			packageInfo = pm.getPackageInfo("jp.renvilia.ginrummy", 0);
	        SurfaceScreen.strVersion = "Version " + packageInfo.versionName;
		} catch (NameNotFoundException e) {
		}

		//カードクラスの作成
		createPlayingCards = new CreatePlayingCards();
	}

	@Override
	public void onAttachedToWindow() {		//下のonWindowFocusChanged()より先に呼ばれる
		super.onAttachedToWindow();
		Window window = getWindow();
		// Sets a 16-bit surface format before drawing starts.
		window.setFormat(PixelFormat.RGB_565);
    }

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		
		// Both gaining and losing focus come here, but the one-shot flag stops the setup from
		// running twice.
		super.onWindowFocusChanged(hasWindowFocus);
		
		//初期化は一回だけ行なう
		if (!bFirstChange) return;
		// Cleared before setup so re-entry during setup does nothing; onResume sets it again.
		bFirstChange = false;

		//スレッドが立っているならスレッドを終了する
		if (SurfaceScreen.thread != null) SurfaceScreen.thread = null;
			// Any executor from an earlier setup is stopped so startThread does not leave two tick
			// loops posting together.
			try{
				if (executor != null) executor.shutdown();
			}catch (Exception e){
			}

		// Every touch on the surface goes to SrvTouch.
		srv = (SurfaceScreen)findViewById(R.id.SurfaceScreen01);

		//タッチリスナー
		srv.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return SrvTouch(v, event);
			}
		});
		
		//初期化
		AI.iAILevel = 0;
		// Lets the AI call back into this activity.
		AI.act = this;
		// Both hand counts start at 11.
		SurfaceScreen.iHaveCnt[0] = 11;
		SurfaceScreen.iHaveCnt[1] = 11;

		//画面サイズの決定
		if (SurfaceScreen.iSurfWidth == -1 || SurfaceScreen.iSurfHeight == -1){

			// Runs only while iSurfWidth or iSurfHeight is still -1, so the surface size is worked
			// out once per process.
			FLO = (FrameLayout)findViewById(R.id.Layout01);
			// Full-layout rectangle; SurfaceScreen and the title animation use its right and
			// bottom edges.
			SurfaceScreen.rcSrv = new Rect(0, 0, FLO.getWidth() , FLO.getHeight());	//非表示だと0,0とのこと
			float	fx, fy;
			int		iLeadSide;
			fx = FLO.getWidth();
			fy = FLO.getHeight();
			SurfaceScreen.iRealWidth = (int)fx;
			// The layout is compared with a 9:14 shape. For 1080x1920, f=120 and 1920/120=16, so
			// width leads; for 1080x1600, 1600/120≈13.3, so height leads and the width becomes
			// (int)(1600/14*9)=1028.
			float f = fx / 9;
			if( (fy / f) < 14 ) iLeadSide = 2; else iLeadSide = 1;
			if (iLeadSide == 1){
				//幅が主
				SurfaceScreen.iSurfWidth  = (int)fx;
				SurfaceScreen.iSurfHeight = (int)fy;
			} else {
				//高さが主
				SurfaceScreen.iSurfWidth  = (int)(fy / 14 * 9);
				SurfaceScreen.iSurfHeight = (int)fy;
			}
			// Height is recomputed from the width and the iAspect ratio with integer division, so
			// the branch above only decides the width.
			SurfaceScreen.iSurfHeight = SurfaceScreen.iSurfWidth / SurfaceScreen.iAspect2 * SurfaceScreen.iAspect1;
			// Centres the surface inside the layout; its left and top become iLeftPlus and
			// iTopPlus, the offsets between screen and surface coordinates.
			SurfaceScreen.rcDst = new Rect(FLO.getWidth() /2 - SurfaceScreen.iSurfWidth /2, FLO.getHeight() /2 - SurfaceScreen.iSurfHeight /2, FLO.getWidth() /2 - SurfaceScreen.iSurfWidth /2 + SurfaceScreen.iSurfWidth, FLO.getHeight() /2 - SurfaceScreen.iSurfHeight /2 + SurfaceScreen.iSurfHeight);
			SurfaceScreen.rcDstfull = new Rect(0, 0, SurfaceScreen.iSurfWidth, SurfaceScreen.iSurfHeight);	//非表示だと0,0とのこと
			// fscXFinal below scales a 600-unit-wide design to the surface, for example
			// 1080/600=1.8.
			SurfaceScreen.iTopPlus = SurfaceScreen.rcDst.top;
			SurfaceScreen.iLeftPlus = SurfaceScreen.rcDst.left;

			//拡大率
			SurfaceScreen.fscXFinal = SurfaceScreen.iSurfWidth / 600.0f;
		}
		// Surface size in design units plus an off-screen margin: with width 600 units,
		// 600+160=760, and CheckTitle then draws x from -80 to 679.
		iTitleRndWidth  = (int)(SurfaceScreen.iSurfWidth  / SurfaceScreen.fscXFinal + 160);
		iTitleRndHeight = (int)(SurfaceScreen.iSurfHeight / SurfaceScreen.fscXFinal + 246);

		// All 11 animated card slots start stopped and hidden.
		for (int i = 0; i < 11; i++){
			SurfaceScreen.bMove[i]		= false;
			SurfaceScreen.bVisible[i] 	= false;
		}
		// The clock seeds the random generator, so every launch shuffles differently.
		long	lSeed1 = System.currentTimeMillis();		//シードの決定
		rnd = new Random(lSeed1);							//乱数クラスの作成
		// Shuffles so the title animation has cards to show; Load_Data later replaces the deck if
		// a game was saved.
		shuffle();
		iTitleCnt = 0;

		// Card faces are drawn first, then srv.init sets up the surface resources used below.
		CreatePlayingCards.DrawCards(getApplicationContext());

		srv.init();

		// Mutable copies of the frame so the two detail canvases can draw on them.
		SurfaceScreen.bmpWakuUser = SurfaceScreen.bmpWaku1.copy(Bitmap.Config.ARGB_8888, true);
		SurfaceScreen.bmpWakuCPU  = SurfaceScreen.bmpWaku1.copy(Bitmap.Config.ARGB_8888, true);

		cnvDetailUSER = new Canvas(SurfaceScreen.bmpWakuUser);
		cnvDetailCPU  = new Canvas(SurfaceScreen.bmpWakuCPU);

		// Loads after the canvases exist, so a saved score panel image can be drawn into them, and
		// after shuffle, so the saved deck wins.
		Load_Data();
		Load_Data_LEVEL();
		Load_Record();
		Load_Config_Record();

		// Cards from lower source slots slide faster; slots 4 to 10 share one speed.
		iPlugSpeed[0] = SurfaceScreen.iFixed_32;

		iPlugSpeed[1] = SurfaceScreen.iFixed_31;
		iPlugSpeed[2] = SurfaceScreen.iFixed_30;
		iPlugSpeed[3] = SurfaceScreen.iFixed_29;
		iPlugSpeed[4] = SurfaceScreen.iFixed_28;
		iPlugSpeed[5] = SurfaceScreen.iFixed_28;
		iPlugSpeed[6] = SurfaceScreen.iFixed_28;
		iPlugSpeed[7] = SurfaceScreen.iFixed_28;
		iPlugSpeed[8] = SurfaceScreen.iFixed_28;
		iPlugSpeed[9] = SurfaceScreen.iFixed_28;
		iPlugSpeed[10]= SurfaceScreen.iFixed_28;

		// Surface started, buttons set for the restored state, then the tick loop begun.
		srv.start();
		SetBtnState();
		startThread();

		// A game saved in the middle of starting is redone: STAT_START_GAME replays StartGame and
		// STAT_PREDEAL deals again for the saved dealer.
		if (NOW_STAT == STAT_START_GAME) StartGame();
		else if (NOW_STAT == STAT_PREDEAL){
			Deal(Dealer);
		}
	}

	/**
	 * Gives each player one face-down card for the cut.
	 */
	public void Card_for_SelectDealer(){
		boolean bRedraw = true;
		// The two cards are drawn on their own, so the same card can come up twice; it draws again
		// until suit or rank differ.
		while(bRedraw){
			//配置
			for (int i = 0; i < 2; i++){
				SurfaceScreen.iHaveCardBack[i][0] = 1;
		        SurfaceScreen.iHaveCardSym[i][0] = rnd.nextInt(4);
		        SurfaceScreen.iHaveCardNum[i][0] = rnd.nextInt(13) + 1;
			}
			if (SurfaceScreen.iHaveCardSym[0][0] != SurfaceScreen.iHaveCardSym[1][0] || SurfaceScreen.iHaveCardNum[0][0] != SurfaceScreen.iHaveCardNum[1][0]){
				bRedraw = false;
			}
		}
	}

	/**
	 * Shows the cut and picks the dealer, pausing the calling thread 3 s in total
	 * (500+500+500+1500 ms) while VIEW_STAT 3 is shown.
	 */
	public void Select_Dealer(){
		// -1 hides the dealer mark until the result is known.
		SurfaceScreen.iFirstDealer = -1;
		SurfaceScreen.VIEW_STAT = 3;
		try {
           Thread.sleep(500);
		} catch (InterruptedException e) {
		    	e.printStackTrace();
		}
		// The CPU's card turns over first, then the user's.
		SurfaceScreen.iHaveCardBack[1][0] = 0;
		try {
           Thread.sleep(500);
		} catch (InterruptedException e) {
		    	e.printStackTrace();
		}
		SurfaceScreen.iHaveCardBack[0][0] = 0;
		try {
	           Thread.sleep(500);
			} catch (InterruptedException e) {
		    	e.printStackTrace();
		}

		//数字比較
		if (SurfaceScreen.iHaveCardNum[0][0] < SurfaceScreen.iHaveCardNum[1][0]) 		Dealer = 0;
		else if (SurfaceScreen.iHaveCardNum[0][0] > SurfaceScreen.iHaveCardNum[1][0])	Dealer = 1;
		else {
			//絵柄比較
			if (SurfaceScreen.iHaveCardSym[0][0] > SurfaceScreen.iHaveCardSym[1][0]) 		Dealer = 0;
			else 																			Dealer = 1;
		}
		// Lower rank makes that player dealer: user 3 against CPU 9 gives Dealer 0. On equal rank
		// the higher suit index decides for player 0.
		SurfaceScreen.iFirstDealer = Dealer;
		try {
	           Thread.sleep(1500);
			} catch (InterruptedException e) {
		    	e.printStackTrace();
		}
		// VIEW_STAT 4 is the game view; Delete_Data and onKeyDown test for it.
		SurfaceScreen.VIEW_STAT = 4;
	}

	/**
	 * Moves from the title to level selection and saves so a restart resumes there.
	 */
	public void PlayGame(){
		NOW_STAT = STAT_SELECT_LEVEL;
		SetBtnState();
		// Stops the title animation cards.
		for (int i = 0; i < 11; i++) SurfaceScreen.bMove[i] = false;
		SurfaceScreen.VIEW_STAT = 2;

		Save_Data();
	}

	public void StartGame() {
		// Cut cards are drawn before the state is saved, so a resumed STAT_START_GAME has cards
		// ready.
		Card_for_SelectDealer();
		NOW_STAT = STAT_START_GAME;
		Save_Data();
		SetBtnState();

		// Only the two match scores reset; index 2, the score-attack record, is kept.
		for(int i = 0; i < 2; i++) SurfaceScreen.m_iScore[i] = 0;
		// Match point by level: 100, or 200 at level 5 and 300 at level 6; GameMode 1 adds 50, so
		// level 5 in that mode needs 250.
		iMatchPoint = 100;		//Default
		switch (AI.iAILevel){
			case 0:	SurfaceScreen.strLevel = "LEVEL 0";		break;
			case 1:	SurfaceScreen.strLevel = "LEVEL 1";		break;
			case 2:	SurfaceScreen.strLevel = "LEVEL 2";		break;
			case 3:	SurfaceScreen.strLevel = "LEVEL 3";		break;
			case 4:	SurfaceScreen.strLevel = "LEVEL 4";		break;
			case 5:	SurfaceScreen.strLevel = "LEVEL 5";		iMatchPoint = 200;	break;
			case 6:	SurfaceScreen.strLevel = "GOD";			iMatchPoint = 300;	break;
		}
		//	GameMode 1ではマッチポイントを加算する
		if (GameMode == 1) 	iMatchPoint += 50;
		// Score attack shows ??? and uses 100 as the CPU's limit instead.
		SurfaceScreen.strMatchPoint = Integer.toString(iMatchPoint);

		//	スコアアタックモード時は特殊表示
		if (SurfaceScreen.bScoreAttack) {
			SurfaceScreen.strLevel = "ANDROID";
			SurfaceScreen.strMatchPoint = "???";
			// Overrides the level and mode values above.
			iMatchPoint = 100;		//Default
		}

		// Clears the end and posted flags from any previous match.
		bFinish = false;
		SurfaceScreen.bPost = false;
		// The CPU plays at level 0 in score attack.
		if (SurfaceScreen.bScoreAttack) SurfaceScreen.iCpuLevel = 0;
		else							SurfaceScreen.iCpuLevel = AI.iAILevel;
		SurfaceScreen.iCpuStat = 0;

		// Rebuilds the digit cells for the zeroed scores before the cut is shown.
		MakeScoreChild();		//スコア情報作成

		Select_Dealer();
		StartRound();
	}

    /**
     * Clears the stock, discard pile, known-card memory, both hands, melds, lay-offs and animated
     * cards, then reshuffles and waits in STAT_BEFORE_DEAL.
     */
    public void StartRound() {

        int i, j;

        // -1 marks an empty card slot throughout; shuffle refills the stock below.
        for(i = 0; i < 52; i++) {

            SurfaceScreen.iAllCardSym[i] = -1;	//Card marks
            SurfaceScreen.iAllCardNum[i] = -1;	//Card numbers
        }

        SurfaceScreen.iDisCardCnt = 0;					//number of discarded cards

        for(i = 0; i < 52; i++) {		//Total cards are 52 cards

            SurfaceScreen.iDisCardSym[i] = -1;		//Marks of the discarded cards
            SurfaceScreen.iDisCardNum[i] = -1;		//Numbers of the discarded cards
            SurfaceScreen.iDisCardDir[i] = -1;		//Direction of the face of the card
        }

        // Known-card lists are the same arrays the AI reads.
        for(i = 0; i < 2; i++){
            for(j = 0; j < 11; j++){
                iMemorySym[i][j] = -1;                //Remembered card marks
                iMemoryNum[i][j] = -1;                //Remembered card numbers
            }
        }

        // Hand cards are cleared along with their face-down flags and sort sources.
        for(i = 0; i < 2; i++){			//Clear the held cards of both players
            for(j = 0; j < 11; j++){

                SurfaceScreen.iHaveCardVisible[i][j] = false;
                SurfaceScreen.iHaveCardSym[i][j] = -1;//Do not hold the card marks for all
                SurfaceScreen.iHaveCardNum[i][j] = -1;//Do not hold the card numbers for all
                SurfaceScreen.iHaveCardBack[i][j] = -1;//Do not orientation of the card back for all
                SurfaceScreen.iMoveSrcPos[i][j] = -1;//Motion originating position of the card
            }
        }

        // Meld and lay-off areas have 15 slots, leaving room for gaps between groups.
        for(i = 0; i < 2; i++){							//Loop for number of players
            for(j = 0; j < 15; j++){			//Meld and lay off slots
                SurfaceScreen.iMeldCardVisible[i][j] = false;
                SurfaceScreen.iMeldCardSym[i][j] = -1;		//Delete the card marks for all
                SurfaceScreen.iMeldCardNum[i][j] = -1;		//Delete the card number for all
                SurfaceScreen.iLayOffCardVisible[i][j] = false;
                SurfaceScreen.iLayOffCardSym[i][j] = -1;		//Delete the card marks for all
                SurfaceScreen.iLayOffCardNum[i][j] = -1;		//Delete the card number for all
            }
        }

        // Stops any animation left from the last round.
        for(i = 0; i < 11; i++){				//Stop and hide all moving cards

            SurfaceScreen.bMove[i] = false;
            SurfaceScreen.bVisible[i] = false;
        }

        // -1 means no logo is moving.
        SurfaceScreen.iMoveStat = -1;

        // Reshuffling resets iAllCardCnt to 52 and clears the first-upcard fields.
        shuffle();		//Shuffle

        // No knock has been shown yet this round.
        iAllMeld = 0;

        SurfaceScreen.iDetailVisible = -1;					//Do not display detailed screen

        SurfaceScreen.iCpuStat = 0;
        // Waits for the deal tap.
        NOW_STAT = STAT_BEFORE_DEAL;
        SetBtnState();

        // When Dealer is 1 the deal starts at once, since OnTouchYamafuda deals in
        // STAT_BEFORE_DEAL; otherwise the user taps the stock.
        if(Dealer == 1) {

            OnTouchYamafuda();
        }

    }

    //Method : Calculation of screen coordinates magnification
    public void SetValueChangeXY(){

        // One scale for both axes. For example dispWidth 1080 and iBmpSizeX 600 give 1.8; a
        // 1000-pixel bitmap height then becomes 1800, and on a 1920 display iSukima is
        // (1920-1800)/2=60.
        d1pixX = (double)dispWidth / (double)srv.iBmpSizeX;
        iVrHeight = (int)(d1pixX * srv.iBmpSizeY);
        iSukima = (dispHeight - iVrHeight) / 2;
        d1pixY = (double)iVrHeight / (double)srv.iBmpSizeY;

    }

    //Method : Screen coordinate transformation ( Left Top )
    public void ChangeXY_LT(int x, int y){

        // SetValueChangeXY must run first; with d1pixX still -1 the results are negative.
        iChangedX = (int)(x * d1pixX);
        iChangedY = (int)(y * d1pixY) + iSukima;
    }

    //Method : Screen coordinate transformation ( Right Bottom )

    public void ChangeXY_RB(int x, int y){

        // Same scaling, then measured from the right and bottom edges.
        iChangedX = (int)(x * d1pixX);
        iChangedY = (int)(y * d1pixY) + iSukima;

        iChangedX = dispWidth - iChangedX;
        iChangedY = dispHeight - iChangedY;
    }

    //Method : Start the thread per 15 millisecond
    public void startThread(){

        // scheduleWithFixedDelay waits 15 ms after each run ends. The scheduler thread only posts
        // to mHandler, so all game state changes run on the main thread.
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(new Runnable(){
            @Override
            public void run() {
                mHandler.post(new Runnable(){

                    @Override
                    public void run() {

                        // The pending save and button refresh runs before the state dispatch.
                        if(bChanged) {

                            bChanged = false;		//Turn off event trigger
                            Save_Data();
                            SetBtnState();
                        }
                        // States not listed here move on through touches or through the entry
                        // actions in SetBtnState.
                        switch(NOW_STAT){


                            case STAT_DEAL:			//Process of dealing
                                CheckDeal();
                                break;

                            case STAT_MOVE_LOGO:
                                CheckMoveLogo();
                                break;

                            case STAT_TITLE:		//Title animation

                                CheckTitle();
                                break;

                            //Auto sort of the CPU
                            case STAT_CPU_SORT_START:
                                StartCPUSort();
                                break;



                            // ************************************************************************
                            // Line : User Sort process
                            // ************************************************************************

                            // check sort animation of user
                            case STAT_SORT_USER:

                                CheckUserSort(0);

                                break;
                            case STAT_SORT_ENEMY:

                                CheckUserSort(1);

                                break;



                            //Draw processing
                            case STAT_USER_DRAW_CARD:

                                CheckUserDraw(0);

                                break;

                            case STAT_CPU_DRAW_CARD:

                                CheckUserDraw(1);

                                break;

                            //User Discard Processing
                            case STAT_USER_DISCARD:

                                CheckUserDiscard(0);

                                break;

                            case STAT_CPU_DISCARD:

                                CheckUserDiscard(1);

                                break;


                            // check meld animation of user

                            case STAT_USER_MELD:

                                CheckUserMeld(0);

                                break;

                            case STAT_CPU_MELD:

                                CheckUserMeld(1);

                                break;


                            // Lay off
                            case STAT_USER_LAYOFF:

                                CheckLayOff(0);

                                break;

                            case STAT_CPU_LAYOFF:

                                CheckLayOff(1);

                                break;


                            // check plug animation of user
                            case STAT_PLUG_USER:

                                CheckPlug(0);

                                break;

                            case STAT_PLUG_CPU:

                                CheckPlug(1);

                                break;

                            //move to the drawing pile or discard pile
                            case STAT_DISFROMYAMA:

                                CheckDISFROMYAMA();
                                break;

                            default:
                                break;

                        }



                    }

                });

            }
        },15,15,TimeUnit.MILLISECONDS);


    }


    //CPU Sorting starts here


    public void StartCPUSort(){

        // The player who is not the dealer moves first: Dealer 1 gives the user the first turn.
        // This becomes BK_STAT inside AutoSort.
        if (Dealer == 1) {
            NOW_STAT = STAT_USERTURN_BEFORE;
        }
        else {
            NOW_STAT = STAT_CPUTURN_BEFORE;
        }


        // Marks the opening sort, which Start_Move_Sort uses to skip its slot-9 offset.
        bFirstSort = true;
        AutoSort(1);              // 1 is the CPU
    }



    //Go to the next status once the movement has finished
    public void CheckMoveLogo(){

        // Waits until the logo animation has set iMoveStat back to -1.
        if(SurfaceScreen.iMoveStat == -1){

            NOW_STAT = iNextStat;
            SetBtnState();

        }

    }


    //titles animation process
    public void CheckTitle(){

        // Each idle animated slot gets a new title card, so up to 11 cards cross the screen at
        // once.
        for(int i = 0; i < 11; i++){

            int iRet;

            // Only a slot whose card has stopped is reused.
            if(SurfaceScreen.bMove[i] == false){

                //Cycle through the 52 cards
                if(iTitleCnt > 51)iTitleCnt = 0;

                //Show the card back in one case out of ten
                iRet = rnd.nextInt(10);
                // About one card in ten flies face down.
                if(iRet == 0)SurfaceScreen.bMoveCardBack[i] = true;
                else SurfaceScreen.bMoveCardBack[i] = false;

                SurfaceScreen.iMoveCardDir[i] = 0;
                SurfaceScreen.iMoveCardSym[i] = SurfaceScreen.iAllCardSym[iTitleCnt];
                SurfaceScreen.iMoveCardNum[i] = SurfaceScreen.iAllCardNum[iTitleCnt];


                //Start position of card determine ( 0:Upper part,1:Lower part,2:Right hand,3:Left hand )
                iRet = rnd.nextInt(4);
                // A start edge is picked, then a destination. Inner cases 0 and 3 repeat the same
                // edge, so from the top the bottom is chosen half the time.
                switch(iRet){

                    case 0:		//Upper part

                        // Random x from -80 to iTitleRndWidth-81 design units, times fscXFinal, so
                        // cards can start past either side.
                        SurfaceScreen.fNowPosX[i] = (rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal;
                        SurfaceScreen.fNowPosY[i] = -SurfaceScreen.iFixed_123;

                        //Destination of card
                        iRet = rnd.nextInt(4);
                        // The destination is never the start edge, so each card crosses the
                        // screen.
                        switch(iRet){

                            case 0:		//Bottom part

                                SurfaceScreen.iTargetX[i] = (int)((rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal);
                                SurfaceScreen.iTargetY[i] = SurfaceScreen.rcSrv.bottom + SurfaceScreen.iFixed_123;
                                break;

                            case 1:		//Left side

                                SurfaceScreen.iTargetX[i] = -SurfaceScreen.iFixed_80;
                                SurfaceScreen.iTargetY[i] = (int)((rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal);
                                break;

                            case 2:		//Right side

                                SurfaceScreen.iTargetX[i] = SurfaceScreen.rcSrv.right + SurfaceScreen.iFixed_80;
                                SurfaceScreen.iTargetY[i] = (int)((rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal);
                                break;

                            case 3:		//Bottom part

                                SurfaceScreen.iTargetX[i] = (int)((rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal);
                                SurfaceScreen.iTargetY[i] = SurfaceScreen.rcSrv.bottom + SurfaceScreen.iFixed_123;
                                break;

                        }

                        break;

                    case 1:		//Bottom part

                        SurfaceScreen.fNowPosX[i] = (rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal;
                        SurfaceScreen.fNowPosY[i] = SurfaceScreen.rcSrv.bottom + SurfaceScreen.iFixed_123;


                        //Destination of card
                        iRet = rnd.nextInt(4);
                        switch(iRet){

                            case 0:		//Upper part

                                SurfaceScreen.iTargetX[i] = (int)((rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal);
                                SurfaceScreen.iTargetY[i] = -SurfaceScreen.iFixed_123;
                                break;

                            case 1:		//Left side

                                SurfaceScreen.iTargetX[i] = -SurfaceScreen.iFixed_80;
                                SurfaceScreen.iTargetY[i] = (int)((rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal);
                                break;

                            case 2:		//Right side

                                SurfaceScreen.iTargetX[i] = SurfaceScreen.rcSrv.right + SurfaceScreen.iFixed_80;
                                SurfaceScreen.iTargetY[i] = (int)((rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal);
                                break;

                            case 3:		//Upper part

                                SurfaceScreen.iTargetX[i] = (int)((rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal);
                                SurfaceScreen.iTargetY[i] = -SurfaceScreen.iFixed_123;
                                break;

                        }

                        break;

                    case 2:		//Right side

                        SurfaceScreen.fNowPosX[i] = SurfaceScreen.rcSrv.right + SurfaceScreen.iFixed_80;
                        SurfaceScreen.fNowPosY[i] = (rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal;


                        //Destination of card
                        iRet = rnd.nextInt(4);
                        switch(iRet){

                            case 0:		//Upper part

                                SurfaceScreen.iTargetX[i] = (int)((rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal);
                                SurfaceScreen.iTargetY[i] = (int)(SurfaceScreen.fscXFinal * -123.0F);
                                break;

                            case 1:		//Left side

                                SurfaceScreen.iTargetX[i] = -SurfaceScreen.iFixed_80;
                                SurfaceScreen.iTargetY[i] = (int)((rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal);
                                break;

                            case 2:		//Bottom part

                                SurfaceScreen.iTargetX[i] = (int)((rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal);
                                SurfaceScreen.iTargetY[i] = SurfaceScreen.rcSrv.bottom + SurfaceScreen.iFixed_123;
                                break;

                            case 3:		//Left side

                                SurfaceScreen.iTargetX[i] = -SurfaceScreen.iFixed_80;
                                SurfaceScreen.iTargetY[i] = (int)((rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal);
                                break;

                        }

                        break;

                    case 3:		//Left side

                        SurfaceScreen.fNowPosX[i] = -SurfaceScreen.iFixed_80;
                        SurfaceScreen.fNowPosY[i] = (rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal;


                        //Destination of card
                        iRet = rnd.nextInt(4);
                        switch(iRet){

                            case 0:		//Upper part

                                SurfaceScreen.iTargetX[i] = (int)((rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal);
                                SurfaceScreen.iTargetY[i] = -SurfaceScreen.iFixed_123;
                                break;

                            case 1:		//Right side

                                SurfaceScreen.iTargetX[i] = SurfaceScreen.rcSrv.right + SurfaceScreen.iFixed_80;
                                SurfaceScreen.iTargetY[i] = (int)((rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal);
                                break;

                            case 2:		//Bottom part

                                SurfaceScreen.iTargetX[i] = (int)((rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal);
                                SurfaceScreen.iTargetY[i] = SurfaceScreen.rcSrv.bottom + SurfaceScreen.iFixed_123;
                                break;

                            case 3:		//Right side

                                SurfaceScreen.iTargetX[i] = SurfaceScreen.rcSrv.right + SurfaceScreen.iFixed_80;
                                SurfaceScreen.iTargetY[i] = (int)((rnd.nextInt((iTitleRndHeight)) - 123) * SurfaceScreen.fscXFinal);
                                break;

                        }

                        break;

                }

                //Move speed
                iRet = rnd.nextInt(3);
                // Three speeds; the default case cannot be reached with nextInt(3).
                switch(iRet){

                    case 0:

                        SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_5;
                        break;

                    case 1:

                        SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_10;
                        break;

                    case 2:

                        SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_18;
                        break;

                    default:

                        SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_10;
                        break;

                }

                // Needs the target and speed set above, since it reads them to work out the
                // per-tick step.
                CalcMoveValue(i);
                SurfaceScreen.bMove[i] = true;
                SurfaceScreen.bVisible[i] = true;
                iTitleCnt++;
            }

        }

    }


    // RACK SORT

    public void AutoSort(int who) {

        //Sort card on the rack automatically (sort melding cards)

        //Find possible melded card and sort them
        SortCardMelds(who);

        //Save the status number for the moving sub routine
        BK_STAT = NOW_STAT;

        // SortCardMelds has already filled the Dst arrays; Start_Move_Sort animates the cards
        // there and sets the sort state.
        Start_Move_Sort(who);

    }

	/**
	 * Turns on the buttons for NOW_STAT and starts the entry action of several states. Each call
	 * repeats that action, so calling it twice in one state runs AI turns, knocks or logo moves
	 * again.
	 */
	public void SetBtnState() {
		// Every flag is cleared first, so each case turns on only what it needs.
		AllBtnFalse();

		int i;

		// 広告はタイトル・勝ち・負け画面でのみ表示
		switch (NOW_STAT) {
			// The ad shows only on the title, win and lose screens.
			case STAT_TITLE:
			case STAT_NEXT_LEVEL:
			case STAT_NEXT_TRYAGAIN:
				if (adView != null)
					adView.setVisibility(View.VISIBLE);
				break;
			default:
				if (adView != null)
					adView.setVisibility(View.GONE);
				break;
		}
		switch (NOW_STAT) {
			case STAT_TITLE:					// 1：タイトル
				SurfaceScreen.bBtnVisible11 = true;
				SurfaceScreen.bBtnVisible16 = true;
				SurfaceScreen.bBtnVisible17 = true;

				for (i = 0; i < 11; i++) {
					SurfaceScreen.iHaveCardVisible[0][i] = false;
				}
				break;

			case STAT_SELECT_LEVEL:					// 2：レベル選択
				if (SurfaceScreen.bScoreAttack) {
					SurfaceScreen.bBtnVisible19 = true;
					SurfaceScreen.bBtnVisible18 = true;
				}
				break;

			case STAT_BEFORE_DEAL:			// 5：対戦開始待ち
				SurfaceScreen.bDealing = true;
				SurfaceScreen.bTriangleVisible1 = true;
				SurfaceScreen.strTriangleText1 = "DEAL";
				break;

			case STAT_DEAL:			// 6：対戦開始
				SurfaceScreen.bDealing = true;
				break;

			case STAT_USERTURN_BEFORE: 		// 9：自分の引き
				SurfaceScreen.iSigCnt = 0;
				iCantDisCardSym = -1;
				iCantDisCardNum = -1;

				// With two or fewer stock cards left the round is drawn before the user can draw.
				if (SurfaceScreen.iAllCardCnt<=2){
					DrawGame();
					break;
				}

				// On the opening turn the stock arrow is replaced by the pass button.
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
				// In auto mode the AI plays the user's draw.
				if (iAutoMode != -1) {
					AI.TurnOfCPU_Before(0);
				}
				break;

			// For the selected card, CanKnock returns the deadwood left after discarding it. At 7
			// with LimitKnock 10 the knock is allowed: deadwood 0 shows the gin button 6 and any
			// other allowed value the knock button 5.
			case STAT_USERTURN_AFTER: 	// 11：自分の捨て
				bMeldBtn = false;
				boolean bSelected = false;
				int can_discard = -1;
				for (i = 0; i < 11; i++) {
					if (SurfaceScreen.iCardStat[i] == 1) {
						bSelected = true;

						SurfaceScreen.bTriangleVisible2 = true;
						SurfaceScreen.strTriangleText2 = "DISCARD";
						// CanKnock also fills the user's meld display slots.
						can_discard = CanKnock(0, i);
						SurfaceScreen.iSigCnt = 0;

						if (can_discard <= LimitKnock)
							bMeldBtn = true;
					}
				}

				// With no card selected all 11 cards are counted; only 0 deadwood enables a
				// finish, otherwise button 14 shows.
				if (bSelected == false) {
					can_discard = CanKnock(0, -1);
					if (can_discard == 0)
						bMeldBtn = true;
					else
						SurfaceScreen.bBtnVisible14 = true;
				}

				// Button 14 is hidden whenever a finish button will show.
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

			// The turn's taken-discard lock is cleared before the AI decides how to draw.
			case STAT_CPUTURN_BEFORE: 		// 17：相手の引き
				iCantDisCardSym = -1;
				iCantDisCardNum = -1;
				AI.TurnOfCPU_Before(1);
				break;

			case STAT_CPUTURN_AFTER: 	// 19：相手の捨て
				ai.TurnOfCPU_After(1);
				break;

			// Result screen after a hand: button 8 ends the match when bFinish is set, button 7
			// deals the next round.
			case STAT_WAIT_NEXT: 			// 23：バトル画面
				if (bFinish) {
					SurfaceScreen.bBtnVisible8 = true;
				} else {
					SurfaceScreen.bBtnVisible7 = true;
				}
				break;

			// A win at level 6 shows the congratulations and, in score attack, a post or ranking
			// button depending on bPost. Below level 6, holding jewels 1 to 5 offers button 15,
			// which SrvTouch uses to start level 6.
			case STAT_NEXT_LEVEL:					// 25：自分勝ち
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
					if (SurfaceScreen.bJewel[1] && SurfaceScreen.bJewel[2]
							&& SurfaceScreen.bJewel[3] && SurfaceScreen.bJewel[4]
							&& SurfaceScreen.bJewel[5])
						SurfaceScreen.bBtnVisible15 = true;
					else
						SurfaceScreen.bBtnVisible9 = true;
				}
				SurfaceScreen.bBtnVisible12 = true;
				break;

			// After a loss, retry is offered except at level 6 outside score attack.
			case STAT_NEXT_TRYAGAIN:					// 26：自分負け
				if (!SurfaceScreen.bScoreAttack) {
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

			// The knock states are reached through CheckMoveLogo once the knock logo has passed.
			case STAT_START_KNOCK0:				// 28：自分ノック
				StartKnock(0);
				break;

			case STAT_START_KNOCK1:				// 29：相手ノック
				StartKnock(1);
				break;

			// Starts the score count-up.
			case STAT_AFTER_BATTLE:			// 30：バトルシーン終了
				After_Battle();
				break;

			// A restored STAT_MOVE_LOGO starts its logo again from the saved values.
			case STAT_MOVE_LOGO:
				StartMoveLogo(SurfaceScreen.iNowMoveLogo, SurfaceScreen.iMoveLogoDir, iNextStat);
				break;
		}
	}

	/**
	 * Clears every flag SetBtnState may set; a new button flag must be added here too or it stays
	 * on.
	 */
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
		// Waits until all 11 animated cards stop.
		for (int i = 0; i < 11; i++) {
			// 動いているカードあったら
			if (SurfaceScreen.bMove[i]) {
				return;
			}
		}

		// 先頭の手札が表示済みなら並べ替え終了
		if (SurfaceScreen.iHaveCardVisible[iTurn][0]) {
			// Slot 0 already shown means the previous tick revealed the hand, so the sort is
			// finished: the stored state comes back and its entry action runs.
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
			// On the first tick after the animation the sorted hand is revealed; the next tick
			// ends the sort.
			for (int i = 0; i < 11; i++) {
				// カードがあったら visible
				if (SurfaceScreen.iHaveCardSym[iTurn][i] >= 0) {
					SurfaceScreen.iHaveCardVisible[iTurn][i] = true;
				}
			}
		}
	}

	/**
	 * Handles only ACTION_DOWN and always returns true, so the listener takes every touch.
	 */
	public boolean SrvTouch(View v, MotionEvent event) {

		// Tests below are not exclusive: the stock and discard taps fall through to the hand and
		// button checks.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (srv == null)
				return false;

			// Viewの高さ
			int h = srv.getHeight();

			// y1 and x2 stay in screen pixels for the title corner areas below.
			int y1 = (int) event.getY();
			// Removes the vertical margin when the view is taller than the surface.
			int y2 = (int) (event.getY() - (h - SurfaceScreen.rcDst.height()) / 2);
			int x2 = ((int) event.getX()) - SurfaceScreen.iLeftPlus;

			// 画面座標をビットマップ座標に変換
			int x = (int) (x2 * ((double) srv.iBmpSizeX / (double) SurfaceScreen.rcDst.width()));
			// Scaled into bitmap coordinates: with rcDst 1080 wide, iBmpSizeX 600 and iLeftPlus 0,
			// a touch at x 540 becomes 300.
			int y = (int) (y2 * ((double) srv.iBmpSizeY / (double) SurfaceScreen.rcDst.height()));
			// The stock's hit box is chosen by the current stock count, since the pile's drawn
			// size changes with it.
			if (x > SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt].left && x < SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt].right && y > SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt].top && y < SurfaceScreen.rcYamafudaCalc[SurfaceScreen.iAllCardCnt].bottom)
				OnTouchYamafuda();
			// Same for the discard pile, by discard count.
			if (x > SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt].left && x < SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt].right && y > SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt].top && y < SurfaceScreen.rcDisCardCalc[SurfaceScreen.iDisCardCnt].bottom)
				OnTouchSuteba();
			// Hand slots are tested from 10 down, so where cards overlap the later, top-drawn one
			// gets the touch.
			for (int i = 10; i >= 0; i--) {
				if (SurfaceScreen.rcCard[0][i].left < x && SurfaceScreen.rcCard[0][i].right > x && SurfaceScreen.rcCard[0][i].top < y && SurfaceScreen.rcCard[0][i].bottom > y) {

					if (SurfaceScreen.iHaveCardVisible[0][i] && NOW_STAT == STAT_USERTURN_AFTER) {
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
			// Buttons 7, 8 and 12 are all tested against rcButton7's rectangle here; which action
			// runs depends on the flag SetBtnState turned on.
			if (SurfaceScreen.rcButton7.left < x && SurfaceScreen.rcButton7.right > x && SurfaceScreen.rcButton7.top < y && SurfaceScreen.rcButton7.bottom > y)
				if (SurfaceScreen.bBtnVisible7) {
					Vib_SE(3);
					StartRound();
					return true;
				}

			if (SurfaceScreen.rcButton7.left < x && SurfaceScreen.rcButton7.right > x && SurfaceScreen.rcButton7.top < y && SurfaceScreen.rcButton7.bottom > y)
				if (SurfaceScreen.bBtnVisible12) {
					Vib_SE(3);
					NOW_STAT = STAT_TITLE;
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
					NOW_STAT = STAT_TITLE;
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

			// Vibration toggle on the title screen, tested in screen pixels against the iFixed_
			// values.
			if (SurfaceScreen.iFixed_410 < x2 && SurfaceScreen.iFixed_485 + SurfaceScreen.iFixed_104 > x2 && SurfaceScreen.iFixed_42 < y1 && SurfaceScreen.iFixed_42 + SurfaceScreen.iFixed_64 > y1) {
				if (NOW_STAT == STAT_TITLE) {
					if (bVib)
						bVib = false;
					else
						bVib = true;
					Vib_SE(3);
					Save_Config_Record();
					return true;
				}
			}

			// Top-left area of the title opens a web page in the browser.
			if (SurfaceScreen.iFixed_10 < x2 && SurfaceScreen.iFixed_270 > x2 && SurfaceScreen.iFixed_10 < y1 && SurfaceScreen.iFixed_105 > y1) {
				if (NOW_STAT == STAT_TITLE) {
					Vib_SE(3);
					// ACTION_VIEW hands the address to whatever app handles it.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.cardgame.example/privacy.html")));
					return true;
				}
			}

			// Level boxes only work on the selection screen outside score attack.
			if (NOW_STAT == STAT_SELECT_LEVEL && !SurfaceScreen.bScoreAttack) {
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

	/**
	 * Starts a match at the tapped level if that level has been unlocked.
	 */
	public void TouchLevel(int i) {
		if (NOW_STAT != STAT_SELECT_LEVEL)
			return;
		// Levels above maxlevel are ignored: with maxlevel 2 a tap on level 3 does nothing.
		if (SurfaceScreen.maxlevel < i)
			return;
		Vib_SE(3);
		AI.iAILevel = i;
		StartGame();

	}

	/**
	 * Decides the match once the user presses the finish button.
	 */
	public void Finish_Match() {
		NOW_STAT = STAT_FINISH_MATCH;
		SetBtnState();

		int score = SurfaceScreen.m_iScore[0];
		if (!SurfaceScreen.bScoreAttack) {

			// Only the user's score decides a normal match.
			if (score >= iMatchPoint) {
				SurfaceScreen.iCpuStat = 6;
				// Beating the highest unlocked level unlocks the next: maxlevel 2 becomes 3 after
				// a win at level 2, while a win at level 1 leaves it at 2.
				if (AI.iAILevel == SurfaceScreen.maxlevel)
					SurfaceScreen.maxlevel++;
				Save_Data_Level();

				StartMoveLogo(4, 2, STAT_NEXT_LEVEL);
				Vib_SE(6);
				// Wins at levels 1 to 5 give that level's jewel; a win at level 6 clears them all.
				if (AI.iAILevel <= 5 && AI.iAILevel != 0) {
					GetJewel(AI.iAILevel);
				}
				if (AI.iAILevel == 6) {
					LostJewel();
				}
			} else {
				// Any normal loss clears the jewels.
				SurfaceScreen.iCpuStat = 4;
				StartMoveLogo(5, 2, STAT_NEXT_TRYAGAIN);
				LostJewel();

			}
		} else {
			Save_Data();
			// Score attack counts as won only at the 99999 cap.
			if (score >= 99999) {
				SurfaceScreen.iCpuStat = 6;
				StartMoveLogo(4, 2, STAT_NEXT_LEVEL);
				Vib_SE(6);
			} else {
				SurfaceScreen.iCpuStat = 4;
				StartMoveLogo(5, 2, STAT_NEXT_TRYAGAIN);
			}
		}
	}

	/**
	 * Marks level i's jewel and saves at once.
	 */
	public void GetJewel(int i) {
		SurfaceScreen.bJewel[i] = true;
		Save_Data_Level();
	}

	public void LostJewel()																	//ジュエルをなくす
	{
		// Jewels are kept in score attack.
		if (SurfaceScreen.bScoreAttack) 
		{
			return;
		}
			
		// Clears jewels 0 to 5, saving after each.
		for (int i = 0; i < 6; i++)
		{
			SurfaceScreen.bJewel[i] = false;
						
			Save_Data_Level();
		} 
	}

	/**
	 * Shows the pass logo, then hands the turn to the other player through iNextStat.
	 */
	public void OnTouchPass(int iWhichPlayer)												//パス
	{
		NOW_STAT = STAT_OTHER;

		SetBtnState();

		// When the dealer passes the flag clears and the next player may draw from the stock;
		// after the non-dealer passes, the dealer can still only take the upcard or pass.
		if (Dealer == iWhichPlayer) 
		{
			bDrawDisCardOnly = false; //パスした側は山札からも引けるようにする
		}
				
		if (iWhichPlayer == 0) 
		{
			StartMoveLogo(0, iWhichPlayer, STAT_CPUTURN_BEFORE);
		}
		else
		{
			StartMoveLogo(0, iWhichPlayer, STAT_USERTURN_BEFORE);
		}
	}

	/**
	 * Waits for the lay-off cards to land, shows them on the knocker's side, then compacts both
	 * hands and scores.
	 */
	public void CheckLayOff(int iWhichPlayer)
	{
		int iEnemy = 0;

		if (iWhichPlayer == 0) {
			iEnemy = 1;
		} else {
			iEnemy = 0;
		}

		int iTemp = 0;
		// Any moving card ends this tick early.
		for (int j = 0; j < 11; j++) //移動中
		{
			if (SurfaceScreen.bMove[j]) {
				return;
			}

			// Continues only when a lay-off card is already shown or none was animated, so after
			// an animation it takes two ticks: one to reveal and one to go on.
			if (SurfaceScreen.iLayOffCardVisible[iEnemy][j] || !bLayOffUM) {
				iTemp = 1;
			}
		}

		// Shows each lay-off slot that holds a card.
		for (int i = 0; i < 15; i++) {
			if (SurfaceScreen.iLayOffCardSym[iEnemy][i] >= 0) {
				SurfaceScreen.iLayOffCardVisible[iEnemy][i] = true;
			}
		}

		if (iTemp == 1)
		{
			for (int i = 0; i < 11; i++) {
				SurfaceScreen.bVisible[i] = false;
			}

			m_iEnemy = iEnemy;

			// Starts the chain: CheckPlug(0) compacts the CPU hand through PlugCards(1), and
			// CheckPlug(1) calls CalcScore with m_iEnemy.
			PlugCards(0);
		}
	}

	
	/**
	 * Runs after StartKnock while meld cards are flying, and decides what follows the knocker's
	 * and the defender's meld displays.
	 */
	public void CheckUserMeld(int iWhichPlayer)
	{
		//選んだ札が捨て札に着いたとき
		if (iSelectedCardIndex != -1) 
		{
			// The knocker's discard has landed, so it goes onto the pile.
			if (!SurfaceScreen.bMove[iSelectedCardIndex]) 
			{
				// The count rises first; DisCardsCtrl(0) moves the pile down to free index 0, the
				// top.
				SurfaceScreen.iDisCardCnt++;
				DisCardsCtrl(0);
				SurfaceScreen.iDisCardSym[0] = SurfaceScreen.iMoveCardSym[iSelectedCardIndex];
				SurfaceScreen.iDisCardNum[0] = SurfaceScreen.iMoveCardNum[iSelectedCardIndex];
				iSelectedCardIndex = -1;
			}
		}

		int iTemp = 0;
		
		//動いているものが一枚でもあったら何もしない
		for (int j = 0; j < 11; j++) 
		{
			if (SurfaceScreen.bMove[j]) 
			{
				return;
			}
		}

		// Animated melds that are not yet shown are revealed on this tick; the next tick moves on.
		if (!SurfaceScreen.iMeldCardVisible[iWhichPlayer][0] && bMeldUM) 
		{
			iTemp = 1;
		}

		if (iTemp == 1) 
		{
			//メルドの札を表示する
			for (int i = 0; i < 15; i++) 
			{
				if (SurfaceScreen.iMeldCardSym[iWhichPlayer][i] >= 0) 
				{
					SurfaceScreen.iMeldCardVisible[iWhichPlayer][i] = true;
				}
			}
		}
		else
		{
			for (int i = 0; i < 11; i++) 
			{
				SurfaceScreen.bVisible[i] = false;
			}

			// First meld display of the round: after a 500 ms pause the other player's hand is
			// opened too.
			if (iAllMeld == 1) 
			{
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				iSelectedCardIndex = -1;

				//相手の札も開ける
				if (iWhichPlayer == 0) 
				{
					// Fills the opponent's meld display slots, which StartKnock reads.
					CanKnock(1, -1);
					StartKnock(1);

				} 
				else 
				{
					CanKnock(0, -1);
					StartKnock(0);
				}
			} 
			else
			{
				// Second display done: the player just shown lays off onto the knocker's melds.
				NOW_STAT = STAT_OTHER;
				SetBtnState();

				StartLayOff(iWhichPlayer);
			}
		}
	}

	/**
	 * iStat 0 is a knock and 1 is gin. Turns the knocker's cards face up, shows logo 1 or 2 and
	 * moves to STAT_START_KNOCK0 or 1, whose entry action calls StartKnock.
	 */
	public void OnTouchKnock(int iWhichPlayer, int iStat) {

		for (int i = 0; i < 11; i++) //カードを全部開ける
		{
			SurfaceScreen.iHaveCardBack[iWhichPlayer][i] = 0;
		}

		NOW_STAT = STAT_OTHER;
		SetBtnState();

		// Score panel state for a user or CPU knock.
		if (iWhichPlayer == 0) {
			SurfaceScreen.iCpuStat = 1;
		} else {
			SurfaceScreen.iCpuStat = 3;
		}

		int iCurrentVal;

		//表示するロゴを決める
		if (iStat == 0) {
			iCurrentVal = 1;

		} else {
			iCurrentVal = 2;
		}

		// Knocks and gins buzz differently.
		if (iCurrentVal == 1) {
			Vib_SE(0);
		} else
		{
			Vib_SE(1);
		}

		// The knocker's side decides which knock state follows.
		if (iWhichPlayer == 0) {
			StartMoveLogo(iCurrentVal, iWhichPlayer, STAT_START_KNOCK0);
		} else {
			StartMoveLogo(iCurrentVal, iWhichPlayer, STAT_START_KNOCK1);
		}
	}

	
	/**
	 * Moves each of the player's cards that sits in a meld display slot from the hand to that
	 * slot, and sends the selected card to the discard pile. iMeldSrcPos must already be filled by
	 * CanKnock.
	 */
	public void StartKnock(int iWhichPlayer)
	{
		bMeldUM = false;
		// Counts meld displays this round for CheckUserMeld.
		iAllMeld++;

		for (int i = 0; i < 11; i++) //カードを全部開ける
		{
			SurfaceScreen.iHaveCardBack[iWhichPlayer][i] = 0;

			// The selected discard is handled after the loop.
			if (i != iSelectedCardIndex) 
			{
				int iExist = -1; //メルドでの位置
			
				// Hidden slots are never looked up in the melds.
				if (!SurfaceScreen.iHaveCardVisible[iWhichPlayer][i]) 
				{
					iExist = -1;
				} 
				else 
				{
					for (int j = 0; j < 15; j++) 
					{
						if (SurfaceScreen.iMeldSrcPos[iWhichPlayer][j] == i) 
						{
							iExist = j;
							break;
						}
					}
				}

				// Cards in no meld stay in the hand and are not animated.
				if (iExist == -1) 
				{
					SurfaceScreen.bMove[i] = false;
					SurfaceScreen.bVisible[i] = false;
				} 
				else 
				{
					//メルドの位置へ動かす
					SurfaceScreen.bMoveCardBack[i] = false;
					SurfaceScreen.iMoveCardDir[i] = 0;
					SurfaceScreen.iMoveCardSym[i] = SurfaceScreen.iHaveCardSym[iWhichPlayer][i];
					SurfaceScreen.iMoveCardNum[i] = SurfaceScreen.iHaveCardNum[iWhichPlayer][i];

					SurfaceScreen.iHaveCardVisible[iWhichPlayer][i] = false;

					SurfaceScreen.fNowPosX[i] = SurfaceScreen.iMainX_D[iWhichPlayer][i];
					SurfaceScreen.fNowPosY[i] = SurfaceScreen.iMainY_D[iWhichPlayer][i];

					// iExist is the meld slot whose source is hand slot i.
					SurfaceScreen.iTargetX[i] = SurfaceScreen.iMeldX_D[iWhichPlayer][iExist];
					SurfaceScreen.iTargetY[i] = SurfaceScreen.iMeldY_D[iWhichPlayer][iExist];

					SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_22;

					CalcMoveValue(i); //計算

					SurfaceScreen.bMove[i] = true;
					SurfaceScreen.bVisible[i] = true;

					bMeldUM = true;
				}
			} 
			else 
			{
				SurfaceScreen.bMove[i] = false;
				SurfaceScreen.bVisible[i] = false;
			}
		}
		
		// The discard uses the animated slot of the same index and flies to the pile.
		if (iSelectedCardIndex != -1) 
		{
			//選んだ札は捨て札へ動かす
			SurfaceScreen.bMoveCardBack[iSelectedCardIndex] = false;
			SurfaceScreen.iMoveCardDir[iSelectedCardIndex] = 0;
			SurfaceScreen.iMoveCardSym[iSelectedCardIndex] = SurfaceScreen.iHaveCardSym[iWhichPlayer][iSelectedCardIndex];
			SurfaceScreen.iMoveCardNum[iSelectedCardIndex] = SurfaceScreen.iHaveCardNum[iWhichPlayer][iSelectedCardIndex];

			SurfaceScreen.iHaveCardVisible[iWhichPlayer][iSelectedCardIndex] = false;

			SurfaceScreen.fNowPosX[iSelectedCardIndex] = SurfaceScreen.iMainX_D[iWhichPlayer][iSelectedCardIndex];
			SurfaceScreen.fNowPosY[iSelectedCardIndex] = SurfaceScreen.iMainY_D[iWhichPlayer][iSelectedCardIndex];

			// Pile position moved into surface coordinates by removing the centring offsets.
			SurfaceScreen.iTargetX[iSelectedCardIndex] = SurfaceScreen.rcDisCardD.left - SurfaceScreen.iLeftPlus;
			SurfaceScreen.iTargetY[iSelectedCardIndex] = SurfaceScreen.rcDisCardD.top - SurfaceScreen.iTopPlus;

			SurfaceScreen.iMoveSpeed[iSelectedCardIndex] = SurfaceScreen.iFixed_18;

			CalcMoveValue(iSelectedCardIndex); //計算

			SurfaceScreen.bMove[iSelectedCardIndex] = true;
			SurfaceScreen.bVisible[iSelectedCardIndex] = true;

			bMeldUM = true;
		}

		// CheckUserMeld watches the landing from the next tick.
		if (iWhichPlayer == 0) {
			NOW_STAT = STAT_USER_MELD;
		} else {
			NOW_STAT = STAT_CPU_MELD;
		}

		SetBtnState();
	}
	

	/**
	 * Flies the selected card to the pile and empties its hand slot. iSelectedCardIndex must be a
	 * valid slot; CheckUserDiscard closes the gap later.
	 */
	public void OnTouchDisCard(int iWhichPlayer)
	{
		SurfaceScreen.bMove[0] = false;
		SurfaceScreen.bVisible[0] = false;

		SurfaceScreen.bMoveCardBack[0] = false;
		SurfaceScreen.iMoveCardDir[0] = 0;
		// Animated slot 0 carries the card face up.
		SurfaceScreen.iMoveCardSym[0] = SurfaceScreen.iHaveCardSym[iWhichPlayer][iSelectedCardIndex];
		SurfaceScreen.iMoveCardNum[0] = SurfaceScreen.iHaveCardNum[iWhichPlayer][iSelectedCardIndex];
		
		// The card leaves the hand, so it is dropped from the cards the opponent knows are held.
		DEL_Memory(iWhichPlayer, SurfaceScreen.iMoveCardSym[0], SurfaceScreen.iMoveCardNum[0]);

		SurfaceScreen.fNowPosX[0] = SurfaceScreen.iMainX_D[iWhichPlayer][iSelectedCardIndex];
		SurfaceScreen.fNowPosY[0] = SurfaceScreen.iMainY_D[iWhichPlayer][iSelectedCardIndex];

		SurfaceScreen.iTargetX[0] = SurfaceScreen.rcDisCardD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.iTargetY[0] = SurfaceScreen.rcDisCardD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iMoveSpeed[0] = SurfaceScreen.iFixed_42;

		CalcMoveValue(0); //計算

		SurfaceScreen.bMove[0] = true;
		SurfaceScreen.bVisible[0] = true;

		// Hand slot cleared at once; the pile gets the card when it lands.
		SurfaceScreen.iHaveCardSym[iWhichPlayer][iSelectedCardIndex] = -1;
		SurfaceScreen.iHaveCardNum[iWhichPlayer][iSelectedCardIndex] = -1;

		SurfaceScreen.iHaveCardVisible[iWhichPlayer][iSelectedCardIndex] = false;

		// Next tick, CheckUserDiscard waits for the landing.
		if (iWhichPlayer == 0) {
			NOW_STAT = STAT_USER_DISCARD;
		} else {
			NOW_STAT = STAT_CPU_DISCARD;
		}

		SetBtnState();
	}
	

	/**
	 * A stock tap either starts the deal or, on the user's draw, takes the top stock card.
	 */
	public void OnTouchYamafuda()
	{
		if (NOW_STAT == STAT_BEFORE_DEAL) 
		{
			Deal(Dealer);
		}
		else if (NOW_STAT == STAT_USERTURN_BEFORE) 
		{
			// On the opening turn a stock tap only buzzes.
			if (!bDrawDisCardOnly) 
			{
				DrawCard(0); //プレイヤーが引くとき
			}
			else
			{
				Vib_SE(2); //捨て札しか引けない
			}
		}
	}

	
	/**
	 * A discard-pile tap draws it during the draw phase, or discards the selected card in the
	 * discard phase.
	 */
	public void OnTouchSuteba() 
	{
		if (NOW_STAT == STAT_USERTURN_BEFORE) 
		{
			DrawSuteba(0); //プレイヤーが引くとき
		}
		else if (NOW_STAT == STAT_USERTURN_AFTER) 
		{
			// The discard arrow shows only while a card is selected.
			if (SurfaceScreen.bTriangleVisible2) 
			{
				OnTouchDisCard(0);
			}
		}
	}


	/**
	 * Moves the top discard into slot 10 of the player's hand, with a flight from the pile.
	 */
	public void DrawSuteba(int iWhichPlayer)												//捨て札を引く
	{
		// Taking a discard ends the opening-turn limit.
		bDrawDisCardOnly = false;

		SurfaceScreen.bMove[0] = false;
		SurfaceScreen.bVisible[0] = false;

		// Slot 10 is the spare eleventh hand slot.
		SurfaceScreen.iHaveCardSym[iWhichPlayer][10] = SurfaceScreen.iDisCardSym[0];
		SurfaceScreen.iHaveCardNum[iWhichPlayer][10] = SurfaceScreen.iDisCardNum[0];

		//引いた捨て札はすぐには捨てられない
		iCantDisCardSym = SurfaceScreen.iDisCardSym[0];
		// The taken card may not be thrown back this turn.
		iCantDisCardNum = SurfaceScreen.iDisCardNum[0];

		// The count falls first; DisCardsCtrl(1) moves the pile up so index 0 is the next card.
		SurfaceScreen.iDisCardCnt--;
		DisCardsCtrl(1);

		// A card taken from the pile is open knowledge, so it joins the known-cards list the AI
		// reads.
		ADD_Memory(iWhichPlayer, iCantDisCardSym, iCantDisCardNum);

		SurfaceScreen.bMoveCardBack[0] = false;
		// The direction value is the drawing player.
		SurfaceScreen.iMoveCardDir[0] = iWhichPlayer;
		SurfaceScreen.iMoveCardSym[0] = SurfaceScreen.iHaveCardSym[iWhichPlayer][10];
		SurfaceScreen.iMoveCardNum[0] = SurfaceScreen.iHaveCardNum[iWhichPlayer][10];

		SurfaceScreen.fNowPosX[0] = SurfaceScreen.rcDisCardD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.fNowPosY[0] = SurfaceScreen.rcDisCardD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iTargetX[0] = SurfaceScreen.iMainX_D[iWhichPlayer][10];
		SurfaceScreen.iTargetY[0] = SurfaceScreen.iMainY_D[iWhichPlayer][10];

		SurfaceScreen.iMoveSpeed[0] = SurfaceScreen.iFixed_42;

		// CPU cards land iFixed_30 lower and are marked in iEneCardStat.
		if (iWhichPlayer == 1) 
		{
			SurfaceScreen.iTargetY[0] += SurfaceScreen.iFixed_30;
			SurfaceScreen.iEneCardStat[10] = 1;
		}

		CalcMoveValue(0); //計算

		SurfaceScreen.bMove[0] = true;
		SurfaceScreen.bVisible[0] = true;

		if (iWhichPlayer == 0) {
			NOW_STAT = STAT_USER_DRAW_CARD;
		} else {
			NOW_STAT = STAT_CPU_DRAW_CARD;
		}

		SetBtnState();
	}


	/**
	 * Takes the top stock card into slot 10 of the player's hand.
	 */
	public void DrawCard(int iWhichPlayer)													//山札から引く
	{
		bDrawDisCardOnly = false;

		SurfaceScreen.bMove[0] = false;
		SurfaceScreen.bVisible[0] = false;

		//山札の一番上の札
		int iTop = 52 - SurfaceScreen.iAllCardCnt;

		// The top is at index 52-iAllCardCnt. After 20 dealt cards and the upcard, the count is
		// 31, so the next draw takes index 21.
		SurfaceScreen.iHaveCardSym[iWhichPlayer][10] = SurfaceScreen.iAllCardSym[iTop];
		SurfaceScreen.iHaveCardNum[iWhichPlayer][10] = SurfaceScreen.iAllCardNum[iTop];

		// The count falls so the next draw reads the following index.
		SurfaceScreen.iAllCardCnt--;

		// The card flies face down with value 0, so nothing is shown in flight.
		SurfaceScreen.bMoveCardBack[0] = true;
		SurfaceScreen.iMoveCardDir[0] = iWhichPlayer;
		SurfaceScreen.iMoveCardSym[0] = 0;
		SurfaceScreen.iMoveCardNum[0] = 0;

		SurfaceScreen.fNowPosX[0] = SurfaceScreen.rcYamafudaD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.fNowPosY[0] = SurfaceScreen.rcYamafudaD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iTargetX[0] = SurfaceScreen.iMainX_D[iWhichPlayer][10];
		SurfaceScreen.iTargetY[0] = SurfaceScreen.iMainY_D[iWhichPlayer][10];

		SurfaceScreen.iMoveSpeed[0] = SurfaceScreen.iFixed_42;

		// CPU cards land lower and are marked, as in DrawSuteba.
		if (iWhichPlayer == 1) 
		{
			SurfaceScreen.iTargetY[0] += SurfaceScreen.iFixed_30;
			SurfaceScreen.iEneCardStat[10] = 1;
		}

		CalcMoveValue(0); //計算

		SurfaceScreen.bMove[0] = true;
		SurfaceScreen.bVisible[0] = true;

		if (iWhichPlayer == 0) {
			bMeldBtn = false;
			NOW_STAT = STAT_USER_DRAW_CARD;
		} else {
			NOW_STAT = STAT_CPU_DRAW_CARD;
		}

		SetBtnState();
	}


	/**
	 * Selects or deselects a hand card for discard in the user's discard phase.
	 */
	public void OnTouchCard(int iCardIndex)
	{
		// SrvTouch checks this too.
		if (NOW_STAT != STAT_USERTURN_AFTER) 
		{
			return;
		}

		//引いたばかりの捨て札は選べない
		if (SurfaceScreen.iHaveCardSym[0][iCardIndex] == iCantDisCardSym
				&& SurfaceScreen.iHaveCardNum[0][iCardIndex] == iCantDisCardNum) 
		{
			// The card just taken from the pile, matched by suit and rank, is refused with a buzz.
			Vib_SE(2);
			return;
		}

		bMeldBtn = false;

		int iSelect;

		//選んでいる札をもう一度触ったら選択を外す
		if (SurfaceScreen.iCardStat[iCardIndex] == 1) 
		{
			// A second tap on the selected card deselects it.
			iSelectedCardIndex = -1;
			iSelect = 0;
		} 
		else 
		{
			iSelectedCardIndex = iCardIndex;
			iSelect = 1;
		}

		// Only one card can be selected at a time.
		for (int i = 0; i < 11; i++) 
		{
			if (i != iCardIndex) 
			{
				SurfaceScreen.iCardStat[i] = 0;
			}
		}

		if (iSelect == 1) {
			SurfaceScreen.iCardStat[iCardIndex] = 1;
		} else {
			SurfaceScreen.iCardStat[iCardIndex] = 0;
		}

		SetBtnState();
	}


	/**
	 * Turns all CPU cards face up.
	 */
	public void Open_CPU_Card()
	{
		for (int i = 0; i < 11; i++) 
		{
			SurfaceScreen.iHaveCardBack[1][i] = 0;
		}
	}


	/**
	 * Builds a 52-card deck by drawing random suit and rank pairs and drawing again whenever the
	 * pair is already used.
	 */
	public void shuffle()
	{
		// No first upcard until the deal turns one.
		SurfaceScreen.iFirstSym = -1;
		SurfaceScreen.iFirstNum = -1;

		SurfaceScreen.iAllCardCnt = 0;

		// The deck is cleared first, since the uniqueness check reads it.
		for (int i = 0; i < 52; i++) 
		{
			SurfaceScreen.iAllCardSym[i] = -1;
			SurfaceScreen.iAllCardNum[i] = -1;
		}

		// Later positions need more retries; the last free card comes up once in 52 tries on
		// average.
		for (int i = 0; i < 52; i++) 
		{
			int iSym;
			int iNum;
			int iUnique;

			//まだ山札にない札が出るまで引き直す
			do {
				// Suits 0 to 3 and ranks 1 to 13.
				iSym = rnd.nextInt(4);
				iNum = rnd.nextInt(13) + 1;

				iUnique = 1;

				// Scans the whole deck each try.
				for (int j = 0; j < 52; j++) 
				{
					if (SurfaceScreen.iAllCardSym[j] == iSym && SurfaceScreen.iAllCardNum[j] == iNum) 
					{
						iUnique = 0;
					}
				}
			} while (iUnique != 1);

			SurfaceScreen.iAllCardSym[i] = iSym;
			SurfaceScreen.iAllCardNum[i] = iNum;

			SurfaceScreen.iAllCardCnt++;
		}
	}


	/**
	 * Gives the first ten deck cards to the user and the next ten to the CPU at once; the
	 * animation then only shows them one by one.
	 */
	public void Deal(int iWhichPlayer)
	{
		// Saved as STAT_PREDEAL so a restart deals again.
		NOW_STAT = STAT_PREDEAL;
		SetBtnState();

		Save_Data();

		int iCardIndex = 0;

		//10枚ずつ配る(CPUの札は裏向き)
		for (int i = 0; i < 2; i++) 
		{
			// The face-down flag equals the player index, so CPU cards start hidden.
			for (int j = 0; j < 10; j++) 
			{
				// Indexes 0 to 9 go to the user and 10 to 19 to the CPU.
				SurfaceScreen.iHaveCardBack[i][j] = i;
				SurfaceScreen.iHaveCardSym[i][j] = SurfaceScreen.iAllCardSym[iCardIndex];
				SurfaceScreen.iHaveCardNum[i][j] = SurfaceScreen.iAllCardNum[iCardIndex];

				iCardIndex++;
			}
		}

		// The opening turn may only take the upcard or pass.
		bDrawDisCardOnly = true;

		//ディーラーでない方から配る
		if (Dealer == 0) {
			// The non-dealer gets the first card.
			iDeal = 1;
		} else {
			iDeal = 0;
		}

		jDeal = 0;

		StartDeal();
	}


	/**
	 * Launches the face-down flight of one dealt card to slot [iDeal][jDeal].
	 */
	public void StartDeal()
	{
		SurfaceScreen.bMove[0] = false;
		SurfaceScreen.bVisible[0] = false;

		// One stock card per flight, so 20 flights leave iAllCardCnt at 32.
		SurfaceScreen.iAllCardCnt--;

		// Face down with value 0 in flight.
		SurfaceScreen.bMoveCardBack[0] = true;
		SurfaceScreen.iMoveCardDir[0] = iDeal;
		SurfaceScreen.iMoveCardSym[0] = 0;
		SurfaceScreen.iMoveCardNum[0] = 0;

		SurfaceScreen.fNowPosX[0] = SurfaceScreen.rcYamafudaD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.fNowPosY[0] = SurfaceScreen.rcYamafudaD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iTargetX[0] = SurfaceScreen.iMainX_D[iDeal][jDeal];
		SurfaceScreen.iTargetY[0] = SurfaceScreen.iMainY_D[iDeal][jDeal];

		SurfaceScreen.iMoveSpeed[0] = SurfaceScreen.iFixed_80;

		CalcMoveValue(0); //計算

		SurfaceScreen.bMove[0] = true;
		SurfaceScreen.bVisible[0] = true;

		NOW_STAT = STAT_DEAL;
		SetBtnState();
	}


	/**
	 * Flies a face-down card from the stock to the pile; its value is applied on arrival by
	 * SetDisCardFromYamafuda.
	 */
	public void StartDisCardFromYamafuda()													//山札の一枚を捨て札にする
	{
		// Card face is not shown in flight.
		SurfaceScreen.bMoveCardBack[0] = true;
		SurfaceScreen.iMoveCardDir[0] = 0;
		SurfaceScreen.iMoveCardSym[0] = 0;
		SurfaceScreen.iMoveCardNum[0] = 0;

		SurfaceScreen.fNowPosX[0] = SurfaceScreen.rcYamafudaD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.fNowPosY[0] = SurfaceScreen.rcYamafudaD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iTargetX[0] = SurfaceScreen.rcDisCardD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.iTargetY[0] = SurfaceScreen.rcDisCardD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iMoveSpeed[0] = SurfaceScreen.iFixed_42;

		CalcMoveValue(0); //計算

		SurfaceScreen.bMove[0] = true;
		SurfaceScreen.bVisible[0] = true;

		NOW_STAT = STAT_DISFROMYAMA;
		SetBtnState();
	}

	
	public void CheckDISFROMYAMA() {
		// Waits for the upcard to land, places it, sets the knock limit and starts the opening
		// auto-sort.
		if (!SurfaceScreen.bMove[0]) {
			SurfaceScreen.bVisible[0] = false;

			NOW_STAT = STAT_OTHER;
			SetBtnState();

			// Reads the stock top, so it must run before any further draw.
			SetDisCardFromYamafuda();

			// In GameMode 1 the first upcard sets the knock limit: an ace gives 0 (gin only), 2 to
			// 9 their rank, 10 and face cards 10. A 7 lets a player knock with 7 or less deadwood.
			if (GameMode == 1) {
				SurfaceScreen.iFirstSym = SurfaceScreen.iDisCardSym[0];
				SurfaceScreen.iFirstNum = SurfaceScreen.iDisCardNum[0];

				//最初にめくった札でノックできる点数を決める
				if (SurfaceScreen.iFirstNum <= 9) {
					if (SurfaceScreen.iFirstNum == 1) {
						LimitKnock = 0;
					} else {
						LimitKnock = SurfaceScreen.iFirstNum;
					}
				} else {
					// Face cards cap the limit at 10.
					LimitKnock = 10;
				}

				CreateFirstCardBmp();

				// A spade upcard with bSpadeDouble buzzes; CalcScore2 doubles the hand's points.
				if (SurfaceScreen.iFirstSym == 0 && SurfaceScreen.bSpadeDouble) {
					Vib_SE(7);
				}
			} else {
				LimitKnock = 10;
			}

			// Becomes BK_STAT, so the CPU sort starts after the user's sort.
			NOW_STAT = STAT_CPU_SORT_START;
			bFirstSort = true;

			// Sorts the user's hand first.
			AutoSort(0);
		}
	}

	/**
	*  オンスクリーン初期画像生成
	*/ 
	public void CreateFirstCardBmp() {
		// Builds the first-upcard badge: a white strip with the suit icon in the left 23 units and
		// the rank glyph from 27 units to the right, then a 120x70-unit framed image holding it at
		// 33 units. With fscXFinal 1.8 the strip is 90x52 pixels.
		SurfaceScreen.BmpFirstCard=null;
		// Needs iFirstSym 0 to 3 and iFirstNum 1 to 13, since only those pick a glyph.
		SurfaceScreen.BmpFirstCard = Bitmap.createBitmap((int)(50 * SurfaceScreen.fscXFinal), (int)(29 * SurfaceScreen.fscXFinal), Bitmap.Config.ARGB_8888);
		Canvas cnvFirst = new Canvas(SurfaceScreen.BmpFirstCard);
	    cnvFirst.drawColor(Color.WHITE);
		
	    //リソースオブジェクト取得
	    Resources res = this.getApplicationContext().getResources();
		
		//リソースオブジェクト作成
		Paint pntImage = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		// Left part holds the suit icon.
		rcFirstdst.left = 0;
		rcFirstdst.top = 0;
		rcFirstdst.right = (int)(23 * SurfaceScreen.fscXFinal);
		rcFirstdst.bottom = SurfaceScreen.BmpFirstCard.getHeight();
		
		//シンボル画像選択
		switch(SurfaceScreen.iFirstSym){
			// Suit 0 spade, 1 heart, 2 diamond, 3 club.
			case 0:			//スペード
				bmpimage = BitmapFactory.decodeResource(res, R.drawable.esymbols);
				break;
			case 1:			//ハート
				bmpimage = BitmapFactory.decodeResource(res, R.drawable.esymbolh);
				break;
			case 2:			//ダイア
				bmpimage = BitmapFactory.decodeResource(res, R.drawable.esymbold);
				break;
			case 3:			//クラブ
				bmpimage = BitmapFactory.decodeResource(res, R.drawable.esymbolc);
				break;
		}
		
		//シンボル描画
		rcFirstsrc.left = 0;
		rcFirstsrc.top = 0;
		rcFirstsrc.right = bmpimage.getWidth();
		rcFirstsrc.bottom = bmpimage.getHeight();

		cnvFirst.drawBitmap(bmpimage, rcFirstsrc, rcFirstdst, pntImage);
		
		// Right part holds the rank glyph.
		rcFirstdst.left = (int)(27 * SurfaceScreen.fscXFinal);
		rcFirstdst.top = 0;
		rcFirstdst.right = SurfaceScreen.BmpFirstCard.getWidth();
		rcFirstdst.bottom = SurfaceScreen.BmpFirstCard.getHeight();
		
		//カード画像選択
		switch(SurfaceScreen.iFirstSym){
			// Black glyph set for spades and clubs, red for hearts and diamonds.
			case 0:			//スペード
			case 3:			//クラブ
				switch(SurfaceScreen.iFirstNum){
					case 1:		//A
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charba);
						break;
					case 2:		//2
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb2);
						break;
					case 3:		//3
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb3);
						break;
					case 4:		//4
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb4);
						break;
					case 5:		//5
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb5);
						break;
					case 6:		//6
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb6);
						break;
					case 7:		//7
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb7);
						break;
					case 8:		//8
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb8);
						break;
					case 9:		//9
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb9);
						break;
					case 10:	//10
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charb10);
						break;
					case 11:	//J
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charbj);
						break;
					case 12:	//Q
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charbq);
						break;
					case 13:	//K
						bmpimage =  BitmapFactory.decodeResource(res, R.drawable.charbk);
						break;
				}
				break;
			case 1:			//ハート
			case 2:			//ダイア
				switch(SurfaceScreen.iFirstNum){
					case 1:		//A
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charra);
						break;
					case 2:		//2
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr2);
						break;
					case 3:		//3
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr3);
						break;
					case 4:		//4
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr4);
						break;
					case 5:		//5
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr5);
						break;
					case 6:		//6
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr6);
						break;
					case 7:		//7
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr7);
						break;
					case 8:		//8
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr8);
						break;
					case 9:		//9
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr9);
						break;
					case 10:	//10
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charr10);
						break;
					case 11:	//J
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charrj);
						break;
					case 12:	//Q
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charrq);
						break;
					case 13:	//K
						bmpimage = BitmapFactory.decodeResource(res, R.drawable.charrk);
						break;
				}
				break;
		}
		
		//数字描画
		rcFirstsrc.left = 0;
		rcFirstsrc.top = 0;
		rcFirstsrc.right = bmpimage.getWidth();
		rcFirstsrc.bottom = bmpimage.getHeight();

		cnvFirst.drawBitmap(bmpimage, rcFirstsrc, rcFirstdst, pntImage);
		
		//枠画像読み込み
		SurfaceScreen.bmpTemp = BitmapFactory.decodeResource(res, R.drawable.whitewaku);
		
		
		//枠付け画像生成
		SurfaceScreen.BmpFirstCardWaku = Bitmap.createBitmap((int)(120 * SurfaceScreen.fscXFinal), (int)(70 * SurfaceScreen.fscXFinal), Bitmap.Config.ARGB_8888);
		// Frame scaled to the whole badge, then the strip drawn onto it.
		Canvas cnvAfter = new Canvas(SurfaceScreen.BmpFirstCardWaku);
		
		rcFirstsrc.left = 0;
		rcFirstsrc.top = 0;
		rcFirstsrc.right = SurfaceScreen.bmpTemp.getWidth();
		rcFirstsrc.bottom = SurfaceScreen.bmpTemp.getHeight();

		rcFirstdst.left = 0;
		rcFirstdst.top = 0;
		rcFirstdst.right = SurfaceScreen.BmpFirstCardWaku.getWidth();
		rcFirstdst.bottom = SurfaceScreen.BmpFirstCardWaku.getHeight();
		
		//背景描画
		cnvAfter.drawBitmap(SurfaceScreen.bmpTemp, rcFirstsrc, rcFirstdst, null);
		// The strip goes iFixed_20 from the top and 33 units from the left.
		cnvAfter.drawBitmap(SurfaceScreen.BmpFirstCard, 33 * SurfaceScreen.fscXFinal, SurfaceScreen.iFixed_20, null);
		
	}	
	/**
	* CPUドロー結果確認
	*/
	public void CheckUserDraw(int iAttr){

		//何か動いているものがあれば解除待ち
		if(SurfaceScreen.bMove[0]) return;
			// Once the drawn card lands it is shown in slot 10 and the discard phase starts.
			NOW_STAT = STAT_OTHER;
			SetBtnState();
			
			//カードの位置設定
			SurfaceScreen.iHaveCardBack[iAttr][10] = iAttr;
			// Slot 10 shown; CPU cards stay face down, since the back flag equals the player
			// index.
			SurfaceScreen.iHaveCardVisible[iAttr][10] = true;
			
			//裏側カードの非表示
			SurfaceScreen.bVisible[0] = false;
			
			//捨て札選択状態へ
			if(iAttr == 0){
				// The discard phase: the user picks a card, or the CPU's entry action in
				// SetBtnState discards.
				NOW_STAT = STAT_USERTURN_AFTER;
			}else{
				NOW_STAT = STAT_CPUTURN_AFTER;
			}
			
			//データ更新
			Save_Data();
			
			//ボタン状態設定
			SetBtnState();	
	}
	
	/**
	* CPU捨て牌結果確認
	*/
	public void CheckUserDiscard(int iAttr){	
		//何か動いているものがあれば解除待ち
		if(SurfaceScreen.bMove[0]) return;
			// Once the discard lands it goes on the pile, the hand is compacted and the turn
			// passes.
			NOW_STAT = STAT_OTHER;
			SetBtnState();
			//捨て札設定
			SurfaceScreen.iDisCardCnt = SurfaceScreen.iDisCardCnt + 1;
			// Frees index 0 of the pile for the card.
			DisCardsCtrl(0);
			SurfaceScreen.iDisCardSym[0] = SurfaceScreen.iMoveCardSym[0];
			SurfaceScreen.iDisCardNum[0] = SurfaceScreen.iMoveCardNum[0];
			
			//所持カードに詰める
			PlugCard(iAttr);
		
			//捨て札選択状態へ
			SurfaceScreen.bVisible[0] = false;
			// After the user's discard the user's hand is re-sorted; STAT_CPUTURN_BEFORE is kept
			// in BK_STAT, so the CPU's draw starts only after the sort.
			if(iAttr == 0){
				NOW_STAT = STAT_CPUTURN_BEFORE;

				//自動ソーティング
				AutoSort(0);
			}else{
				// After the CPU's discard the user's draw state is entered and its buttons set
				// first, then the CPU hand is re-sorted, and the same state's entry action runs
				// again when that sort ends.
				NOW_STAT = STAT_USERTURN_BEFORE;
				
				//データ更新
				Save_Data();
				
			
				//ボタン状態設定
				SetBtnState();	
								
				//自動ソーティング
				AutoSort(1);
			}
	}
	
	

	/**
	* レイオフ判定開始
	*/
	public void StartLayOff(int iAttr){

		// The player iAttr lays off onto the other player's shown melds. First every meld slot is
		// marked as run, set or gap, then runs are extended at both ends and sets get one card
		// each, and last the chosen cards are sent flying.
		int iSym = -1;
		int iNum = -1;

		int i = 0;
		int k = 0;

		// Clears earlier targets and stops every animated card.
		bLayOffUM = false;
		for (i=0;i<11;i++) {
			iMoveDst[i] = -1;
			SurfaceScreen.bMove[i] = false;
			SurfaceScreen.bVisible[i] = false;
		}

		//属性切り替え
		int iAttr2 = (iAttr == 0) ? 1 : 0;

		// Every slot starts unmarked.
		for (i=0;i<15;i++) {
			iMeldKbn[i] = -1;
		}

		// Neighbouring shown slots with equal rank mark both as set (1) and with different ranks
		// as run (0); a gap resets the comparison. For 5♠6♠7♠, a gap and 9♥9♦9♣ the marks are
		// 0,0,0,-1,1,1,1.
		int iMcnt = 0;
		for (i=0;i<15;i++) {
			if (SurfaceScreen.iMeldCardVisible[iAttr2][i]) {
				iMcnt++;
				int num = SurfaceScreen.iMeldCardNum[iAttr2][i];
				if (num == iNum) {
					iMeldKbn[i] = 1;
					iMeldKbn[i - 1] = 1;
				} else if(iNum != -1){
					// The previous slot is marked too, since a group's first card is only known
					// once its second is seen.
					iMeldKbn[i] = 0;
					iMeldKbn[i - 1] = 0;
				} else {
					iMeldKbn[i] = -1;
				}
				iNum = num;
			} else {
				iNum = -1;
			}

		}
		
		//ガード（メルド場，10枚）
		if (iMcnt >= 10) {
			// Ten or more meld cards means the knocker melded every card, and no lay-off is tried.
			if(iAttr == 0){
				NOW_STAT = STAT_USER_LAYOFF;
			}else{
				NOW_STAT = STAT_CPU_LAYOFF;
			}
			return;
		}
		
		//ランのレイオフ
		int iStat = -1;
		// At the first slot of a run the cards below it are searched downward, and at the slot
		// after a run ends the cards above it upward. With 5♠6♠7♠ in slots 0 to 2, a held 4♠ gets
		// target slot 0 and a held 8♠ slot 3.
		for (i = 0; i < 15; i++) {
			// Start of a run: the previous slot is not a run slot.
			if(iMeldKbn[i] == 0 && iStat == -1){
				iSym = SurfaceScreen.iMeldCardSym[iAttr2][i];
				iNum = SurfaceScreen.iMeldCardNum[iAttr2][i] - 1;
				int j = i;
				// Extends through consecutive lower ranks while the player holds them.
				while (iNum >= 1) {
					k = SearchCard(iAttr, iSym, iNum);
					if (k == -1) break;
					// A card already given a target is not used twice.
					if (iMoveDst[k] != -1) break;
					iMoveDst[k] = j;
					j++;
					iNum--;
				}
			}
			// End of a run: this slot is a gap and the previous slot was a run slot.
			if(iMeldKbn[i] == -1 && iStat == 0){
				iSym = SurfaceScreen.iMeldCardSym[iAttr2][i-1];
				iNum = SurfaceScreen.iMeldCardNum[iAttr2][i-1] + 1;
				int j = i;
				// Extends upward through rank 13.
				while (iNum <= 13) {
					k = SearchCard(iAttr, iSym, iNum);
					if (k == -1) break;
					if (iMoveDst[k] != -1) break;
					iMoveDst[k] = j;
					j--;
					iNum++;
				}
			}

			// iStat holds the previous slot's mark for the edge tests.
			iStat = iMeldKbn[i];
		}


		//セットのレイオフ
		iStat = -1;
		// Each set takes at most one card: the first free one of the same rank in suit order 0 to
		// 3.
		for (i = 0; i < 15; i++) {
			if(iMeldKbn[i] == 1 && iStat == -1){
				iNum = SurfaceScreen.iMeldCardNum[iAttr2][i];
				for (iSym=0;iSym<4;iSym++) {
					k = SearchCard(iAttr, iSym, iNum);
					if (k != -1) {
						if (iMoveDst[k] == -1) {

							iMoveDst[k] = i;

							break;
						}
					}
				}
			}
			iStat = iMeldKbn[i];
		}
							
		//移動設定
		for (i=0;i<11;i++) {
			// Each chosen card is written to the lay-off arrays at its own hand slot index, with
			// iLayOffCardDst holding the meld slot it joins.
			if (iMoveDst[i] != -1) {
				SurfaceScreen.bMoveCardBack[i] = false;
				SurfaceScreen.iMoveCardDir[i] = 0;		//表
				SurfaceScreen.iMoveCardSym[i] = SurfaceScreen.iHaveCardSym[iAttr][i];
				SurfaceScreen.iMoveCardNum[i] = SurfaceScreen.iHaveCardNum[iAttr][i];
				SurfaceScreen.iLayOffCardVisible[iAttr2][i] = false;
				// The lay-off area belongs to the receiving side iAttr2.
				SurfaceScreen.iLayOffCardSym[iAttr2][i] = SurfaceScreen.iHaveCardSym[iAttr][i];
				SurfaceScreen.iLayOffCardNum[iAttr2][i] = SurfaceScreen.iHaveCardNum[iAttr][i];
				
				SurfaceScreen.iLayOffCardDst[iAttr2][i] = iMoveDst[i];

				//所持カードの非表示
				SurfaceScreen.iHaveCardVisible[iAttr][i] = false;

				//移動設定
				SurfaceScreen.fNowPosX[i] = SurfaceScreen.iMainX_D[iAttr][i];
				SurfaceScreen.fNowPosY[i] = SurfaceScreen.iMainY_D[iAttr][i];
				// Target position read from the laying-off player's lay-off coordinates for that
				// slot.
				SurfaceScreen.iTargetX[i] = SurfaceScreen.iLayOffX_D[iAttr][iMoveDst[i]];
				SurfaceScreen.iTargetY[i] = SurfaceScreen.iLayOffY_D[iAttr][iMoveDst[i]];
				SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_24;
				CalcMoveValue(i);
				SurfaceScreen.bMove[i] = true;
				SurfaceScreen.bVisible[i] = true;

				bLayOffUM = true;
			}
		}
					
		// The state is set without SetBtnState; the next tick runs CheckLayOff.
		if(iAttr == 0){
			NOW_STAT = STAT_USER_LAYOFF;
		}else{
			NOW_STAT = STAT_CPU_LAYOFF;
		}
		
	}
	
	/**
	* カード検索
	*/		
	public int SearchCard(int iAttr,int iSym,int iNum){
		// Returns the first shown hand slot holding the given suit and rank, or -1; hidden slots
		// are skipped, so cards already sent to lay-offs are not found again.
		int i = 0;
		for (i=0;i<11;i++) {
			if (SurfaceScreen.iHaveCardVisible[iAttr][i]) {
				if (SurfaceScreen.iHaveCardSym[iAttr][i] == iSym) {
					if (SurfaceScreen.iHaveCardNum[iAttr][i] == iNum) {
						return i;
					}
				}
			}
		}
		return -1;
	}


	/**
	 * iAttr is the knocking player. Deadwood is summed from the compacted hands, then Dealer gets
	 * the player who does not score: knocker 5 against 12 gives Dealer 1 and the user gets 7;
	 * knocker 8 against 6 gives Dealer 0 and the CPU gets 8-6+25=27; on equal deadwood the same
	 * branch applies, so 6 against 6 gives the other player 25.
	 */
	public void CalcScore(int iAttr) {
		//属性切り替え
		int iAttr2 = (iAttr == 0) ? 1 : 0;
		
		//ワーク初期化
		for(int i = 0; i < 2; i++){
			// Face cards count 10 and empty slots count nothing.
			iWorkScore[i] = 0;
			for(int j = 0; j < 11; j++){
				if(SurfaceScreen.iHaveCardNum[i][j] > 10) {
					iWorkScore[i] += 10;
				} else if (SurfaceScreen.iHaveCardNum[i][j] > 0){
					iWorkScore[i] += SurfaceScreen.iHaveCardNum[i][j];
				}
			}
	   }
		
		//メルド数取り込み
			for(int i = 0; i < 2; i++){
				// Counts shown meld slots; CalcScore2 checks whether this is 10 for the knocker.
				iWorkCnt[i] = 0;
				for(int j = 0; j < 15; j++){
					if(SurfaceScreen.iMeldCardVisible[i][j]) iWorkCnt[i]++;
				}
			}

		
		
			//勝敗判定
			if (iWorkScore[iAttr] > 0) {
				// Knocker with deadwood: a lower count than the opponent makes the opponent Dealer
				// and the knocker scores.
				if (iWorkScore[iAttr] < iWorkScore[iAttr2]) {
					//クロック
					Dealer = iAttr2;				
				}else{
					//ゲーム
					Dealer = iAttr;				
				}
			} else {
				//ベガス
				Dealer = iAttr2;
			}
		
		//勝者が人間の場合
		if(Dealer == 1){
			// Dealer 1 means the user scores, drawn on the user's panel.
			CalcScore2(iAttr, iAttr2, cnvDetailUSER);
			
		//勝者がCPUの場合
		}else{
			CalcScore2(iAttr, iAttr2, cnvDetailCPU);
		}
	}
	/**
	 * Draws the point breakdown on the given panel, works out the points, adds them to the target
	 * score and starts the result logo. With 0 knocker deadwood the bonus is 25 when the knocker
	 * has exactly 10 meld cards and 31 otherwise.
	 */
	public void CalcScore2(int iAttr,int iAttr2,Canvas cnv) {

		int iKei = 0;
		int iKei2 = 0;
		// Design-unit x of the total; moved left when the double mark must fit.
		int iPosX = 62;		//合計表示X位置
		int iKind;			//合計表示Y位置区分（1:クロック）
		boolean bDouble;
		
		//スコア内訳表示
    	cnv.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    	// The panel is wiped with CLEAR and its frame redrawn, so the last round's digits are
    	// gone.
    	cnv.drawBitmap(SurfaceScreen.bmpWaku1, 0, 0, null);
		// Same branch order as CalcScore, so the drawn result matches the chosen winner.
		if (iWorkScore[iAttr] > 0) {
			if (iWorkScore[iAttr] < iWorkScore[iAttr2]) {
				//クロック
				iKei = iWorkScore[iAttr2] - iWorkScore[iAttr];
				
				//内容
				String strTemp = String.format("%d-%d=", iWorkScore[iAttr2], iWorkScore[iAttr]);
				// Shows "opponent-knocker=" then the difference right-aligned.
				DrawDetail(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(41 * SurfaceScreen.fscXFinal), strTemp);

				//小計
				DrawDetailKei(cnv, (int)(41 * SurfaceScreen.fscXFinal), iWorkScore[iAttr2] - iWorkScore[iAttr]);
				
				// Kind 1 puts the total higher on the panel, since there is no bonus row.
				iKind = 1;
			} else {
				//ゲーム
				iKei = iWorkScore[iAttr] - iWorkScore[iAttr2] + 25;
				
				//内容
				String strTemp = String.format("%d-%d=", iWorkScore[iAttr], iWorkScore[iAttr2]);
				// Undercut: the difference plus a 25-point bonus row.
				DrawDetail(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(23 * SurfaceScreen.fscXFinal), strTemp);

				//小計
				DrawDetailKei(cnv, (int)(23 * SurfaceScreen.fscXFinal), iWorkScore[iAttr] - iWorkScore[iAttr2]);

				//ゲームボーナス
				DrawDetailBonus(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(68 * SurfaceScreen.fscXFinal), 2);

				//小計
				DrawDetailKei(cnv, (int)(68 * SurfaceScreen.fscXFinal), 25);

				// Kind 0 leaves room for the bonus row.
				iKind = 0;
			}
		} else {
			//ベガス
			iKei = iWorkScore[iAttr2];
			
			//内容
			String strTemp = String.format("%d-%d=", iWorkScore[iAttr2], iWorkScore[iAttr]);
			// Zero knocker deadwood: the opponent's whole deadwood counts, then a bonus.
			DrawDetail(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(23 * SurfaceScreen.fscXFinal), strTemp);

			//小計
			DrawDetailKei(cnv, (int)(23 * SurfaceScreen.fscXFinal), iWorkScore[iAttr2] - iWorkScore[iAttr]);
						
			// Exactly ten meld cards gives 25; any other count gives 31, e.g. all 11 cards melded.
			if(iWorkCnt[iAttr] == 10){
				//ノックボーナス(アンダーカット)
				iKei = iKei + 25;
				
				//ノックボーナス
				DrawDetailBonus(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(68 * SurfaceScreen.fscXFinal), 0);
			
				//小計
				DrawDetailKei(cnv, (int)(68 * SurfaceScreen.fscXFinal), 25);
			}else{
				//ノックボーナス
				iKei = iKei + 31;		
				
				// Bonus image 1 goes with the 31 points.
				DrawDetailBonus(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(68 * SurfaceScreen.fscXFinal), 1);
			
				//小計
				DrawDetailKei(cnv, (int)(68 * SurfaceScreen.fscXFinal), 31);
			}
			
			// Kind 0 leaves room for the bonus row.
			iKind = 0;
		}

		//シンボルがスペードの場合ダブル適用
		if((SurfaceScreen.iFirstSym == 0) && SurfaceScreen.bSpadeDouble){
			// A spade first upcard doubles the points added: 27 becomes 54. The panel shows the
			// undoubled total and the double mark.
			iKei2 = iKei * 2;
			// Shifts the total left so the double mark fits.
			iPosX = 5;
			bDouble = true;
		}else{
			iKei2 = iKei;
			bDouble = false;
		}
		
		//合計
		if(iKind == 1){
			DrawDetailBig(cnv, (int)(iPosX * SurfaceScreen.fscXFinal), (int)(100 * SurfaceScreen.fscXFinal), iKei, bDouble);
		}else{
			DrawDetailBig(cnv, (int)(iPosX * SurfaceScreen.fscXFinal), (int)(110 * SurfaceScreen.fscXFinal), iKei, bDouble);
		}
		
		//スコア目標値設定
		iTargetScore[0] = SurfaceScreen.m_iScore[0];
		// Targets start from the current scores.
		iTargetScore[1] = SurfaceScreen.m_iScore[1];
		// iDetailVisible picks which panel SurfaceScreen shows and which image Save_Data writes.
		if(Dealer == 1){
			SurfaceScreen.iDetailVisible = 0;
			iTargetScore[0] += iKei2;	
			
		}else{
			SurfaceScreen.iDetailVisible = 1;
			iTargetScore[1] += iKei2;
			
		}
		
		// The user's score-attack target stops at 99999.
		if(SurfaceScreen.bScoreAttack){
			if(iTargetScore[0] >= 99999){
				iTargetScore[0] = 99999;
			}
		}
		
		// Logo 4 or 5 runs, then STAT_AFTER_BATTLE starts the count-up.
		if(Dealer == 1){
			SurfaceScreen.iCpuStat = 2;//Me	
			
			//表示
			StartMoveLogo(4,2,STAT_AFTER_BATTLE);
			
   			//振動＆シェイク
   			Vib_SE(5);
   			
		}else{
			// The CPU scored.
			SurfaceScreen.iCpuStat = 5;//CPU
			
			//表示
			StartMoveLogo(5,2,STAT_AFTER_BATTLE);
		}
	}

	/**
	 * Counts each score up to its target one point per loop, pausing 30 ms each step on the
	 * calling thread, so 27 points take at least 0.8 s. Then it saves and shows the result
	 * buttons.
	 */
	public void After_Battle()
	{
		boolean bFinished;
		boolean bShowFinish = false;
		// Runs until no score is below its target.
		do{
			try {
				// A plain pause on the calling thread between steps.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			bFinished = true;
			for(int i=0;i<3;i++)
			{
				// Only scores below their target step up.
				if(iTargetScore[i] > SurfaceScreen.m_iScore[i])
				{
					SurfaceScreen.m_iScore[i] ++;
					bFinished = false;
					// The first score to reach its limit buzzes once per count-up; in score attack
					// the CPU's limit is iMatchPoint and the user's is 99999.
					if(SurfaceScreen.bScoreAttack)
					{
						if(i == 1)
						{
							if(SurfaceScreen.m_iScore[i] >= iMatchPoint)
							{
								if(bShowFinish == false)
								{
									Vib_SE(4);
									bShowFinish = true;
								}
							}
						}
						else
						{
							if(SurfaceScreen.m_iScore[i] >= 99999)
							{
								if(bShowFinish == false)
								{
									Vib_SE(4);
									bShowFinish = true;
								}
							}							
						}
					}
					else
					{
						if(SurfaceScreen.m_iScore[i] >= iMatchPoint)
						{
							if(bShowFinish == false)
							{
								Vib_SE(4);
								bShowFinish = true;
							}
						}
					}
				}
			}
			// The digit cells are rebuilt each step, which also updates bFinish.
			MakeScoreChild();
		}while(bFinished != true);
		// The score-attack record is saved once counting ends.
		if(SurfaceScreen.bScoreAttack)
		{
			Save_Record();		
		}
		// Goes to the result screen with button 7 or 8.
		NOW_STAT = GAMESTAT_NEXTMATCH;
		Save_Data();
		SetBtnState();
	}

	/**
	 * Draws a number right-aligned in three characters: 7 becomes "  7". Spaces draw nothing but
	 * still move x; numbers over 999 lose their leading digits.
	 */
	public void DrawDetailKei(Canvas cv,int Ypos,int KeiScore)
	{
		String strTempScore;
		// Three spaces of padding, then the last three characters are kept.
		strTempScore = "   " + Integer.toString(KeiScore);
		String strScore = strTempScore.substring(strTempScore.length() - 3);
		DrawDetail(cv,(int)(SurfaceScreen.fscXFinal * 190), Ypos, strScore);
	}
	
	/**
	 * Draws one small glyph per character at 29 design units apart; any other character draws
	 * nothing but still moves x.
	 */
	public void DrawDetail(Canvas cv,int Xpos,int Ypos,String strScore)
	{
		String top_num;
		// Glyph spacing in design units.
		int NumWidth = 29;
		int i,iLen;
		iLen = strScore.length();
		for(i=0;i<iLen;i++)
		{
			top_num = strScore.substring(i, i+1);
			if(top_num.equals("0"))
				cv.drawBitmap(SurfaceScreen.bmpNum[0], Xpos, Ypos, null);
			else if(top_num.equals("1"))
				cv.drawBitmap(SurfaceScreen.bmpNum[1], Xpos, Ypos, null);
			else if(top_num.equals("2"))
				cv.drawBitmap(SurfaceScreen.bmpNum[2], Xpos, Ypos, null);
			else if(top_num.equals("3"))
				cv.drawBitmap(SurfaceScreen.bmpNum[3], Xpos, Ypos, null);
			else if(top_num.equals("4"))
				cv.drawBitmap(SurfaceScreen.bmpNum[4], Xpos, Ypos, null);
			else if(top_num.equals("5"))
				cv.drawBitmap(SurfaceScreen.bmpNum[5], Xpos, Ypos, null);
			else if(top_num.equals("6"))
				cv.drawBitmap(SurfaceScreen.bmpNum[6], Xpos, Ypos, null);
			else if(top_num.equals("7"))
				cv.drawBitmap(SurfaceScreen.bmpNum[7], Xpos, Ypos, null);
			else if(top_num.equals("8"))
				cv.drawBitmap(SurfaceScreen.bmpNum[8], Xpos, Ypos, null);
			else if(top_num.equals("9"))
				cv.drawBitmap(SurfaceScreen.bmpNum[9], Xpos, Ypos, null);
			else if(top_num.equals("-"))
				cv.drawBitmap(SurfaceScreen.bmpMinus, Xpos, Ypos, null);
			else if(top_num.equals("="))
				cv.drawBitmap(SurfaceScreen.bmpEqual, Xpos, Ypos, null);
			// Advances even for blank characters, keeping alignment.
			Xpos += NumWidth * SurfaceScreen.fscXFinal;
		}
	}

	/**
	 * Draws a signed total in four characters, 53 units apart: 27 becomes " +27" and 123 "+123".
	 * The double mark goes after the last glyph when asked.
	 */
	public void DrawDetailBig(Canvas cv,int Xpos,int Ypos,int KeiScore,boolean bReach)
	{
		String top_num;
		String strTempScore;
		int NumWidth = 53;
		int i,iLen;
		// The plus sign is part of the padded text, so it sits next to the number.
		strTempScore = "   +" + Integer.toString(KeiScore);
		// Keeps the last four characters.
		String strScore = strTempScore.substring(strTempScore.length() - 4);
		iLen = strScore.length();
		for(i=0;i<iLen;i++)
		{
			top_num = strScore.substring(i, i+1);
			if(top_num.equals("0"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[0], Xpos, Ypos, null);
			else if(top_num.equals("1"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[1], Xpos, Ypos, null);
			else if(top_num.equals("2"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[2], Xpos, Ypos, null);
			else if(top_num.equals("3"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[3], Xpos, Ypos, null);
			else if(top_num.equals("4"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[4], Xpos, Ypos, null);
			else if(top_num.equals("5"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[5], Xpos, Ypos, null);
			else if(top_num.equals("6"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[6], Xpos, Ypos, null);
			else if(top_num.equals("7"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[7], Xpos, Ypos, null);
			else if(top_num.equals("8"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[8], Xpos, Ypos, null);
			else if(top_num.equals("9"))
				cv.drawBitmap(SurfaceScreen.bmpBigNum[9], Xpos, Ypos, null);
			else if(top_num.equals("+"))
				cv.drawBitmap(SurfaceScreen.bmpBigPlus, Xpos, Ypos, null);
			
			Xpos += NumWidth * SurfaceScreen.fscXFinal;
		}
		// Drawn at the x after the last glyph.
		if(bReach)
		{
			cv.drawBitmap(SurfaceScreen.bmpDouble, Xpos, Ypos, null);
		}
	}

	/**
	 * 0 draws bmpGin, 1 bmpBigGin, 2 bmpUnderCut; other values draw nothing.
	 */
	public void DrawDetailBonus(Canvas cv,int Xpos,int Ypos,int iBonus)
	{
		switch(iBonus)
		{
		case 0:
			cv.drawBitmap(SurfaceScreen.bmpGin, Xpos, Ypos, null);
			break;
		case 1:
			cv.drawBitmap(SurfaceScreen.bmpBigGin, Xpos, Ypos, null);
			break;
		case 2:
			cv.drawBitmap(SurfaceScreen.bmpUnderCut, Xpos, Ypos, null);
			break;
		}
	}
	
	/**
	 * Closes gaps in a hand without animation. Hidden slots are emptied, then each slot from 0 to
	 * 9 pulls the rest left until it holds a card: [A,_,B,C] becomes [A,B,C,_].
	 */
	public void PlugCard(int iDst)
	{
		int i,j;
		boolean bCardRemained;
		// Clears selections and empties every hidden slot.
		for(i=0;i<11;i++)
		{
			SurfaceScreen.iCardStat[i] = 0;
			if(SurfaceScreen.iHaveCardVisible[iDst][i] == false)
			{
				SurfaceScreen.iHaveCardSym[iDst][i] = -1;
				SurfaceScreen.iHaveCardNum[iDst][i] = -1;
			}
		}		
		// Slot 10 needs no turn, since it only receives shifted data.
		for(i=0;i<10;i++)
		{
			// shift left until slot i holds a card or no visible card remains
			while(true)
			{
				// Stops once no shown card is left from here on.
				bCardRemained = false;
				for(j=i;j<11;j++)
				{
					if(SurfaceScreen.iHaveCardVisible[iDst][j] == true)
					{
						bCardRemained = true;
						break;
					}
				}
				if(bCardRemained == false)
				{
					break;
				}
				// The whole tail moves one place left and slot 10 is emptied.
				if(SurfaceScreen.iHaveCardVisible[iDst][i] == false)
				{
					for(j=i;j<10;j++)
					{
						SurfaceScreen.iHaveCardSym[iDst][j] = SurfaceScreen.iHaveCardSym[iDst][j+1];
						SurfaceScreen.iHaveCardNum[iDst][j] = SurfaceScreen.iHaveCardNum[iDst][j+1];
						SurfaceScreen.iHaveCardVisible[iDst][j] = SurfaceScreen.iHaveCardVisible[iDst][j+1];
						// CPU card marks move with their cards.
						if(iDst == 1)
						{
							SurfaceScreen.iEneCardStat[j] = SurfaceScreen.iEneCardStat[j+1];
						}
					}
					SurfaceScreen.iHaveCardSym[iDst][10] = -1;
					SurfaceScreen.iHaveCardNum[iDst][10] = -1;
					SurfaceScreen.iHaveCardVisible[iDst][10] = false;
				}
				// A filled slot ends the shifting for this position.
				if(SurfaceScreen.iHaveCardSym[iDst][i] != -1)
				{
					SurfaceScreen.iHaveCardVisible[iDst][i] = true;
					break;
				}
			}
			// Nothing left to move, so the hand is packed.
			if(bCardRemained == false)
			{
				return;
			}
		}
	}
	
	/**
	 * Closes the gaps in a hand with animation. Each slot's card is first copied to an animated
	 * slot at its current position, then the hand data is packed like PlugCard, and each empty
	 * animated slot takes the next card to its right and slides it left.
	 */
	public void PlugCards(int iDst)
	{
		// Buttons clear while cards slide.
		NOW_STAT = STAT_OTHER;
		SetBtnState();
		int i,j;
		boolean bCardRemained;
		// Every animated slot is reset and loaded with its slot's card, or -1 when hidden.
		for(i=0;i<11;i++)
		{
			SurfaceScreen.bMove[i] = false;
			SurfaceScreen.bVisible[i] = false;
			SurfaceScreen.bMoveCardBack[i] = false;
			SurfaceScreen.iMoveCardDir[i] = 0;
			SurfaceScreen.iCardStat[i] = 0;
			if(SurfaceScreen.iHaveCardVisible[iDst][i] == false)
			{
				SurfaceScreen.iHaveCardSym[iDst][i] = -1;
				SurfaceScreen.iHaveCardNum[iDst][i] = -1;
			}
			// Copied after emptying, so hidden slots give -1.
			SurfaceScreen.iMoveCardSym[i] = SurfaceScreen.iHaveCardSym[iDst][i];
			SurfaceScreen.iMoveCardNum[i] = SurfaceScreen.iHaveCardNum[iDst][i];
			SurfaceScreen.fNowPosX[i] = SurfaceScreen.iMainX_D[iDst][i];
			SurfaceScreen.fNowPosY[i] = SurfaceScreen.iMainY_D[iDst][i];
		}		
		// Same packing as PlugCard, without CPU marks.
		for(i=0;i<10;i++)
		{
			// shift left until slot i holds a card or no visible card remains
			while(true)
			{
				bCardRemained = false;
				for(j=i;j<11;j++)
				{
					if(SurfaceScreen.iHaveCardVisible[iDst][j] == true)
					{
						bCardRemained = true;
						break;
					}
				}
				if(bCardRemained == false)
				{
					break;
				}
				if(SurfaceScreen.iHaveCardVisible[iDst][i] == false)
				{
					for(j=i;j<10;j++)
					{
						SurfaceScreen.iHaveCardSym[iDst][j] = SurfaceScreen.iHaveCardSym[iDst][j+1];
						SurfaceScreen.iHaveCardNum[iDst][j] = SurfaceScreen.iHaveCardNum[iDst][j+1];
						SurfaceScreen.iHaveCardVisible[iDst][j] = SurfaceScreen.iHaveCardVisible[iDst][j+1];
					}
					SurfaceScreen.iHaveCardSym[iDst][10] = -1;
					SurfaceScreen.iHaveCardNum[iDst][10] = -1;
					SurfaceScreen.iHaveCardVisible[iDst][10] = false;
				}
				if(SurfaceScreen.iHaveCardSym[iDst][i] != -1)
				{
					SurfaceScreen.iHaveCardVisible[iDst][i] = true;
					break;
				}
			}
			if(bCardRemained == false)
			{
				break;
			}
		}

		// Packs the animated slots the same way: with cards in 0, 2 and 3, slot 1 takes the card
		// from slot 2 at speed iPlugSpeed[2], then slot 2 takes the one from slot 3.
		for(i=0;i<11;i++)
		{
			// An empty animated slot takes the next card to its right.
			if(SurfaceScreen.iMoveCardSym[i] == -1)
			{
				for(j=i;j<11;j++)
				{
					if(SurfaceScreen.iMoveCardSym[j] != -1)
					{
						SurfaceScreen.iMoveCardSym[i] = SurfaceScreen.iMoveCardSym[j];
						SurfaceScreen.iMoveCardNum[i] = SurfaceScreen.iMoveCardNum[j];

						SurfaceScreen.fNowPosX[i] = SurfaceScreen.fNowPosX[j];
						SurfaceScreen.fNowPosY[i] = SurfaceScreen.fNowPosY[j];

						SurfaceScreen.iTargetX[i] = SurfaceScreen.iMainX_D[iDst][i];
						SurfaceScreen.iTargetY[i] = SurfaceScreen.iMainY_D[iDst][i];

						// Speed comes from the card's source slot.
						SurfaceScreen.iMoveSpeed[i] = iPlugSpeed[j];
						SurfaceScreen.iMoveCardSym[j] = -1;
						SurfaceScreen.iMoveCardNum[j] = -1;

						CalcMoveValue(i);
						
						break;
					}
				}
			}
			else
			{
				// A card already in place gets a target equal to its position, so it does not
				// move.
				SurfaceScreen.iTargetX[i] = SurfaceScreen.iMainX_D[iDst][i];
				SurfaceScreen.iTargetY[i] = SurfaceScreen.iMainY_D[iDst][i];

				SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_32;
				CalcMoveValue(i);
			}
		}
		// Only slots holding a card are animated; the whole hand is hidden until CheckPlug.
		for(i=0;i<11;i++)
		{
			if(SurfaceScreen.iMoveCardSym[i] != -1)
			{
				SurfaceScreen.bMove[i] = true;
				SurfaceScreen.bVisible[i] = true;
			}
			// Every hand slot is hidden until CheckPlug shows the packed hand.
			SurfaceScreen.iHaveCardVisible[iDst][i] = false;
		}
		// CheckPlug takes over from the next tick.
		if(iDst == 0)//player
		{
			NOW_STAT = STAT_PLUG_USER;
		}
		else
		{
			NOW_STAT = STAT_PLUG_CPU;
		}
		SetBtnState();
	}

	/**
	 * Once the packing animation stops, shows the packed hand and moves on.
	 */
	public void CheckPlug(int iDst)
	{
		int i;
		// Waits for every slot.
		for(i=0;i<11;i++)
		{
			if(SurfaceScreen.bMove[i] == true)
			{
				return;
			}
		}
		// Shows the hand slots that hold cards, now that the animated copies are hidden.
		for(i=0;i<11;i++)
		{
			SurfaceScreen.bVisible[i] = false;
			if(SurfaceScreen.iHaveCardSym[iDst][i]>=0)
				SurfaceScreen.iHaveCardVisible[iDst][i] = true;
		}
		// After the CPU hand the hand is scored; after the user hand the CPU hand is packed next.
		if(iDst == 1)
		{
			CalcScore(m_iEnemy);
		}
		else
		{
			PlugCards(1);
		}
	}

	/**
	 * Runs each tick of the deal: when a card lands it is shown and the next one launched, and
	 * after 20 cards the user's hand is turned up and the upcard dealt.
	 */
	public void CheckDeal()
	{
		// The one dealt card is still moving.
		if(SurfaceScreen.bMove[0] == true)//still moving
		{
			return;
		}
		NOW_STAT = STAT_OTHER;
		SetBtnState();		
		// Shown with its player's face-down flag.
		SurfaceScreen.iHaveCardBack[iDeal][jDeal] = iDeal;
		SurfaceScreen.iHaveCardVisible[iDeal][jDeal] = true;
		// Order is non-dealer then dealer, and jDeal rises after the dealer's card. With Dealer 0:
		// (1,0), (0,0), (1,1), (0,1) and so on.
		if(Dealer == 0)
		{
			if(iDeal == 1)
			{
				iDeal = 0;
			}
			else
			{
				jDeal ++;
				iDeal = 1;
			}
		}
		else
		{
			if(iDeal == 0)
			{
				iDeal = 1;
			}
			else
			{
				jDeal ++;
				iDeal = 0;
			}
		}
		// The flying card is hidden before the next one starts.
		SurfaceScreen.bVisible[0] = false;
		// Ten cards each; jDeal reaches 10 after the twentieth card.
		if(jDeal < 10)
		{
			StartDeal();
		}
		else
		{
			// User cards are turned face up.
			for(int i=0;i<10;i++)
			{
				SurfaceScreen.iHaveCardBack[0][i] = 0;
			}
			// Next the upcard flies to the pile.
			StartDisCardFromYamafuda();
		}
	}

	/**
	 * Moves the top stock card face up onto an empty discard pile.
	 */
	public void SetDisCardFromYamafuda()
	{
		// Same top index as DrawCard; after the deal this is index 20.
		int i = 52 - SurfaceScreen.iAllCardCnt;
		SurfaceScreen.iDisCardSym[0] = SurfaceScreen.iAllCardSym[i];
		SurfaceScreen.iDisCardNum[0] = SurfaceScreen.iAllCardNum[i];
		SurfaceScreen.iDisCardDir[0] = 0;
		SurfaceScreen.iAllCardCnt --;
		SurfaceScreen.iDisCardCnt ++;
	}

	/**
	 * Mode 0 pushes: entries move down one and index 0 is emptied for the caller's new top card,
	 * and index 51 drops off. Mode 1 pops: entries move up one, losing index 0. Callers change
	 * iDisCardCnt themselves.
	 */
	public void DisCardsCtrl(int iMode)//iMode 0:＋　1:－
	{
		int i;
		// Pop.
		if(iMode == 1)
		{
			for(i=0;i<51;i++)
			{
				SurfaceScreen.iDisCardSym[i] = SurfaceScreen.iDisCardSym[i+1];
				SurfaceScreen.iDisCardNum[i] = SurfaceScreen.iDisCardNum[i+1];
				SurfaceScreen.iDisCardDir[i] = SurfaceScreen.iDisCardDir[i+1];
			}
			SurfaceScreen.iDisCardSym[51] = -1;
			SurfaceScreen.iDisCardNum[51] = -1;
			SurfaceScreen.iDisCardDir[51] = -1;
		}
		else
		{
			// Push.
			for(i=51;i>0;i--)
			{
				SurfaceScreen.iDisCardSym[i] = SurfaceScreen.iDisCardSym[i-1];
				SurfaceScreen.iDisCardNum[i] = SurfaceScreen.iDisCardNum[i-1];
				SurfaceScreen.iDisCardDir[i] = SurfaceScreen.iDisCardDir[i-1];
			}
			SurfaceScreen.iDisCardSym[0] = -1;
			SurfaceScreen.iDisCardNum[0] = -1;
			SurfaceScreen.iDisCardDir[0] = -1;
		}
	}
	
	/**
	 * Animates the auto-sort. Each shown slot i takes its sorted card Dst[i] at once in the data
	 * and flies it from the rectangle of its old slot to slot i. The hand stays hidden until
	 * CheckUserSort shows it.
	 */
	public void Start_Move_Sort(int iDst)
	{
		int i;
		// Only shown slots take part; the others are stopped.
		for(i=0;i<11;i++)
		{
			if(SurfaceScreen.iHaveCardVisible[iDst][i] == true)
			{
				if(iDst == 0)
				{
					SurfaceScreen.bMoveCardBack[i] = false;
				}
				else
				{
					SurfaceScreen.bMoveCardBack[i] = true;
				}
				SurfaceScreen.iMoveCardDir[i] = 0;
			
				// CPU cards fly face down.
				SurfaceScreen.iMoveCardSym[i] = iHaveCardSymDst[i];
				SurfaceScreen.iMoveCardNum[i] = iHaveCardNumDst[i];

				// The hand data is rewritten before the animation ends, since the hand is hidden
				// meanwhile.
				SurfaceScreen.iHaveCardSym[iDst][i] = iHaveCardSymDst[i];
				SurfaceScreen.iHaveCardNum[iDst][i] = iHaveCardNumDst[i];
				SurfaceScreen.iMoveSrcPos[iDst][i] = -1;
				// Hidden until CheckUserSort.
				SurfaceScreen.iHaveCardVisible[iDst][i] = false;

				// rcCard is in design units, so it is scaled by fscXFinal.
				SurfaceScreen.fNowPosX[i] = SurfaceScreen.rcCard[iDst][iMoveSrcPosDst[i]].left * SurfaceScreen.fscXFinal;
				SurfaceScreen.fNowPosY[i] = SurfaceScreen.rcCard[iDst][iMoveSrcPosDst[i]].top * SurfaceScreen.fscXFinal;
				
				SurfaceScreen.iTargetX[i] = (int)(SurfaceScreen.rcCard[iDst][i].left * SurfaceScreen.fscXFinal);
				SurfaceScreen.iTargetY[i] = (int)(SurfaceScreen.rcCard[iDst][i].top * SurfaceScreen.fscXFinal);

				// Outside the opening sort, a card moving from slot 9 to another slot starts and
				// ends iFixed_10 off the row: lower for the CPU, higher for the user.
				if(iDst == 1)
				{
					if((bFirstSort == false)&&(iMoveSrcPosDst[i] == 9)&&(i != 9))
					{
						SurfaceScreen.fNowPosY[i] += SurfaceScreen.iFixed_10;						
						SurfaceScreen.iTargetY[i] += SurfaceScreen.iFixed_10;
					}
				}
				else
				{
					if((bFirstSort == false)&&(iMoveSrcPosDst[i] == 9)&&(i != 9))
					{						
						SurfaceScreen.fNowPosY[i] -= SurfaceScreen.iFixed_10;
						SurfaceScreen.iTargetY[i] -= SurfaceScreen.iFixed_10;
					}
				}

				
				SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_32;
				CalcMoveValue(i);
				SurfaceScreen.bMove[i] = true;
				SurfaceScreen.bVisible[i] = true;
			}
			else
			{
				SurfaceScreen.bMove[i] = false;
				SurfaceScreen.bVisible[i] = false;
			}
			// Set inside the loop, so each pass calls SetBtnState; it has no case for the sort
			// states, so the calls only clear buttons and set ad visibility.
			if(iDst == 0)//Player
			{
				NOW_STAT = STAT_SORT_USER;			
			}
			else//Enemy
			{
				NOW_STAT = STAT_SORT_ENEMY;
			}
			// The sort state must be set before returning, since CheckUserSort restores BK_STAT.
			SetBtnState();
		}
	}

	/**
	 * Returns the player's best deadwood, optionally without the card at iSrcPos, and fills that
	 * player's meld display slots as a side effect. Example: a selected card whose removal leaves
	 * 7 deadwood returns 7.
	 */
	public int CanKnock(int iDst,int iSrcPos)
	{
		// Fresh copy of the hand each call, so the blanked slot does not stay blank.
		CloneArray(iDst);
		// -1 means all 11 cards are counted.
		if(iSrcPos != -1)
		{
			m_iCMeldsCardSym[iSrcPos] = -1;
			m_iCMeldsCardNum[iSrcPos] = -1;
			m_iCMeldsSrcPos[iSrcPos] = -1;							
		}				
		// false writes to the meld display slots instead of the sort layout.
		return PreCheckMeld(iDst,false);
	}

    /**********************************************************
     * 				  カードセットの精査（オートメルド）
     **********************************************************/
    public int PreCheckMeld(int iTurnPlay, boolean top) {	
    	// Sorts a hand copy, has CheckMeld give each card a group number or -1, sums the deadwood,
    	// then writes the groups in order. With top true they go to the Dst sort layout; otherwise
    	// they go to the meld display slots with a gap after each group.
    	int Deadwood;			// デッドウオッド
    	int iTmpCardSymSrc;		// ソートにつかう一時変数
    	int iTmpCardNumSrc;
       	int iTmpMoveSrcPosSrc;
  	  		    	  
    	// Sorts by rank then suit, so CheckMeld can grow runs upward from each card.
    	SetArray(iTurnPlay, top);

    	for (int j = 0;  j < 11; j++) { //精査用配列初期化
    		iCMeldsCardSym[j] = -1;		//-1:対象外を意味する
    		iCMeldsCardNum[j] = -1;
    		iCMeldsSrcPos[j] = -1;
    		iUsePre[j] =-1;
    	}
    	
		// Table rows are claimed from 0 for each search; the 4096 rows bound how many calls one
		// search can make.
		iArIndexALL = -1;
    	// Group numbers start at 0 because the -1 passed in is incremented on entry.
    	System.arraycopy(CheckMeld(iHaveCardSymSrc, iHaveCardNumSrc, iUsePre, 0, -1), 0, iUsePre, 0, 11);	//精査
    	// Also sets iCheckPatternCnt, which this method does not use.
    	Deadwood = CalcMelds(iHaveCardNumSrc, iUsePre); //デッドウオッド計算
    	// ここで精査した結果を画像カードオブジェクトに収める
    	int iSetOffset = 0;
    	// Group numbers 0 to 4 are gathered in that order.
    	for (int iSetIndex = 0; iSetIndex < 5; iSetIndex++) { // セットNoごとに処理する
    		// 精査配列へ渡される前にクリアーしている
    		for (int j = 0;  j < 11; j++) { // 精査用配列クリア
    			iCMeldsCardSym[j] = -1;
    			iCMeldsCardNum[j] = -1;
    			iCMeldsSrcPos[j] = -1;
    		}
    		// Cards of this group are collected from the sorted copy.
    		int index = 0;
    		for (int j = 0; j < 11; j++) { //配列を精査結果で初期化
    			if ( iUsePre[j] == iSetIndex) {
    				iCMeldsCardSym[index] = iHaveCardSymSrc[j];
    				iCMeldsCardNum[index] = iHaveCardNumSrc[j];
                    iCMeldsSrcPos[index] = iMoveSrcPosSrc[j];
                    index++;
    			}
    		}
    		// Bubble sort of the group by rank, with equal ranks ordered by suit.
    		if (index > 0) { // 精査グループ一つ分バブルソート
    			for (int k1=0; k1<index-1; k1++) {
    				for (int k2=index-2; k2>=k1; k2--) {
    					iTmpCardSymSrc = iCMeldsCardSym[k2 + 1];
    					iTmpCardNumSrc = iCMeldsCardNum[k2 + 1];
    					iTmpMoveSrcPosSrc = iCMeldsSrcPos[k2 + 1];
    					if (iCMeldsCardNum[k2] > iCMeldsCardNum[k2 + 1]) {
    						iCMeldsCardNum[k2 + 1] = iCMeldsCardNum[k2];
    						iCMeldsCardSym[k2 + 1] = iCMeldsCardSym[k2];
    						iCMeldsSrcPos[k2 + 1] = iCMeldsSrcPos[k2] ;
    						iCMeldsCardSym[k2] = iTmpCardSymSrc;
    						iCMeldsCardNum[k2] = iTmpCardNumSrc;
    						iCMeldsSrcPos[k2] = iTmpMoveSrcPosSrc;
    					} else if (iCMeldsCardNum[k2] == iCMeldsCardNum[k2 + 1] && 
    							iCMeldsCardSym[k2 + 1] < iCMeldsCardSym[k2]) {
    						iCMeldsCardNum[k2 + 1] = iCMeldsCardNum[k2];
    						iCMeldsCardSym[k2 + 1] = iCMeldsCardSym[k2];
    						iCMeldsSrcPos[k2 + 1] = iCMeldsSrcPos[k2] ;
    						iCMeldsCardSym[k2] = iTmpCardSymSrc;
    						iCMeldsCardNum[k2] = iTmpCardNumSrc;
    						iCMeldsSrcPos[k2] = iTmpMoveSrcPosSrc;
     					}
    				}
    			}
    			// Auto-sort: groups go into the Dst arrays first, deadwood after.
    			if (top) { //オートメルド
	    			// ここで精査完了状態のカードマークと数値とソース位置を
    				// ソート用配列に収める。
    				for (int k = 0; k < index; k++) {
    					iHaveCardSymDst[iSetOffset] = iCMeldsCardSym[k];
    					iHaveCardNumDst[iSetOffset] = iCMeldsCardNum[k];
    					iMoveSrcPosDst[iSetOffset] = iCMeldsSrcPos[k]; // ソースカードの位置
    					iSetOffset++;
    				}
    			} else {	// 精査
	    			// ここで精査完了状態のカードマークと数値を
	    			// 精査の状態表示に収める。
         			for (int k = 0; k < index; k++) {
        				SurfaceScreen.iMeldCardVisible[iTurnPlay][iSetOffset] = false;
        				SurfaceScreen.iMeldCardSym[iTurnPlay][iSetOffset] = iCMeldsCardSym[k];
        				SurfaceScreen.iMeldCardNum[iTurnPlay][iSetOffset] = iCMeldsCardNum[k];
        				SurfaceScreen.iMeldSrcPos[iTurnPlay][iSetOffset] = iCMeldsSrcPos[k];
        				iSetOffset++;
        			}
        			// A blank slot after each group separates groups on screen.
        			SurfaceScreen.iMeldCardVisible[iTurnPlay][iSetOffset] = false;
    				SurfaceScreen.iMeldCardSym[iTurnPlay][iSetOffset] = -1;
    				SurfaceScreen.iMeldCardNum[iTurnPlay][iSetOffset] = -1; // グループ間の大きめ空白に設定
    				SurfaceScreen.iMeldSrcPos[iTurnPlay][iSetOffset] = -1;
    				iSetOffset++;
    			}
    		}
    	}
    	// Auto-sort: deadwood cards follow the groups in rank then suit order.
    	if (top) { //オートメルド
    		// 残りカードを未精査ゾーンにコピー
    		for (int j = 0, i = iSetOffset; j < 11; j++) {
    			// Ungrouped cards are appended in sorted-copy order.
    			if (iUsePre[j] == -1) {
    				iHaveCardSymDst[i] = iHaveCardSymSrc[j];
    				iHaveCardNumDst[i] = iHaveCardNumSrc[j];
    				iMoveSrcPosDst[i++] = iMoveSrcPosSrc[j];
    			}
    		}
    		// 未精査カードバブルソート
    		for (int j = iSetOffset; j < 9; j++) {
    			// Only the tail from iSetOffset is sorted; a pair whose later slot is empty is not
    			// swapped, so empty slots stay last.
    			for (int k = 9; k >= j; k--) {
    				iTmpCardSymSrc = iHaveCardSymDst[k];
    				iTmpCardNumSrc = iHaveCardNumDst[k];
    				iTmpMoveSrcPosSrc = iMoveSrcPosDst[k];
    				if (iHaveCardSymDst[k + 1] >= 0 &&
    						(iHaveCardNumDst[k + 1] < iTmpCardNumSrc ||
    						(iHaveCardNumDst[k + 1] == iTmpCardNumSrc && 
    						iHaveCardSymDst[k + 1] < iTmpCardSymSrc))) {
    					iHaveCardSymDst[k] = iHaveCardSymDst[k + 1];
    					iHaveCardSymDst[k + 1] = iTmpCardSymSrc;
    					iHaveCardNumDst[k] = iHaveCardNumDst[k + 1];
    					iHaveCardNumDst[k + 1] = iTmpCardNumSrc;
    					iMoveSrcPosDst[k] = iMoveSrcPosDst[k + 1];
    					iMoveSrcPosDst[k + 1] = iTmpMoveSrcPosSrc;
    				}
    			}
    		}
    	} else { // 精査
    		// メルドの後ろの枠を空にする（未精査カードは手札に残り、デッドウッドになる）
        	for (; iSetOffset < 15; iSetOffset++) {
    				// Display slots after the last group are cleared through slot 14.
    				SurfaceScreen.iMeldCardVisible[iTurnPlay][iSetOffset] = false;
    				SurfaceScreen.iMeldCardSym[iTurnPlay][iSetOffset] = -1;
    				SurfaceScreen.iMeldCardNum[iTurnPlay][iSetOffset] = -1;
    				SurfaceScreen.iMeldSrcPos[iTurnPlay][iSetOffset] = -1;
        	}
    	}
		// Deadwood of the best grouping found.
		return Deadwood;
	}
	
	/**********************************************
	 * 	ＣＡＬＣ  ＭＥＬＤＳ
	 * カードセットの不完全組み合わせの精査
	 **********************************************/
	public int CalcMelds(int[] iCardNumIn, int[] iUseOut){
		// Sums the value of cards with group -1: face cards count 10 and empty slots nothing, so
		// ranks 12 and 4 left over give 14. Also stores the smallest group number used in
		// iCheckPatternCnt, 9999 when none.
		int len = 0;
		// 9999 stays when every card is deadwood.
		int set = 9999;
		for (int i = 0; i < 11; i++) {
			// -1 marks an ungrouped card.
			if (iUseOut[i] == -1) {  //iUseOutはセットのポインター
				if (iCardNumIn[i] > 10) { //10を越える場合は10に頭打ち
					len = len + 10;
				}else{
					if (iCardNumIn[i] > 0) {
						len = len +iCardNumIn[i];
					}
				}

			}else {//最小のセットNoを記録
				if (set > iUseOut[i]) {
					set = iUseOut[i];
				}

			}
		}
		// Callers read this field right after the call, before another CalcMelds changes it.
		iCheckPatternCnt = set;
		return len;
	}


	
	/**********************************************
	 * 			 ＣＨＥＣＫ 　ＭＥＬＤ
	 **********************************************/
	public int[] CheckMeld (int[] iCardSymIn, int[] iCardNumIn, 
			int[] iUseIn, int from_i, int iIndexIn){
		// Recursive search over the sorted hand. Each call claims a table row, finds the first
		// ungrouped card from from_i, and tries a set of its rank, runs up its suit, and leaving
		// it out. The assignment with the least deadwood is kept and returned as that row's best
		// array.
		int UseMin=9999;
		int CardSym=0;				int CardNum=0;
		int Count=0;
		int DeadwoodLo=0;			int DeadwoodMin=9999;
		boolean boolSet = false;
		// A new row per call, so each level's arrays stay apart from deeper calls.
		int iIndex =++iArIndexALL;
		// The group number this call assigns; option 3 passes one less so the number is reused.
		iIndexIn++;

		for (int i = 0; i < 4; i++) {
			iSetTarget[iIndex][i] = -1; //0=－１、1=－１、2=－１、3=－１
		}
		
	// Past the last card: nothing left to group.
	if(from_i >= 11) { //11以上の場合は完全あがり
		boolSet = true;
	} else {
		for (int i = 0; i < 11; i++) {
			iCardSymLo[iIndex][i] = iCardSymIn[i];
			iCardNumLo[iIndex][i] = iCardNumIn[i];
			iUseLo[iIndex][i] = iUseIn[i];
			iUseTop[iIndex][i] = iUseIn[i]; 
		}
		//既に完全セット選択済みのカードを精査対象から除外する
		int i;
		// Skips cards already grouped by earlier levels.
		for (i = from_i; i < 11; i++) {
			if (iUseLo[iIndex][i] == -1) {
				break;
			}
		}
		from_i = i;
		// Every remaining card is grouped: the input is returned as is.
		if (from_i >= 11) {//11以上の場合は完全あがり
			boolSet = true;
		}
	}
	
	// The lead card is the first ungrouped one.
	if (boolSet == false) { //まだ11未満の場合はセット選択最初のカードを対象に探るアルゴリズム
		CardSym = iCardSymLo[iIndex][from_i];
		CardNum = iCardNumLo[iIndex][from_i];		

		// １．セット化のチェック（現在のセットから精査アルゴリズム評価する）
		// 同じカードNoがあるか調べ、一致するiIndex番目にセットNoをセットする。
		int tag = 0;
		// Counts ungrouped cards of the lead's rank, the lead included, so at most four.
		for (int i = 0; i < 11; i++){
			if (iUseLo[iIndex][i] == -1 && CardNum == iCardNumLo[iIndex][i]) {
				iSetTarget[iIndex][tag]=i;
				tag++;
			}
		}
		// 同じスートで連番になる未精査カードの枚数を数える
		Count = 0;
		// Counts how many ranks directly above the lead the player holds ungrouped in the same
		// suit. With lead 5♥ and 6♥, 7♥ held but not 8♥, Count is 2, a three-card run.
		for (int i = 1; i < 13; i++) {
			for (int j = 0; j < 11 && (iCardNumLo[iIndex][j] != (CardNum + i) ||
					iCardSymLo[iIndex][j] != CardSym ||
					iUseLo[iIndex][j] == -1); j++) {
				if (iUseLo[iIndex][j] == -1 &&
					iCardSymLo[iIndex][j] == CardSym &&
					iCardNumLo[iIndex][j] == (CardNum + i)) {
					Count++;
				}
			}
			// The count must equal i, so the first missing rank stops it.
			if (i != Count) { //連番が途切れたら終了
				break;
			}
		}
																																			
		// 同じ数のカードが３枚以上ある場合
		if (tag > 2) {	
			// Three or more of a rank form a set with this call's group number.
			for (int i = 0; i < 11; i++) {
				iUseLo[iIndex][i] = iUseIn[i];
			}
			// Every card of the rank joins the set.
			for (int i = 0; i < tag; i++) {
				iUseLo[iIndex][iSetTarget[iIndex][i]] = iIndexIn; //同数の結果を上書き
			}
			// Copied out at once, since the returned array is a table row that later calls
			// rewrite, or the caller's own input.
			System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], 
					iUseLo[iIndex], from_i + 1, iIndexIn), 0, iUseGet[iIndex], 0, 11);
			DeadwoodLo = CalcMelds (iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
			// DeadwoodMin starts at 9999, so the first set result is always kept.
			if (DeadwoodLo <= 9999 && iCheckPatternCnt <= 9999){ //最小デッドウッド
				DeadwoodMin = DeadwoodLo;
				UseMin = iCheckPatternCnt;				//最小デッドウオッドの際の最小パターン数
				for (int i = 0; i < 11; i++){
					iUseTop[iIndex][i] = iUseGet[iIndex][i];
				}
			}
			// With four of a rank, each three-card set is also tried, leaving one card free for a
			// run.
			if (tag == 4) {
				for (int k = 0; k < 4; k++) {
					// ４枚から一枚ずつ抜きながらセット化
					for (int i = 0; i < 11; i++) {
						iUseLo[iIndex][i] = iUseIn[i];
					}
					for (int i = 0; i < 4; i++) {
						if (i != k) {
							iUseLo[iIndex][iSetTarget[iIndex][i]] = iIndexIn;
						}
					}
					System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], iUseLo[iIndex],
							from_i+1, iIndexIn), 0, iUseGet[iIndex], 0, 11);
					DeadwoodLo = CalcMelds(iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
					// Later options replace earlier ones on equal deadwood when their smallest
					// group number is not larger.
					if (DeadwoodLo <= DeadwoodMin && iCheckPatternCnt <= UseMin) {
						DeadwoodMin = DeadwoodLo;
						UseMin = iCheckPatternCnt;
						for (int i = 0; i < 11; i++){
							iUseTop[iIndex][i] = iUseGet[iIndex][i];
						}
					}
				}							
			}
		}
		
		// Undoes the set before trying runs.
		for (int i = 0; i < 11; i++) {
			iUseLo[iIndex][i] = iUseIn[i];
		}
		
		// ２．ランのチェック
		// 同じ種類で連番があるか調べ、一番最適な組み合わせを選択する
		//
		if (Count == 2) { 
			// A three-card run: the lead and the next two ranks of its suit.
			for (int i = 0; i < 11; i++) {
				if ((iUseLo[iIndex][i] == -1) &&
					(iCardSymLo[iIndex][i] == iCardSymLo[iIndex][from_i]) &&
					(iCardNumLo[iIndex][i] == (iCardNumLo[iIndex][from_i] + 1) ||
					 iCardNumLo[iIndex][i] == (iCardNumLo[iIndex][from_i] + 2) ||
					 from_i == i)) { //+1、+2か先頭の場合
					iUseLo[iIndex][i] = iIndexIn; //組み合わせ結果を上書き
				}
			}
			// Same copy-out rule as for sets.
			System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], 
					iUseLo[iIndex], from_i + 1, iIndexIn), 0, iUseGet[iIndex], 0, 11);
			DeadwoodLo = CalcMelds (iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
			if (DeadwoodLo <= DeadwoodMin && iCheckPatternCnt <= UseMin) { //最小デッドウッド
				DeadwoodMin = DeadwoodLo;
				UseMin = iCheckPatternCnt;
				for (int i = 0; i < 11; i++){
					iUseTop[iIndex][i] = iUseGet[iIndex][i];
				}
			}
		}
			
		// Longer runs are tried from the full length down to three cards; for 5♥ to 8♥ that is
		// 5–8, then 5–7.
		if (Count > 2) {	//連番が長い場合は一枚ずつ減らしながら試す
			// sub counts ranks above the lead, so the run covers lead to lead+sub.
			for (int sub = Count; sub >= 2; sub--) {
				for (int i = 0; i < 11; i++) {
					iUseLo[iIndex][i] = iUseIn[i];
				}
				for (int i = 0; i < 11; i++) {
					if (iUseLo[iIndex][i] == -1 && iCardSymLo[iIndex][i] == CardSym) {
						for (int l = 0; l <= sub; l++) {
							if (iCardNumLo[iIndex][i] == (CardNum + l)) {
								iUseLo[iIndex][i] = iIndexIn; //組み合わせ結果を上書き
							}
						}
					}
				}
				// The lead is marked in case the loop above missed it.
				iUseLo[iIndex][from_i] = iIndexIn;
				System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], 
						iUseLo[iIndex], from_i+1, iIndexIn), 0, iUseGet[iIndex], 0, 11);
				DeadwoodLo = CalcMelds (iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
				if (DeadwoodLo <= DeadwoodMin && iCheckPatternCnt <= UseMin) { //最小デッドウッド
					DeadwoodMin = DeadwoodLo;
					UseMin = iCheckPatternCnt;
					for (int i = 0; i < 11; i++){
						iUseTop[iIndex][i] = iUseGet[iIndex][i];
					}
				}
			}				
		}
																		
		// ３．ランダムのチェック
		// このカードをセットにせず、セットNoを進めずに次のカードへ
		for (int j = 0; j < 11; j++) {
			// Option 3: the lead is left as deadwood and the next card is tried without using a
			// group number.
			iUseLo[iIndex][j] = iUseIn[j];
		}
		// iIndexIn-1 makes the next call reuse the same group number.
		System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], iUseLo[iIndex], from_i + 1, iIndexIn - 1),
				0, iUseGet[iIndex], 0, 11);
		DeadwoodLo = CalcMelds (iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
		// Last option, so DeadwoodMin is not updated.
		if (DeadwoodLo <= DeadwoodMin && iCheckPatternCnt <= UseMin) { //最小デッドウッド
			for (int l = 0; l < 11; l++) {
				iUseTop[iIndex][l] = iUseGet[iIndex][l];
			}
		}
	
	} else { //全カード精査済みの場合は入力をそのまま返す
		// Input array returned as is.
		return iUseIn;
	}
		
	// The caller copies this row straight away.
	return iUseTop[iIndex]; //カード上ごとのセット計算結果を配列に保持
	}		

	/**********************************************
	 * 			 ＣＬＯＮＥ  ＡＲＲＡＹ
	 * 
	 * 手札データを精査用配列にコピーする
	 * 
	 **********************************************/
	public void CloneArray(int iTurnPlay){

    	// Copies the player's hand, card slots and source slots into the m_iCMelds work arrays.
    	for (int i = 0; i < 11; i++){
    		m_iCMeldsCardSym[i] = SurfaceScreen.iHaveCardSym[iTurnPlay][i];
    		m_iCMeldsCardNum[i] = SurfaceScreen.iHaveCardNum[iTurnPlay][i];
    		m_iCMeldsSrcPos[i] = SurfaceScreen.iMoveSrcPos[iTurnPlay][i];
    	}
       	// Clears the meld source links, so StartKnock finds only cards placed by the following
       	// PreCheckMeld.
       	for (int i = 0; i < 15; i++) {
       		SurfaceScreen.iMeldSrcPos[iTurnPlay][i] = -1;
       	}
	}

	/**********************************************
	 * 			 ＳＥＴ  ＡＲＲＡＹ
	 * 
	 * ソースカードを設定してソートする
	 * 
	 **********************************************/
	public void SetArray(int iTurnPlay, boolean top){
   		// Row height taken from whichever of user slots 0 and 1 has the larger top. With top true
   		// every user slot is reset to that row and selections are cleared.
   		int y = 0, y1 = 0;

		//  オートメルド時の移動高さはディスプレイ表示位置で判断
		if (SurfaceScreen.rcCard[0][0].top > SurfaceScreen.rcCard[0][1].top){
			// Top and bottom of the chosen row.
			y = SurfaceScreen.rcCard[0][0].top; //オートメルド移動高さ設定ピクセルtop
			y1 = SurfaceScreen.rcCard[0][0].bottom;//bottom
		} else {
			y = SurfaceScreen.rcCard[0][1].top;//オートメルド移動高さ設定ピクセルtop
			y1 = SurfaceScreen.rcCard[0][1].bottom;//bottom
		}
   		
		//ソースカードに配列の値をセット
		for (int j = 0; j < 11; j++) {
			// Source slots are then set to the original slot numbers 0 to 10, carried through the
			// sort so each card's origin is known.
			iHaveCardSymSrc[j] = m_iCMeldsCardSym[j];
			iHaveCardNumSrc[j] = m_iCMeldsCardNum[j];
			iMoveSrcPosSrc[j] = m_iCMeldsSrcPos[j];			
		}
		// ソースカードの位置番号を設定
		for (int j = 0; j < 11; j++) iMoveSrcPosSrc[j] = j;

		//カード数値昇順、同数はスート昇順にソートする
		int iTmpCardSymSrc = 0;
		int iTmpCardNumSrc = 0;
		int iTmpMoveSrcPosSrc = 0;
		// Bubble sort by rank then suit; a pair whose later slot is empty is not swapped, so empty
		// slots stay at the end.
		for (int j = 0;  j < 9; j++) {
			for (int k = 9; k >= j; k--) {
				iTmpCardSymSrc = iHaveCardSymSrc[k];
				iTmpCardNumSrc = iHaveCardNumSrc[k];
				iTmpMoveSrcPosSrc = iMoveSrcPosSrc[k];
				// Compares slot k with k+1, so index 10 is included.
				if (iHaveCardSymSrc[k + 1] >= 0 &&
						(iHaveCardNumSrc[k + 1] < iTmpCardNumSrc ||
						(iHaveCardNumSrc[k + 1] == iTmpCardNumSrc &&
						 iHaveCardSymSrc[k + 1] < iTmpCardSymSrc))){
					iHaveCardSymSrc[k] = iHaveCardSymSrc[k + 1];
					iHaveCardSymSrc[k + 1] = iTmpCardSymSrc;
					iHaveCardNumSrc[k] = iHaveCardNumSrc[k + 1];
					iHaveCardNumSrc[k + 1] = iTmpCardNumSrc;
					iMoveSrcPosSrc[k] = iMoveSrcPosSrc[k + 1];
					iMoveSrcPosSrc[k + 1] = iTmpMoveSrcPosSrc;
				}
			}
		}
		
		//デスティネーションカードの初期化とオートメルドの場合はディスプレーカードの位置初期設定
		for (int j = 0; j < 11; j++) {
			// Dst arrays are emptied before PreCheckMeld fills them.
			iHaveCardSymDst[j] = -1;
			iHaveCardNumDst[j] = -1;
			iMoveSrcPosDst[j] = -1;
			// Auto-sort resets the user's card row as described above.
			if (top) { //オートメルド
				SurfaceScreen.iCardStat[j] = 0;
				SurfaceScreen.rcCard[0][j].top = y;//オートメルド移動高さ設定ピクセルtop
				SurfaceScreen.rcCard[0][j].bottom = y1;//bottom
			}
		}
	}
	
	/**********************************************
	 * 			 ＳＯＲＴ  ＣＡＲＤ  ＭＥＬＤＳ
	 **********************************************/
	public void SortCardMelds(int iTurnPlay){
    	// Fresh hand copy, then PreCheckMeld with top true fills the Dst arrays that
    	// Start_Move_Sort animates.
    	CloneArray(iTurnPlay);	//セットデータセット	
    	// top=trueは自動メルドを意味する。
    	PreCheckMeld(iTurnPlay, true); // ソート
    }

	// ロゴの移動を開始する（移動方向 0:下から 1:上から 2:左から 3:右から）
	public void StartMoveLogo(int iNowMoveLogo, int iMoveLogoDir, int iNextStat) {
		// Starts a logo animation and records the state to enter once CheckMoveLogo sees iMoveStat
		// back at -1. It does not call SetBtnState, so the earlier button setup stays.
		this.iNextStat = iNextStat;
		SurfaceScreen.iNowMoveLogo = iNowMoveLogo;
		// Direction 0 starts at the bottom edge, 1 above the top, 2 left of the surface and 3 at
		// its right edge, the last two at mid height.
		if (iMoveLogoDir == 0) {
			SurfaceScreen.iMoveLogoX = SurfaceScreen.iLeftPlus;
			SurfaceScreen.iMoveLogoY = SurfaceScreen.rcSrv.bottom;
		}
		if (iMoveLogoDir == 1) {
			SurfaceScreen.iMoveLogoX = SurfaceScreen.iLeftPlus;
			SurfaceScreen.iMoveLogoY = -SurfaceScreen.iFixed_600;
		}
		if (iMoveLogoDir == 2) {
			SurfaceScreen.iMoveLogoX = -SurfaceScreen.iFixed_400;
			SurfaceScreen.iMoveLogoY = SurfaceScreen.rcSrv.height() / 2
					- SurfaceScreen.iFixed_50;
		}
		if (iMoveLogoDir == 3) {
			SurfaceScreen.iMoveLogoX = SurfaceScreen.rcSrv.right;
			SurfaceScreen.iMoveLogoY = SurfaceScreen.rcSrv.height() / 2
					- SurfaceScreen.iFixed_50;
		}
		// SurfaceScreen reads the direction to move the logo.
		SurfaceScreen.iMoveLogoDir = iMoveLogoDir;
		SurfaceScreen.iMoveWait = 0;
		// 0 starts the animation.
		SurfaceScreen.iMoveStat = 0;
		// Saved with the logo fields, so SetBtnState's STAT_MOVE_LOGO case can start it again
		// after a restart.
		NOW_STAT = STAT_MOVE_LOGO;
		Save_Data();
	}

	/**
	 * Shows the CPU hand and the draw logo, then the next-round screen.
	 */
	public void DrawGame() {
		NOW_STAT = STAT_OTHER;
		Open_CPU_Card();
		StartMoveLogo(3, 2, STAT_WAIT_NEXT);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Makes the next focus gain run the full setup in onWindowFocusChanged again.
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
		// The ad view exists only when CheckFile returned false.
		if (adView != null) {
			adView.destroy();
		}

		// Stops vibration, the tick loop and the drawing thread reference, and releases bitmaps.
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

	


	/**
	 * Puts a card into the first free slot of the player's known-card list; when all 11 are taken
	 * the card is not stored.
	 */
	public void ADD_Memory(int iPlayer, int iSym, int iNum) {
		// The first -1 slot ends the search.
		for (int i = 0; i < 11; i++) {
			if (iMemorySym[iPlayer][i] == -1) {
				iMemorySym[iPlayer][i] = iSym;
				iMemoryNum[iPlayer][i] = iNum;
				break;
			}
		}
	}

	/**
	 * Removes the first entry matching the card and moves the rest up; nothing happens when it is
	 * absent.
	 */
	public void DEL_Memory(int iPlayer, int iSym, int iNum) {
		// Only the first match is removed.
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


	/**
	 * Stops vibration, signals the surface thread through iSrvAlive, drops the thread, view and
	 * executor references, and releases bitmaps.
	 */
	public void CleanUp() {
		// バイブレーションの停止
		try {
			// Exceptions from cancel are ignored.
			mVib.cancel();
		} catch (Exception e) {
		}

		// スレッドの終了
		SurfaceScreen.iSrvAlive = 1;
		// Each loop clears its reference on the first pass, so it runs once.
		while (SurfaceScreen.thread != null) {
			if (SurfaceScreen.thread != null) {
				SurfaceScreen.thread = null;
			}
		}

		if (srv != null) {
			srv = null;
		}
		
		// The executor is shut down and dropped so no further ticks are posted.
		try {
			while (executor != null) {
				if (executor != null) {
					executor.shutdown();
					executor = null;
				}
			}
		} catch (Exception e) {
		}

		// bmpimage is recycled and cleared together.
		if (bmpimage != null) {
			bmpimage.recycle();
			bmpimage = null;
		}
		// Releases the card bitmaps made by CreatePlayingCards.
		createPlayingCards.CleanUp();
	}

	/**
	 * Unlock progress is stored in its own preferences file, so Delete_Data clearing the game data
	 * leaves it alone.
	 */
	public void Save_Data_Level() {
		SharedPreferences Level_pref = getApplicationContext().getSharedPreferences(
				"GinRummy_LEVEL", MODE_PRIVATE);
		SharedPreferences.Editor editor = Level_pref.edit();

		// Level関連
		editor.putInt("MaxLevel", SurfaceScreen.maxlevel);
		// Keys bJewel_0 to bJewel_5.
		final String strFormat = "bJewel_%d";
		for (int i = 0; i < 6; i++) {
			String str = String.format(strFormat, i);
			editor.putBoolean(str, SurfaceScreen.bJewel[i]);
		}

		// commit writes synchronously.
		editor.commit();

	}

	public void Load_Data_LEVEL() {
		SharedPreferences Level_pref = getApplicationContext().getSharedPreferences(
				"GinRummy_LEVEL", MODE_PRIVATE);

		// Level関連
		SurfaceScreen.maxlevel = Level_pref
				.getInt("MaxLevel", SurfaceScreen.maxlevel);
		// Each key falls back to the current value, so missing keys change nothing.
		final String strFormat = "bJewel_%d";
		for (int i = 0; i < 6; i++) {
			String str = String.format(strFormat, i);
			SurfaceScreen.bJewel[i] = Level_pref.getBoolean(str,
					SurfaceScreen.bJewel[i]);
		}

	}

	/**
	 * Writes the whole game state under keys like name_i_j, then the shown score panel as a PNG
	 * and the level data. Load_Data must read the same names.
	 */
	public void Save_Data() {
		// The shared pref and editor fields are reused.
		pref = getApplicationContext().getSharedPreferences("GinRummy_Data",
				MODE_PRIVATE);
		editor = pref.edit();

		// The state number; Load_Data and onWindowFocusChanged resume from it.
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

		// Formats for key suffixes.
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
			// Animated-slot fields are saved inside the player loop, so only slots 0 and 1 are
			// stored.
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
			// Only the two match scores are stored here; index 2 goes through Save_Record.
			editor.putInt("iTargetScore" + str, iTargetScore[i]);
			editor.putInt("m_iScore" + str, SurfaceScreen.m_iScore[i]);
		}

		// Stock and discard pile, all 52 slots.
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
		// Counts saved with the arrays so the tops are found again.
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

		// Game keys are committed before the panel image is written.
		editor.commit();

		// UserかCPUの詳細が表示中なら、その枠画像をファイルに保存する
		if (SurfaceScreen.iDetailVisible == 0) {
			// One file holds whichever panel is shown; iDetailVisible decides which canvas
			// Load_Data draws it into.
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
		// Same file for the CPU panel.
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

		// Level data saved too, so each save also stores the jewels.
		Save_Data_Level();
	}

	public void Delete_Data() {
		// 条件によっては宝石を失う
		if (SurfaceScreen.VIEW_STAT == 4 && NOW_STAT != STAT_NEXT_LEVEL) {
			// Quitting the game view in any state but the win screen loses the jewels.
			LostJewel();
		}

		// Removes every saved game key, so the next start begins fresh.
		pref = getApplicationContext().getSharedPreferences("GinRummy_Data",
				MODE_PRIVATE);
		editor = pref.edit();
		// clear then commit empties the file.
		editor.clear();
		editor.commit();
	}

	/**
	 * Reads back what Save_Data wrote; every key falls back to the current value, so an empty file
	 * leaves the fresh state.
	 */
	public void Load_Data() {

		// The pref field is reused as in Save_Data.
		pref = getApplicationContext().getSharedPreferences(
				"GinRummy_Data", Context.MODE_PRIVATE);

		// Read first; onWindowFocusChanged later acts on it.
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

		// iCpuLevel is not stored and is worked out from the mode and level.
		if(SurfaceScreen.bScoreAttack) {
			SurfaceScreen.iCpuLevel = 0;
		} else {
			SurfaceScreen.iCpuLevel = AI.iAILevel;
		}

        // Key names are built here with the same suffix format Save_Data uses.
        String strCache;

        // Hands and meld areas per player.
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

        // Scores and count-up targets for both players.
        for(int i = 0; i < 2; i++) {
            strCache = String.format("iTargetScore_%d", i);
            iTargetScore[i] = pref.getInt(strCache, iTargetScore[i]);
            strCache = String.format("m_iScore_%d", i);
            SurfaceScreen.m_iScore[i] = pref.getInt(strCache, SurfaceScreen.m_iScore[i]);
        }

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

        // Counts read after the arrays.
        SurfaceScreen.iAllCardCnt = pref.getInt("iAllCardCnt", SurfaceScreen.iAllCardCnt);
        SurfaceScreen.iDisCardCnt = pref.getInt("iDisCardCnt", SurfaceScreen.iDisCardCnt);
		SurfaceScreen.bCongraVisible = pref.getBoolean("bCongraVisible", SurfaceScreen.bCongraVisible);

		SurfaceScreen.iDetailVisible = pref.getInt("iDetailVisible", SurfaceScreen.iDetailVisible);
		// Digit cells for all three scores.
		for(int i = 0, j; i < 3; i++) {
			for (j = 0; j < 5; j++) {
				strCache = String.format("m_iScore_Child_%d_%d", i, j);
				SurfaceScreen.m_iScore_Child[i][j] = pref.getInt(strCache, SurfaceScreen.m_iScore_Child[i][j]);
			}
		}

		// Loaded into the arrays shared with the AI.
		for(int i = 0, j ; i < 2; i++) {
			for (j = 0; j < 11; j++) {
				strCache = String.format("iMemorySym_%d_%d", i, j);
				iMemorySym[i][j] = pref.getInt(strCache, iMemorySym[i][j]);
				strCache = String.format("iMemoryNum_%d_%d", i, j);
				iMemoryNum[i][j] = pref.getInt(strCache, iMemoryNum[i][j]);
			}
		}

		// Auto-sort and clone work arrays.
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
			// The panel image is drawn into the canvas made in onWindowFocusChanged; a null canvas
			// or failed decode skips it.
			try {
				FileInputStream input = openFileInput("nowwaku.png");
				SurfaceScreen.bmpTempWork = BitmapFactory.decodeStream(input);
				input.close();
				if(cnvDetailUSER != null && SurfaceScreen.bmpTempWork != null) {
					cnvDetailUSER.drawBitmap(SurfaceScreen.bmpTempWork, 0, 0, null);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		//コンピュータの拡大状態を読み込もう
		if (SurfaceScreen.iDetailVisible == 1) {
			// Same for the CPU panel.
			try {
				FileInputStream input = openFileInput("nowwaku.png");
				SurfaceScreen.bmpTempWork = BitmapFactory.decodeStream(input);
				input.close();
				if(cnvDetailCPU != null && SurfaceScreen.bmpTempWork != null) {
					cnvDetailCPU.drawBitmap(SurfaceScreen.bmpTempWork, 0, 0, null);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The first-upcard badge is rebuilt from the saved suit and rank rather than stored.
		if(SurfaceScreen.iFirstSym != -1) {
			CreateFirstCardBmp();
		}
	}

    /**
     * Splits iMoveSpeed along the line from the current position to the target into per-tick x and
     * y steps. For a target 300 right and 400 down at speed 10 the steps are 6 and 8.
     */
    public static void CalcMoveValue(int iNum) {
		// Uses static fields as scratch.
		fDistX = SurfaceScreen.iTargetX[iNum] - SurfaceScreen.fNowPosX[iNum];
		fDistY = SurfaceScreen.iTargetY[iNum] - SurfaceScreen.fNowPosY[iNum];
        // atan2 handles every direction, including straight up or down.
        dDeg = Math.atan2(fDistY, fDistX);
        SurfaceScreen.dMoveX[iNum] = Math.cos(dDeg) * SurfaceScreen.iMoveSpeed[iNum];
        SurfaceScreen.dMoveY[iNum] = Math.sin(dDeg) * SurfaceScreen.iMoveSpeed[iNum];
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the quit confirmation is known; other ids return null.
        switch (id) {
        case DIALOG_END_YES_NO:
            return new AlertDialog.Builder(MainActivity.this)
                    .setMessage("Are you sure you want to quit?")
                    .setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                // Quitting clears the saved game and returns to the title.
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
									// Deleted first, so lost jewels are applied before the state
									// changes.
									Delete_Data();
									NOW_STAT = STAT_TITLE;
									SurfaceScreen.VIEW_STAT = 1;
									SetBtnState();
                                }
                            })
                    .setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                }
                            }).create();
        }
        return null;
    }

    /**
     * Clears the saved game, cleans up and ends the process.
     */
    public void appEnd() {

	    Delete_Data();

	    CleanUp();

	    // System.exit ends the process after cleanup.
	    System.exit(0);
    }

    /**
     * Back in the game view asks before quitting, except on the win screen, which goes to the
     * title and saves. On other screens Back from the title ends the app, and from anywhere else
     * returns to the title.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

			// VIEW_STAT 4 is the game view.
			if(SurfaceScreen.VIEW_STAT == 4) {
				if(NOW_STAT != STAT_NEXT_LEVEL) {
					showDialog(DIALOG_END_YES_NO);
				} else {
					NOW_STAT = STAT_TITLE;
					SurfaceScreen.VIEW_STAT = 1;
					SetBtnState();
					Save_Data();
				}
			} else {
				if(NOW_STAT == STAT_TITLE) {
					appEnd();
				} else {
					NOW_STAT = STAT_TITLE;
					SurfaceScreen.VIEW_STAT = 1;
					SetBtnState();
				}
			}
            // Back is handled here.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


	
	
	/**
	 * Plays vibration pattern num once; does nothing when vibration is off or num is not 0 to 7.
	 */
	public void Vib_SE(int num)
	{

		// The user's setting is checked first.
		if( bVib == false) return;
		
	    // Repeat index -1 plays the pattern once.
	    switch (num) {
	    case 0:
	           mVib.vibrate(ptn0, -1);
	           break;
	    case 1:
	           mVib.vibrate(ptn1, -1);
	           break;
	    case 2:
	    	mVib.vibrate(ptn2, -1);
	    	break;
	    case 3:
	    	mVib.vibrate(ptn3, -1);
	    	break;
	    case 4:
	    	mVib.vibrate(ptn4, -1);
	    	break;
	    case 5:
	    	mVib.vibrate(ptn5, -1);
	    	break;
	    case 6:
	    	mVib.vibrate(ptn6, -1);
	    	break;
	    case 7:
	    	mVib.vibrate(ptn7, -1);
	    	break;	    
	    }		    	
	}	
	
	/**
	 * Stores the best score-attack score, index 2, in its own preferences file.
	 */
	public void Save_Record(){
    	SharedPreferences pref = getApplicationContext().getSharedPreferences("GINRUMMY_RECORD", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
        
    	// Only index 2 is written here.
    	editor.putInt("iRecordCnt", SurfaceScreen.m_iScore[2]);

        editor.commit();

    }

    /**
     * Reads the best score back, keeping the current one when none is stored.
     */
    public void Load_Record(){    

    	SharedPreferences pref = getApplicationContext().getSharedPreferences("GINRUMMY_RECORD", Context.MODE_PRIVATE);

    	// Falls back to the current value.
    	SurfaceScreen.m_iScore[2] = pref.getInt("iRecordCnt", SurfaceScreen.m_iScore[2]);

    }    


    /**
     * Stores the vibration setting on its own, separate from the game data.
     */
    public void Save_Config_Record(){
    	SharedPreferences pref = getApplicationContext().getSharedPreferences("GINRUMMY_CONFIG", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
        
    	editor.putBoolean("bVib", bVib);

        editor.commit();

    }

    /**
     * Reads the vibration setting, keeping the current value when none is stored.
     */
    public void Load_Config_Record(){    

    	SharedPreferences pref = getApplicationContext().getSharedPreferences("GINRUMMY_CONFIG", Context.MODE_PRIVATE);

    	bVib = pref.getBoolean("bVib", bVib);

    }    

    //外部ストレージに特定のファイルがあるか調べる
    public boolean CheckFile()
    {
        // True when a fixed-name text file exists at the root of external storage; onCreate then
        // skips the ad banner.
        boolean ret = false;
    	String file;
   		File iroiro;

    	// Root of external storage.
    	file = Environment.getExternalStorageDirectory().getPath();
    	    	
	    iroiro = new File(file + "/GalaxyExampleandSampleTeacher.txt");
    	
    	// Only existence is checked.
    	if(iroiro.exists() ) ret = true;

    	return( ret);
    
    }
    
    /**
     * Opens the ranking dialog with the user's current score as text.
     */
    public void PostScore()
    {
        //入力ダイアログ
        PostRankingInfoDialogFragment dialogFragment = new PostRankingInfoDialogFragment();
        //スコアを渡す
        dialogFragment.scoreString = Integer.toString(SurfaceScreen.m_iScore[0]);
        // Shown through the support fragment manager without a tag.
        dialogFragment.show(getSupportFragmentManager(), null);        
    }
    
    /**
     * Opens the ranking page in a browser.
     */
    public void ShowRanking()
    {
    	Intent	intent;
    	
    	// ACTION_VIEW hands the address to whatever app handles it.
    	intent = new Intent(Intent.ACTION_VIEW,
    						Uri.parse("http://ranking.example/ranking/ranking.php?app=GRMY"));
    	startActivity(intent);
    }

	/**
	 * Overrides the leave hint with nothing.
	 */
	@Override
	public void onUserLeaveHint(){


	}	    
}
