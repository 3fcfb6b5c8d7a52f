package jp.renvilia.ginrummy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;

/**
* SPクラス
*/
public class MainActivity extends FragmentActivity {
	
	//リソースオブジェクト
	static Bitmap bmpimage;
	
	Rect rcFirstsrc = new Rect();
	Rect rcFirstdst = new Rect();
	
	//Canvasオブジェクト
	private static Canvas cnvDetailCPU = null;		//スコア内訳用Canvas
	private static Canvas cnvDetailUSER = null;		//スコア内訳用Canvas

	/**
	*  オンスクリーン初期画像生成
	*/ 
	public void CreateFirstCardBmp() {
		// Builds the first-card image at 50x29 units scaled by fscXFinal. The suit symbol fills x
		// 0 to 23 and the number image fills x 27 to the right edge. The result is then framed
		// into a 120x70 image.
		SurfaceScreen.BmpFirstCard=null;
		SurfaceScreen.BmpFirstCard = Bitmap.createBitmap((int)(50 * SurfaceScreen.fscXFinal), (int)(29 * SurfaceScreen.fscXFinal), Bitmap.Config.ARGB_8888);
		Canvas cnvFirst = new Canvas(SurfaceScreen.BmpFirstCard);
	    cnvFirst.drawColor(Color.WHITE);
		
	    //リソースオブジェクト取得
	    Resources res = this.getApplicationContext().getResources();
		
		//リソースオブジェクト作成
		Paint pntImage = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		rcFirstdst.left = 0;
		rcFirstdst.top = 0;
		rcFirstdst.right = (int)(23 * SurfaceScreen.fscXFinal);
		rcFirstdst.bottom = SurfaceScreen.BmpFirstCard.getHeight();
		
		//シンボル画像選択
		switch(SurfaceScreen.iFirstSym){
			// iFirstSym must be 0 to 3 and iFirstNum 1 to 13. Any other value leaves bmpimage
			// holding whatever was decoded before.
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
		// rcFirstsrc and rcFirstdst are shared fields reused for every draw here, so all four
		// edges are reset before each one.
		rcFirstsrc.right = bmpimage.getWidth();
		rcFirstsrc.bottom = bmpimage.getHeight();

		cnvFirst.drawBitmap(bmpimage, rcFirstsrc, rcFirstdst, pntImage);
		
		rcFirstdst.left = (int)(27 * SurfaceScreen.fscXFinal);
		rcFirstdst.top = 0;
		rcFirstdst.right = SurfaceScreen.BmpFirstCard.getWidth();
		rcFirstdst.bottom = SurfaceScreen.BmpFirstCard.getHeight();
		
		//カード画像選択
		switch(SurfaceScreen.iFirstSym){
			// Spade and club share one number image set, and heart and diamond share the other.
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
		// Drawn after the frame so the card sits on top of it, 33 units right and iFixed_20 down.
		cnvAfter.drawBitmap(SurfaceScreen.BmpFirstCard, 33 * SurfaceScreen.fscXFinal, SurfaceScreen.iFixed_20, null);
		
	}	
	/**
	* CPUドロー結果確認
	*/
	public void CheckUserDraw(int iAttr){

		//何か動いているものがあれば解除待ち
		if(SurfaceScreen.bMove[0]) return;
			// Buttons are refreshed under state -1 while the hand changes. The final state is set
			// only after Save_Data.
			NOW_STAT = -1;
			SetBtnState();
			
			//カードの位置設定
			SurfaceScreen.iHaveCardBack[iAttr][10] = iAttr;
			// Slot 10, the eleventh hand slot, receives the drawn card.
			SurfaceScreen.iHaveCardVisible[iAttr][10] = true;
			
			//裏側カードの非表示
			SurfaceScreen.bVisible[0] = false;
			
			//捨て札選択状態へ
			if(iAttr == 0){
				NOW_STAT = 11;
			}else{
				NOW_STAT = 19;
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
			NOW_STAT = -1;
			SetBtnState();
			//捨て札設定
			SurfaceScreen.iDisCardCnt = SurfaceScreen.iDisCardCnt + 1;
			// DisCardsCtrl(0) runs before slot 0 is written, so slot 0 ends up holding the card
			// just moved.
			DisCardsCtrl(0);
			SurfaceScreen.iDisCardSym[0] = SurfaceScreen.iMoveCardSym[0];
			SurfaceScreen.iDisCardNum[0] = SurfaceScreen.iMoveCardNum[0];
			
			//所持カードに詰める
			PlugCard(iAttr);
		
			//捨て札選択状態へ
			SurfaceScreen.bVisible[0] = false;
			// Only the non-zero side saves data and refreshes buttons before sorting.
			if(iAttr == 0){
				NOW_STAT = 17;

				//自動ソーティング
				AutoSort(0);
			}else{
				NOW_STAT = 9;
				
				//データ更新
				Save_Data();
				
			
				//ボタン状態設定
				SetBtnState();	
								
				//自動ソーティング
				AutoSort(1);
			}
	}
	
	
	public static int NOW_STAT;

	/**
	* レイオフ判定開始
	*/
	public void StartLayOff(int iAttr){

		int iSym = -1;
		int iNum = -1;

		int i = 0;
		int k = 0;

		bLayOffUM = false;
		for (i=0;i<11;i++) {
			iMoveDst[i] = -1;
			SurfaceScreen.bMove[i] = false;
			SurfaceScreen.bVisible[i] = false;
		}

		//属性切り替え
		int iAttr2 = (iAttr == 0) ? 1 : 0;

		for (i=0;i<15;i++) {
			iMeldKbn[i] = -1;
		}

		int iMcnt = 0;
		// Marks each visible meld slot of the opponent by comparing its number with the previous
		// visible slot: equal marks both 1, different marks both 0. E.g. visible 4,5,6, a hidden
		// slot, then 7,7,7 gives 0,0,0,-1,1,1,1.
		for (i=0;i<15;i++) {
			if (SurfaceScreen.iMeldCardVisible[iAttr2][i]) {
				iMcnt++;
				int num = SurfaceScreen.iMeldCardNum[iAttr2][i];
				// iNum is -1 at a group's first card, so that slot keeps -1 until the next card
				// marks it. A one-card group stays -1.
				if (num == iNum) {
					iMeldKbn[i] = 1;
					iMeldKbn[i - 1] = 1;
				} else if(iNum != -1){
					iMeldKbn[i] = 0;
					iMeldKbn[i - 1] = 0;
				} else {
					iMeldKbn[i] = -1;
				}
				iNum = num;
			} else {
				// A hidden slot ends the group, so the next visible card starts a new one.
				iNum = -1;
			}

		}
		
		//ガード（メルド場，10枚）
		if (iMcnt >= 10) {
			// With 10 or more meld cards nothing is laid off, but the state still advances as at
			// the end.
			if(iAttr == 0){
				NOW_STAT = 14;
			}else{
				NOW_STAT = 22;
			}
			return;
		}
		
		//ランのレイオフ
		int iStat = -1;
		for (i = 0; i < 15; i++) {
			// At a run's first card, look for the same suit one lower, then lower again, down to
			// 1. Destinations count up from i and stop at the first missing card.
			if(iMeldKbn[i] == 0 && iStat == -1){
				iSym = SurfaceScreen.iMeldCardSym[iAttr2][i];
				iNum = SurfaceScreen.iMeldCardNum[iAttr2][i] - 1;
				int j = i;
				while (iNum >= 1) {
					k = SearchCard(iAttr, iSym, iNum);
					if (k == -1) break;
					// A hand card already given a destination stops the extension, so no card is
					// placed twice.
					if (iMoveDst[k] != -1) break;
					iMoveDst[k] = j;
					j++;
					iNum--;
				}
			}
			// A -1 right after a 0 marks the slot past a run's last card. From there, look for one
			// higher up to 13, with destinations counting down from i. A run ending at slot 14 is
			// not reached by this check.
			if(iMeldKbn[i] == -1 && iStat == 0){
				iSym = SurfaceScreen.iMeldCardSym[iAttr2][i-1];
				iNum = SurfaceScreen.iMeldCardNum[iAttr2][i-1] + 1;
				int j = i;
				while (iNum <= 13) {
					k = SearchCard(iAttr, iSym, iNum);
					if (k == -1) break;
					if (iMoveDst[k] != -1) break;
					iMoveDst[k] = j;
					j--;
					iNum++;
				}
			}

			iStat = iMeldKbn[i];
		}


		//セットのレイオフ
		iStat = -1;
		for (i = 0; i < 15; i++) {
			// At a set's first card, take the first matching hand card in suit order 0 to 3. The
			// break limits each set to one card.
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
			// Every hand card with a destination is hidden and sent moving to its lay-off
			// position. bLayOffUM ends true only if at least one card moves.
			if (iMoveDst[i] != -1) {
				SurfaceScreen.bMoveCardBack[i] = false;
				SurfaceScreen.iMoveCardDir[i] = 0;		//表
				SurfaceScreen.iMoveCardSym[i] = SurfaceScreen.iHaveCardSym[iAttr][i];
				SurfaceScreen.iMoveCardNum[i] = SurfaceScreen.iHaveCardNum[iAttr][i];
				SurfaceScreen.iLayOffCardVisible[iAttr2][i] = false;
				SurfaceScreen.iLayOffCardSym[iAttr2][i] = SurfaceScreen.iHaveCardSym[iAttr][i];
				SurfaceScreen.iLayOffCardNum[iAttr2][i] = SurfaceScreen.iHaveCardNum[iAttr][i];
				
				SurfaceScreen.iLayOffCardDst[iAttr2][i] = iMoveDst[i];

				//所持カードの非表示
				SurfaceScreen.iHaveCardVisible[iAttr][i] = false;

				//移動設定
				SurfaceScreen.fNowPosX[i] = (float)SurfaceScreen.iMainX_D[iAttr][i];
				SurfaceScreen.fNowPosY[i] = (float)SurfaceScreen.iMainY_D[iAttr][i];
				SurfaceScreen.iTargetX[i] = SurfaceScreen.iLayOffX_D[iAttr][iMoveDst[i]];
				SurfaceScreen.iTargetY[i] = SurfaceScreen.iLayOffY_D[iAttr][iMoveDst[i]];
				SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_24;
				CalcMoveValue(i);
				SurfaceScreen.bMove[i] = true;
				SurfaceScreen.bVisible[i] = true;

				bLayOffUM = true;
			}
		}
					
		if(iAttr == 0){
			NOW_STAT = 14;
		}else{
			NOW_STAT = 22;
		}
		
	}
	
	/**
	* カード検索
	*/		
	public int SearchCard(int iAttr,int iSym,int iNum){
		int i = 0;
		// Returns the first visible hand slot with this suit and number, or -1. Hidden cards never
		// match.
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
	* スコア計算
	*/
	private static int Dealer;
	static int[] iWorkScore = new int[2];		//スコア計算用ワーク
	static int[] iWorkCnt = new int[2];			//スコア計算用ワーク
	static int[] iTargetScore = new int[2];		//スコア目標値（カウントアップ用）

	public void CalcScore(int iAttr) {
		//属性切り替え
		int iAttr2 = (iAttr == 0) ? 1 : 0;
		
		//ワーク初期化
		for(int i = 0; i <=  2 - 1 ; i++){
			// Sums each side's 11 hand slots: above 10 counts 10, 1 to 10 counts its value, and 0
			// or below counts nothing. Visibility is not checked. E.g. K,5,A gives 10+5+1=16.
			iWorkScore[i] = 0;
			for(int j = 0; j <=  11 - 1 ; j++){
				if(SurfaceScreen.iHaveCardNum[i][j] > 10) {
					iWorkScore[i] += 10;
				} else if (SurfaceScreen.iHaveCardNum[i][j] > 0){
					iWorkScore[i] += SurfaceScreen.iHaveCardNum[i][j];
				}
			}
	   }
		
		//メルド数取り込み
			for(int i = 0; i <= 2 - 1 ; i++){
				iWorkCnt[i] = 0;
				for(int j = 0; j <= 15 - 1 ; j++){
					if(SurfaceScreen.iMeldCardVisible[i][j]) iWorkCnt[i]++;
				}
			}

		
		
			//勝敗判定
			if (iWorkScore[iAttr] > 0) {
				// With iAttr's total above 0, strictly lower goes to iAttr2 and a tie or higher
				// goes to iAttr. A total of 0 always goes to iAttr2.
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
			CalcScore2(iAttr, iAttr2, cnvDetailUSER);
			
		//勝者がCPUの場合
		}else{
			CalcScore2(iAttr, iAttr2, cnvDetailCPU);
		}
	}
	public void CalcScore2(int iAttr,int iAttr2,Canvas cnv) {

		// Redraws the breakdown onto a reused canvas, cleared first, following the same three
		// branches as CalcScore.
		int iKei = 0;
		int iKei2 = 0;
		int iPosX = 62;		//合計表示X位置
		int iKind;			//合計表示Y位置区分（1:クロック）
		boolean bDouble;
		
		//スコア内訳表示
    	cnv.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    	cnv.drawBitmap(SurfaceScreen.bmpWaku1, 0, 0, null);
		if (iWorkScore[iAttr] > 0) {
			if (iWorkScore[iAttr] < iWorkScore[iAttr2]) {
				//クロック
				iKei = iWorkScore[iAttr2] - iWorkScore[iAttr];
				
				//内容
				String strTemp = String.format("%d-%d=", iWorkScore[iAttr2], iWorkScore[iAttr]);
				DrawDetail(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(41 * SurfaceScreen.fscXFinal), strTemp);

				//小計
				DrawDetailKei(cnv, (int)(41 * SurfaceScreen.fscXFinal), iWorkScore[iAttr2] - iWorkScore[iAttr]);
				
				// iKind 1 draws the total at y 100 rather than 110. E.g. 30-12 gives 18.
				iKind = 1;
			} else {
				//ゲーム
				iKei = iWorkScore[iAttr] - iWorkScore[iAttr2] + 25;
				
				//内容
				String strTemp = String.format("%d-%d=", iWorkScore[iAttr], iWorkScore[iAttr2]);
				DrawDetail(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(23 * SurfaceScreen.fscXFinal), strTemp);

				//小計
				DrawDetailKei(cnv, (int)(23 * SurfaceScreen.fscXFinal), iWorkScore[iAttr] - iWorkScore[iAttr2]);

				//ゲームボーナス
				DrawDetailBonus(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(68 * SurfaceScreen.fscXFinal), 2);

				//小計
				DrawDetailKei(cnv, (int)(68 * SurfaceScreen.fscXFinal), 25);

				iKind = 0;
			}
		} else {
			//ベガス
			iKei = iWorkScore[iAttr2];
			
			//内容
			String strTemp = String.format("%d-%d=", iWorkScore[iAttr2], iWorkScore[iAttr]);
			DrawDetail(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(23 * SurfaceScreen.fscXFinal), strTemp);

			//小計
			DrawDetailKei(cnv, (int)(23 * SurfaceScreen.fscXFinal), iWorkScore[iAttr2] - iWorkScore[iAttr]);
						
			// Exactly 10 visible meld cards add 25, otherwise 31. E.g. 14+31 gives 45.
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
				
				DrawDetailBonus(cnv, (int)(25 * SurfaceScreen.fscXFinal), (int)(68 * SurfaceScreen.fscXFinal), 1);
			
				//小計
				DrawDetailKei(cnv, (int)(68 * SurfaceScreen.fscXFinal), 31);
			}
			
			iKind = 0;
		}

		//シンボルがスペードの場合ダブル適用
		if((SurfaceScreen.iFirstSym == 0) && SurfaceScreen.bSpadeDouble){
			// Doubling applies only with a spade first card and bSpadeDouble set. The total shifts
			// left from x 62 to 5.
			iKei2 = iKei * 2;
			iPosX = 5;
			bDouble = true;
		}else{
			iKei2 = iKei;
			bDouble = false;
		}
		
		//合計
		if(iKind == 1){
			// The undoubled iKei is drawn, with bDouble passed alongside, while the target below
			// gets iKei2.
			DrawDetailBig(cnv, (int)(iPosX * SurfaceScreen.fscXFinal), (int)(100 * SurfaceScreen.fscXFinal), iKei, bDouble);
		}else{
			DrawDetailBig(cnv, (int)(iPosX * SurfaceScreen.fscXFinal), (int)(110 * SurfaceScreen.fscXFinal), iKei, bDouble);
		}
		
		//スコア目標値設定
		iTargetScore[0] = SurfaceScreen.m_iScore[0];
		iTargetScore[1] = SurfaceScreen.m_iScore[1];
		// Targets start from the current scores, and only the winner's side grows. Dealer 1 adds
		// to index 0. E.g. 37 doubled adds 74.
		if(Dealer == 1){
			SurfaceScreen.iDetailVisible = 0;
			iTargetScore[0] += iKei2;	
			
		}else{
			SurfaceScreen.iDetailVisible = 1;
			iTargetScore[1] += iKei2;
			
		}
		
		if(SurfaceScreen.bScoreAttack){
			// Only index 0 is capped, and only in score-attack mode.
			if(iTargetScore[0] >= 99999){
				iTargetScore[0] = 99999;
			}
		}
		
		if(Dealer == 1){
			SurfaceScreen.iCpuStat = 2;//Me	
			
			//表示
			StartMoveLogo(4,2,30);
			
   			//振動＆シェイク
   			Vib_SE(5);
   			
		}else{
			SurfaceScreen.iCpuStat = 5;//CPU
			
			//表示
			StartMoveLogo(5,2,30);
		}
	}


	private static int[] iMeldKbn = new int[15];			//メルド確認用

	private static boolean bLayOffUM = false;
	private static int[] iMoveDst = new int[11];	
	

}
