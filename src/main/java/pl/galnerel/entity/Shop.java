/*
 * Holds one shop listing: the owner's player name, a message, a display value and a visit counter
 * that starts at zero and only grows through incVisits. It is Java-serializable.
 */
package pl.galnerel.entity;

import java.io.Serializable;

import org.bukkit.entity.Player;

public class Shop implements Serializable {
	private static final long serialVersionUID = 1L;
	private String owner;
	private String message;
	private long telecount;
	private long displayto;

	public Shop(Player owner, String msg, long displayto) {
		// Only the player's name is kept, not the Player object.
		this.owner = owner.getName();
		this.message = msg;
		this.telecount = 0;
		this.displayto = displayto;
	}

	public String getOwner() {
		return owner;
	}

	public String getMessage() {
		return message;
	}

	public long getTeleportCount() {
		return telecount;
	}

	public void incVisits() {
		telecount++;
	}

	public long getDisplayTo() {
		return displayto;
	}
}
