// Stand-in for a game server and its console.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<>();
	public final JavaPlugin plugin;

	public Server() throws Exception {
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName(new PluginDescriptionFile().getMain()).newInstance();
		plugin.onEnable();
	}
	public PluginManager getPluginManager() { return pluginManager; }
	public Player getPlayerExact(String name) { return players.get(name); }

	/**
	 * Not in Bukkit: handles "light x y z level", "move name x y z", "respawn name" and "quit
	 * name", adding unknown names as players and firing events.
	 */
	public void play(String line) throws Exception {
		String[] words = line.split(" ");
		if (words[0].equals("light")) {
			world.light.put(words[1] + " " + words[2] + " " + words[3], Integer.valueOf(words[4]));
			return;
		}
		Player player = players.computeIfAbsent(words[1], Player::new);
		if (words[0].equals("move")) {
			player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			pluginManager.callEvent(new PlayerMoveEvent(player));
		}
		if (words[0].equals("respawn")) pluginManager.callEvent(new PlayerRespawnEvent(player));
		if (words[0].equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(words[1]);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) server.play(in.nextLine());
		server.plugin.onDisable();
	}
}
