/*
 * Keeps a fixed-size array sorted lowest rank first, so index 0 holds the entry that add drops and
 * the last index holds the best. placementOf and add share one comparator, so a rank reported
 * before adding matches where add puts the entry. set writes one entry into a row of TextViews.
 */
package com.ixroria.ilg;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The best time-attack results, kept from the lowest rank to the best. More levels rank higher;
 * at equal levels, less time does.
 */
public class HighscoreTable {
	
	/**
	 * Negative when a ranks below b. Example: (3 levels, 50 s) against (3 levels, 40 s) gives 40 -
	 * 50 = -10, so the slower run sorts first.
	 */
	private static final Comparator<Highscore> lowestFirst = new Comparator<Highscore>() {
		@Override
		public int compare(Highscore a, Highscore b) {
			if(a.levels != b.levels)
				return a.levels - b.levels;
			return b.time - a.time;
		}
	};
	
	private Highscore[] scores;
	
	public HighscoreTable(Highscore[] scores) {
		// The array is copied and cut to Stater.NUMBER_OF_HIGHSCORES entries, so sorting never
		// reorders the caller's array.
		this.scores = Arrays.copyOf(scores, Stater.NUMBER_OF_HIGHSCORES);
		Arrays.sort(this.scores, lowestFirst);
	}
	
	public Highscore[] getScores() {
		// Returns the table's own array, lowest rank first; add replaces it with a new array.
		return scores;
	}
	
	public Highscore getBestScore() {
		return scores[scores.length-1];
	}
	
	/**
	 * 1 for the best; a tie ranks below the stored entry.
	 */
	public int placementOf(Highscore h) {
		// Counts every stored entry that ranks at or above h. Example: with (4 levels, 90 s) and
		// (3, 40) stored, h = (3, 40) counts both and gets place 3.
		int place = 1;
		for(Highscore s : scores) {
			if(lowestFirst.compare(s, h) >= 0)
				place++;
		}
		return place;
	}
	
	/**
	 * Puts h at its rank and drops the lowest entry.
	 */
	public void add(Highscore h) {
		Highscore[] all = new Highscore[scores.length+1];
		// the sort is stable, so h stays below the entries it ties with
		all[0] = h;
		System.arraycopy(scores, 0, all, 1, scores.length);
		Arrays.sort(all, lowestFirst);
		// Index 0 now holds the lowest of the n+1 entries, which may be h itself.
		scores = Arrays.copyOfRange(all, 1, all.length);
	}
	
	/**
	 * Fills one row of the best-times screen; an empty slot shows a blank row.
	 */
	public static void set(Highscore hs, View rank, View login, View levels, View score) {
		// Only a zero level count blanks the row; a filled row never writes the rank view.
		if(hs.levels == 0) {
			((TextView) rank).setText("");
			((TextView) login).setText("");
			((TextView) levels).setText("");
			((TextView) score).setText("");
		} else {
			((TextView) login).setText(hs.name);
			((TextView) levels).setText("" + hs.levels);
			((TextView) score).setText("" + hs.time);
		}
	}
}
