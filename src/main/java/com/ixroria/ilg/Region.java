/*
 * Declares a shape that subclasses must hit-test against points and reposition.
 */
package com.ixroria.ilg;

public abstract class Region {
	
	public abstract boolean hit(int x, int y);
	
	public abstract void move(int x, int y);
	
	public abstract void moveTo(int x, int y);

}
