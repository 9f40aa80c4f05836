// Stand-in for the Bukkit API: the server the plug-in runs in, see Server.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getPlayerExact(String name) {
		return server.players.get(name.toLowerCase());
	}
}
