// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.*;

public class World {
	/**
	 * Bukkit's World has no such map.
	 */
	final Map<String, Integer> light = new HashMap<>();
}
