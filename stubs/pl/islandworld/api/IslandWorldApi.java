/* Stand-in for the IslandWorld plug-in's API: whether it runs, and islands by owner name whatever its case. */
package pl.islandworld.api;

import pl.islandworld.IslandWorld;
import pl.islandworld.entity.SimpleIsland;

public class IslandWorldApi {
	public static boolean isInitialized() {
		return IslandWorld.isRunning();
	}

	public static SimpleIsland getIsland(String owner, boolean party) {
		return IslandWorld.getIsland(owner);
	}
}
