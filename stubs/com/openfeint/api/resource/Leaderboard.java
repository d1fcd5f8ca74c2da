// Stand-in for the OpenFeint SDK, which no registry serves: only what the game calls.
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A leaderboard, whose scores the stand-in keeps in memory for the process.
 */
public class Leaderboard {
	
	private static final Map<String, List<Score>> boards = new HashMap<String, List<Score>>();
	
	public final String resourceID;
	
	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}
	
	/**
	 * The scores submitted to the leaderboard with this id, best first.
	 */
	public static List<Score> scores(String resourceID) {
		List<Score> list = boards.get(resourceID);
		if (list == null) {
			list = new ArrayList<Score>();
			boards.put(resourceID, list);
		}
		return list;
	}
}
