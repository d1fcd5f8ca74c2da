/*
 * Shows a victory background with an upgrade button. Tapping the button returns to the main menu
 * and opens the full-version purchase popup. Pressing and releasing outside it does the same.
 */
package com.ixroria.ilg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixroria.ilg.Objects.Button;

public class VictoryScreen extends Level {
	
	Bitmap bg = MiddleHand.get(R.drawable.victory_bg);
	Button upgrade;
	
	/**
	 * Set when a press begins off every listener. A release off the button acts only if its press
	 * also began off it.
	 */
	boolean didTouchOutsideButton = false;
	
	public VictoryScreen()
	{
		upgrade = new Button(MiddleHand.get(R.drawable.victory_bg_upgrade), 227, 363);
		addListener(upgrade);
	}
	
	@Override
	protected void click(LevelItem tapTarget, int mx, int my) 
	{
		if(tapTarget != null)
		{
			MiddleHand.ilg.initiateMainMenu();
			MiddleHand.ilg.displayFullVersionPurchasePopup();
		}
		
	}

	@Override
	protected void drag(LevelItem tapTarget, int mx, int my) 
	{
		
	}

	@Override
	public void draw(Canvas cv) 
	{
		cv.drawBitmap(bg, 0, 0, null);
		upgrade.draw(cv);
		
	}

	@Override
	protected void release(LevelItem tapTarget, int mx, int my) 
	{
		if(tapTarget == null &&  didTouchOutsideButton)
		{
			MiddleHand.ilg.initiateMainMenu();
			MiddleHand.ilg.displayFullVersionPurchasePopup();
		}
		else
		{
			// Any release that does not trigger clears the flag, so an old outside press cannot
			// carry over.
			didTouchOutsideButton = false;
		}
		
	}

	@Override
	protected void touch(LevelItem tapTarget, int mx, int my) 
	{
		if(tapTarget == null)
		{
			didTouchOutsideButton = true;
		}
	}

	@Override
	public void update(long dt) 
	{
		
	}

	@Override
	public void dealloc() 
	{
		
	}
}
