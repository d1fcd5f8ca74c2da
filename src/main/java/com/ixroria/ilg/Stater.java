/*
 * Holds process-wide static state shared between screens: a level-completion flag, a one-shot text
 * input slot and the last level number, plus app constants.
 */
package com.ixroria.ilg;

import android.util.Log;

public class Stater {
	
	final static public String APPNAME = "Impossible Level Game";
	public static final String APPSECRET = "YOUR_APP_SECRET";
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final String AID = "YOUR_AID";
	public static final String APPID = "YOUR_APP_ID";
	public static final int NUMBER_OF_HIGHSCORES	= 10;
	
	private static boolean nextLevel = false;
	
	private static String input = "";
	private static boolean hasInput = false;
	private static int previousLevel = 0;
	
	public static boolean nextLevel(){
		return nextLevel;
	}
	
	/**
	 * Raises the flag, which stays true until setNextLevel(false) clears it.
	 */
	public static void goNextLevel(){
		nextLevel = true;
		Log.d("ILG", "Level complete!");
	}
	
	public static void setNextLevel(boolean bool){
		nextLevel = bool;
	}
	
	public static boolean hasInput(){
		return hasInput;
	}
	
	/**
	 * Consumes the pending input: it returns the text trimmed and resets both fields, so hasInput
	 * stays false until setInput runs again.
	 */
	public static String getInput(){
		String ret = input.trim();
		input = "";
		hasInput = false;
		return ret;
	}
	
	public static void setInput(String name){
		input = name;
		hasInput = true;
	}
	
	public static void setPreviousLevel(int level) {
		previousLevel = level;
	}
	
	public static int getPreviousLevel() {
		return previousLevel;
	}

}
