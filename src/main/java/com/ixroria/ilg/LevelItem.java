/*
 * Base for drawable, tappable items: hit() delegates to the hitbox Region, which a subclass must
 * set before use, and setFocus changes the highlight flag only while focusable is true.
 */
package com.ixroria.ilg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class LevelItem {

	public abstract void draw(Canvas cv);

	protected Bitmap normalImage;
	protected Bitmap focusImage;
	protected Region hitbox;

	protected boolean focus = false;
	protected boolean focusable = true;

	public boolean hit(int mx, int my) {

		return hitbox.hit(mx, my);
	}

	public void setFocus(boolean focus) {

		if(focusable)
			this.focus = focus;
	}
	
	public boolean getFocus() {

		return focus;
	}
	
	public void setFocusable(boolean focusable) {

		this.focusable = focusable;
	}
	
	public boolean getFocusable() {

		return focusable;
	}
	
	/**
	 * Sets the flag whatever focusable says.
	 */
	public void sudoSetFocus(boolean focus) {

		this.focus = focus;
	}

	public abstract void move(int deltaX, int deltaY);
	public abstract void moveTo(int x, int y);

	public abstract void dealloc();
}
