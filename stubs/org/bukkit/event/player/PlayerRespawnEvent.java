// Stand-in for Bukkit's PlayerRespawnEvent.
package org.bukkit.event.player;

public class PlayerRespawnEvent extends PlayerEvent {
	/**
	 * No respawn location here, unlike Bukkit.
	 */
	public PlayerRespawnEvent(org.bukkit.entity.Player player) { super(player); }
}
