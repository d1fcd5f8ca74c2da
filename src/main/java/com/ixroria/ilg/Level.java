/*
 * Base class for one screen of the game, driven by LevelView. LevelView calls init(), then
 * update() and draw() on each tick and frame, and dealloc() when it switches away. Touch input
 * comes in through tap(), which hit-tests the registered LevelItems, passes each MotionEvent to
 * the subclass's touch/drag/release/click hooks, and tracks which item is pressed. Helpers reach
 * the running activity and view through MiddleHand's static fields to show toasts, post
 * notifications, redraw, move to another level and read the accelerometer.
 */
package com.ixroria.ilg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.ArrayList;

public abstract class Level {
	
	protected int id;
	/**
	 * Items are hit-tested from last to first, so an item added later wins where items overlap.
	 */
	private ArrayList<LevelItem> listeners = new ArrayList<LevelItem>();
	/**
	 * The item pressed on ACTION_DOWN; it is cleared on UP or CANCEL.
	 */
	private LevelItem focus = null;
	protected Paint paintLevelText = new Paint();
	private String levelText = "";

	/**
	 * Builds the caption from id, so a subclass must set id before init runs.
	 */
	public void init() {
		
		paintLevelText.setTextSize(35);
		paintLevelText.setFakeBoldText(true);
		levelText = "Level "+id;
	}
	
	public abstract void update(long dt);

	public abstract void draw(Canvas cv);

	public abstract void dealloc();
	
	private AccelerometerReader ar;
	
	/**
	 * The listener registers as soon as it is built, so getAcceleratorValues needs this call
	 * first, or ar is still null.
	 */
	protected void enableAccelerometerListener()
	{
		ar = new AccelerometerReader();
	}
	
	public void removeAccelerometerListener()
	{
		if(ar != null)
			ar.removeListener();
	}
	
	private class AccelerometerReader implements SensorEventListener
	{
		SensorManager sm;
		
		public AccelerometerReader()
		{
			ImpossibleLevelGame ilg = MiddleHand.ilg;
			SensorManager sm = (SensorManager) ilg.getSystemService(Context.SENSOR_SERVICE);
			// Uses the first accelerometer in the list; get(0) throws if the device reports none.
			Sensor accelerometer = sm.getSensorList(Sensor.TYPE_ACCELEROMETER)
				.get(0);//Take the first one
			
			sm.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
			this.sm = sm;
		}
		
		/**
		 * Call when level finishes
		 */
		public void removeListener()
		{
			sm.unregisterListener(this);
		}
		
		/**
		 * All zeros until the first sensor event; after that it holds the array of the latest
		 * event.
		 */
		private float[] values = new float[3]; 
		
		public float[] readAccelerometer()
		{
			return values;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		@Override
		public void onSensorChanged(SensorEvent event) {
			values = event.values;
		}
		
	}
	
	protected float[] getAcceleratorValues()
	{
		return ar.readAccelerometer();
	}
	
	protected void addListener(LevelItem li) {

        listeners.add(li);
	}
	
	/**
	 * Searches from the end, so an item added twice loses only its last entry.
	 */
	protected void removeListener(LevelItem li) {

		for (int i = listeners.size()-1; i >= 0 ; i--)
			if(li==listeners.get(i)){
				listeners.remove(i);
				break;
			}
	}
	
	protected void clearListener() {
	
		listeners.clear();
	}
	
	protected void toast(String text){
		

		Toast t = Toast.makeText(MiddleHand.ilg, text, Toast.LENGTH_SHORT);
		t.show();
	}
	
	/**
	 * Moves on to level id+1; LevelView.changeLevel ends the game once that passes
	 * Levels.maxLevel.
	 */
	protected void finish(){

		MiddleHand.lv.changeLevel(id+1);
	}
	protected void finish(int id){
		
		MiddleHand.lv.changeLevel(id);
	}
	
	protected void invalidate() {

		MiddleHand.lv.invalidate();
	}
	
	protected void notify(String title, String msg) {
		// Get a reference to the NotificationManager:
		ImpossibleLevelGame ilg = MiddleHand.ilg;
		
		// A fixed id means each new notification replaces the one before it.
		int NOTIFICATION_ID = 1;
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = 
			(NotificationManager) ilg.getSystemService(ns);
		
		// Instantiate the Notification:
		int icon = R.drawable.icon;
		CharSequence tickerText = msg;
		long when = System.currentTimeMillis();
		
		// Define the Notification's expanded message and Intent:
		Context context = ilg.getApplicationContext();
		CharSequence contentTitle = title;
		CharSequence contentText = msg;
		Intent notificationIntent = new Intent(ilg, ImpossibleLevelGame.class);
		PendingIntent contentIntent = PendingIntent.getActivity(ilg, 0, notificationIntent, 0);
		
		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText)
			.setWhen(when).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		// Plain assignment, so this replaces any flags the builder set.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		// Pass the Notification to the NotificationManager:
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	protected abstract void touch(LevelItem tapTarget, int mx, int my);
	protected abstract void drag(LevelItem tapTarget, int mx, int my);
	protected abstract void release(LevelItem tapTarget, int mx, int my);

	protected abstract void click(LevelItem tapTarget, int mx, int my);

	/**
	 * DOWN focuses the item under the finger. MOVE keeps it highlighted only while the finger
	 * stays on it. UP calls click() only if released over the same item that was pressed. CANCEL
	 * drops the press without a click.
	 */
	public void tap(int mx, int my, MotionEvent event) {
		
		LevelItem tapTarget = null;
		
		
		// Picks the topmost item under the point, or leaves null if none is hit.
		for (int i = listeners.size()-1; i >= 0 ; i--) {
			if(listeners.get(i).hit(mx, my))
			{
				tapTarget = listeners.get(i);
				break;
			}
		}
		
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			touch(tapTarget, mx, my);
			if(tapTarget != null){
				tapTarget.setFocus(true);
				focus = tapTarget;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			drag(tapTarget, mx, my);
			// The pressed item stays highlighted only while the finger is still on it; moving back
			// onto it restores the highlight.
			if(!(tapTarget != null && focus != null && tapTarget == focus)){
				if(focus != null){
					focus.setFocus(false);
					invalidate();
				}
			}
			else{
				if(focus != null){
					focus.setFocus(true);
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			release(tapTarget, mx, my);
			
			// Unfocus first, then click, so an item released over a different one never gets a
			// click.
			if(tapTarget != null && focus != null && tapTarget == focus){
				focus.setFocus(false);
				click(tapTarget, mx, my);
			}

			// UP goes on as CANCEL does.
		case MotionEvent.ACTION_CANCEL:
			// Every item loses focus after UP or CANCEL, including any whose focus was set elsewhere.
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).setFocus(false);
			}
			focus = null;
			invalidate();
			break;
		}
	}

	protected void drawLevel(Canvas cv) {
	
		// Centres the caption horizontally on x 160 at baseline y 450.
		cv.drawText(levelText, 160-paintLevelText.measureText(levelText)/2, 450, paintLevelText);
	}
	
	protected void drawLevel(Canvas cv, int x, int y) {
	
		cv.drawText(levelText, x-paintLevelText.measureText(levelText)/2, y, paintLevelText);
	}
}
