// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads /plugin.yml itself, skipping Bukkit's required-field checks.
 */
public class PluginDescriptionFile {
	private final Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	public String getName() { return (String) yml.get("name"); }
	public String getVersion() { return yml.get("version").toString(); }
	public String getMain() { return (String) yml.get("main"); }
}
