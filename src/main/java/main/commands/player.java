/*
 * Queues console commands for players: "/pcs <player> <command...>" runs the command from the
 * console at once if the named player is online, and otherwise appends it to a list in the plugin
 * config under commands.<lowercased name>. When that player joins, the list is dispatched from the
 * console with %player% replaced, then removed and saved. Message text comes from a language YAML
 * under langs/, picked by the "language" key in config.yml and cached in two fields that reload()
 * refreshes. Before sending, each message gets %prefix% substituted and & turned into the § color
 * code.
 */
package main.commands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class player extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		
		// reload() runs first so config.yml and both language files exist on disk before any join
		// or command reads messages.
		reload();
		this.getServer().getPluginManager().registerEvents(this, this);
		this.getServer().getConsoleSender().sendMessage("§c§m---------------{§aPCS§c§m}---------------");
		this.getServer().getConsoleSender().sendMessage("§cStatus: §aPlugin Activated!");
		this.getServer().getConsoleSender().sendMessage("§eAuthor: §aExample Team");
		this.getServer().getConsoleSender().sendMessage("§c§m-----------------------------------");
		
	}
	//method disable
	@Override
	public void onDisable() {
		this.getServer().getConsoleSender().sendMessage("§7[§6PCS§7] §8§l» §cPlugin Closed!");
	}
	//method reload
	public void reload() {
		File configfile = new File(this.getDataFolder()+File.separator+"config.yml");
		// On a first start config.yml is written with language en_US and the else line is skipped,
		// so messagefile stays null until getMessageFile resolves it from the file just saved.
		if (!configfile.exists()) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(configfile);
			config.set("language", "en_US");
			try {config.save(configfile);} catch (IOException e) {
				e.printStackTrace();}
		}
		else
		messagefile = new File(this.getDataFolder()+File.separator+"langs/"+YamlConfiguration.loadConfiguration(new File(this.getDataFolder()+File.separator+"config.yml")).getString("language")+".yml");
		// Language defaults are written only when the file is absent, so edits to an existing file
		// are kept across reloads.
		File en = new File(this.getDataFolder()+File.separator+"langs/en_US.yml");
		if (!en.exists()) {
			YamlConfiguration lang = YamlConfiguration.loadConfiguration(en);
			lang.set("prefix", "&7[&6PCS&7] &8&l»");
			lang.set("permission", "%prefix% &cYou dont have permission!");
			lang.set("helpcommands", "%prefix% &c/pcs <player> <commands>");
			lang.set("addcommands", "%prefix% &aCommand Added Successfully!");
			lang.set("onlineplayer", "%prefix% &aCommand worked because player is in the game!");
			lang.set("playerjoin", "%prefix% &6Waited command done.");
			lang.set("reload", "%prefix% &6Reload!");
			
			try {lang.save(en);} catch (IOException e) {}
		}
		File tr = new File(this.getDataFolder()+File.separator+"langs/tr_TR.yml");
		if (!tr.exists()) {
			YamlConfiguration lang = YamlConfiguration.loadConfiguration(tr);
			lang.set("prefix", "&7[&6PCS&7] &8&l»");
			lang.set("permission", "%prefix% &cYetkin Yok!");
			lang.set("helpcommands", "%prefix% &c/pcs <player> <commands>");
			lang.set("addcommands", "%prefix% &aKomut Başarıyla Eklendi!");
			lang.set("onlineplayer", "%prefix% &aOyuncu oyunda olduğu için komut çalıştırıldı!");
			lang.set("playerjoin", "%prefix% &6Beklenen komut uygulandı!");
			lang.set("reload", "%prefix% &6Reload çektim!");
			try {lang.save(tr);} catch (IOException e) {}
			
		}
		// Loads messages fresh from the resolved file, so "/pcs reload" picks up edited text or a
		// switched language.
		messageconfiguration = YamlConfiguration.loadConfiguration(getMessageFile());
		
	}
	 
	/**
	 * Null until reload() or getMessage() loads it; every message lookup in this class goes
	 * through getMessage().
	 */
	FileConfiguration messageconfiguration = null;
	File messagefile = null;
	
	
	
	/**
	 * Writes to messagefile directly, so a file must already have been resolved by reload() or
	 * getMessageFile().
	 */
	public void saveMessage() {
		try { messageconfiguration.save(messagefile);} catch (IOException e) {}
	}
	
		
	public File getMessageFile() {
		if (messagefile == null) {
			// Resolved once and cached; reload() moves it to the language that config.yml names.
			messagefile = new File(this.getDataFolder()+File.separator+"langs/"+YamlConfiguration.loadConfiguration(new File(this.getDataFolder()+File.separator+"config.yml")).getString("language")+".yml");
			return messagefile;
		}
		else
		return messagefile;
	}
	
	public void setMessage(String path, Object object) {
		getMessage().set(path, object);
		saveMessage();
		getMessage();
	}
	
	public FileConfiguration getMessage() {
		if(messageconfiguration==null) {
			messageconfiguration = YamlConfiguration.loadConfiguration(getMessageFile());
			return messageconfiguration;
		}
		else
		return messageconfiguration;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// The config is re-read from disk on each join, so entries added to config.yml by hand are
		// seen.
		reloadConfig();
		saveConfig();
		Player player = event.getPlayer();
		// Keys are lowercased here as in onCommand, so commands queued with "/pcs Steve ..." are
		// found when "steve" joins.
		if(getConfig().getString("commands."+player.getName().toLowerCase())==null) {
			return;
		}
		else {
			List<String> commands = getConfig().getStringList("commands."+player.getName().toLowerCase());
				
			for(String s: commands) {
				// Each queued string runs as the console, with %player% replaced by the joining
				// player's name as the server reports it.
				Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), s.replaceAll("%player%", player.getName()));
				}
				
			// Setting the path to null removes the key, so a queued list runs only once.
			getConfig().set("commands."+player.getName().toLowerCase(), null);
			
			saveConfig();
			player.sendMessage(getMessage().getString("playerjoin").replaceAll("%prefix%", getMessage().getString("prefix")).replaceAll("&", "§"));
			
			}
		}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("pcs")) {
			
		if (sender.hasPermission("pcs.add")) {
				
			// No arguments or "help" falls through to the usage box below; anything else is a
			// reload or a command to run or queue.
			if(!(args.length == 0) && !(args[0].equalsIgnoreCase("help"))) {
				
				if(args[0].equalsIgnoreCase("reload")) {
							reload();
							sender.sendMessage(getMessage().getString("reload").replaceAll("%prefix%", getMessage().getString("prefix")).replaceAll("&", "§"));
						}else {
						
									if(args.length >= 2) {
							
									String commands = "";
		
									// Joins args[1..] with single spaces, e.g.
									// ["Steve","give","%player%","diamond"] gives "give %player%
									// diamond"; the != test ends because args.length is at least 2
									// here.
									for(int i = 1; i != args.length; i++) {
									commands += (i == args.length-1 ? args[i] : args[i]+" ");}
		
									// A player counts as online only when getPlayerExact finds the
									// name; any other name is queued.
									if(!(Bukkit.getPlayerExact(args[0])==null))
									{
										Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), commands.replaceAll("%player%", args[0]));
										sender.sendMessage(getMessage().getString("onlineplayer").replaceAll("%prefix%", getMessage().getString("prefix")).replaceAll("&", "§"));
										return true;
										}
									else
									{
										String player = args[0].toLowerCase();
											List<String> list = new ArrayList<String>();
									
									// Copies the existing list and appends, so earlier queued
									// commands keep their order and run before the new one.
									for(final String s : getConfig().getStringList("commands."+player))
									{
											list.add(s);
									}
									
											list.add(commands);
											
											getConfig().set( "commands."+player, list);
											getConfig().options().copyDefaults(true);
											saveConfig();
									
											sender.sendMessage(getMessage().getString("addcommands").replaceAll("%prefix%", getMessage().getString("prefix")).replaceAll("&", "§"));
											return true;
									}
							}
											else {
												// Only a player name with no command shows the
												// helpcommands message.
												sender.sendMessage(getMessage().getString("helpcommands").replaceAll("%prefix%", getMessage().getString("prefix")).replaceAll("&", "§"));
											 }
								}
			}else {
					sender.sendMessage("§c§m---------------{§aPCS§c§m}---------------");
					sender.sendMessage("§7/pcs reload");
					sender.sendMessage("§7/pcs <player> <command>");
					sender.sendMessage("§c§m-----------------------------------");
					
				}
					}else {
		// Without pcs.add the sender gets only the permission message, even for help or reload.
		sender.sendMessage(getMessage().getString("permission").replaceAll("%prefix%", getMessage().getString("prefix")).replaceAll("&", "§"));
		}
		
		}
		// Always true, so Bukkit never prints the command's usage text on its own.
		return true;
	}

}
