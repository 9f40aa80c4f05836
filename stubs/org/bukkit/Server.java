// Stand-in for a game server: enables the plug-in that plugin.yml names and reads console lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender();
	private Map<String, Object> commands;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enable(new File(args[0]));
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			String[] words = line.split(" ", 3);
			if (words[0].equals("join")) {
				Player player = new Player(words[1]);
				server.players.put(words[1].toLowerCase(), player);
				server.pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("as")) {
				server.dispatchCommand(Bukkit.getPlayerExact(words[1]), words[2]);
			} else {
				server.dispatchCommand(server.console, line);
			}
		}
		server.plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin enable(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins" + File.separator + description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * A command that plugin.yml does not declare is only printed with a "[Server] " prefix and
	 * gives true in this stub, unlike Bukkit, which runs it or returns false when no command
	 * matches.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		if (commands.containsKey(words[0])) {
			return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		console.sendMessage("[Server] " + line);
		return true;
	}
}
