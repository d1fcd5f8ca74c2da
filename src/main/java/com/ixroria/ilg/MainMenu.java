/*
 * Main-menu level: it draws a background, four fading buttons and an upgrade button. Each click is
 * routed by item identity to the matching activity action. A separate rectangle near the bottom is
 * not a listener; touch() and release() track it to open the OpenFeint dashboard. Each
 * FadingButton cycles its alpha out and back in over a random duration.
 */
package com.ixroria.ilg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixroria.ilg.Objects.Button;

import java.util.Random;

public class MainMenu extends Level{
	
	Button upgrade;
	FadingButton resume, select, timeattack, besttimes;
	Bitmap bg;
	/**
	 * Not drawn here; it is only hit-tested in touch() and release().
	 */
	Region_Rectangle openFeint;
	
	boolean touchFeint;
	
	public MainMenu(){
		
		
		bg = MiddleHand.get(R.drawable.mainmeny_bg_lite);
		upgrade = new Button(MiddleHand.get(R.drawable.mainmeny_upgrade),249,363);
		addListener(upgrade);
		
		resume = new FadingButton(MiddleHand.get(R.drawable.mainmeny_resume),144,15);
		select = new FadingButton(MiddleHand.get(R.drawable.mainmeny_level),11,78);
		timeattack = new FadingButton(MiddleHand.get(R.drawable.mainmeny_timeattack),68,277);
		besttimes = new FadingButton(MiddleHand.get(R.drawable.mainmeny_bestimes),6,347);
		
		

		addListener(resume);
		addListener(select);
		addListener(timeattack);
		addListener(besttimes);
		
		openFeint = new Region_Rectangle(100,445,100,35);
	}

	@Override
	public void update(long dt) {
	
	}

	@Override
	public void draw(Canvas cv) {
	
		cv.drawBitmap(bg, 0, 0, null);
		
		resume.draw(cv);
		select.draw(cv);
		timeattack.draw(cv);
		besttimes.draw(cv);
		
		upgrade.draw(cv);
	}

	@Override
	public void dealloc() {
		bg.recycle();
		resume.dealloc();
		select.dealloc();
		timeattack.dealloc();
		besttimes.dealloc();
		upgrade.dealloc();
	}

	@Override
	protected void drag(LevelItem tapTarget, int mx, int my) {
	
	}

	@Override
	protected void touch(LevelItem tapTarget, int mx, int my) {

		// Records whether the press began inside the rectangle.
		touchFeint = openFeint.hit(mx, my);
	}

	@Override
	protected void release(LevelItem tapTarget, int mx, int my) {
		// A touch that starts and ends inside the region opens the OpenFeint dashboard.
		if(touchFeint && openFeint.hit(mx, my)){
			MiddleHand.ilg.initiateOpenFeintDashBoard();
		}
		touchFeint = false;
	}
	
	@Override
	protected void click(LevelItem tapTarget, int mx, int my) {

		// Buttons are matched by identity; a tap on no item (null) does nothing.
		if(tapTarget == resume){
			MiddleHand.ilg.menuResume();
		}
		else if(tapTarget == select){
			
			MiddleHand.ilg.menuSelect();
		}
		else if(tapTarget == timeattack){
			MiddleHand.ilg.menuTimeAttack();
		}
		else if(tapTarget == besttimes){
			MiddleHand.ilg.initiateOnlineScoreView();
		}
		else if(tapTarget == upgrade){
			MiddleHand.ilg.displayFullVersionPurchasePopup();
		}
	}
	
	private class FadingButton extends Button{
		

		long fadeDuration, fadeStartTime;
		private final int minimumFadeDuration = 1000;
		private final int extraRandomFadeDuration = 2500;
		private final int FADE_OUT = 1;
		private final int FADE_IN = 2;
		int MODE;
		long elapsedTime;
		
		private Random rand;
	
		
		private void renewFade(){
			MODE = FADE_OUT;//fadeout
			// Picks a duration from 1000 to 3499 ms.
			fadeDuration = rand.nextInt(extraRandomFadeDuration)+minimumFadeDuration;
			fadeStartTime = System.currentTimeMillis();
			elapsedTime = 0;
		}
		
		public FadingButton(Bitmap image, int x, int y) {
			super(image, x, y);
			setFocusable(false);
			rand = new Random();
			
			renewFade();
		}
		
		@Override
		public void draw(Canvas cv){
			elapsedTime = System.currentTimeMillis() - fadeStartTime;
			
			// E.g. 500 ms into a 2000 ms fade gives 63, so fading out sets alpha 192.
			int alpha = (int) ((double)elapsedTime/fadeDuration*255);
			// Once the duration passes, the mode switches; the fade-in reuses the same duration,
			// and after it renewFade picks a new one.
			if(elapsedTime  < fadeDuration){
				if(MODE == FADE_OUT){
					
					p.setAlpha(255-alpha);
				}else{
					p.setAlpha(alpha);
				}
			}
			else{
				if(MODE == FADE_OUT){
					MODE = FADE_IN;
					fadeStartTime = System.currentTimeMillis();
				}else{
					renewFade();
					MODE = FADE_OUT;
				}
			}
			super.draw(cv);
		}
	}

}
