/*
 * Starts the org.bukkit Server on a temporary folder, feeds it console lines through System.in and
 * captures what it prints, then checks the output and the plug-in's YAML files under plugins/PCS.
 * Calls to run within one test share that folder, so queued commands and config edits carry from
 * one run to the next. setMessageFollowsLanguageAfterReload instead enables the plug-in directly,
 * with no console loop and no onDisable.
 */
package main.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs the stand-in server with the plug-in as the README starts it, fed console lines.
class playerTest {
	/**
	 * JUnit gives each test a new folder, so no config or queue leaks between tests.
	 */
	@TempDir
	File folder;

	/**
	 * Server.main reads lines until "stop" or end of input, then disables the plug-in, so every
	 * run ends with onDisable. System.out is restored in finally even when the server throws, and
	 * System.in is simply replaced on the next call.
	 */
	String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			Server.main(new String[] {folder.getPath()});
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	File data(String name) {
		return new File(folder, "plugins/PCS/" + name);
	}

	/**
	 * Gives an empty list when the player has no key, since getStringList falls back to List.of().
	 */
	List<String> queue(String player) {
		return YamlConfiguration.loadConfiguration(data("config.yml")).getStringList("commands." + player);
	}

	@Test
	void enablesAndDisables() throws Exception {
		// With no input the console loop ends at once, so this checks only enable and disable.
		String printed = run();
		assertTrue(printed.contains("Status: §aPlugin Activated!"));
		assertTrue(printed.contains("Plugin Closed!"));
		assertEquals("en_US", YamlConfiguration.loadConfiguration(data("config.yml")).getString("language"));
		assertTrue(data("langs/en_US.yml").exists() && data("langs/tr_TR.yml").exists());
	}

	@Test
	void queuesForOfflinePlayerAndRunsOnJoin() throws Exception {
		String printed = run("pcs Steve give %player% diamond 1", "pcs steve say hello %player%", "stop");
		// Three pieces means the message appeared exactly twice, because text still follows the
		// last one.
		assertEquals(3, printed.split("Command Added Successfully!").length);
		// "Steve" and "steve" both end up under the key "steve".
		assertEquals(List.of("give %player% diamond 1", "say hello %player%"), queue("steve"));
		// The second join checks that an emptied queue does not run again: splitting on "[Server]"
		// into three pieces allows exactly two dispatched lines.
		printed = run("join Steve", "join Steve");
		assertTrue(printed.contains("[Server] give Steve diamond 1\n[Server] say hello Steve\n[Steve] §7[§6PCS§7] §8§l» §6Waited command done."));
		assertEquals(3, printed.split("\\[Server]").length);
		assertEquals(List.of(), queue("steve"));
	}

	@Test
	void runsAtOnceForOnlinePlayer() throws Exception {
		// getPlayerExact lowercases its lookup, so "alex" finds the player who joined as "Alex",
		// and %player% becomes the name as typed.
		String printed = run("join Alex", "pcs alex give %player% apple");
		assertTrue(printed.contains("[Server] give alex apple\n"));
		assertTrue(printed.contains("Command worked because player is in the game!"));
		assertEquals(List.of(), queue("alex"));
	}

	@Test
	void reloadSwitchesLanguage() throws Exception {
		assertTrue(run("pcs reload").contains("§6Reload!"));
		// Overwrites the whole config.yml, leaving language as its only key.
		Files.writeString(data("config.yml").toPath(), "language: tr_TR\n");
		String printed = run("pcs reload", "pcs Bob kill");
		assertTrue(printed.contains("§6Reload çektim!"));
		assertTrue(printed.contains("Komut Başarıyla Eklendi!"));
	}

	@Test
	void showsUsageAndQueuesNothing() throws Exception {
		String printed = run("pcs", "pcs help", "pcs Steve");
		// The usage block appears twice, for "pcs" and "pcs help", while "pcs Steve" gives the
		// shorter usage line.
		assertEquals(3, printed.split("§7/pcs reload\n§7/pcs <player> <command>\n").length);
		assertTrue(printed.contains("§c/pcs <player> <commands>"));
		assertEquals(List.of(), queue("steve"));
	}

	@Test
	void refusesPlayerWithoutPermission() throws Exception {
		// A Player sender's hasPermission always returns false, so the command must be refused.
		String printed = run("join Steve", "as Steve pcs Alex kill");
		assertTrue(printed.contains("[Steve] §7[§6PCS§7] §8§l» §cYou dont have permission!"));
		assertFalse(printed.contains("[Server]"));
		assertEquals(List.of(), queue("alex"));
	}

	@Test
	void setMessageFollowsLanguageAfterReload() throws Exception {
		player plugin = (player) new Server().enable(folder);
		plugin.setMessage("reload", "%prefix% &6Reloaded");
		Files.writeString(data("config.yml").toPath(), "language: tr_TR\n");
		plugin.reload();
		plugin.setMessage("reload", "%prefix% &6Yeniden");
		assertEquals("%prefix% &6Yeniden", plugin.getMessage().getString("reload"));
		assertEquals("%prefix% &6Yeniden", YamlConfiguration.loadConfiguration(data("langs/tr_TR.yml")).getString("reload"));
		// The earlier English message stays in en_US.yml, so setMessage writes only to the file of
		// the current language.
		assertEquals("%prefix% &6Reloaded", YamlConfiguration.loadConfiguration(data("langs/en_US.yml")).getString("reload"));
	}
}
