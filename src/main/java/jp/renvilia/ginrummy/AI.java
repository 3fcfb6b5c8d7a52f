/*
 * Plays a computer player's turn in a rummy card game in two calls: TurnOfCPU_Before chooses
 * between the offered discard and the stock, and TurnOfCPU_After picks a card to shed and decides
 * whether to knock. Both rate the hand through Judgment_AiCard. It tags each slot in iMyPairFlg as
 * loose, paired toward a run or set, linked into three, or already melded. It asks
 * Judge_EffectCard whether cards that would grow a pair can still turn up, judging by the discards
 * and the opponent's row. State passes between the calls through static fields, so Before must run
 * first for the same player. Player 0 plays at act.iAutoMode and player 1 at iAILevel, where level
 * 0 adds random choices.
 */
package jp.renvilia.ginrummy;

public class AI {
    /**
     * Game object whose hand, meld, draw and knock methods every step calls; it must be set before
     * either turn method runs.
     */
    public static MainActivity act;
    /**
     * Skill level for player 1; the knock switch covers 0 to 6, and any other value reaches the
     * default case, where only a CanKnock result of 0 knocks.
     */
    public static int iAILevel;

    static long waitTime;
    static int[] iMyCardSym = new int[11];
    static int[] iMyCardNum = new int[11];
    /**
     * Row 0 holds a tag per hand slot: 0 loose, 1 run pair, 2 set pair, 3 three slots linked, 4 or
     * 5 in a meld (4 when a meld neighbour shares its suit). Row 1 holds the partner slot for tags
     * 1 and 2, else -1. Slot 10 is the eleventh card.
     */
    static int[][] iMyPairFlg = new int[2][11];
    /**
     * Set to 1 by Before when it takes the discard; After reads it to decide whether to rate the
     * hand again and how many slots may be shed.
     */
    static int iDustDrawFlg = 0;
    /**
     * Snapshot of the discard pile; index 0 is the card the draw decision tries, and a number of 0
     * or less ends the list for Judge_EffectCard.
     */
    static int[] iDustCardSym = new int[52];
    static int[] iDustCardNum = new int[52];
    /**
     * Card rows per player; Judge_EffectCard reads the opponent's row up to its first number of 0
     * or less.
     */
    static int[][] iPlayerSym = new int[2][11];
    static int[][] iPlayerNum = new int[2][11];
    /**
     * Numbers two below, one below, one above and two above the base card in Judgment_AiCard;
     * Judge_EffectCard reads them, so they must be filled before each run check.
     */
    static int[] iSyuntsu = new int[4];

