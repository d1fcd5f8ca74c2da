// Stand-in for the OpenFeint SDK, which no registry serves: only what the game calls.
package com.openfeint.api;

import android.content.Context;

public class OpenFeint {
	
	public static final String TAG = "OpenFeint";
	
	private static OpenFeintSettings settings;
	
	/**
	 * Only the settings are kept: the stand-in has no use for the context or the delegate.
	 */
	public static void initialize(Context ctx, OpenFeintSettings s, OpenFeintDelegate d) {
		settings = s;
	}
	
	public static boolean isInitialized() {
		return settings != null;
	}
}
