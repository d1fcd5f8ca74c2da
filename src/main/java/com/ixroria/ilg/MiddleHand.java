/*
 * Static references shared across classes; get() decodes a fresh Bitmap on each call and needs ilg
 * set.
 */
package com.ixroria.ilg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Provides references to global resources.
 */

public class MiddleHand {
	public static ImpossibleLevelGame ilg;
	public static LevelView lv;
	public static HighscoreTable table;

	public static Bitmap get(int i){
		return BitmapFactory.decodeResource(ilg.getResources(), i);
	}
}
