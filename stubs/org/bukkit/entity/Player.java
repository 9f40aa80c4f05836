// Stand-in for the Bukkit API: an online player, who is no operator and so holds no permission.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return false;
	}
}
