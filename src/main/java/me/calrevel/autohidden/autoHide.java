/*
 * A plugin that holds the hiding state, shared through statics: a copy-on-write list of hidden
 * names, read by the listener and a timer thread, and a map of per-name deadlines counted in
 * tenths of a second. setHidden is the only path that adds names, and it gates hiding on those
 * deadlines. onEnable loads the config, registers the move listener and starts the refresh timer,
 * and onDisable cancels that timer.
 */
package me.calrevel.autohidden;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class autoHide extends JavaPlugin
{
	/**
	 * Static so the listener can edit it through the class, and copy-on-write so the timer thread
	 * can iterate it while events change it.
	 */
	static CopyOnWriteArrayList<String> hiddenPlayers = new CopyOnWriteArrayList<String>();
	private String hideOnMessage;
	private String hideOffMessage;
	private int refreshInterval = 5;
	// player name -> time in tenths of a second up to which hiding is still allowed
	private static HashMap<String, Long> wantsHide = new HashMap<String, Long>();
	
	public final Logger logger = Logger.getLogger("Minecraft");
	public static autoHide plugin;
	private static Timer refreshTimer = null;

	public void onEnable() {
		PluginDescriptionFile pdfFile = getDescription();
		this.logger.info(pdfFile.getName() + "Version " + pdfFile.getVersion() + " Has Been Enable!");
	    getConfig().addDefault("options.lightlevel", 7);
	    getConfig().addDefault("messages.hideOn", "&7You are now hidden.".replace("&", "§"));
	    getConfig().addDefault("messages.hideOff", "&7You are no longer hidding.".replace("&", "§"));
	    // Makes saveConfig write any missing keys with the defaults above.
	    getConfig().options().copyDefaults(true);
	    // Replaces & again so that codes a user typed in the config file become § colour codes.
	    this.hideOnMessage = getConfig().getString("messages.hideOn").replace("&", "§");
	    this.hideOffMessage = getConfig().getString("messages.hideOff").replace("&", "§");
	    saveConfig();

	    getServer().getPluginManager().registerEvents(new HiddenPlayerListener(this), this);
		setupRefresh();
	}

	public void onDisable() {
		PluginDescriptionFile pdfFile = getDescription();
		this.logger.info(pdfFile.getName() + " Has Been Disable!");
		refreshTimer.cancel();
	}
	
	public void setHidden(Player player, boolean hide) {
		if(!hide) {
			// Any lit move pushes the deadline to 1 s ahead. For example, a lit move at tenth 1000
			// sets 1010; a dark move at 1008 hides the player, while a first dark move at 1015
			// returns early and leaves them visible.
			wantsHide.put(player.getName(), 10 + System.currentTimeMillis()/100);
			while (hiddenPlayers.contains(player.getName())) {
				hiddenPlayers.remove(player.getName());
		    	player.setSneaking(false);
				player.sendMessage(this.hideOffMessage);
		    }
			return;
		}else{
			// A deadline of 0.5 s is set only for names with no entry yet, so later dark moves
			// never extend it.
			if (!wantsHide.containsKey(player.getName())) {
				wantsHide.put(player.getName(), 5 + System.currentTimeMillis()/100);
			}
		}
		if(wantsHide.get(player.getName()) < (System.currentTimeMillis()/100)) {
			return;
		}

	    if (!hiddenPlayers.contains(player.getName())) {
	    	hiddenPlayers.add(player.getName());
	    	player.setSneaking(true);
			player.sendMessage(this.hideOnMessage);
	    }
	}

	// periodically toggles sneaking off and on again for every hidden player
	private void setupRefresh() {
	    if (this.refreshInterval != 0) {
	      refreshTimer = new Timer();
	      // The task runs on the Timer's own thread, first after 500 ms and then every
	      // refreshInterval seconds (5000 ms by default).
	      refreshTimer.scheduleAtFixedRate(new TimerTask() {
	    	  public void run() {
	    		  if (!hiddenPlayers.isEmpty()) {
	    			  for (String p : hiddenPlayers) {
	    	    		  Player player = Bukkit.getServer().getPlayerExact(p);
	    	    		  // Names of players who are not online are skipped.
	    	    		  if (player == null) continue;
	    	    		  player.setSneaking(false);
	    	    		  player.setSneaking(true);
	    			  } 
	    		  } else {
	    			  return;
	    		  }
	    	  }
	    	  },500L,(refreshInterval * 1000L));
	  }
	}
}
