package jp.renvilia.ginrummy;

import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {

    static int [] iUsePre;						//精査セットNoを保持
    static int [][] iCardSymLo;		//ループトランプ柄
    static int [][] iCardNumLo;		//ループトランプ数
    static int [][] iUseLo;			//ループ時の精査セットNoを保持
    static int [][] iUseGet;			//下位の精査結果
    static int [][] iUseTop;			//最適な精査結果
    static int [][] iSetTarget;	// セット一致選択用
    private static int[] iHaveCardSymSrc; //ソースカードマーク保持(ソート用)
    private static int[] iHaveCardNumSrc; //ソースカード数値保持(ソート用)
    private static int[] iHaveCardSymDst; //デスティネーションカードマーク保持
    private static int[] iHaveCardNumDst; //デスティネーションカード数値保持
    private static int[] iMoveSrcPosSrc; //ソース画像位置保持
    private static int[] iMoveSrcPosDst; //デスト画像位置保持
    private static int[] m_iCMeldsCardSym; //(ソート用)
    private static int[] m_iCMeldsCardNum;
    private static int[] m_iCMeldsSrcPos;
    private static int iCheckPatternCnt;				//最小のセットNo
    static int iArIndexALL;
    private  static int[] iCMeldsCardSym;		//精査用マーク保持
    private  static int[] iCMeldsCardNum;		//精査用数値保持
    private  static int[] iCMeldsSrcPos;		//精査用画像位置保持
  	
    /**********************************************************
     * 				  カードセットの精査（オートメルド）
     **********************************************************/
    public int PreCheckMeld(int iTurnPlay, boolean top) {	
    	int Deadwood;			// デッドウオッド
    	int iTmpCardSymSrc;		// ソートにつかう一時変数
    	int iTmpCardNumSrc;
       	int iTmpMoveSrcPosSrc;
  	  		    	  
    	SetArray(iTurnPlay, top);

    	for (int j = 0;  j < 11; j++) { //精査用配列初期化
    		iCMeldsCardSym[j] = -1;		//-1:対象外を意味する
    		iCMeldsCardNum[j] = -1;
    		iCMeldsSrcPos[j] = -1;
    		iUsePre[j] =-1;
    	}
    	
		// Resetting to -1 makes the first CheckMeld call use row 0.
		iArIndexALL = -1;
    	// The top call passes -1, which CheckMeld increments, so set numbers start at 0; after
    	// this, iUsePre holds a set number per card, or -1 for unmelded.
    	System.arraycopy(CheckMeld(iHaveCardSymSrc, iHaveCardNumSrc, iUsePre, 0, -1), 0, iUsePre, 0, 11);	//精査
    	Deadwood = CalcMelds(iHaveCardNumSrc, iUsePre); //デッドウオッド計算
    	// ここで精査した結果を画像カードオブジェクトに収める
    	int iSetOffset = 0;
    	// Set numbers stay contiguous from 0, and 11 cards hold at most three melds, so 0..4
    	// covers every group.
    	for (int iSetIndex = 0; iSetIndex < 5; iSetIndex++) { // セットNoごとに処理する
    		// 精査配列へ渡される前にクリアーしている
    		for (int j = 0;  j < 11; j++) { // 精査用配列クリア
    			iCMeldsCardSym[j] = -1;
    			iCMeldsCardNum[j] = -1;
    			iCMeldsSrcPos[j] = -1;
    		}
    		int index = 0;
    		for (int j = 0; j < 11; j++) { //配列を精査結果で初期化
    			if ( iUsePre[j] == iSetIndex) {
    				iCMeldsCardSym[index] = iHaveCardSymSrc[j];
    				iCMeldsCardNum[index] = iHaveCardNumSrc[j];
                    iCMeldsSrcPos[index] = iMoveSrcPosSrc[j];
                    index++;
    			}
    		}
    		// Unused set numbers yield no cards and no gap entry.
    		if (index > 0) { // 精査グループ一つ分バブルソート
    			// Sorts the group by number ascending, equal numbers by suit ascending, carrying
    			// the source position along.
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
        			// A -1 entry after each group marks the wider gap between groups; three melds
        			// use at most 11 card slots plus 3 gaps, 14 entries.
        			SurfaceScreen.iMeldCardVisible[iTurnPlay][iSetOffset] = false;
    				SurfaceScreen.iMeldCardSym[iTurnPlay][iSetOffset] = -1;
    				SurfaceScreen.iMeldCardNum[iTurnPlay][iSetOffset] = -1; // グループ間の大きめ空白に設定
    				SurfaceScreen.iMeldSrcPos[iTurnPlay][iSetOffset] = -1;
    				iSetOffset++;
    			}
    		}
    	}
    	if (top) { //オートメルド
    		// 残りカードを未精査ゾーンにコピー
    		for (int j = 0, i = iSetOffset; j < 11; j++) {
    			if (iUsePre[j] == -1) {
    				iHaveCardSymDst[i] = iHaveCardSymSrc[j];
    				iHaveCardNumDst[i] = iHaveCardNumSrc[j];
    				iMoveSrcPosDst[i++] = iMoveSrcPosSrc[j];
    			}
    		}
    		// 未精査カードバブルソート
    		for (int j = iSetOffset; j < 9; j++) {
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
    		// 精査状態表示に未精査カードを収める
        	for (int j = 0; j < 11; j++) {
        		if (iUsePre[j] == -1) {		//精査できなかったカード（未精査用）を表示
    				SurfaceScreen.iMeldCardVisible[iTurnPlay][iSetOffset] = false;
    				SurfaceScreen.iMeldCardSym[iTurnPlay][iSetOffset] = iHaveCardSymSrc[j];
    				SurfaceScreen.iMeldCardNum[iTurnPlay][iSetOffset] = iHaveCardNumSrc[j];
    				SurfaceScreen.iMeldSrcPos[iTurnPlay][iSetOffset] = iMoveSrcPosSrc[j];
    				iSetOffset++;
        		}
        	}
    	}
		// Deadwood is the sum of unmelded card values from the best pattern found.
		return Deadwood;
	}
	
	/**********************************************
	 * 	ＣＡＬＣ  ＭＥＬＤＳ
	 * カードセットの不完全組み合わせの精査
	 **********************************************/
	public int CalcMelds(int[] iCardNumIn, int[] iUseOut){
		int len = 0;
		int set = 9999;
		for (int i = 0; i < 11; i++) {
			if (iUseOut[i] == -1) {  //iUseOutはセットのポインター
				// Numbers above 10 count as 10, and values of 0 or less add nothing; unmelded 13,
				// 4 and 1 give 10+4+1 = 15.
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
		// This is a shared output, so callers read it right after CalcMelds and before the next
		// CheckMeld call overwrites it; it stays 9999 when no card is melded.
		iCheckPatternCnt = set;
		return len;
	}


	
	/**********************************************
	 * 			 ＣＨＥＣＫ 　ＭＥＬＤ
	 **********************************************/
	public int[] CheckMeld (int[] iCardSymIn, int[] iCardNumIn, 
			int[] iUseIn, int from_i, int iIndexIn){
		int UseMin=9999;
		int CardSym=0;				int CardNum=0;
		int Count=0;
		int DwawoodLo=0;			int DwawoodMin=9999;
		boolean boolSet = false;
		// Each call claims the next row of the shared 2D arrays, so they need one row per call in
		// a whole search, and the top-level caller must reset iArIndexALL to -1 first.
		int iIndex =++iArIndexALL;
		iIndexIn++;

		for (int i = 0; i < 4; i++) {
			iSetTarget[iIndex][i] = -1; //0=－１、1=－１、2=－１、3=－１
		}
		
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
		// Skips cards already given a set number; if none remain from from_i, the search has
		// reached the end.
		for (i = from_i; i < 11; i++) {
			if (iUseLo[iIndex][i] == -1) {
				break;
			}
		}
		from_i = i;
		if (from_i >= 11) {//11以上の場合は完全あがり
			boolSet = true;
		}
	}
	
	if (boolSet == false) { //まだ11未満の場合はセット選択最初のカードを対象に探るアルゴリズム
		CardSym = iCardSymLo[iIndex][from_i];
		CardNum = iCardNumLo[iIndex][from_i];		

		// １．セット化のチェック（現在のセットから精査アルゴリズム評価する）
		// 同じカードNoがあるか調べ、一致するiIndex番目にセットNoをセットする。
		int tag = 0;
		// The scan includes the card at from_i, so tag counts it; with four suits, tag is at most
		// 4, which fits iSetTarget's four slots.
		for (int i = 0; i < 11; i++){
			if (iUseLo[iIndex][i] == -1 && CardNum == iCardNumLo[iIndex][i]) {
				iSetTarget[iIndex][tag]=i;
				tag++;
			}
		}
		// 同じスートで連番になる未精査カードの枚数を数える
		Count = 0;
		// Count ends as the length of the unmelded same-suit sequence above CardNum; 5 with 6 and
		// 7 of the same suit gives 2.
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
			if (i != Count) { //連番が途切れたら終了
				break;
			}
		}
																																			
		// 同じ数のカードが３枚以上ある場合
		if (tag > 2) {	
			for (int i = 0; i < 11; i++) {
				iUseLo[iIndex][i] = iUseIn[i];
			}
			for (int i = 0; i < tag; i++) {
				iUseLo[iIndex][iSetTarget[iIndex][i]] = iIndexIn; //同数の結果を上書き
			}
			// The returned array can be the caller's own iUseLo row (when the callee finds nothing
			// left), so it is copied into iUseGet before iUseLo is reset.
			System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], 
					iUseLo[iIndex], from_i + 1, iIndexIn), 0, iUseGet[iIndex], 0, 11);
			DwawoodLo = CalcMelds (iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
			// Both values never exceed 9999 here, so the first set candidate always becomes the
			// baseline.
			if (DwawoodLo <= 9999 && iCheckPatternCnt <= 9999){ //最小デッドウッド
				DwawoodMin = DwawoodLo;
				UseMin = iCheckPatternCnt;				//最小デッドウオッドの際の最小パターン数
				for (int i = 0; i < 11; i++){
					iUseTop[iIndex][i] = iUseGet[iIndex][i];
				}
			}
			if (tag == 4) {
				// With four of a kind, each 3-card subset is also tried, leaving the fourth card
				// free for a run.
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
					DwawoodLo = CalcMelds(iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
					// Using <= lets a later candidate with equal deadwood replace an earlier one,
					// but only if its smallest set number is not larger.
					if (DwawoodLo <= DwawoodMin && iCheckPatternCnt <= UseMin) {
						DwawoodMin = DwawoodLo;
						UseMin = iCheckPatternCnt;
						for (int i = 0; i < 11; i++){
							iUseTop[iIndex][i] = iUseGet[iIndex][i];
						}
					}
				}							
			}
		}
		
		for (int i = 0; i < 11; i++) {
			iUseLo[iIndex][i] = iUseIn[i];
		}
		
		// ２．ランのチェック
		// 同じ種類で連番があるか調べ、一番最適な組み合わせを選択する
		//
		if (Count == 2) { 
			for (int i = 0; i < 11; i++) {
				if ((iUseLo[iIndex][i] == -1) &&
					(iCardSymLo[iIndex][i] == iCardSymLo[iIndex][from_i]) &&
					(iCardNumLo[iIndex][i] == (iCardNumLo[iIndex][from_i] + 1) ||
					 iCardNumLo[iIndex][i] == (iCardNumLo[iIndex][from_i] + 2) ||
					 from_i == i)) { //+1、+2か先頭の場合
					iUseLo[iIndex][i] = iIndexIn; //組み合わせ結果を上書き
				}
			}
			System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], 
					iUseLo[iIndex], from_i + 1, iIndexIn), 0, iUseGet[iIndex], 0, 11);
			DwawoodLo = CalcMelds (iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
			if (DwawoodLo <= DwawoodMin && iCheckPatternCnt <= UseMin) { //最小デッドウッド
				DwawoodMin = DwawoodLo;
				UseMin = iCheckPatternCnt;
				for (int i = 0; i < 11; i++){
					iUseTop[iIndex][i] = iUseGet[iIndex][i];
				}
			}
		}
			
		if (Count > 2) {	//連番が長い場合は一枚ずつ減らしながら試す
			for (int sub = Count; sub >= 2; sub--) {
				for (int i = 0; i < 11; i++) {
					iUseLo[iIndex][i] = iUseIn[i];
				}
				for (int i = 0; i < 11; i++) {
					if (iUseLo[iIndex][i] == -1 && iCardSymLo[iIndex][i] == CardSym) {
						// Marks CardNum..CardNum+sub, i.e. sub+1 cards; Count = 3 tries a 4-card
						// run, then a 3-card run.
						for (int l = 0; l <= sub; l++) {
							if (iCardNumLo[iIndex][i] == (CardNum + l)) {
								iUseLo[iIndex][i] = iIndexIn; //組み合わせ結果を上書き
							}
						}
					}
				}
				iUseLo[iIndex][from_i] = iIndexIn;
				System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], 
						iUseLo[iIndex], from_i+1, iIndexIn), 0, iUseGet[iIndex], 0, 11);
				DwawoodLo = CalcMelds (iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
				if (DwawoodLo <= DwawoodMin && iCheckPatternCnt <= UseMin) { //最小デッドウッド
					DwawoodMin = DwawoodLo;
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
			iUseLo[iIndex][j] = iUseIn[j];
		}
		// Passing iIndexIn - 1 lets the next meld found reuse this level's set number, keeping set
		// numbers contiguous from 0.
		System.arraycopy(CheckMeld (iCardSymLo[iIndex], iCardNumLo[iIndex], iUseLo[iIndex], from_i + 1, iIndexIn - 1),
				0, iUseGet[iIndex], 0, 11);
		DwawoodLo = CalcMelds (iCardNumIn, iUseGet[iIndex]); //デッドウォッド に計算
		// Nothing is compared after this path, so only iUseTop is updated.
		if (DwawoodLo <= DwawoodMin && iCheckPatternCnt <= UseMin) { //最小デッドウッド
			for (int l = 0; l < 11; l++) {
				iUseTop[iIndex][l] = iUseGet[iIndex][l];
			}
		}
	
	} else { //全カード精査済みの場合は入力をそのまま返す
		return iUseIn;
	}
		
	return iUseTop[iIndex]; //カード上ごとのセット計算結果を配列に保持
	}		

	/**********************************************
	 * 			 ＣＬＯＮＥ  ＡＲＲＡＹ
	 * 
	 * 手札データを精査用配列にコピーする
	 * 
	 **********************************************/
	public void CloneArray(int iTurnPlay){

    	for (int i = 0; i < 11; i++){
    		m_iCMeldsCardSym[i] = SurfaceScreen.iHaveCardSym[iTurnPlay][i];
    		m_iCMeldsCardNum[i] = SurfaceScreen.iHaveCardNum[iTurnPlay][i];
    		m_iCMeldsSrcPos[i] = SurfaceScreen.iMoveSrcPos[iTurnPlay][i];
    	}
       	// Clears 15 display slots, enough for 11 cards plus group gaps.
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
   		int y = 0, y1 = 0;

		//  オートメルド時の移動高さはディスプレイ表示位置で判断
		if (SurfaceScreen.rcCard[0][0].top > SurfaceScreen.rcCard[0][1].top){
			y = SurfaceScreen.rcCard[0][0].top; //オートメルド移動高さ設定ピクセルtop
			y1 = SurfaceScreen.rcCard[0][0].bottom;//bottom
		} else {
			y = SurfaceScreen.rcCard[0][1].top;//オートメルド移動高さ設定ピクセルtop
			y1 = SurfaceScreen.rcCard[0][10].bottom;//bottom
		}
   		
		//ソースカードに配列の値をセット
		for (int j = 0; j < 11; j++) {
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
		for (int j = 0;  j < 9; j++) {
			for (int k = 9; k >= j; k--) {
				iTmpCardSymSrc = iHaveCardSymSrc[k];
				iTmpCardNumSrc = iHaveCardNumSrc[k];
				iTmpMoveSrcPosSrc = iMoveSrcPosSrc[k];
				// A card moves down only past a larger number or, for equal numbers, a larger
				// suit; a following slot with a negative suit is never swapped forward.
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
			iHaveCardSymDst[j] = -1;
			iHaveCardNumDst[j] = -1;
			iMoveSrcPosDst[j] = -1;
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
    	// Must run before PreCheckMeld, since SetArray reads the m_iCMelds arrays filled here.
    	CloneArray(iTurnPlay);	//セットデータセット	
    	// top=trueは自動メルドを意味する。
    	PreCheckMeld(iTurnPlay, true); // ソート
    }
    
}
