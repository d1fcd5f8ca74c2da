// Stand-in for the OpenFeint SDK, which no registry serves: only what the game calls.
package com.openfeint.api.resource;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.openfeint.api.OpenFeint;

import java.util.List;

public class Score {
	
	public final long score;
	public String displayText;
	
	public Score(long score) {
		this.score = score;
	}
	
	/**
	 * Answers on the main thread after this returns, as a network reply would.
	 */
	public void submitTo(final Leaderboard leaderboard, final SubmitToCB cb) {
		// Decides locally against the in-memory list, where the real SDK sends the score to
		// OpenFeint's servers.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!OpenFeint.isInitialized()) {
					cb.onFailure("OpenFeint is not initialized");
					return;
				}
				List<Score> list = Leaderboard.scores(leaderboard.resourceID);
				int i = 0;
				while (i < list.size() && list.get(i).score >= score)
					i++;
				list.add(i, Score.this);
				cb.onSuccess(i == 0);
			}
		});
	}
	
	public static abstract class SubmitToCB {
		
		public abstract void onSuccess(boolean newHighScore);
		
		public void onFailure(String exceptionMessage) {
			Log.w(OpenFeint.TAG, "Score submission failed: " + exceptionMessage);
		}
	}
}
