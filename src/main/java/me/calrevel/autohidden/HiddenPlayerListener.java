/*
 * On each move, the player is hidden when the brighter of the light levels at their feet block and
 * the block above is below the configured options.lightlevel, and unhidden otherwise, through the
 * plugin's setHidden. Quit and respawn bypass setHidden and strip the name straight from the
 * plugin's shared static hidden list.
 */
package me.calrevel.autohidden;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class HiddenPlayerListener implements Listener {
	private autoHide plugin;

	public HiddenPlayerListener(autoHide plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerMove(PlayerMoveEvent e) {
		Player player = e.getPlayer();
	    Location legs = player.getLocation();
	    // The block one above the feet, so a player counts as lit if either of the two blocks they
	    // occupy is lit.
	    Location body = new Location(legs.getWorld(),legs.getX(),legs.getY()+1,legs.getZ());
	    if (legs != null) {
	    	int lightLevelLegs = legs.getBlock().getLightLevel();
	      	int lightLevelHead = body.getBlock().getLightLevel();
	      	// Takes the brighter block: feet 3 and head 9 give 9, which with the default threshold
	      	// 7 means unhide.
	      	int lightLevelBody = (lightLevelLegs > lightLevelHead) ? lightLevelLegs : lightLevelHead;
	    	// The test is strictly less than, so light exactly equal to the threshold unhides.
	    	if (lightLevelBody < plugin.getConfig().getInt("options.lightlevel")) {
	    		plugin.setHidden(player, true);
	        }else{
	        	plugin.setHidden(player, false);
	        }
	    } 
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerQuit(PlayerQuitEvent e) {
		// remove drops only the first match, so this loops until no copy of the name is
		// left. The player is not unsneaked and gets no message here.
		while (autoHide.hiddenPlayers.contains(e.getPlayer().getName())) {
			autoHide.hiddenPlayers.remove(e.getPlayer().getName());
		}
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerRespawn(PlayerRespawnEvent e) {
	    // Same removal as on quit, so a respawned player starts unhidden without the hide-off
	    // message.
	    while (autoHide.hiddenPlayers.contains(e.getPlayer().getName())) {
	    	autoHide.hiddenPlayers.remove(e.getPlayer().getName());
	    }
	}
}
