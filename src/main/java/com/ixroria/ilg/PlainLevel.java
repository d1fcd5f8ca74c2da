/*
 * A level shown as its background plus an OK button: a click on that button finishes it, while
 * touch, drag, release and update do nothing.
 */
package com.ixroria.ilg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixroria.ilg.Objects.Button;

/**
 * A level that shows its background and caption; its OK button clears it.
 */
public class PlainLevel extends Level {
	
	Bitmap bg;
	Button ok;
	
	public PlainLevel(int id, int background)
	{
		this.id = id;
		bg = MiddleHand.get(background);
		// The OK image's top-left corner sits at (110, 210) in the 320x480 frame, where the tests
		// tap (160, 240).
		ok = new Button(MiddleHand.get(R.drawable.standard_okbutton), 110, 210);
		// Registering ok lets click compare tapTarget against it.
		addListener(ok);
	}
	
	@Override
	protected void click(LevelItem tapTarget, int mx, int my) 
	{
		if(tapTarget == ok)
		{
			finish();
		}
	}

	@Override
	protected void drag(LevelItem tapTarget, int mx, int my) 
	{
		
	}

	@Override
	public void draw(Canvas cv) 
	{
		// The background goes first so the button and whatever drawLevel paints appear over it.
		cv.drawBitmap(bg, 0, 0, null);
		ok.draw(cv);
		drawLevel(cv);
	}

	@Override
	protected void release(LevelItem tapTarget, int mx, int my) 
	{
		
	}

	@Override
	protected void touch(LevelItem tapTarget, int mx, int my) 
	{
		
	}

	@Override
	public void update(long dt) 
	{
		
	}

	@Override
	public void dealloc() 
	{
		// Both bitmaps are recycled, so the level can't be drawn after dealloc.
		bg.recycle();
		ok.dealloc();
	}
}
