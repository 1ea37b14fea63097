// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.nio.file.Paths;
import org.bukkit.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile();
	/**
	 * Loaded once here; Bukkit's getConfig loads lazily on first call.
	 */
	private final FileConfiguration config = new FileConfiguration(Paths.get("plugins", description.getName(), "config.yml"));
	public void onEnable() {}
	public void onDisable() {}
	public PluginDescriptionFile getDescription() { return description; }
	public Server getServer() { return Bukkit.getServer(); }
	public FileConfiguration getConfig() { return config; }
	public void saveConfig() { config.save(); }
}
