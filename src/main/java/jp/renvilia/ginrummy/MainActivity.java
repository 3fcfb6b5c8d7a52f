package jp.renvilia.ginrummy;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

public class MainActivity extends FragmentActivity {

	final static int		 DIALOG_END_YES_NO	= 0;
	
	//ゲーム進行用
	private static int		Dealer;

	static FrameLayout FLO;			//ビューを支えるためのフレームレイアウト
	private static SurfaceScreen	srv;				//SurfaceViewクラス
	static	Bitmap			bmpimage;			//カード画像用のビットマップ
	static CreatePlayingCards createPlayingCards;
	private LinearLayout	LLO;				//リニアレイアウト
	private AdView			adView;				//アドビュークラスのインスタンス
	private AdRequest		ar;					//リクエストのインスタンス
	String 					appKey = "YOUR_APP_KEY";
	public Random			rnd;				//乱数
	
	static String			strScore[] = new String[3];	//スコア

	private static AI		ai = new AI();		//AIクラスのインスタンス

	//ゲームに使用する変数
	public static int		iCantDisCardNum, iCantDisCardSym;
	
	public static boolean bDrawDisCardOnly;

	private static Vibrator mVib;					//バイブレータ
	private static SharedPreferences pref;			//プリファレンス
	private static SharedPreferences.Editor editor;	//プリファレンスのエディター
	static boolean			bVib;					//バイブレーションON
	static boolean			bChanged;
	
	//表示切替用
	static int 				iTitleCnt;
	private static int		iDeal, jDeal;
	static int				iArIndexALL;		//合体用

	private static int		iChangedX, iChangedY;
	private static float	fDistX,    fDistY;
	private static int		iSukima;
	private static int		dispWidth, dispHeight;
	private static int		iVrHeight;			//バーチャルキーボードの高さ
	private static double	dDeg;

	static int				iTitleRndWidth, iTitleRndHeight;
	private static boolean	bMeldUM = false;
	private static boolean	bLayOffUM = false;
	static int				m_iEnemy;			//敵の列挙体番号

	private static boolean	bFinish	= false;

	private static Canvas	cnvDetailUSER;
	private static Canvas	cnvDetailCPU;

	static int[]			iWorkScore	= new int[3];
	static int[]			iWorkCnt	= new int[3];
	static int[]			iTargetScore= new int[3];
	static int[]			iUsePre = new int[11];		//以前の手札状況
	static boolean			bFirstSort	= false;
	static int[][]			iCardSymLo = new int[4096][11];
	static int[][]			iCardNumLo = new int[4096][11];
	static int[][]			iUseLo = new int[4096][11];
	static int[][]			iUseGet = new int[4096][11];
	static int[][]			iUseTop = new int[4096][11];
	static int[][]			iSetTarget = new int[4096][4];
	private static int		iAllMeld;

	public static int		NOW_STAT = 1;
	public static int		BK_STAT = -1;

	private static double	d1pixX = -1, d1pixY = -1;

	public static int		iSelectedCardIndex = -1;
	private static int[]	iHaveCardSymSrc = new int[11], iHaveCardNumSrc = new int[11];
	private static int[]	iHaveCardSymDst = new int[11], iHaveCardNumDst = new int[11];
	private static int[]	iMoveSrcPosSrc  = new int[11], iMoveSrcPosDst  = new int[11];
	public static int[][]	iMemorySym = new int[2][11];
	public static int[][]	iMemoryNum = new int[2][11];
	private static int[]	m_iCMeldsCardSym = new int[11], m_iCMeldsCardNum = new int[11];
	private static int[]	m_iCMeldsSrcPos  = new int[11];
	private static int		iCheckPatternCnt = 9999;
	private static boolean	bMeldBtn = false;
	private static int[]	iMoveDst  = new int[11];
	private static int[]	iMeldKbn  = new int[15];
	private static int[]	iCMeldsCardSym = new int[11], iCMeldsCardNum = new int[11];
	private static int[]	iCMeldsSrcPos  = new int[11];
	public static ScheduledExecutorService executor = null;

	public int				LimitKnock = 10;
	public int				GameMode = -1;
	Rect					rcFirstsrc = new Rect();
	Rect					rcFirstdst = new Rect();
	Paint					pFirstCard = new Paint(3);

