/*
 * Axis-aligned rectangle region stored as a corner and a size, used as a movable hitbox.
 */
package com.ixroria.ilg;

/**
 * A rectangle from its top-left corner and size; it contains [x, x+width) x [y, y+height).
 */
public class Region_Rectangle extends Region {
	
	private int x, y, width, height;
	
	public Region_Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean hit(int x, int y) {
		// Example: x = 110 and width = 100 contain 110 to 209; 210 misses.
		return x >= this.x && x < this.x+width && y >= this.y && y < this.y+height;
	}

	@Override
	public void move(int x, int y) {
		// Here x and y are offsets added to the corner, not a position.
		this.x += x;
		this.y += y;
	}

	@Override
	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
