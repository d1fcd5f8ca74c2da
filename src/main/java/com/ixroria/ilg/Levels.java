/*
 * Maps level ids 1 to 15 onto background drawables and builds a new PlainLevel for each request.
 * The cleared count is static, shared by every caller and only ever raised.
 */
package com.ixroria.ilg;

/**
 * The levels of the game: how many there are, how far the player has cleared, and a new Level
 * for an id.
 */
public class Levels {
	
	// backgrounds of levels 1 and up
	private static final int[] backgrounds = {
		R.drawable.level1_bg, R.drawable.level2_bg, R.drawable.level3_bg, R.drawable.level4_bg,
		R.drawable.level5_bg, R.drawable.level6_bg, R.drawable.level7_bg, R.drawable.level8_bg,
		R.drawable.level9_bg, R.drawable.level10_bg, R.drawable.level11_bg, R.drawable.level12_bg,
		R.drawable.level13_bg, R.drawable.level14_bg, R.drawable.level15_bg
	};
	
	/**
	 * 15, the length of backgrounds.
	 */
	public static int maxLevel = backgrounds.length;
	public static int maxClearedLevel = 0;
	
	/**
	 * Never lowers the cleared level.
	 */
	public static void updateMaxClearedLevel(int level) {
		if(level > maxClearedLevel)
			maxClearedLevel = level;
	}
	
	public static Level get(int id) {
		// id is 1-based: id 1 takes backgrounds[0], and ids below 1 or above maxLevel throw
		// ArrayIndexOutOfBoundsException. Each call loads new bitmaps.
		return new PlainLevel(id, backgrounds[id-1]);
	}
}
