/*
 * Runs the game's single activity, which switches the screen between a main menu layout, a shared
 * level view, a level-select screen and a local best-times table, tracking which one is shown in
 * MODE so that Back and orientation changes act on it. onCreate loads the high-score table,
 * cleared-level progress and current level from shared preferences, publishes this activity, the
 * table and the level view through MiddleHand, and initialises OpenFeint; onStop writes the same
 * keys back. A time-attack run keeps a wall-clock timer that onPause and onResume bank and
 * restart. Ending the run ranks the result locally and may offer an OpenFeint leaderboard
 * submission, with a NEWSCORE preference remembering whether a best score is still unsubmitted.
 */
package com.ixroria.ilg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.lang.reflect.Method;

public class ImpossibleLevelGame extends Activity {

	/**
	 * Set from the display in onCreate and public static so other classes can size drawing to the
	 * real screen.
	 */
	public static int SCREEN_W = 1;
	public static int SCREEN_H = 1;
	/**
	 * Ratio of the real screen to a 320x480 layout, for example 1.5 on a 480 pixel wide display.
	 */
	public static float SCALE_X = 1;
	public static float SCALE_Y = 1;
	
	private final boolean RELEASE = false;
	private final boolean FREEMOVE = false;
	
	private final String MARKET_URI = "market://details?id=com.hyperbees.ilg";
	private final String AMAZON_URI = "http://www.amazon.com/gp/mas/dl/android/com.hyperbees.ilg";
	                                                                                                             
	private final String PREFS_NAME = "ImpossibleLevelGame";
	
	private static Method installerNameMethod;
	
	public static LevelView levelView;
	
	private HighscoreTable table;
	private Highscore[] scores;
	
	/**
	 * Screen identifiers stored in MODE; onKeyDown and onConfigurationChanged branch on them.
	 */
	private final int MODE_MAIN = 1;
	private final int MODE_LV = 2;
	private final int MODE_SELECT = 3;
	private final int MODE_BESTTIMES = 5;
	
	private int MODE = MODE_MAIN;
	
	/**
	 * Level that was current before a time-attack run started, restored when the run ends and
	 * saved instead of the run's level if the activity stops mid-run.
	 */
	private int restoreCurrentLevelAfterTimeAttack;
	
	/**
	 * Start of the current timed stretch; reset on every resume so that paused time is not
	 * counted.
	 */
	private long timeAttackTime = System.currentTimeMillis();
	/**
	 * Milliseconds banked by earlier stretches; onPause adds to it whether or not a run is active,
	 * and starting a run resets it to zero.
	 */
	private long timeAttackTimeBuffer = 0;
	private int timeAttackMaxLevelCleared = 1;
	private boolean timeAttacking = false;
	
	private boolean autoResume = false; // only true when we want to resume immediately, for example after an orientation change
	
	public ImpossibleLevelGame() {
	}
	
	/**
	 * Returns the negated position of the substring "goog" in the installer name found by
	 * reflection, so 0 when the name starts with it, negative when it appears later and 1 when it
	 * is absent. It returns -1 when no reflective method is held, and an exception, such as a null
	 * installer name, leaves the result at 0.
	 */
	private int getInstallerId(){
		int retVal=0;
		try {
			Object installer = null;
			if (installerNameMethod != null) {
				installer = installerNameMethod.invoke(getPackageManager(),
						getPackageName());
				retVal=-((String)installer).indexOf("goog");
			} else {
				retVal = -1;
			}
		} catch (Throwable t) {

		}
    	return retVal;	
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // install check
        if (getInstallerId() >= 0) {
			// finish() does not end this method, so the rest of onCreate still runs after this
			// toast.
			Toast.makeText(ImpossibleLevelGame.this, "Application installation is corrupt. Please reinstall from Android market.",
					Toast.LENGTH_SHORT).show();
			this.finish();
		}
        
        
        // dependency injection
        MiddleHand.ilg = this;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // get dimensions
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        SCREEN_W = dm.widthPixels;
        SCREEN_H = dm.heightPixels;
        // For example a 480x800 display gives SCALE_X 1.5 and SCALE_Y about 1.67.
        SCALE_X = (float) SCREEN_W/320;
        SCALE_Y = (float) SCREEN_H/480;
        
        // load highscore table
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);        
        scores = new Highscore[Stater.NUMBER_OF_HIGHSCORES];
        // Missing entries default to an empty name, time 999 and zero levels, so a fresh install
        // still fills every slot.
        for(int i=0; i<Stater.NUMBER_OF_HIGHSCORES; i++) {
        	String name = settings.getString("score" + i + "name", "");
        	int time = settings.getInt("score" + i + "time", 999);
        	int levels = settings.getInt("score" + i + "levels", 0);
        	scores[i] = new Highscore(name, time, levels);
        }
        table = new HighscoreTable(scores);
        
