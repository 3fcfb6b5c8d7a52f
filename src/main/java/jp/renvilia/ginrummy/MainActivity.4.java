package jp.renvilia.ginrummy;
import android.support.v4.app.FragmentActivity;
import java.util.Random;


public class MainActivity extends FragmentActivity 
{
	private static int Dealer;																	//0:プレイヤー 1:CPU
	public static boolean bDrawDisCardOnly;														//捨て札しか引けないとき
	private static boolean bLayOffUM;
	private static boolean bMeldUM;
	private static int iAllMeld;
	public static int iCantDisCardNum; //捨てられない札の数字
	public static int iCantDisCardSym; //捨てられない札のマーク
	private static int iDeal; //0:プレイヤー 1:CPU
	private static int jDeal; //配る札の位置

	static int m_iEnemy;																		//敵の番号 0:プレイヤー 1:CPU
	static boolean bFirstSort;

	public static int NOW_STAT; //ゲームの状態
	public static int iSelectedCardIndex;

	private static boolean bMeldBtn;

	public Random rnd;			// 乱数 
	public int LimitKnock = 10;

	//ゲームモード変数
	public int GameMode = -1;																	//ゲームモード
	
	public void LostJewel()																	//ジュエルをなくす
	{
		// In score attack the jewels are kept.
		if (SurfaceScreen.bScoreAttack) 
		{
			return;
		}
			
		for (int i = 0; i < 6; i++)
		{
			SurfaceScreen.bJewel[i] = false;
						
			// Saves once per cleared jewel, so six times in all.
			Save_Data_Level();
		} 
	}

	public void OnTouchPass(int iWhichPlayer)												//パス
	{
		NOW_STAT = -1;

		SetBtnState();

		if (Dealer == iWhichPlayer) 
		{
			bDrawDisCardOnly = false; //パスした側は山札からも引けるようにする
		}
				
		if (iWhichPlayer == 0) 
		{
			StartMoveLogo(0, iWhichPlayer, 17);
		}
		else
		{
			StartMoveLogo(0, iWhichPlayer, 9);
		}
	}

