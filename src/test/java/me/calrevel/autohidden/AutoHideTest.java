/*
 * Drives the plugin through the stub Server's text commands and checks what it prints and what it
 * saves. Each test starts with three things in place: logger output and stdout share one buffer,
 * there is no saved config, and two blocks are at light 0. play() then returns only what its own
 * commands printed.
 */
package me.calrevel.autohidden;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.junit.*;

public class AutoHideTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Logger logger = Logger.getLogger("Minecraft");
	private final Path config = Paths.get("plugins/AutoHidden/config.yml");
	private Server server;

	@Before
	public void start() throws Exception {
		// hiddenPlayers outlives each Server, so it is cleared by hand.
		autoHide.hiddenPlayers.clear();
		Files.deleteIfExists(config);
		// Log records are printed to System.out and then dropped, so log lines share the buffer
		// with player output.
		logger.setFilter(record -> { System.out.println(record.getMessage()); return false; });
		// Redirected before new Server so that the enable message is caught.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		server.play("light 0 64 0 0");
		server.play("light 0 65 0 0");
	}

	private String play(String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.play(line);
		return out.toString("UTF-8");
	}

	@Test
	public void startAndStop() throws Exception {
		server.play("move hal 0 64 0");
		server.plugin.onDisable();
		// onDisable ran first, so no refresh like the one in refreshes() may appear.
		Thread.sleep(600);
		assertEquals("AutoHiddenVersion 1.0 Has Been Enable!\nhal sneaking: true\nto hal: §7You are now hidden.\nAutoHidden Has Been Disable!\n", out.toString("UTF-8"));
		assertEquals("options.lightlevel: 7\nmessages.hideOn: §7You are now hidden.\nmessages.hideOff: §7You are no longer hidding.\n", new String(Files.readAllBytes(config), "UTF-8"));
	}

	@Test
	public void hidesAndShows() throws Exception {
		assertEquals("ann sneaking: true\nto ann: §7You are now hidden.\n", play("move ann 0.5 64 0.5", "move ann 0.9 64 0"));
		assertEquals("ann sneaking: false\nto ann: §7You are no longer hidding.\n", play("move ann 5 64 5"));
		assertEquals("", play("light 1 64 0 2", "light 1 65 0 7", "move bob 1 64 0"));
	}

	@Test
	public void hidesWithinASecondOfLight() throws Exception {
		assertNotEquals("", play("move cat 5 64 5", "move cat 0 64 0"));
		play("move cat 5 64 5");
		Thread.sleep(1200);
		// Re-entering the dark more than a second after leaving the light prints nothing.
		assertEquals("", play("move cat 0 64 0"));
	}

	@Test
	public void quitAndRespawnForget() throws Exception {
		play("move dan 0 64 0", "move eve 0 64 0");
		// No unhide message follows, so quit and respawn dropped both players.
		assertEquals("", play("quit dan", "respawn eve", "move dan 5 64 5", "move eve 5 64 5"));
	}

	@Test
	public void refreshes() throws Exception {
		play("move fay 0 64 0");
		Thread.sleep(600);
		assertTrue(out.toString().contains("fay sneaking: false\nfay sneaking: true\n"));
	}

	@Test
	public void readsSettings() throws Exception {
		// Written before the new Server so that its plugin reads this file; &a comes back as §a.
		Files.write(config, "options.lightlevel: 12\nmessages.hideOn: '&aIn the dark'".getBytes());
		server = new Server();
		assertEquals("gus sneaking: true\nto gus: §aIn the dark\n", play("light 1 64 0 11", "light 1 65 0 11", "move gus 1 64 0"));
	}
}
