/* Stand-in for the IslandWorld plug-in's API: fired when an owner closes their island. */
package pl.islandworld.api.events;

import org.bukkit.event.Event;

public class IslandCloseEvent extends Event {
	private final String ownerName;

	public IslandCloseEvent(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerName() {
		return ownerName;
	}
}
