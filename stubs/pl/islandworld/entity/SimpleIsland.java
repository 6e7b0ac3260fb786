/* Stand-in for the IslandWorld plug-in's API: an island, with whether visitors may come while its owner is away. */
package pl.islandworld.entity;

public class SimpleIsland {
	private final String owner;
	private boolean openedOffline;

	public SimpleIsland(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public boolean isOpenedOffline() {
		return openedOffline;
	}

	public void setOpenedOffline(boolean openedOffline) {
		this.openedOffline = openedOffline;
	}
}