    /**
     * Decides and performs the draw for player iC.
     */
    public static void TurnOfCPU_Before(int iC) {
        int iLV;
        if ( iC == 0 ) iLV = act.iAutoMode;
        else iLV = iAILevel;

        // The snapshot is taken before any draw, so the rating below sees the discards as they are
        // when the choice is made.
        System.arraycopy(SurfaceScreen.iDisCardSym,0,iDustCardSym,0,52);
        System.arraycopy(SurfaceScreen.iDisCardNum,0,iDustCardNum,0,52);
        act.iSelectedCardIndex = -1;

        // 山札が残り2枚以下なら流局
        if ( SurfaceScreen.iAllCardCnt <= 2 ) {
            act.NOW_STAT = act.STAT_WAIT_NEXT;
            act.DrawGame();
            return;
        }

        // 試行時間調整
        try {
            Thread.sleep(250L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 捨て札を引くか確認
        iDustDrawFlg = 0;
        // The offered discard is placed, hidden, in slot 10 so Judgment_AiCard rates it together
        // with the ten held cards; both slot values go back to -1 right after.
        SurfaceScreen.iHaveCardVisible[iC][10] = false;
        SurfaceScreen.iHaveCardSym[iC][10] = iDustCardSym[0];
        SurfaceScreen.iHaveCardNum[iC][10] = iDustCardNum[0];
        act.CanKnock(iC, -1);
        // iDis 1 makes Judge_EffectCard scan discards from index 1, skipping the card that is
        // being tried in the hand.
        Judgment_AiCard(iC, 1);
        SurfaceScreen.iHaveCardSym[iC][10] = -1;
        SurfaceScreen.iHaveCardNum[iC][10] = -1;
        // When the tried card joins any group, it is taken if any held card is loose, if it forms
        // only a run pair and its number is above 5, or if its tag beats some held card's tag; the
        // loop stops at the first slot meeting a rule. Example: discard tag 2 and a held slot
        // tagged 1 gives a draw.
        if ( iMyPairFlg[0][10] > 0 ) {
            for ( int i = 0; i < 10; ++i ) {
                if ( iMyPairFlg[0][i] == 0 ) {
                    iDustDrawFlg = 1;
                    break;
                } else if ( (iMyPairFlg[0][10] == 1) && (iDustCardNum[0] > 5) ) {
                    iDustDrawFlg = 1;
                    break;
                } else if ( iMyPairFlg[0][10] > iMyPairFlg[0][i] ) {
                    iDustDrawFlg = 1;
                    break;
                }
            }
        } else {
            // Otherwise the discard is taken only to replace a much higher loose card, using raw
            // numbers: loose 12 against an offered 3 gives 12 - 3 = 9 > 5, so it is drawn, while a
            // loose 8 gives 5 and is not.
            int iHighest = 0;
            for ( int i = 0; i < 10; ++i ) {
                if ( (iMyPairFlg[0][i] == 0) && (SurfaceScreen.iHaveCardNum[iC][i] > iHighest) ) {
                    iHighest = SurfaceScreen.iHaveCardNum[iC][i];
                }
            }
            if ((iHighest - iDustCardNum[0]) > 5) {
                iDustDrawFlg = 1;
            }
        }
        // 初級者のみ適当に山札を引く
        if ((iLV == 0) && (iDustDrawFlg == 1) && (iMyPairFlg[0][10] < 3)) {
            // nextInt(3) is nonzero for two of its three values, so a beginner drops two thirds of
            // these discard draws, unless the card's tag is 3 or more.
            if (0 != act.rnd.nextInt(3)) iDustDrawFlg = 0;
        }

        // 山札・捨て札を引く処理
        if ( iDustDrawFlg == 0 ) {
            // When act.bDrawDisCardOnly is set, turning down the discard passes the turn instead
            // of drawing from stock.
            if ( act.bDrawDisCardOnly ) {
                act.OnTouchPass(iC);
            } else {
                act.DrawCard(iC);
            }
        } else {
            act.DrawSuteba(iC);
        }
    }

    /**
     * Runs after the draw made by TurnOfCPU_Before for the same player and ends the turn by
     * discarding or knocking.
     */
    public void TurnOfCPU_After(int iC) {
        int iLV, iOpp;
        if ( iC == 0 ) {
            iLV = act.iAutoMode;
            iOpp = 1;
        } else {
            iLV = iAILevel;
            iOpp = 0;
        }

        System.arraycopy(SurfaceScreen.iHaveCardSym[iC],0,iMyCardSym,0,11);
        System.arraycopy(SurfaceScreen.iHaveCardNum[iC],0,iMyCardNum,0,11);

        // 試行時間調整
        try {
            Thread.sleep(250L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // ノックチェック
        if ( act.CanKnock(iC,-1) == 0 ) {
            // 上がり
            act.Open_CPU_Card();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The second argument is 1 here because CanKnock returned 0; the later knock passes 1
            // or 0 by the same test.
            act.OnTouchKnock(iC,1);
            return;
        }

        // 捨てるカード選び
        int iSute = 11;
        // After a discard draw, Judgment_AiCard is not run again: the flags from the last rating,
        // made in Before with the discard in slot 10, are reused, and only slots 0 to 9 may be
        // shed. After a stock draw the hand is rated again and all eleven slots compete.
        if ( iDustDrawFlg == 1 ) {
            iSute = 10;
        } else {
            Judgment_AiCard(iC, 0);
        }
        // The shed card is the loose card with the most points, where numbers above 9 count 10. If
        // no card is loose, it breaks a run pair, then a set pair, then a linked three, taking the
        // top-point card of the first tier that has one. Ties keep the earlier slot, tags 4 and 5
        // are never picked, and iSelect stays 0 if nothing qualifies.
        int iHighest = 0;
        int iSelect = 0;
        for ( int i = 0; i < iSute; ++i ) {
            if ( iMyPairFlg[0][i] == 0 ) {
                int iPoint = SurfaceScreen.iHaveCardNum[iC][i];
                if ( iPoint > 9 ) iPoint = 10;
                if ( iPoint > iHighest ) {
                    iHighest = SurfaceScreen.iHaveCardNum[iC][i];
                    iSelect = i;
                }
            }
        }
        if ( iHighest == 0 ) {
            for ( int i = 0; i < iSute; ++i ) {
                if ( iMyPairFlg[0][i] == 1 ) {
                    int iPoint = SurfaceScreen.iHaveCardNum[iC][i];
                    if ( iPoint > 9 ) iPoint = 10;
                    if ( iPoint > iHighest ) {
                        iHighest = iPoint;
                        iSelect = i;
                    }
                }
            }
            if ( iHighest == 0 ) {
                for ( int i = 0; i < iSute; ++i ) {
                    if ( iMyPairFlg[0][i] == 2 ) {
                        int iPoint = SurfaceScreen.iHaveCardNum[iC][i];
                        if ( iPoint > 9 ) iPoint = 10;
                        if ( iPoint > iHighest ) {
                            iSelect = i;
                            iHighest = iPoint;
                        }
                    }
                }
            }
            if ( iHighest == 0 ) {
                for ( int i = 0; i < iSute; ++i ) {
                    if ( iMyPairFlg[0][i] == 3 ) {
                        int iPoint = SurfaceScreen.iHaveCardNum[iC][i];
                        if ( iPoint > 9 ) iPoint = 10;
                        if ( iPoint > iHighest ) {
                            iSelect = i;
                            iHighest = iPoint;
                        }
                    }
                }
            }
        }

        // 初級者は時々ランダムに捨てる
        if ( (iLV == 0) && (act.rnd.nextInt(3) == 0) ) {
            // nextInt(10) yields slots 0 to 9, so slot 10 is never picked at random; this replaces
            // the choice when nextInt(3) returns 0, one time in three.
            iSelect = act.rnd.nextInt(10);
        }

        // 選択したカード確認
        int iKnock = act.CanKnock(iC, iSelect);
        act.iSelectedCardIndex = iSelect;

        // ノックできないならカードを捨てる
        if ( iKnock > act.LimitKnock ) {
            act.OnTouchDisCard(iC);
            return;
        }

        // 一応ノックチェック
        boolean bKnock = false;
        // Positive when the opponent's score is higher, e.g. 120 - 60 = 60 means this player
        // trails by 60.
        int score_diff = SurfaceScreen.m_iScore[iOpp] - SurfaceScreen.m_iScore[iC];
        int card_cnt = SurfaceScreen.iAllCardCnt;
        // One draw from 0 to 9 shared by levels 1 and 2; even values take the first branch, so
        // each branch has equal odds.
        int iRnd = act.rnd.nextInt(10);
        // The opponent's result with no slot removed, which several levels compare with iKnock.
        int iopknock = act.CanKnock(iOpp, -1);

        if ( iKnock == 0 ) bKnock = true;

        // Levels 1 to 6 add rules by skill; the random iRnd splits level 1 and 2 play between two
        // rules. Levels 4 and 5 knock only while ten or more stock cards remain unless the
        // opponent's count is far higher.
        switch ( iLV ) {
            // A beginner knocks when iKnock is under 5 or when trailing by more than 50.
            case 0: //初級者
                if ( iKnock < 5 ) bKnock = true;
                if ( score_diff > 50 ) bKnock = true;
                break;

            // Even iRnd knocks when the opponent's result exceeds iKnock by more than 10 or iKnock
            // is under 6; odd iRnd knocks whenever the opponent's result is higher.
            case 1: //経験者
                if ( (iRnd % 2) == 0 ) {
                    if ( iopknock > (iKnock +10) ) bKnock = true;
                    if ( iKnock < 6 ) bKnock = true;
                } else {
                    if ( iopknock > iKnock ) bKnock = true;
                }
                break;

            // The bar loosens with the deficit: over 70 always knocks, over 50 needs under 8, over
            // 30 under 6; otherwise half the time it always knocks and else needs under 8.
            case 2: //通
                if ( score_diff > 70 ) {
                    bKnock = true;
                } else if ( score_diff > 50 ) {
                    if ( iKnock < 8 ) bKnock = true;
                } else if ( score_diff > 30 ) {
                    if ( iKnock < 6 ) bKnock = true;
                } else {
                    if ( (iRnd % 2) == 0 ) {
                        bKnock = true;
                    } else {
                        if ( iKnock < 8 ) bKnock = true;
                    }
                }
                break;

            // Knocks when the opponent's result exceeds iKnock by more than 15 or iKnock is under
            // 4.
            case 3: //熟練
                if ( iopknock > (iKnock +15) ) bKnock = true;
                if ( iKnock < 4 ) bKnock = true;
                break;

            // With 10 to 14 stock cards only iKnock under 4 knocks, over 25 always knocks, and 15
            // to 25 uses the score bands. Example: 20 left, trailing by 40, iKnock 7, and 7 < 8
            // gives a knock.
            case 4: //プロ間近
                if ( iopknock > (iKnock +15) ) bKnock = true;
                if ( card_cnt >= 10 ) {
                    if ( card_cnt < 15 ) {
                        if ( iKnock < 4 ) bKnock = true;
                    } else if ( card_cnt > 25 ) {
                        bKnock = true;
                    } else if ( score_diff > 50 ) {
                        bKnock = true;
                    } else if ( score_diff > 30 ) {
                        if ( iKnock < 8 ) bKnock = true;
                    } else {
                        if ( iKnock < 6 ) bKnock = true;
                    }
                }
                break;

            // Uses the stock bands of level 4 with a margin of 10 instead of 15, and with 15 to 25
            // cards left it needs iKnock under 6 whatever the score.
            case 5: //プロ
                if ( iopknock > (iKnock +10) ) bKnock = true;
                if ( card_cnt >= 10 ) {
                    if ( card_cnt < 15 ) {
                        if ( iKnock < 4 ) bKnock = true;
                    }else if ( card_cnt > 25 ) {
                        bKnock = true;
                    } else {
                        if ( iKnock < 6 ) bKnock = true;
                    }
                }
                break;

            // Knocks at once if the opponent's result exceeds iKnock by more than 10, if that
            // result is under 13, or if more than 28 stock cards remain. Otherwise 24 to 28 left
            // needs iKnock under 8 and a deficit under 30, 19 to 23 under 5, 14 to 18 under 3, and
            // 13 or fewer knocks only at 0. Example: 20 left and iKnock 4 knocks.
            case 6: //神
                if ( iopknock <= (iKnock +10) ) {
                    if ( (iopknock >= 13) && (card_cnt <= 28) ) {
                        if ( card_cnt > 23 ) {
                            if ( (score_diff < 30) && (iKnock < 8) ) {
                                bKnock = true;
                            }
                        } else if ( card_cnt > 18 ) {
                            if ( iKnock < 5 ) {
                                bKnock = true;
                            }
                        } else if ( card_cnt > 13 ) {
                            if ( iKnock < 3 ) {
                                bKnock = true;
                            }
                        }
                    } else {
                        bKnock = true;
                    }
                } else {
                    bKnock = true;
                }
                break;

            default:
                break;
        }

        // Only player 1's cards are revealed here, while the zero-result path at the start calls
        // Open_CPU_Card for either player.
        if ( bKnock == true ) {
            if ( iC == 1 ) {
                act.Open_CPU_Card();
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // CanKnock is asked again for the selected slot after the pause; a result of 0 passes
            // 1, anything else passes 0.
            if ( act.CanKnock(iC,act.iSelectedCardIndex) == 0 ) {
                act.OnTouchKnock(iC,1);
            } else {
                act.OnTouchKnock(iC,0);
            }
        } else {
            act.OnTouchDisCard(iC);
        }
    }

    /**
     * Rebuilds iMyPairFlg for player iC's eleven slots; iDis is passed on as the first discard
     * index Judge_EffectCard scans.
     */
    public static void Judgment_AiCard(int iC, int iDis) {
        int i, j;

        // 初期化
        for ( i = 0; i < 11; ++i ) {
            iMyPairFlg[0][i] = 0;
            iMyPairFlg[1][i] = -1;
        }

        // メルド済みカードのチェック
        for ( i = 0; i < 15; ++i ) {
            // Each occupied meld slot tags the hand slot it came from: 4 if its suit matches the
            // next meld card, or the previous one when the next slot is empty, else 5. Reading i+1
            // up to 15 needs sixteen meld slots, and the i-1 read needs an occupied slot before
            // any occupied slot that is followed by an empty one.
            if ( SurfaceScreen.iMeldCardSym[iC][i] > -1 ) {
                int iSrcPos = SurfaceScreen.iMeldSrcPos[iC][i];
                if ( SurfaceScreen.iMeldCardSym[iC][i+1] > -1 ) {
                    if ( SurfaceScreen.iMeldCardSym[iC][i+1] == SurfaceScreen.iMeldCardSym[iC][i] ) {
                        iMyPairFlg[0][iSrcPos] = 4;
                    } else {
                        iMyPairFlg[0][iSrcPos] = 5;
                    }
                } else {
                    if ( SurfaceScreen.iMeldCardSym[iC][i-1] == SurfaceScreen.iMeldCardSym[iC][i] ) {
                        iMyPairFlg[0][iSrcPos] = 4;
                    } else {
                        iMyPairFlg[0][iSrcPos] = 5;
                    }
                }
            }
        }

        // セット・シュンツチェック
        for ( i = 0; i < 11; ++i ) {
            // Only slots tagged 0 to 2 start a search, and partners tagged above 2 are skipped, so
            // melded slots and linked threes are never regrouped.
            if ( iMyPairFlg[0][i] <= 2 ) {
                // Slot i is the base; iSyuntsu is filled from its number before the inner loop
                // because Judge_EffectCard reads it. Example: base 5 gives 3, 4, 6 and 7.
                int iFirstSym = SurfaceScreen.iHaveCardSym[iC][i];
                int iFirstNum = SurfaceScreen.iHaveCardNum[iC][i];

                // 計算
                iSyuntsu[0] = iFirstNum - 2;
                iSyuntsu[1] = iFirstNum - 1;
                iSyuntsu[2] = iFirstNum + 1;
                iSyuntsu[3] = iFirstNum + 2;

                for ( j = 0; j < 11; ++j ) {
                    if ( i != j ) {
                        if ( iMyPairFlg[0][j] > 2 ) continue;

                        // セットチェック
                        if ( (iFirstNum == SurfaceScreen.iHaveCardNum[iC][j])
                                && (Judge_EffectCard(iC,iDis,2,iFirstSym,iFirstNum) == true) ) {
                            // A set match on a base already in a run pair, or on a partner already
                            // in one, joins the base, that pair's other slot and j under tag 3.
                            // Otherwise both become a set pair naming each other. The match is
                            // refused once both other cards of that number are seen.
                            if ( iMyPairFlg[0][i] == 1 ) {
                                iMyPairFlg[0][i] = 3;
                                int iPartner = iMyPairFlg[1][i];
                                iMyPairFlg[0][iPartner] = 3;
                                iMyPairFlg[0][j] = 3;
                            } else if ( iMyPairFlg[0][j] == 1 ) {
                                iMyPairFlg[0][i] = 3;
                                iMyPairFlg[0][j] = 3;
                                int iPartner = iMyPairFlg[1][j];
                                iMyPairFlg[0][iPartner] = 3;
                            } else {
                                iMyPairFlg[0][i] = 2;
                                iMyPairFlg[1][i] = j;
                                iMyPairFlg[0][j] = 2;
                                iMyPairFlg[1][j] = i;
                            }
                        }

                        // シュンツチェック
                        if ( iFirstSym != SurfaceScreen.iHaveCardSym[iC][j] ) continue;
                        // Run partners must share the suit and lie within two of the base, so a
                        // one-card gap such as 5 and 7 still counts.
                        if ( (SurfaceScreen.iHaveCardNum[iC][j] != iSyuntsu[0])
                                && (SurfaceScreen.iHaveCardNum[iC][j] != iSyuntsu[1])
                                && (SurfaceScreen.iHaveCardNum[iC][j] != iSyuntsu[2])
                                && (SurfaceScreen.iHaveCardNum[iC][j] != iSyuntsu[3]) ) continue;

                        // シュンツ確認
                        int iNextNum = SurfaceScreen.iHaveCardNum[iC][j];
                        // A run match on a base already in a set pair, or on a partner already in
                        // one, merges the three slots under tag 3; otherwise the two become a run
                        // pair. The break ends slot i's scan at its first accepted run partner,
                        // while set matches do not end it.
                        if ( Judge_EffectCard(iC,iDis,1,iFirstSym,iNextNum) == true ) {
                            if ( iMyPairFlg[0][i] == 2 ) {
                                iMyPairFlg[0][i] = 3;
                                int iPartner = iMyPairFlg[1][i];
                                iMyPairFlg[0][iPartner] = 3;
                                iMyPairFlg[0][j] = 3;
                            } else if ( iMyPairFlg[0][j] == 2 ) {
                                iMyPairFlg[0][i] = 3;
                                iMyPairFlg[0][j] = 3;
                                int iPartner = iMyPairFlg[1][j];
                                iMyPairFlg[0][iPartner] = 3;
                            } else {
                                iMyPairFlg[0][i] = 1;
                                iMyPairFlg[1][i] = j;
                                iMyPairFlg[0][j] = 1;
                                iMyPairFlg[1][j] = i;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when the cards that would grow the tested pair look gone. It counts the
     * opponent's row and the discards from index iPos on. iStat 2 tests a set of number iNum; any
     * other value tests a run whose base is held in iSyuntsu, with iNum as the second card.
     */
    public static boolean Judge_EffectCard(int iC, int iPos, int iStat, int iSym, int iNum) {
        int i, j, k;
        boolean bRet = true;

        int iOpp;
        if ( iC == 0 ) {
            iOpp = 1;
        } else {
            iOpp = 0;
        }

        if ( iStat == 2 ) { // セット
            // k counts cards of number iNum across both scans and is not reset between them, so
            // two seen cards give false. Example: the held pair is 9s, one 9 sits at discard index
            // 2 and another 9 is in the opponent's row, so k reaches 0.
            k = 2;
            for ( i = iPos; i < 52; ++i ) {
                if ( iDustCardNum[i] <= 0 ) break;
                if ( iNum == iDustCardNum[i] ) {
                    --k;
                    if ( k == 0 ) {
                        bRet = false;
                        break;
                    }
                }
            }
            for ( j = 0; j < 11; ++j ) {
                if ( iPlayerNum[iOpp][j] <= 0 ) break;
                if ( iNum == iPlayerNum[iOpp][j] ) {
                    --k;
                    if ( k == 0 ) {
                        bRet = false;
                        break;
                    }
                }
            }
        } else { // シュンツ
            // Only cards of suit iSym count. An adjacent second card needs both ends seen to fail:
            // base 5 with 6 needs 4 and 7, and base 5 with 4 needs 3 and 6. A gapped one fails on
            // one seen gap card: base 5 with 7 on a 6, base 5 with 3 on a 4.
            k = 2;
            for ( i = iPos; i < 52; ++i ) {
                if ( iDustCardNum[i] <= 0 ) break;
                else if ( iSym == iDustCardSym[i] ) {
                    boolean bmch = false;
                    // チェック（端のカードは一枚で確定）
                    if ( iNum == iSyuntsu[1] ) {
                        bmch = (iDustCardNum[i] == iSyuntsu[0]) || (iDustCardNum[i] == iSyuntsu[2]);
                    } else if ( iNum == iSyuntsu[2]  ) {
                        bmch = (iDustCardNum[i] == iSyuntsu[1]) || (iDustCardNum[i] == iSyuntsu[3]);
                    } else if ( iNum == iSyuntsu[0] ) {
                        if ( iDustCardNum[i] == iSyuntsu[1] ) {
                            bRet = false;
                            break;
                        }
                    } else {
                        if ( iDustCardNum[i] == iSyuntsu[2] ) {
                            bRet = false;
                            break;
                        }
                    }

                    if ( bmch == true ) {
                        --k;
                        if ( k == 0 ) {
                            bRet = false;
                            break;
                        }
                    }
                }
            }
            // The opponent's row gets the same test and keeps counting down the k left by the
            // discard scan.
            for ( j = 0; j < 11; ++j ) {
                if ( iPlayerNum[iOpp][j] <= 0 ) break;
                else if ( iSym == iPlayerSym[iOpp][j] ) {
                    boolean bmch = false;
                    // チェック（端のカードは一枚で確定）
                    if ( iNum == iSyuntsu[1] ) {
                        bmch = (iPlayerNum[iOpp][j] == iSyuntsu[0]) || (iPlayerNum[iOpp][j] == iSyuntsu[2]);
                    } else if ( iNum == iSyuntsu[2]  ) {
                        bmch = (iPlayerNum[iOpp][j] == iSyuntsu[1]) || (iPlayerNum[iOpp][j] == iSyuntsu[3]);
                    } else if ( iNum == iSyuntsu[0] ) {
                        if ( iPlayerNum[iOpp][j] == iSyuntsu[1] ) {
                            bRet = false;
                            break;
                        }
                    } else {
                        if ( iPlayerNum[iOpp][j] == iSyuntsu[2] ) {
                            bRet = false;
                            break;
                        }
                    }

                    if ( bmch == true ) {
                        --k;
                        if ( k == 0 ) {
                            bRet = false;
                            break;
                        }
                    }
                }
            }
        }

        return bRet;
    }
}