	public void CheckLayOff(int iWhichPlayer)
	{
		int iEnemy = 0;

		if (iWhichPlayer == 0) {
			iEnemy = 1;
		} else {
			iEnemy = 0;
		}

		int iTemp = 0;
		for (int j = 0; j < 11; j++) //移動中
		{
			if (SurfaceScreen.bMove[j]) {
				return;
			}

			// iTemp is set when any opponent lay-off slot is already visible, or when no lay-off
			// move was started.
			if (SurfaceScreen.iLayOffCardVisible[iEnemy][j] || !bLayOffUM) {
				iTemp = 1;
			}
		}

		for (int i = 0; i < 15; i++) {
			// Symbol -1 marks an empty lay-off slot.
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

			PlugCards(0);
		}
	}

	
	public void CheckUserMeld(int iWhichPlayer)
	{
		//選んだ札が捨て札に着いたとき
		if (iSelectedCardIndex != -1) 
		{
			if (!SurfaceScreen.bMove[iSelectedCardIndex]) 
			{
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

		// Reveals the meld cards once, after their move ends. The next call finds slot 0 visible
		// and takes the else branch.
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

			// StartKnock raises iAllMeld each time it runs, so 1 means only one hand has been laid
			// out. The other hand is opened next, and the second pass goes on to lay-off.
			if (iAllMeld == 1) 
			{
				try {
					// Blocks the calling thread for half a second before the other hand opens.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				iSelectedCardIndex = -1;

				//相手の札も開ける
				if (iWhichPlayer == 0) 
				{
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
				NOW_STAT = -1;
				SetBtnState();

				StartLayOff(iWhichPlayer);
			}
		}
	}

	public void OnTouchKnock(int iWhichPlayer, int iStat) {

		for (int i = 0; i < 11; i++) //カードを全部開ける
		{
			SurfaceScreen.iHaveCardBack[iWhichPlayer][i] = 0;
		}

		NOW_STAT = -1;
		SetBtnState();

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

		if (iCurrentVal == 1) {
			Vib_SE(0);
		} else
		{
			Vib_SE(1);
		}

		if (iWhichPlayer == 0) {
			StartMoveLogo(iCurrentVal, iWhichPlayer, 28);
		} else {
			StartMoveLogo(iCurrentVal, iWhichPlayer, 29);
		}
	}

	
	/**
	 * Cards from the meld map iMeldSrcPos fly from the hand to their meld slot. Other cards are
	 * hidden, and the selected card flies to the discard pile. bMeldUM stays false if nothing
	 * moves, which CheckUserMeld reads.
	 */
	public void StartKnock(int iWhichPlayer)
	{
		bMeldUM = false;
		iAllMeld++;

		for (int i = 0; i < 11; i++) //カードを全部開ける
		{
			SurfaceScreen.iHaveCardBack[iWhichPlayer][i] = 0;

			if (i != iSelectedCardIndex) 
			{
				int iExist = -1; //メルドでの位置
			
				if (!SurfaceScreen.iHaveCardVisible[iWhichPlayer][i]) 
				{
					iExist = -1;
				} 
				else 
				{
					// iExist is the meld slot whose source is hand index i, or -1 if none.
					for (int j = 0; j < 15; j++) 
					{
						if (SurfaceScreen.iMeldSrcPos[iWhichPlayer][j] == i) 
						{
							iExist = j;
							break;
						}
					}
				}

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

			SurfaceScreen.iTargetX[iSelectedCardIndex] = SurfaceScreen.rcDisCardD.left - SurfaceScreen.iLeftPlus;
			SurfaceScreen.iTargetY[iSelectedCardIndex] = SurfaceScreen.rcDisCardD.top - SurfaceScreen.iTopPlus;

			SurfaceScreen.iMoveSpeed[iSelectedCardIndex] = SurfaceScreen.iFixed_18;

			CalcMoveValue(iSelectedCardIndex); //計算

			SurfaceScreen.bMove[iSelectedCardIndex] = true;
			SurfaceScreen.bVisible[iSelectedCardIndex] = true;

			bMeldUM = true;
		}

		if (iWhichPlayer == 0) {
			NOW_STAT = 13;
		} else {
			NOW_STAT = 21;
		}

		SetBtnState();
	}
	

	/**
	 * Needs iSelectedCardIndex to be a real hand index; -1 would index out of range.
	 */
	public void OnTouchDisCard(int iWhichPlayer)
	{
		SurfaceScreen.bMove[0] = false;
		SurfaceScreen.bVisible[0] = false;

		SurfaceScreen.bMoveCardBack[0] = false;
		SurfaceScreen.iMoveCardDir[0] = 0;
		// Copies the card before its hand slot is cleared to -1 below; DEL_Memory and the
		// animation read these copies.
		SurfaceScreen.iMoveCardSym[0] = SurfaceScreen.iHaveCardSym[iWhichPlayer][iSelectedCardIndex];
		SurfaceScreen.iMoveCardNum[0] = SurfaceScreen.iHaveCardNum[iWhichPlayer][iSelectedCardIndex];
		
		DEL_Memory(iWhichPlayer, SurfaceScreen.iMoveCardSym[0], SurfaceScreen.iMoveCardNum[0]);

		SurfaceScreen.fNowPosX[0] = SurfaceScreen.iMainX_D[iWhichPlayer][iSelectedCardIndex];
		SurfaceScreen.fNowPosY[0] = SurfaceScreen.iMainY_D[iWhichPlayer][iSelectedCardIndex];

		SurfaceScreen.iTargetX[0] = SurfaceScreen.rcDisCardD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.iTargetY[0] = SurfaceScreen.rcDisCardD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iMoveSpeed[0] = SurfaceScreen.iFixed_42;

		CalcMoveValue(0); //計算

		SurfaceScreen.bMove[0] = true;
		SurfaceScreen.bVisible[0] = true;

		SurfaceScreen.iHaveCardSym[iWhichPlayer][iSelectedCardIndex] = -1;
		SurfaceScreen.iHaveCardNum[iWhichPlayer][iSelectedCardIndex] = -1;

		SurfaceScreen.iHaveCardVisible[iWhichPlayer][iSelectedCardIndex] = false;

		if (iWhichPlayer == 0) {
			NOW_STAT = 12;
		} else {
			NOW_STAT = 20;
		}

		SetBtnState();
	}
	

	public void OnTouchYamafuda()
	{
		// State 5 starts the deal; state 9 is a draw turn.
		if (NOW_STAT == 5) 
		{
			Deal(Dealer);
		}
		else if (NOW_STAT == 9) 
		{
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

	
	public void OnTouchSuteba() 
	{
		if (NOW_STAT == 9) 
		{
			DrawSuteba(0); //プレイヤーが引くとき
		}
		else if (NOW_STAT == 11) 
		{
			if (SurfaceScreen.bTriangleVisible2) 
			{
				OnTouchDisCard(0);
			}
		}
	}


	public void DrawSuteba(int iWhichPlayer)												//捨て札を引く
	{
		bDrawDisCardOnly = false;

		SurfaceScreen.bMove[0] = false;
		SurfaceScreen.bVisible[0] = false;

		// The drawn card always goes into hand slot 10, the eleventh.
		SurfaceScreen.iHaveCardSym[iWhichPlayer][10] = SurfaceScreen.iDisCardSym[0];
		SurfaceScreen.iHaveCardNum[iWhichPlayer][10] = SurfaceScreen.iDisCardNum[0];

		//引いた捨て札はすぐには捨てられない
		iCantDisCardSym = SurfaceScreen.iDisCardSym[0];
		iCantDisCardNum = SurfaceScreen.iDisCardNum[0];

		SurfaceScreen.iDisCardCnt--;
		DisCardsCtrl(1);

		ADD_Memory(iWhichPlayer, iCantDisCardSym, iCantDisCardNum);

		SurfaceScreen.bMoveCardBack[0] = false;
		SurfaceScreen.iMoveCardDir[0] = iWhichPlayer;
		SurfaceScreen.iMoveCardSym[0] = SurfaceScreen.iHaveCardSym[iWhichPlayer][10];
		SurfaceScreen.iMoveCardNum[0] = SurfaceScreen.iHaveCardNum[iWhichPlayer][10];

		SurfaceScreen.fNowPosX[0] = SurfaceScreen.rcDisCardD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.fNowPosY[0] = SurfaceScreen.rcDisCardD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iTargetX[0] = SurfaceScreen.iMainX_D[iWhichPlayer][10];
		SurfaceScreen.iTargetY[0] = SurfaceScreen.iMainY_D[iWhichPlayer][10];

		SurfaceScreen.iMoveSpeed[0] = SurfaceScreen.iFixed_42;

		if (iWhichPlayer == 1) 
		{
			SurfaceScreen.iTargetY[0] += SurfaceScreen.iFixed_30;
			SurfaceScreen.iEneCardStat[10] = 1;
		}

		CalcMoveValue(0); //計算

		SurfaceScreen.bMove[0] = true;
		SurfaceScreen.bVisible[0] = true;

		if (iWhichPlayer == 0) {
			NOW_STAT = 10;
		} else {
			NOW_STAT = 18;
		}

		SetBtnState();
	}


	public void DrawCard(int iWhichPlayer)													//山札から引く
	{
		bDrawDisCardOnly = false;

		SurfaceScreen.bMove[0] = false;
		SurfaceScreen.bVisible[0] = false;

		//山札の一番上の札
		int iTop = 52 - SurfaceScreen.iAllCardCnt;

		SurfaceScreen.iHaveCardSym[iWhichPlayer][10] = SurfaceScreen.iAllCardSym[iTop];
		SurfaceScreen.iHaveCardNum[iWhichPlayer][10] = SurfaceScreen.iAllCardNum[iTop];

		SurfaceScreen.iAllCardCnt--;

		// The card travels face down, so its symbol and number are left at 0; the real card is
		// already in hand slot 10.
		SurfaceScreen.bMoveCardBack[0] = true;
		SurfaceScreen.iMoveCardDir[0] = iWhichPlayer;
		SurfaceScreen.iMoveCardSym[0] = 0;
		SurfaceScreen.iMoveCardNum[0] = 0;

		SurfaceScreen.fNowPosX[0] = SurfaceScreen.rcYamafudaD.left - SurfaceScreen.iLeftPlus;
		SurfaceScreen.fNowPosY[0] = SurfaceScreen.rcYamafudaD.top - SurfaceScreen.iTopPlus;

		SurfaceScreen.iTargetX[0] = SurfaceScreen.iMainX_D[iWhichPlayer][10];
		SurfaceScreen.iTargetY[0] = SurfaceScreen.iMainY_D[iWhichPlayer][10];

		SurfaceScreen.iMoveSpeed[0] = SurfaceScreen.iFixed_42;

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
			NOW_STAT = 10;
		} else {
			NOW_STAT = 18;
		}

		SetBtnState();
	}


	public void OnTouchCard(int iCardIndex)
	{
		if (NOW_STAT != 11) 
		{
			return;
		}

		//引いたばかりの捨て札は選べない
		if (SurfaceScreen.iHaveCardSym[0][iCardIndex] == iCantDisCardSym
				&& SurfaceScreen.iHaveCardNum[0][iCardIndex] == iCantDisCardNum) 
		{
			Vib_SE(2);
			return;
		}

		bMeldBtn = false;

		int iSelect;

		//選んでいる札をもう一度触ったら選択を外す
		if (SurfaceScreen.iCardStat[iCardIndex] == 1) 
		{
			iSelectedCardIndex = -1;
			iSelect = 0;
		} 
		else 
		{
			iSelectedCardIndex = iCardIndex;
			iSelect = 1;
		}

		// Clears every other card, so at most one card is ever selected.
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


	public void Open_CPU_Card()
	{
		for (int i = 0; i < 11; i++) 
		{
			SurfaceScreen.iHaveCardBack[1][i] = 0;
		}
	}


	/**
	 * Draws random symbol 0-3 and number 1-13 until the pair is not yet in the deck, so the 52
	 * slots end up holding each of the 4×13 cards once and iAllCardCnt ends at 52. Later slots
	 * need more retries as fewer unused pairs remain.
	 */
	public void shuffle()
	{
		SurfaceScreen.iFirstSym = -1;
		SurfaceScreen.iFirstNum = -1;

		SurfaceScreen.iAllCardCnt = 0;

		// Clears to -1 first so cards from the previous deck don't count as duplicates; -1 is
		// never drawn.
		for (int i = 0; i < 52; i++) 
		{
			SurfaceScreen.iAllCardSym[i] = -1;
			SurfaceScreen.iAllCardNum[i] = -1;
		}

		for (int i = 0; i < 52; i++) 
		{
			int iSym;
			int iNum;
			int iUnique;

			//まだ山札にない札が出るまで引き直す
			do {
				iSym = rnd.nextInt(4);
				iNum = rnd.nextInt(13) + 1;

				iUnique = 1;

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


	public void Deal(int iWhichPlayer)
	{
		NOW_STAT = 4;
		SetBtnState();

		Save_Data();

		int iCardIndex = 0;

		//10枚ずつ配る(CPUの札は裏向き)
		for (int i = 0; i < 2; i++) 
		{
			for (int j = 0; j < 10; j++) 
			{
				SurfaceScreen.iHaveCardBack[i][j] = i;
				SurfaceScreen.iHaveCardSym[i][j] = SurfaceScreen.iAllCardSym[iCardIndex];
				SurfaceScreen.iHaveCardNum[i][j] = SurfaceScreen.iAllCardNum[iCardIndex];

				iCardIndex++;
			}
		}

		// At the start of a round only the discard can be drawn, until a pass clears this.
		bDrawDisCardOnly = true;

		//ディーラーでない方から配る
		if (Dealer == 0) {
			iDeal = 1;
		} else {
			iDeal = 0;
		}

		jDeal = 0;

		StartDeal();
	}


	public void StartDeal()
	{
		// Animates one dealt card per call, toward slot jDeal of player iDeal, and lowers the
		// stock count once per card.
		SurfaceScreen.bMove[0] = false;
		SurfaceScreen.bVisible[0] = false;

		SurfaceScreen.iAllCardCnt--;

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

		NOW_STAT = 6;
		SetBtnState();
	}


	public void StartDisCardFromYamafuda()													//山札の一枚を捨て札にする
	{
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

		NOW_STAT = 7;
		SetBtnState();
	}

	
	public void CheckDISFROMYAMA() {
		if (!SurfaceScreen.bMove[0]) {
			SurfaceScreen.bVisible[0] = false;

			NOW_STAT = -1;
			SetBtnState();

			SetDisCardFromYamafuda();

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
					LimitKnock = 10;
				}

				CreateFirstCardBmp();

				if (SurfaceScreen.iFirstSym == 0 && SurfaceScreen.bSpadeDouble) {
					Vib_SE(7);
				}
			} else {
				LimitKnock = 10;
			}

			NOW_STAT = 32;
			bFirstSort = true;

			AutoSort(0);
		}
	}
}