        MiddleHand.table = table; // dependency injection
        
        Levels.maxLevel = 15; // for demo version!
        
        OpenFeintSettings ofset = new OpenFeintSettings("Impossible Level Game", "YOUR_OPENFEINT_PRODUCT_KEY", "YOUR_OPENFEINT_PRODUCT_SECRET", "YOUR_OPENFEINT_CLIENT_APP_ID");
    	OpenFeint.initialize(this,ofset,new OpenFeintDelegate(){});
    	
    	// get maxclearedlevel from shared preferences
        
        int maxLevel = settings.getInt("MAX", 1);
        
        // Progress is loaded only after maxLevel has been set above.
        Levels.updateMaxClearedLevel(maxLevel);
        
        // get current level from shared prefs
        int currLevel = settings.getInt("CURRENT_LEVEL", 1);
        
        //dont start with a new level if we have beaten the whole app, so check here
        if(currLevel > Levels.maxLevel){
        	// A saved level of 16 with maxLevel 15 starts again at level 1 instead of past the
        	// end.
        	currLevel = 1;
        }
        
        
        levelView = new LevelView(this, 1);
        
        MiddleHand.lv = levelView;	// dependency injection
        
        // The level is loaded but paused, so nothing runs while a menu is showing.
        levelView.changeLevel(currLevel);
        levelView.pause();
        
        timeAttacking = false;
        
        
        // autoResume goes straight back into play; the flag is cleared first so it applies only
        // once.
        if (autoResume == true){
        	autoResume = false;
        	menuResume();
        } else {
            initiateMainMenu();
        }
        
