/*
 * Custom View that hosts the current Level. A RefreshHandler re-posts itself every 10 ms to call
 * level.update with the milliseconds elapsed. onDraw scales the canvas and draws the level.
 * Touches are mapped into level coordinates and passed to tap(). changeLevel removes the old
 * level's accelerometer listener and deallocs it, records the previous level in Stater, then
 * builds and inits the next level. pause() stops the tick chain and resume() restarts it.
 */
package com.ixroria.ilg;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class LevelView extends View{

	class RefreshHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			LevelView.this.update();
		}

		/**
		 * Dropping any pending message first keeps at most one tick queued.
		 */
		public void sleep(long delayMillis) {
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};
	
	private final long delayMillis = 10;
	
	Level level;
	
	RefreshHandler handler;
	long lastTime;
	boolean pause = false;
	ImpossibleLevelGame ilg;
	int currLevel;
	public boolean updatePreviousLevelOnLevelChange = true;
	public boolean autoRedraw = false;
	
	public LevelView(Context context) {

		super(context);
		
		autoRedraw = true;
		
	    ilg = (ImpossibleLevelGame) context;
	    lastTime = System.currentTimeMillis();
	    // currLevel still holds its default 0 here, so 0 is recorded as the previous level.
	    Stater.setPreviousLevel(currLevel);
	    currLevel = 1;
	    level = new MainMenu();
	    
	    level.init();
	    
	    
	    handler = new RefreshHandler();


	    handler.sleep(delayMillis);
	    
	}
	
	public LevelView(Context context, AttributeSet attrs) {

		super(context, attrs);
	   
		autoRedraw = true;
		
	    ilg = (ImpossibleLevelGame) context;
	    lastTime = System.currentTimeMillis();
	    Stater.setPreviousLevel(currLevel);
	    currLevel = 1;
	    level = new MainMenu();
	    
	    level.init();
	    
	    handler = new RefreshHandler();


	    handler.sleep(delayMillis);
	}
	
	public LevelView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		
		autoRedraw = true;
		
	    ilg = (ImpossibleLevelGame) context;
	    lastTime = System.currentTimeMillis();
	    Stater.setPreviousLevel(currLevel);
	    currLevel = 1;
	    level = new MainMenu();
	    
	    level.init();
	    
	    handler = new RefreshHandler();


	    handler.sleep(delayMillis);
	}

	/**
	 * Opens the given level directly; unlike the other constructors it leaves autoRedraw false and
	 * does not touch Stater.
	 */
	public LevelView(Context context, int lvl) {
	
		super(context);
		
		ilg = (ImpossibleLevelGame) context;
	    lastTime = System.currentTimeMillis();
	    currLevel = lvl;
	    level = Levels.get(currLevel);
	    
	    level.init();
	    
	    handler = new RefreshHandler();


	    handler.sleep(delayMillis);
	}
	
	public void changeLevel(int id) {
		// The old level is torn down before a new one replaces it, so its sensor listener and
		// bitmaps are released.
		level.removeAccelerometerListener();
		try{
			level.dealloc();
		}catch(Exception e){
			Toast.makeText(MiddleHand.ilg, "Deallocing error, fix plox!", Toast.LENGTH_LONG).show();
		}
		
		
		
		// Clearing the flag skips recording for one change only; it is set back to true right
		// away.
		if(updatePreviousLevelOnLevelChange){
			Stater.setPreviousLevel(currLevel);
		}else{
			updatePreviousLevelOnLevelChange = true;
		}
		
		// Past the last level the game finishes, and currLevel and level are left unchanged.
		if(id>Levels.maxLevel){
			MiddleHand.ilg.finishLast();
		}else{
			// Progress is reported only when moving forward.
			if(id>currLevel){
				//Means we've levelled up!
				MiddleHand.ilg.reportPositiveChangeTo(id);
			}
			// Reaching id marks id-1 as cleared; e.g. finishing level 4 calls this with 4.
			Levels.updateMaxClearedLevel(id-1);
			
			currLevel = id;
			level = Levels.get(currLevel);
			level.init();
			invalidate();
		}
	}
	
	/**
	 * Swaps in a level object without changing currLevel or Stater.
	 */
	public void changeLevel(Level l) {

		level.removeAccelerometerListener();
		try{
			level.dealloc();
		}catch(Exception e){
			Toast.makeText(MiddleHand.ilg, "Deallocing error, fix plox!", Toast.LENGTH_LONG).show();
		}
	    
	    level = l;
	    level.init();
	    
	    invalidate();
	}

	public synchronized void update() {

		// dt is the milliseconds since the previous tick.
		level.update(System.currentTimeMillis()-lastTime);
		lastTime = System.currentTimeMillis();
		
		// While paused no new tick is queued, so the chain stops until resume().
		if(!pause)
				handler.sleep(delayMillis);

	}
	
	@Override
	public void onDraw(Canvas cv) {
		
		// Levels draw in unscaled game coordinates.
		cv.scale(ImpossibleLevelGame.SCALE_X, ImpossibleLevelGame.SCALE_Y);
		level.draw(cv);
		
		if(autoRedraw){
			// Invalidating from onDraw requests the next frame at once, giving continuous redraw.
			invalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		
		// Undoes the draw scale so that touches match item coordinates.
		int mx = (int)((double)event.getX()/ImpossibleLevelGame.SCALE_X);
		int my = (int)((double)event.getY()/ImpossibleLevelGame.SCALE_Y);
		
		level.tap(mx, my, event);

		// Consuming every event keeps MOVE and UP events coming to this view.
		return true;
	}
	
	public void pause(){
		
		pause = true;
	}

	public void resume() {
		
		pause = false;
		
		// Resetting lastTime keeps the paused interval out of the next dt.
		lastTime = System.currentTimeMillis();
		update();
	}

	public int getCurrentLevel(){
		
		return currLevel;
	}
	
	public void incrementCurrentLevel(){
		
		currLevel++;
	}
	public void decrementCurrentLevel(){
		
		currLevel--;
	}
}
