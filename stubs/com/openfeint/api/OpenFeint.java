// Stand-in for the OpenFeint SDK, which no registry serves: only what the game calls.
package com.openfeint.api;

import android.content.Context;

public class OpenFeint {
	
	public static final String TAG = "OpenFeint";
	
	private static Context context;
	private static OpenFeintSettings settings;
	private static OpenFeintDelegate delegate;
	
	public static void initialize(Context ctx, OpenFeintSettings s, OpenFeintDelegate d) {
		context = ctx;
		settings = s;
		delegate = d;
	}
	
	public static boolean isInitialized() {
		return settings != null;
	}
}