        // The same installer check is repeated after setup.
        if (getInstallerId() >= 0) {
			Toast.makeText(ImpossibleLevelGame.this, "Application installation is corrupt. Please reinstall from Android market.",
					Toast.LENGTH_SHORT).show();
			this.finish();
		}
        
    }
    
    
    public void initiateMainMenu(){
    	        
        setContentView(R.layout.newmain);
        
        MODE = MODE_MAIN;    
    }
    
    
    public void initiateOnlineScoreView(){
    	// OpenFeint code to display score
    	Dashboard.openLeaderboard("646744");
    }
    public void initiateEditProfileView(){
    }
    
    /**
     * Shows a cancellable progress dialog and submits the result to the leaderboard; success
     * clears the NEWSCORE flag so quitTimeAttack stops offering the same score.
     */
    public void submitHighscore(int time, int levels){
    	
    	final ProgressDialog pd = ProgressDialog.show(this, "", "Submitting score..", true, true);

    	// more levels always rank higher, then less time
    	Score s = new Score((100000*levels) - time);
    	if(levels != 1){
    		s.displayText = levels + " levels in " + time + " secs";
    	} else {
    		s.displayText = levels + " level in " + time + " secs";
    	}
    	s.submitTo(new Leaderboard("646744"), new Score.SubmitToCB() {
    			@Override
    			public void onSuccess(boolean newHighScore) {
    				
    				// reset new highscore flag
    				pd.dismiss();
    				SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
    				SharedPreferences.Editor e = settings.edit();
    				e.putBoolean("NEWSCORE", false);
    				e.commit();
    				Toast.makeText(ImpossibleLevelGame.this, "Success!", Toast.LENGTH_SHORT).show();
    			}
    			@Override
    			public void onFailure(String exceptionMessage) {
    				pd.dismiss();
    				// The dialog is dismissed on both outcomes; failure then falls back to the
    				// callback's default handling.
    				super.onFailure(exceptionMessage);
    			}
    		});
    }
    
    /**
     * Reloading currLevel replaces a level-select or victory screen that changeLevel put in the
     * view with the actual level.
     */
    public void menuResume(){
    	// resume clears the soon to be obsolete levelselect, needed for game
    	levelView.changeLevel(levelView.currLevel);
        
    	levelView.resume();
        MODE = MODE_LV;
        setContentView(levelView);
    }
    
    /**
     * Both branches show the shared level view with a level-select screen, differing only in how
     * many levels it offers.
     */
    public void menuSelect(){
    	if(timeAttacking){
    		MODE = MODE_SELECT;
    		
    		// Offers the larger of the levels cleared in this run and the level before the current
    		// one; for example 3 cleared while on level 6 offers 5.
    		levelView.changeLevel(new LevelSelect((timeAttackMaxLevelCleared > levelView.currLevel-1) ? timeAttackMaxLevelCleared : levelView.currLevel-1));
    		
        	setContentView(levelView);
    	} else {
    		MODE = MODE_SELECT;
    		
    		// Outside a run, selection is limited by the persisted progress.
    		levelView.changeLevel(new LevelSelect(Levels.maxClearedLevel));
    		
    		setContentView(levelView);
    	}
    }
    
    /**
     * The same button starts a run when none is active and otherwise asks whether to abort it;
     * both dialogs must be answered with a button.
     */
    public void menuTimeAttack(){
    	
    	if(timeAttacking==false){
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage("Start time attack? Once you tap \"Yes\", the timer will keep running either until you beat level " + Levels.maxLevel + " or tap the \"time attack\" button again.")
    		       .setCancelable(false)
    		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		        	
    		        	    // Confirming resets the timer and bank, remembers the current level
    		        	    // for later restore and restarts from level 1.
    		        	    timeAttacking = true;
    		        	    timeAttackTime = System.currentTimeMillis();
    		        	    timeAttackTimeBuffer = 0;
    		        	    restoreCurrentLevelAfterTimeAttack = levelView.currLevel;
    		        	    timeAttackMaxLevelCleared = 1;
    		                levelView.changeLevel(1);
    		    	    	MODE = MODE_LV;
    		    	    	setContentView(levelView);
    		           }
    		       })
    		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		                dialog.cancel();
    		           }
    		       });
    		AlertDialog alert = builder.create();
    		alert.show();
    	} else {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage("Abort timeattack mode?")
    		       .setCancelable(false)
    		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		              	  quitTimeAttack();
    		           }
    		       })
    		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
    		           public void onClick(DialogInterface dialog, int id) {
    		                dialog.cancel();
    		           }
    		       });
    		AlertDialog alert = builder.create();
    		alert.show();
    	}
    }
    
    
    
    
 	// tell game to auto resume after orientation change
 	@Override
 	public void onConfigurationChanged(Configuration newConfig) { 
 		// Only play requests an automatic resume; menus come back at the main menu.
 		if(MODE==MODE_LV){
 			autoResume = true;
 		}
 		
 	    super.onConfigurationChanged(newConfig);
    }
     

    
    /**
     * Attaches itself as click listener to four buttons and sends each click to the matching menu
     * action.
     */
    private class mainViewController implements View.OnClickListener {
    	private Button resume;
    	private Button select;
    	private Button timeAttack;
    	private Button best;
    	
    	
    	public mainViewController(Button resume, Button select, Button timeAttack, Button best) {
			this.resume = resume;
			this.select = select;
			this.timeAttack = timeAttack;
			this.best = best;
			resume.setOnClickListener(this);
			select.setOnClickListener(this);
			timeAttack.setOnClickListener(this);
			best.setOnClickListener(this);
		}
    	
		@Override
		public void onClick(View v) {
			
			
			if (v == resume) {		
				
				// enter game
				menuResume();
	        } else if (v == select){
	        	
	        	menuSelect();
	        	
	        } else if (v == timeAttack){
	        	
	        	menuTimeAttack();
		        
	        } else if (v == best) {
	        	
	        	// enter highscorelist
	        	menuBest();
	        	
	        }
		} 	
    }
    
    
    
    /**
     * Wires the two buttons of the best-times layout: one opens the online leaderboard, the other
     * submits the best local score.
     */
    private class BestTimesViewController implements View.OnClickListener {
		private Button viewOnline;
		private Button submitBest;
		
		public BestTimesViewController(Button viewOnline, Button submitBest) {
			this.viewOnline = viewOnline;
			this.submitBest = submitBest;
			viewOnline.setOnClickListener(this);
			submitBest.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (v == viewOnline) {
				initiateOnlineScoreView();
			} else if (v == submitBest) {
				Highscore hs = table.getBestScore();
				submitHighscore(hs.time, hs.levels);
			}
		}
	}
    
    // highscore
    public void menuBest(){
    	
    	//  static content
		setContentView(R.layout.myadaptedhighscore);
    	
		// dynamic content, written from the last rank up to the first
    	Highscore[] hs = table.getScores();
		// Index 9 fills the row with ids ending in 1 and index 0 the row ending in 10; the table
		// must hold at least ten entries or this indexing fails.
		HighscoreTable.set(hs[9], findViewById(R.id.rank1), findViewById(R.id.login1), findViewById(R.id.levels1), findViewById(R.id.score1));
		HighscoreTable.set(hs[8], findViewById(R.id.rank2), findViewById(R.id.login2), findViewById(R.id.levels2), findViewById(R.id.score2));
		HighscoreTable.set(hs[7], findViewById(R.id.rank3), findViewById(R.id.login3), findViewById(R.id.levels3), findViewById(R.id.score3));
		HighscoreTable.set(hs[6], findViewById(R.id.rank4), findViewById(R.id.login4), findViewById(R.id.levels4), findViewById(R.id.score4));
		HighscoreTable.set(hs[5], findViewById(R.id.rank5), findViewById(R.id.login5), findViewById(R.id.levels5), findViewById(R.id.score5));
		HighscoreTable.set(hs[4], findViewById(R.id.rank6), findViewById(R.id.login6), findViewById(R.id.levels6), findViewById(R.id.score6));
		HighscoreTable.set(hs[3], findViewById(R.id.rank7), findViewById(R.id.login7), findViewById(R.id.levels7), findViewById(R.id.score7));
		HighscoreTable.set(hs[2], findViewById(R.id.rank8), findViewById(R.id.login8), findViewById(R.id.levels8), findViewById(R.id.score8));
		HighscoreTable.set(hs[1], findViewById(R.id.rank9), findViewById(R.id.login9), findViewById(R.id.levels9), findViewById(R.id.score9));
		HighscoreTable.set(hs[0], findViewById(R.id.rank10), findViewById(R.id.login10), findViewById(R.id.levels10), findViewById(R.id.score10));
		
		MODE = MODE_BESTTIMES;
		
		// Built after setContentView, since the buttons exist only once this layout is in place.
		new BestTimesViewController((Button) findViewById(R.id.ViewOnlineHighscoreButton),(Button) findViewById(R.id.SubmitOnlineHighscoreButton));
    }
    
    
    // What we want:  - when back on root, quit
    //                - when back on other view, goto root
    
    @Override     
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
       
       // Returning true consumes Back, so it never closes the activity directly; only the quit
       // dialog's Yes does.
       if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK))
        {
    	   if(MODE == MODE_MAIN){
		        // quit dialog
	   			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   			builder.setMessage("Really quit?")
	    		       .setCancelable(false)
	    		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		        	   ImpossibleLevelGame.this.finish();
	    		           }
	    		       })
	    		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		                dialog.cancel();
	    		           }
	    		       });
					AlertDialog alert = builder.create();
					alert.show();
    	   } else {
    		   initiateMainMenu();
    	   }
    		   
           return true;
        }
       return super.onKeyDown(keyCode, event);
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "Main menu")
        .setIcon(android.R.drawable.ic_menu_mylocation);
        return true;
    }
    

    /**
     * Only one item is added, so any selection returns to the main menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    		initiateMainMenu();
    		return true;
    }
    
    /**
     * Saves scores, cleared progress and current level under the keys onCreate reads back.
     */
    @Override
	protected void onStop() {
		super.onStop();
		// We need an Editor object to make preference changes.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		scores = table.getScores();
		for(int i=0; i<Stater.NUMBER_OF_HIGHSCORES; i++) {
			editor.putString("score" + i + "name", scores[i].name);
			editor.putInt("score" + i + "time", scores[i].time);
			editor.putInt("score" + i + "levels", scores[i].levels);
		}
		editor.putInt("MAX", Levels.maxClearedLevel);
		// During a run the pre-run level is stored, so a restart does not resume inside the run's
		// level sequence.
		editor.putInt("CURRENT_LEVEL", timeAttacking ? restoreCurrentLevelAfterTimeAttack : MiddleHand.lv.getCurrentLevel());
		
		editor.commit();
	}
    
    @Override
    protected void onPause() {
    	super.onPause();
    	levelView.pause();
    	
    	// For example start at 0 s, pause at 30 s: 30000 ms is banked; resume at 100 s and finish
    	// at 130 s to get (30000 + 30000) / 1000 = 60 seconds.
    	timeAttackTimeBuffer += System.currentTimeMillis()-timeAttackTime;
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	levelView.resume();
    	
    	timeAttackTime = System.currentTimeMillis();
    	
    }
    
    /**
     * Converts the elapsed run to whole seconds, records it locally and picks a dialog or toast
     * based on rank and whether an earlier best is still unsubmitted, then leaves time-attack mode
     * and restores the earlier level.
     */
    private void quitTimeAttack(){
		System.gc();
		
    	int dt = (int) (System.currentTimeMillis() - timeAttackTime + timeAttackTimeBuffer) / 1000;
		
		// store highscore, if applicable
		final Highscore h = new Highscore("", dt, timeAttackMaxLevelCleared);
		// Rank is taken before adding, so place 1 means the run beats every stored entry.
		int place = table.placementOf(h);
		table.add(h);
		
		// personalbest dialog
		if (place == 1){
			// mark new highscore as not yet submitted
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			SharedPreferences.Editor e = settings.edit();
			e.putBoolean("NEWSCORE", true);
			e.commit();
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
  	      	builder.setMessage("That is a new personal best! Want to submit it to the leaderboard?").setTitle("Congratulations!")
  	      		   .setCancelable(false)
  	      	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
  	      	           public void onClick(DialogInterface dialog, int id) {
  	      	        	   submitHighscore(h.time, h.levels);
  	      	           }
  	      	       })
  	      	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
  	      	           public void onClick(DialogInterface dialog, int id) {
  	      	                dialog.cancel();
  	      	           }
  	      	       });
  	      	final AlertDialog alert = builder.create();
  	      	alert.show();
		} else {
			
			// check for a not submitted new highscore, that is saved
			
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			if(settings.getBoolean("NEWSCORE", false) == true){
				
				final String levels = h.levels == 1 ? "level" : "levels";
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  	      	builder.setMessage("You beat " + h.levels + " " + levels + " in " + h.time + " seconds. It doesn't beat your old best though, which still isnt submitted to the online scoreboard. Want to submit it now?").setTitle("Good job!")
	  	      		   .setCancelable(false)
	  	      	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	  	      	           public void onClick(DialogInterface dialog, int id) {
	  	      	        	   // The stored best, not this run, is offered, because only the best
	  	      	        	   // is tracked by the NEWSCORE flag.
	  	      	        	   Highscore hi = table.getBestScore();
	  	      	        	   submitHighscore(hi.time, hi.levels);
	  	      	           }
	  	      	       })
	  	      	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	  	      	           public void onClick(DialogInterface dialog, int id) {
	  	      	                dialog.cancel();
	  	      	           }
	  	      	       });
	  	      	final AlertDialog alert = builder.create();
	  	      	alert.show();
				
			} else {
				// simply display results
				if(h.levels==1){
					Toast.makeText(this, "Good job! You beat " + h.levels + " level in " + h.time + " seconds.", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "Good job! You beat " + h.levels + " levels in " + h.time + " seconds.", Toast.LENGTH_LONG).show();
				}				
			}
		}
		
		timeAttacking = false;
		// Restores the field directly and relies on menuResume to call changeLevel later.
		levelView.currLevel =  restoreCurrentLevelAfterTimeAttack;
		initiateMainMenu();
    }
    
    
    // called when the last level is beaten
    public void finishLast(){
    	// also update maxcleared level, to be able to restart the last level
    	Levels.updateMaxClearedLevel(Levels.maxLevel);
    	if(timeAttacking){
    		// we do a new highscore instead
    		timeAttackMaxLevelCleared = Levels.maxLevel;
    		
    		quitTimeAttack();
    	} else {
    		levelView.changeLevel(new VictoryScreen());
    		MODE = MODE_LV;
    	}
    }
    
    /**
     * Called when a level changes; during a run it records progress and shows elapsed seconds.
     */
    public void reportPositiveChangeTo(int id){
    	
    	// nothing to do here apart from tracking the time attack progress
    	if(timeAttacking){
    		if(id>timeAttackMaxLevelCleared){
    			// Only moves forward: with 1 cleared, id 5 records 4, while id equal to the
    			// current value plus one leaves it unchanged.
    			timeAttackMaxLevelCleared = id -1 ; // <-- if completed level 5 , mark as clearing 4
        	}
    		long dt = (System.currentTimeMillis() - timeAttackTime + timeAttackTimeBuffer) / 1000;
    		Toast.makeText(this, ""+dt, Toast.LENGTH_SHORT).show();
    	}
    }
    
    public void initiateOpenFeintDashBoard(){
    	Dashboard.open();
    }
    
    /**
     * The Yes button opens the store page through an ACTION_VIEW intent on MARKET_URI.
     */
    public void displayFullVersionPurchasePopup(){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("The full version of ILG has over 40 levels. Visit Android Market and buy it for just $ 1.49. Ready for the challenge?").setTitle("Want more brain boggling fun?")
				   .setCancelable(false)
				   .setPositiveButton("Yes, take me there!", new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				    	   startActivity(new Intent(Intent.ACTION_VIEW, 
				    			   Uri.parse(MARKET_URI)));
				       }
				   })
				   .setNegativeButton("No, thanks!", new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int id) {
				            dialog.cancel();
				       }
				   });
				AlertDialog alert = builder.create();
				alert.show();
    }
    
}