	//バイブレーションパターン
	private final long[] ptn0 = { 0, 200 };
	/**
	 * Vibrator patterns alternate a wait and a vibrate time in milliseconds. Each one starts with
	 * a 0 ms wait, so vibration begins at once.
	 */
	private final long[] ptn1 = { 0, 300 };
	private final long[] ptn2 = { 0, 100, 100, 200 };
	private final long[] ptn3 = { 0, 75 };
	private final long[] ptn4 = { 0, 250 };
	private final long[] ptn5 = { 0, 50, 100, 100, 100, 200 };
	private final long[] ptn6 = { 0, 400, 100, 200, 100, 50, 100, 300 };
	private final long[] ptn7 = { 0, 75, 50, 75, 50, 75 };

	private int				iMatchPoint = 100;
	public int				iAutoMode = -1;
	Handler					mHandler = new Handler();
	private int[]			iPlugSpeed = new int[11];
	private int				iNextStat = -1;

	//ロゴの位置等をチェックして画面サイズ確認時、一回しか行なわないようにする。
	public static boolean	 bFirstChange = true;
	public static boolean	 bFromCreate = false;

	//進行状態
	public final int STAT_OTHER = -1;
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

	public void MakeScoreChild(){
		int i;

		//Get Score(Background Score)
		if( SurfaceScreen.bScoreAttack ){
			// In score attack, slot 2 keeps the best score. It is raised before formatting so the
			// displayed best already includes the current score.
			if (SurfaceScreen.m_iScore[2] < SurfaceScreen.m_iScore[0]) SurfaceScreen.m_iScore[2] = SurfaceScreen.m_iScore[0];
		}
		for (i = 0; i < 3; i++){
			// Scores are shown as five separate digits, so this assumes 0 to 99999. Slots 3, 4, 0,
			// 1, 2 hold the ten-thousands, thousands, hundreds, tens and ones digit, and -1 hides
			// a leading zero. For example, 1234 gives "01234", so [3]=-1, [4]=1, [0]=2, [1]=3,
			// [2]=4.
			strScore[i] = String.format("%05d", SurfaceScreen.m_iScore[i]);
			if (SurfaceScreen.m_iScore[i] < 10000)	SurfaceScreen.m_iScore_Child[i][3] = -1;
			else									SurfaceScreen.m_iScore_Child[i][3] = Integer.parseInt(strScore[i].substring(0, 1));
			if (SurfaceScreen.m_iScore[i] <  1000)	SurfaceScreen.m_iScore_Child[i][4] = -1;
			else									SurfaceScreen.m_iScore_Child[i][4] = Integer.parseInt(strScore[i].substring(1, 2));
			if (SurfaceScreen.m_iScore[i] <   100)	SurfaceScreen.m_iScore_Child[i][0] = -1;
			else									SurfaceScreen.m_iScore_Child[i][0] = Integer.parseInt(strScore[i].substring(2, 3));
			if (SurfaceScreen.m_iScore[i] <    10)	SurfaceScreen.m_iScore_Child[i][1] = -1;
			else									SurfaceScreen.m_iScore_Child[i][1] = Integer.parseInt(strScore[i].substring(3, 4));
									   				SurfaceScreen.m_iScore_Child[i][2] = Integer.parseInt(strScore[i].substring(4, 5));
		}
		//Check
		if (!SurfaceScreen.bScoreAttack){
			if (SurfaceScreen.m_iScore[0] >= iMatchPoint) bFinish = true;
			if (SurfaceScreen.m_iScore[1] >= iMatchPoint) bFinish = true;
		} else {
			// In score attack only the player is capped, at 99999. The CPU still ends the match at
			// iMatchPoint, which StartGame sets to 100 in this mode.
			if (SurfaceScreen.m_iScore[0] >= 99999) bFinish = true;
			if (SurfaceScreen.m_iScore[1] >= iMatchPoint) bFinish = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//タイトルバーを隠す
		setContentView(R.layout.activity_main);

		//AdMob導入
		mVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);		//バイブレータのインスタンス生成
		LLO = (LinearLayout)findViewById(R.id.AdView1);
		// When CheckFile() is true no banner is created and adView stays null, so any later use of
		// adView must allow for null.
		if (!CheckFile()){
		    // リクエストを作成
			ar = new AdRequest.Builder().build();
		    // インスタンスを作成
		    adView = new AdView(this);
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
		try {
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
		window.setFormat(PixelFormat.RGB_565);
    }

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		
		super.onWindowFocusChanged(hasWindowFocus);
		
		//初期化は一回だけ行なう
		if (!bFirstChange) return;
		// bFirstChange is static, so the setup below runs once per process, not on every focus
		// change.
		bFirstChange = false;

		//スレッドが立っているならスレッドを終了する
		if (SurfaceScreen.thread != null) SurfaceScreen.thread = null;
			try{
				if (executor != null) executor.shutdown();
			}catch (Exception e){
			}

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
		AI.act = this;
		SurfaceScreen.iHaveCnt[0] = 11;
		SurfaceScreen.iHaveCnt[1] = 11;

		//画面サイズの決定
		if (SurfaceScreen.iSurfWidth == -1 || SurfaceScreen.iSurfHeight == -1){

			FLO = (FrameLayout)findViewById(R.id.Layout01);
			SurfaceScreen.rcSrv = new Rect(0, 0, FLO.getWidth() , FLO.getHeight());	//非表示だと0,0とのこと
			float	fx, fy;
			int		i2;
			fx = (float)FLO.getWidth();
			fy = (float)FLO.getHeight();
			SurfaceScreen.iRealWidth = (int)fx;
			float f = fx / (float)9;
			// The play area aims for a 9:14 portrait ratio. For 1080x1920, f=120 and 1920/120=16,
			// which is 14 or more, so width leads. For 1080x1500, 12.5 is under 14, so width
			// becomes 1500/14*9 = 964.
			if( (fy / f) < (float)14 ) i2 = 2; else i2 = 1;
			if (i2 == 1){
				//幅が主
				SurfaceScreen.iSurfWidth  = (int)fx;
				SurfaceScreen.iSurfHeight = (int)fy;
			} else {
				//高さが主
				SurfaceScreen.iSurfWidth  = (int)((float)fy / (float)14 * (float)9);
				SurfaceScreen.iSurfHeight = (int)fy;
			}
			// This overwrites both heights chosen above. The integer division runs before the
			// multiply, so the result is truncated to whole multiples of iAspect1.
			SurfaceScreen.iSurfHeight = SurfaceScreen.iSurfWidth / SurfaceScreen.iAspect2 * SurfaceScreen.iAspect1;
			// Centers the play area inside the frame. The left/top offsets are kept as
			// iLeftPlus/iTopPlus for mapping touches and drawing.
			SurfaceScreen.rcDst = new Rect(FLO.getWidth() /2 - SurfaceScreen.iSurfWidth /2, FLO.getHeight() /2 - SurfaceScreen.iSurfHeight /2, FLO.getWidth() /2 - SurfaceScreen.iSurfWidth /2 + SurfaceScreen.iSurfWidth, FLO.getHeight() /2 - SurfaceScreen.iSurfHeight /2 + SurfaceScreen.iSurfHeight);
			SurfaceScreen.rcDstfull = new Rect(0, 0, SurfaceScreen.iSurfWidth, SurfaceScreen.iSurfHeight);	//非表示だと0,0とのこと
			SurfaceScreen.iTopPlus = SurfaceScreen.rcDst.top;
			SurfaceScreen.iLeftPlus = SurfaceScreen.rcDst.left;

			//拡大率
			SurfaceScreen.fscXFinal = (float)(SurfaceScreen.iSurfWidth / 600.0f);
		}
		// Converts the surface size back to base units, then adds the fixed margins 160 and 246.
		iTitleRndWidth  = (int)((float)(SurfaceScreen.iSurfWidth  / SurfaceScreen.fscXFinal) + 160);
		iTitleRndHeight = (int)((float)(SurfaceScreen.iSurfHeight / SurfaceScreen.fscXFinal) + 246);

		for (int i = 0; i < 11; i++){
			SurfaceScreen.bMove[i]		= false;
			SurfaceScreen.bVisible[i] 	= false;
		}
		long	lSeed1 = System.currentTimeMillis();		//シードの決定
		rnd = new Random(lSeed1);							//乱数クラスの作成
		shuffle();
		iTitleCnt = 0;

		CreatePlayingCards.DrawCards(getApplicationContext());

		srv.init();

		// Mutable copies are needed because a Canvas can only draw into a mutable bitmap. User and
		// CPU each get their own copy so their details do not overwrite each other.
		SurfaceScreen.bmpWakuUser = SurfaceScreen.bmpWaku1.copy(Bitmap.Config.ARGB_8888, true);
		SurfaceScreen.bmpWakuCPU  = SurfaceScreen.bmpWaku1.copy(Bitmap.Config.ARGB_8888, true);

		cnvDetailUSER = new Canvas(SurfaceScreen.bmpWakuUser);
		cnvDetailCPU  = new Canvas(SurfaceScreen.bmpWakuCPU);

		Load_Data();
		Load_Data_LEVEL();
		Load_Record();
		Load_Config_Record();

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

		srv.start();
		SetBtnState();
		startThread();

		// NOW_STAT at this point decides whether an interrupted game resumes at the dealer draw or
		// at the deal.
		if (NOW_STAT == STAT_START_GAME) StartGame();
		else if (NOW_STAT == STAT_PREDEAL){
			Deal(Dealer);
		}
	}

	/**
	 * Draws one random card per side, suit 0 to 3 and rank 1 to 13, and redraws until the two
	 * cards differ. Equal rank with a different suit is accepted; Select_Dealer breaks that tie by
	 * suit.
	 */
	public void Card_for_SelectDealer(){
		boolean i2 = true;
		while(i2){
			//配置
			for (int i = 0; i < 2; i++){
				SurfaceScreen.iHaveCardBack[i][0] = 1;
		        SurfaceScreen.iHaveCardSym[i][0] = (int)rnd.nextInt(4);
		        SurfaceScreen.iHaveCardNum[i][0] = (int)(rnd.nextInt(13) + 1);
			}
			if (SurfaceScreen.iHaveCardSym[0][0] != SurfaceScreen.iHaveCardSym[1][0] || SurfaceScreen.iHaveCardNum[0][0] != SurfaceScreen.iHaveCardNum[1][0]){
				i2 = false;
			}
		}
	}

	/**
	 * Blocks the calling thread for about 3 seconds in total: three 500 ms pauses plus 1500 ms.
	 * iFirstDealer stays -1 until the result is known.
	 */
	public void Select_Dealer(){
		SurfaceScreen.iFirstDealer = -1;
		SurfaceScreen.VIEW_STAT = 3;
		try {
           Thread.sleep(500);
		} catch (InterruptedException e) {
		    	e.printStackTrace();
		}
		// The CPU card's back flag is cleared first, then the player's, half a second apart.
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
		SurfaceScreen.iFirstDealer = Dealer;
		try {
	           Thread.sleep(1500);
			} catch (InterruptedException e) {
		    	e.printStackTrace();
		}
		SurfaceScreen.VIEW_STAT = 4;
	}

	public void PlayGame(){
		NOW_STAT = STAT_SELECT_LEVEL;
		SetBtnState();
		for (int i = 0; i < 11; i++) SurfaceScreen.bMove[i] = false;
		SurfaceScreen.VIEW_STAT = 2;

		Save_Data();
	}

	public void StartGame() {
		Card_for_SelectDealer();
		NOW_STAT = STAT_START_GAME;
		Save_Data();
		SetBtnState();

		// Only slots 0 and 1 are reset, so the best score in slot 2 carries over between games.
		for(int i = 0; i < 2; i++) SurfaceScreen.m_iScore[i] = 0;
		iMatchPoint = 100;		//Default
		// Levels 0 to 4 play to 100, level 5 to 200 and level 6 to 300. GameMode 1 adds 50 to
		// each.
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
		if (GameMode == 1) 	iMatchPoint += (int)50;
		SurfaceScreen.strMatchPoint = Integer.toString(iMatchPoint);

		//	スコアアタックモード時は特殊表示
		if (SurfaceScreen.bScoreAttack) {
			SurfaceScreen.strLevel = "ANDROID";
			SurfaceScreen.strMatchPoint = "???";
			// This reset comes after strMatchPoint is built, so "???" is shown while the CPU
			// actually plays to 100.
			iMatchPoint = 100;		//Default
		}

		bFinish = false;
		SurfaceScreen.bPost = false;
		if (SurfaceScreen.bScoreAttack) SurfaceScreen.iCpuLevel = 0;
		else							SurfaceScreen.iCpuLevel = AI.iAILevel;
		SurfaceScreen.iCpuStat = 0;

		// Called after the scores are zeroed so the digit slots and bFinish match the new game.
		MakeScoreChild();		//スコア情報作成

		Select_Dealer();
		StartRound();
	}
}
