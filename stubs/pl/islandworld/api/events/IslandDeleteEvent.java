/* Stand-in for the IslandWorld plug-in's API: fired when an owner deletes their island. */
package pl.islandworld.api.events;

import org.bukkit.event.Event;

public class IslandDeleteEvent extends Event {
	private final String ownerName;

	public IslandDeleteEvent(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerName() {
		return ownerName;
	}
}
