/*
 * Mutable record of a name, beaten levels and seconds, ranked by HighscoreTable and written into
 * the best-times rows.
 */
package com.ixroria.ilg;

/**
 * One time-attack result: how many levels were beaten, and in how many seconds.
 */
public class Highscore {
	
	public String name;
	public int time;
	public int levels;
	
	public Highscore(String name, int time, int levels) {
		this.name = name;
		this.time = time;
		this.levels = levels;
	}
}
