// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;

public class Player {
	private final String name;
	public Location location;
	public Player(String name) { this.name = name; }
	public String getName() { return name; }
	public Location getLocation() { return location; }
	/**
	 * Only prints; Bukkit changes the player's sneak state.
	 */
	public void setSneaking(boolean sneaking) { System.out.println(name + " sneaking: " + sneaking); }
	public void sendMessage(String message) { System.out.println("to " + name + ": " + message); }
}
