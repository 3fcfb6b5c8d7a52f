package jp.renvilia.ginrummy;

import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
	static final int GAMESTAT_NEXTMATCH = 23;
	private int iMatchPoint = 100;
	private int[] iPlugSpeed = new int[11];
	static int m_iEnemy;
	static boolean bFirstSort;
	static int iTargetScore[];
	public static int NOW_STAT;
	private static int iDeal;
	private static int[] iHaveCardSymDst;
	private static int[] iHaveCardNumDst;
	private static int[] iMoveSrcPosDst;
	private static int[] m_iCMeldsCardSym;
	private static int[] m_iCMeldsCardNum;
	private static int[] m_iCMeldsSrcPos;
	private static int Dealer;
	private static int jDeal;
	
	public void After_Battle()
	{
		boolean bFinished;
		boolean bShowFinish = false;
		// Each score counts up by one per 30 ms tick until it reaches its target, so a gain of 100
		// points blocks this thread for about 3 seconds. Scores already above their target are
		// left as they are.
		do{
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			bFinished = true;
			for(int i=0;i<3;i++)
			{
				if(iTargetScore[i] > SurfaceScreen.m_iScore[i])
				{
					SurfaceScreen.m_iScore[i] ++;
					bFinished = false;
					if(SurfaceScreen.bScoreAttack)
					{
						// In score attack, only score 1 is limited by iMatchPoint; the other
						// scores use 99999.
						if(i == 1)
						{
							if(SurfaceScreen.m_iScore[i] >= iMatchPoint)
							{
								// Vib_SE(4) fires at most once per call, on the first score to
								// reach its limit.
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
			MakeScoreChild();
		}while(bFinished != true);
		// The scores are final at this point, so the record and the saved state see the finished
		// totals.
		if(SurfaceScreen.bScoreAttack)
		{
			Save_Record();		
		}
		NOW_STAT = GAMESTAT_NEXTMATCH;
		Save_Data();
		SetBtnState();
	}

	public void DrawDetailKei(Canvas cv,int Ypos,int KeiScore)
	{
		String strTempScore;
		strTempScore = "   " + Integer.toString(KeiScore);
		// This right-aligns to three characters: 7 becomes "  7", -5 becomes " -5", and 1234 loses
		// its leading digit to become "234".
		String strScore = strTempScore.substring(strTempScore.length() - 3);
		DrawDetail(cv,(int)(SurfaceScreen.fscXFinal * 190), Ypos, strScore);
	}
	
	public void DrawDetail(Canvas cv,int Xpos,int Ypos,String strScore)
	{
		String top_num;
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
			// Every character advances the pen, including spaces and characters with no bitmap.
			// Because Xpos is an int, the scaled width is truncated at each step.
			Xpos += NumWidth * SurfaceScreen.fscXFinal;
		}
	}

	public void DrawDetailBig(Canvas cv,int Xpos,int Ypos,int KeiScore,boolean bReach)
	{
		String top_num;
		String strTempScore;
		int NumWidth = 53;
		int i,iLen;
		strTempScore = "   +" + Integer.toString(KeiScore);
		// This keeps four characters with a leading +: 5 gives "  +5", 100 gives "+100", and 1000
		// gives "1000" with no sign.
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
		if(bReach)
		{
			// The bitmap is drawn just after the last character position.
			cv.drawBitmap(SurfaceScreen.bmpDouble, Xpos, Ypos, null);
		}
	}

	public void DrawDetailBonus(Canvas cv,int Xpos,int Ypos,int iBonus)
	{
		switch(iBonus)
		{
		// Values other than 0, 1 and 2 draw nothing.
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
	
	public void PlugCard(int iDst)
	{
		int i,j;
		boolean bCardRemained;
		for(i=0;i<11;i++)
		{
			SurfaceScreen.iCardStat[i] = 0;
			if(SurfaceScreen.iHaveCardVisible[iDst][i] == false)
			{
				SurfaceScreen.iHaveCardSym[iDst][i] = -1;
				SurfaceScreen.iHaveCardNum[iDst][i] = -1;
			}
		}		
		// Only slots 0 to 9 are filled by shifting. Slot 10 only feeds the shift, and it is reset
		// to -1 and hidden after each one.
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
						// Only the enemy hand carries iEneCardStat, so it shifts with the cards to
						// stay matched to its slot.
						if(iDst == 1)
						{
							SurfaceScreen.iEneCardStat[j] = SurfaceScreen.iEneCardStat[j+1];
						}
					}
					SurfaceScreen.iHaveCardSym[iDst][10] = -1;
					SurfaceScreen.iHaveCardNum[iDst][10] = -1;
					SurfaceScreen.iHaveCardVisible[iDst][10] = false;
				}
				// Each visible slot is expected to hold a symbol other than -1. This break is the
				// only way out while visible cards remain from slot i on.
				if(SurfaceScreen.iHaveCardSym[iDst][i] != -1)
				{
					SurfaceScreen.iHaveCardVisible[iDst][i] = true;
					break;
				}
			}
			if(bCardRemained == false)
			{
				return;
			}
		}
	}
	
	public void PlugCards(int iDst)
	{
		NOW_STAT = -1;
		SetBtnState();
		int i,j;
		boolean bCardRemained;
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
			// The snapshot has to be taken before the compaction below, because that compaction
			// overwrites the iHaveCard arrays the start positions come from.
			SurfaceScreen.iMoveCardSym[i] = SurfaceScreen.iHaveCardSym[iDst][i];
			SurfaceScreen.iMoveCardNum[i] = SurfaceScreen.iHaveCardNum[iDst][i];
			SurfaceScreen.fNowPosX[i] = SurfaceScreen.iMainX_D[iDst][i];
			SurfaceScreen.fNowPosY[i] = SurfaceScreen.iMainY_D[iDst][i];
		}		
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

		// This pass compacts the snapshot taken above, not the hand. Each gap pulls the next card
		// from a later slot, keeping that card's current screen position as its start and layout
		// slot i as its target, so the card slides left.
		for(i=0;i<11;i++)
		{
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
				SurfaceScreen.iTargetX[i] = SurfaceScreen.iMainX_D[iDst][i];
				SurfaceScreen.iTargetY[i] = SurfaceScreen.iMainY_D[iDst][i];

				// Cards already in place target their own layout slot.
				SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_32;
				CalcMoveValue(i);
			}
		}
		for(i=0;i<11;i++)
		{
			if(SurfaceScreen.iMoveCardSym[i] != -1)
			{
				SurfaceScreen.bMove[i] = true;
				SurfaceScreen.bVisible[i] = true;
			}
			// Hand slots stay hidden while the sprites move. CheckPlug makes every slot holding a
			// card visible again once all bMove flags clear.
			SurfaceScreen.iHaveCardVisible[iDst][i] = false;
		}
		if(iDst == 0)//player
		{
			NOW_STAT = 15;
		}
		else
		{
			NOW_STAT = 16;
		}
		SetBtnState();
	}

	public void CheckPlug(int iDst)
	{
		int i;
		for(i=0;i<11;i++)
		{
			if(SurfaceScreen.bMove[i] == true)
			{
				return;
			}
		}
		for(i=0;i<11;i++)
		{
			SurfaceScreen.bVisible[i] = false;
			if(SurfaceScreen.iHaveCardSym[iDst][i]>=0)
				SurfaceScreen.iHaveCardVisible[iDst][i] = true;
		}
		// When the player hand (0) finishes, the enemy rearrangement starts. When the enemy hand
		// (1) finishes, play goes on to CalcScore.
		if(iDst == 1)
		{
			CalcScore(m_iEnemy);
		}
		else
		{
			PlugCards(1);
		}
	}

	public void CheckDeal()
	{
		// Dealing moves one card at a time, using only sprite 0.
		if(SurfaceScreen.bMove[0] == true)//still moving
		{
			return;
		}
		NOW_STAT = -1;
		SetBtnState();		
		SurfaceScreen.iHaveCardBack[iDeal][jDeal] = iDeal;
		SurfaceScreen.iHaveCardVisible[iDeal][jDeal] = true;
		// Cards alternate, starting with the non-dealer. With Dealer 0, hand 1 and then hand 0
		// take slot jDeal, and jDeal advances after the dealer's card. Ten rounds give each hand
		// 10 cards.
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
		SurfaceScreen.bVisible[0] = false;
		if(jDeal < 10)
		{
			StartDeal();
		}
		else
		{
			for(int i=0;i<10;i++)
			{
				SurfaceScreen.iHaveCardBack[0][i] = 0;
			}
			StartDisCardFromYamafuda();
		}
	}

	public void SetDisCardFromYamafuda()
	{
		// iAllCardCnt counts the cards left, so this is the next undrawn index: with 32 left, card
		// 20 is taken. Slot 0 of the pile is overwritten, not shifted.
		int i = 52 - SurfaceScreen.iAllCardCnt;
		SurfaceScreen.iDisCardSym[0] = SurfaceScreen.iAllCardSym[i];
		SurfaceScreen.iDisCardNum[0] = SurfaceScreen.iAllCardNum[i];
		SurfaceScreen.iDisCardDir[0] = 0;
		SurfaceScreen.iAllCardCnt --;
		SurfaceScreen.iDisCardCnt ++;
	}

	/**
	 * Slot 0 is the top of the 52-slot pile. Mode 1 removes the top card and blanks slot 51. Any
	 * other value opens slot 0 with -1 and drops whatever was in slot 51.
	 */
	public void DisCardsCtrl(int iMode)//iMode 0:＋　1:－
	{
		int i;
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
	
	public void Start_Move_Sort(int iDst)
	{
		int i;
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
					// Enemy cards travel face down.
					SurfaceScreen.bMoveCardBack[i] = true;
				}
				SurfaceScreen.iMoveCardDir[i] = 0;
			
				// The sorted order is written to the hand at once, but the slot stays hidden until
				// the move ends.
				SurfaceScreen.iMoveCardSym[i] = iHaveCardSymDst[i];
				SurfaceScreen.iMoveCardNum[i] = iHaveCardNumDst[i];

				SurfaceScreen.iHaveCardSym[iDst][i] = iHaveCardSymDst[i];
				SurfaceScreen.iHaveCardNum[iDst][i] = iHaveCardNumDst[i];
				SurfaceScreen.iMoveSrcPos[iDst][i] = -1;
				SurfaceScreen.iHaveCardVisible[iDst][i] = false;

				// Both axes are scaled by fscXFinal.
				SurfaceScreen.fNowPosX[i] = SurfaceScreen.rcCard[iDst][iMoveSrcPosDst[i]].left * SurfaceScreen.fscXFinal;
				SurfaceScreen.fNowPosY[i] = SurfaceScreen.rcCard[iDst][iMoveSrcPosDst[i]].top * SurfaceScreen.fscXFinal;
				
				SurfaceScreen.iTargetX[i] = (int)(SurfaceScreen.rcCard[iDst][i].left * SurfaceScreen.fscXFinal);
				SurfaceScreen.iTargetY[i] = (int)(SurfaceScreen.rcCard[iDst][i].top * SurfaceScreen.fscXFinal);

				if(iDst == 1)
				{
					// A card moving from slot 9 into another slot keeps an iFixed_10 vertical
					// offset at both ends, downward for the enemy and upward for the player,
					// unless bFirstSort is set.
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
			if(iDst == 0)//Player
			{
				NOW_STAT = 8;			
			}
			else//Enemy
			{
				NOW_STAT = 31;
			}
			SetBtnState();
		}
	}

	public int CanKnock(int iDst,int iSrcPos)
	{
		CloneArray(iDst);
		// A value of -1 checks the hand as it stands. Otherwise slot iSrcPos is blanked only in
		// the m_iCMelds arrays, leaving the SurfaceScreen hand arrays untouched.
		if(iSrcPos != -1)
		{
			m_iCMeldsCardSym[iSrcPos] = -1;
			m_iCMeldsCardNum[iSrcPos] = -1;
			m_iCMeldsSrcPos[iSrcPos] = -1;							
		}				
		int iResult = PreCheckMeld(iDst,false);
		return iResult;
	}
}
