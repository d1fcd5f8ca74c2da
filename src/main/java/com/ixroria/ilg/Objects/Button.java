/*
 * Draws a bitmap at its own x and y and moves a rectangle hitbox of the bitmap's size in step with
 * it, so hit tests follow the drawn image.
 */
package com.ixroria.ilg.Objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixroria.ilg.LevelItem;
import com.ixroria.ilg.Region_Rectangle;

/**
 * An image at a place, hit-tested over the image's size.
 */
public class Button extends LevelItem {
	
	protected Paint p = new Paint();
	private int x, y;
	
	public Button(Bitmap image, int x, int y) {
		normalImage = image;
		this.x = x;
		this.y = y;
		// The hitbox takes its size once, from this image.
		hitbox = new Region_Rectangle(x, y, image.getWidth(), image.getHeight());
	}

	@Override
	public void draw(Canvas cv) {
		cv.drawBitmap(normalImage, x, y, p);
	}

	@Override
	public void move(int deltaX, int deltaY) {
		x += deltaX;
		y += deltaY;
		hitbox.move(deltaX, deltaY);
	}

	@Override
	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
		hitbox.moveTo(x, y);
	}

	@Override
	public void dealloc() {
		// Recycles the bitmap, so the button must not be drawn afterwards.
		normalImage.recycle();
	}
}
