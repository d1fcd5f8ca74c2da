// Stand-in for the OpenFeint SDK, which no registry serves: only what the game calls.
package com.openfeint.api.ui;

import android.util.Log;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

public class Dashboard {
	
	/**
	 * Only logs, where the real SDK shows its dashboard.
	 */
	public static void open() {
		Log.i(OpenFeint.TAG, "Dashboard opened");
	}
	
	public static void openLeaderboard(String resourceID) {
		Log.i(OpenFeint.TAG, "Leaderboard " + resourceID + " opened");
		for (Score s : Leaderboard.scores(resourceID)) {
			Log.i(OpenFeint.TAG, s.displayText);
		}
	}
}
