// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Path path;
	/**
	 * Dotted keys stay flat here; Bukkit nests them.
	 */
	private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(Path path) {
		this.path = path;
		try {
			if (Files.exists(path)) values.putAll(new Yaml().load(new String(Files.readAllBytes(path), "UTF-8")));
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public FileConfiguration options() { return this; }
	public void copyDefaults(boolean copy) { copyDefaults = copy; }
	public String getString(String path) { return (String) values.getOrDefault(path, defaults.get(path)); }
	/**
	 * A missing key without a default throws here; Bukkit returns 0.
	 */
	public int getInt(String path) { return (Integer) values.getOrDefault(path, defaults.get(path)); }

	public void save() {
		if (copyDefaults) defaults.forEach(values::putIfAbsent);
		try {
			Files.createDirectories(path.getParent());
			Files.write(path, new Yaml().dumpAsMap(values).getBytes("UTF-8"));
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
