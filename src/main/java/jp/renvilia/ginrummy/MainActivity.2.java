package jp.renvilia.ginrummy;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends FragmentActivity {

    /**
     * These fields are static, so they are shared by every instance of this activity and survive
     * its recreation.
     */
    private static int Dealer;
    private static SurfaceScreen srv;
    private static int iAllMeld;

    public static int NOW_STAT;         // current status number for main routine
    public static int BK_STAT;

    private static int iChangedX;                   //Converted X position
    private static int iChangedY;                   //Converted Y position

    private static double d1pixX;
    private static double d1pixY;
    private static int iSukima;
    private static int dispWidth;                   //Display width
    private static int dispHeight;
    private static int iVrHeight;                               //Viewer height

    public static int[][] iMemorySym;
    public static int[][] iMemoryNum;
    static boolean bFirstSort;

    static int iTitleCnt;
    static int iTitleRndWidth;
    static int iTitleRndHeight;
    public Random rnd;
    static boolean bChanged;                        //Set when a value has changed

    public static ScheduledExecutorService executor;      //Runs the 15 ms game loop
    Handler mHandler = new Handler();

    private int iNextStat = -1;             //Status number to go to after the movement

    public void StartRound() {

        int i, j;

        for(i = 0; i < 52; i++) {

            // -1 marks an empty slot in every card array here. All clearing is done before
            // shuffle().
            SurfaceScreen.iAllCardSym[i] = -1;	//Card marks
            SurfaceScreen.iAllCardNum[i] = -1;	//Card numbers
        }

        SurfaceScreen.iDisCardCnt = 0;					//number of discarded cards

        for(i = 0; i < 52; i++) {		//Total cards are 52 cards

            SurfaceScreen.iDisCardSym[i] = -1;		//Marks of the discarded cards
            SurfaceScreen.iDisCardNum[i] = -1;		//Numbers of the discarded cards
            SurfaceScreen.iDisCardDir[i] = -1;		//Direction of the face of the card
        }

        for(i = 0; i < 2; i++){
            for(j = 0; j < 11; j++){
                iMemorySym[i][j] = -1;                //Remembered card marks
                iMemoryNum[i][j] = -1;                //Remembered card numbers
            }
        }

        // Each player holds up to 11 cards. The 11 moving-card slots below are the same sprites
        // the title animation uses.
        for(i = 0; i < 2; i++){			//Clear the held cards of both players
            for(j = 0; j < 11; j++){

                SurfaceScreen.iHaveCardVisible[i][j] = false;
                SurfaceScreen.iHaveCardSym[i][j] = -1;//Do not hold the card marks for all
                SurfaceScreen.iHaveCardNum[i][j] = -1;//Do not hold the card numbers for all
                SurfaceScreen.iHaveCardBack[i][j] = -1;//Do not orientation of the card back for all
                SurfaceScreen.iMoveSrcPos[i][j] = -1;//Motion originating position of the card
            }
        }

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

        for(i = 0; i < 11; i++){				//Stop and hide all moving cards

            SurfaceScreen.bMove[i] = false;
            SurfaceScreen.bVisible[i] = false;
        }

        // -1 lets CheckMoveLogo treat the board as idle.
        SurfaceScreen.iMoveStat = -1;

        shuffle();		//Shuffle

        iAllMeld = 0;

        SurfaceScreen.iDetailVisible = -1;					//Do not display detailed screen

        SurfaceScreen.iCpuStat = 0;
        // The state is set before SetBtnState so the buttons match the new round.
        NOW_STAT = 5;
        SetBtnState();

        // When Dealer is 1, the round goes on at once through OnTouchYamafuda instead of waiting
        // for a touch.
        if(Dealer == 1) {

            OnTouchYamafuda();
        }

    }

    //Method : Calculation of screen coordinates magnification
    public void SetValueChangeXY(){

        // The bitmap is scaled to fill the display width, keeping its aspect ratio. iSukima is the
        // empty band above and below. Example: width 1080, bitmap 800x480, height 1920 gives
        // d1pixX 1.35, iVrHeight 648, iSukima 636. iSukima is negative when the scaled height
        // exceeds the display, and the image then overflows top and bottom.
        d1pixX = (double)dispWidth / (double)srv.iBmpSizeX;
        iVrHeight = (int)(d1pixX * srv.iBmpSizeY);
        iSukima = (dispHeight - iVrHeight) / 2;
        // Equals d1pixX apart from the int truncation of iVrHeight.
        d1pixY = (double)iVrHeight / (double)srv.iBmpSizeY;

    }

    //Method : Screen coordinate transformation ( Left Top )
    public void ChangeXY_LT(int x, int y){

        // The result is left in iChangedX/iChangedY instead of being returned, so callers must
        // read it right after this call. With the example scale, (100, 50) becomes (135, 703).
        iChangedX = (int)(x * d1pixX);
        iChangedY = (int)(y * d1pixY) + iSukima;
    }

    //Method : Screen coordinate transformation ( Right Bottom )

    public void ChangeXY_RB(int x, int y){

        iChangedX = (int)(x * d1pixX);
        iChangedY = (int)(y * d1pixY) + iSukima;

        // Same as ChangeXY_LT, but measured from the right and bottom edges. (100, 50) becomes
        // (945, 1217). iSukima is added before subtracting, so the bottom offset includes the
        // margin.
        iChangedX = dispWidth - iChangedX;
        iChangedY = dispHeight - iChangedY;
    }

    //Method : Start the thread per 15 millisecond
    public void startThread(){

        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(new Runnable(){
            @Override
            public void run() {
                // The timer runs on the executor's own thread, but every tick is posted through
                // mHandler, so all game state is read and changed on the thread that created the
                // Handler, never on the executor thread.
                mHandler.post(new Runnable(){

                    @Override
                    public void run() {

                        if(bChanged) {

                            // The flag is cleared before saving, so a change made during Save_Data
                            // or SetBtnState sets it again and is handled on the next tick instead
                            // of being lost.
                            bChanged = false;		//Turn off event trigger
                            Save_Data();
                            SetBtnState();
                        }
                        // States not listed here do nothing per tick and stay put until other code
                        // changes NOW_STAT. Each pair of states (8/31, 10/18, 12/20, 13/21, 14/22,
                        // 15/16) runs the same check, with 0 or 1 as the argument.
                        switch(NOW_STAT){


                            case 6:			//Process of dealing
                                CheckDeal();
                                break;

                            case 27:
                                CheckMoveLogo();
                                break;

                            case 1:		//Title animation

                                CheckTitle();
                                break;

                            //Auto sort of the CPU
                            case 32:
                                StartCPUSort();
                                break;



                            // ************************************************************************
                            // Line : User Sort process
                            // ************************************************************************

                            // check sort animation of user
                            case 8:

                                CheckUserSort(0);

                                break;
                            case 31:

                                CheckUserSort(1);

                                break;



                            //Draw processing
                            case 10:

                                CheckUserDraw(0);

                                break;

                            case 18:

                                CheckUserDraw(1);

                                break;

                            //User Discard Processing
                            case 12:

                                CheckUserDiscard(0);

                                break;

                            case 20:

                                CheckUserDiscard(1);

                                break;


                            // check meld animation of user

                            case 13:

                                CheckUserMeld(0);

                                break;

                            case 21:

                                CheckUserMeld(1);

                                break;


                            // Lay off
                            case 14:

                                CheckLayOff(0);

                                break;

                            case 22:

                                CheckLayOff(1);

                                break;


                            // check plug animation of user
                            case 15:

                                CheckPlug(0);

                                break;

                            case 16:

                                CheckPlug(1);

                                break;

                            //move to the drawing pile or discard pile
                            case 7:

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

        // NOW_STAT must change before AutoSort, because AutoSort copies it into BK_STAT. The saved
        // value is then 9 or 17, not 32, and state 32 runs only once.
        if (Dealer == 1) {
            NOW_STAT = 9;
        }
        else {
            NOW_STAT = 17;
        }


        bFirstSort = true;
        AutoSort(1);              // 1 is the CPU
    }



    //Go to the next status once the movement has finished
    public void CheckMoveLogo(){

        // -1 in iMoveStat means no movement is running. iNextStat must be set before entering
        // state 27, or NOW_STAT becomes -1 and no case handles it.
        if(SurfaceScreen.iMoveStat == -1){

            NOW_STAT = iNextStat;
            SetBtnState();

        }

    }


    //titles animation process
    public void CheckTitle(){

        for(int i = 0; i < 11; i++){

            int iRet;

            // Each of the 11 sprite slots is relaunched as soon as its previous flight ends, so up
            // to 11 cards are on screen at once.
            if(SurfaceScreen.bMove[i] == false){

                //Cycle through the 52 cards
                if(iTitleCnt > 51)iTitleCnt = 0;

                //Show the card back in one case out of ten
                iRet = rnd.nextInt(10);
                if(iRet == 0)SurfaceScreen.bMoveCardBack[i] = true;
                else SurfaceScreen.bMoveCardBack[i] = false;

                SurfaceScreen.iMoveCardDir[i] = 0;
                SurfaceScreen.iMoveCardSym[i] = SurfaceScreen.iAllCardSym[iTitleCnt];
                SurfaceScreen.iMoveCardNum[i] = SurfaceScreen.iAllCardNum[iTitleCnt];


                //Start position of card determine ( 0:Upper part,1:Lower part,2:Right hand,3:Left hand )
                iRet = rnd.nextInt(4);
                switch(iRet){

                    case 0:		//Upper part

                        // Starting points lie outside the visible rect, so cards fly in from off
                        // screen. rnd.nextInt needs iTitleRndWidth and iTitleRndHeight above 0.
                        SurfaceScreen.fNowPosX[i] = (rnd.nextInt((iTitleRndWidth)) - 80) * SurfaceScreen.fscXFinal;
                        SurfaceScreen.fNowPosY[i] = -SurfaceScreen.iFixed_123;

                        //Destination of card
                        iRet = rnd.nextInt(4);
                        // Cases 0 and 3 both target the bottom, so a card from the top goes down
                        // half the time and left or right a quarter each. The other start sides
                        // likewise have one doubled target.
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

                        // Unreachable, because nextInt(3) returns only 0, 1 or 2. Each speed has a
                        // one in three chance.
                        SurfaceScreen.iMoveSpeed[i] = SurfaceScreen.iFixed_10;
                        break;

                }

                // Needs the position, target and speed set above. bMove is raised only afterwards,
                // so a half-set-up card is never treated as moving.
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

        Start_Move_Sort(who);

    }







}
