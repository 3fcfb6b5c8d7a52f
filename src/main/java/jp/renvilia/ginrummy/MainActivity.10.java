package jp.renvilia.ginrummy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;

import java.io.File;

public class MainActivity extends FragmentActivity {
	/**
	 * Each pattern is a start delay and then alternating on/off times in milliseconds, so
	 * {0,100,100,200} buzzes 100 ms, pauses 100 ms, then buzzes 200 ms.
	 */
	private final long []ptn0={0,200};
	private final long []ptn1={0,300};
	private final long []ptn2={0,100,100,200};
	private final long []ptn3={0,75};
	private final long []ptn4={0,250};
	private final long []ptn5={0,50,100,100,100,200};
	private final long []ptn6={0,400,100,200,100,50,100,300};
	private final long []ptn7={0,75,50,75,50,75};
	
	
	static private Vibrator mVib;
	static boolean bVib;
	public void Vib_SE(int num)
	{

		// mVib is only touched past this check, so it must be set before bVib becomes true.
		if( bVib == false) return;
		
	    switch (num) {
	    case 0:
	           // A repeat index of -1 plays the pattern once; numbers outside 0 to 7 do nothing.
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
	
	public void Save_Record(){
    	SharedPreferences pref = getApplicationContext().getSharedPreferences("GINRUMMY_RECORD", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
        
    	editor.putInt("iRecordCnt", SurfaceScreen.m_iScore[2]);

        editor.commit();

    }

    public void Load_Record(){    

    	SharedPreferences pref = getApplicationContext().getSharedPreferences("GINRUMMY_RECORD", Context.MODE_PRIVATE);

    	// Passing the current value as the default leaves m_iScore[2] unchanged when nothing has
    	// been saved yet.
    	SurfaceScreen.m_iScore[2] = pref.getInt("iRecordCnt", SurfaceScreen.m_iScore[2]);

    }    


    public void Save_Config_Record(){
    	SharedPreferences pref = getApplicationContext().getSharedPreferences("GINRUMMY_CONFIG", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
        
    	editor.putBoolean("bVib", bVib);

        editor.commit();

    }

    public void Load_Config_Record(){    

    	SharedPreferences pref = getApplicationContext().getSharedPreferences("GINRUMMY_CONFIG", Context.MODE_PRIVATE);

    	// As with the record, bVib keeps its current value when no setting has been stored.
    	bVib = pref.getBoolean("bVib", bVib);

    }    

    //外部ストレージに特定のファイルがあるか調べる
    public boolean CheckFile()
    {
        boolean ret = false;
    	String file;
   		File iroiro;

    	file = Environment.getExternalStorageDirectory().getPath();
    	    	
	    iroiro = new File(file + "/GalaxyExampleandSampleTeacher.txt");
    	
    	if(iroiro.exists() ) ret = true;

    	return( ret);
    
    }
    
    public void PostScore()
    {
        //入力ダイアログ
        PostRankingInfoDialogFragment dialogFragment = new PostRankingInfoDialogFragment();
        //スコアを渡す
        dialogFragment.scoreString = Integer.toString(SurfaceScreen.m_iScore[0]);
        dialogFragment.show(getSupportFragmentManager(), null);        
    }
    
    public void ShowRanking()
    {
    	Intent	intent;
    	
    	intent = new Intent(Intent.ACTION_VIEW,
    						Uri.parse("http://ranking.example/ranking/ranking.php?app=GRMY"));
    	// This throws ActivityNotFoundException if no installed app handles ACTION_VIEW for this
    	// URI.
    	startActivity(intent);
    }

	@Override
	public void onUserLeaveHint(){


	}	    

}
