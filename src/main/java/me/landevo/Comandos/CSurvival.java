/*
 * Handles the survival command: with no arguments it prints a banner, "setspawn" stores the
 * sender's position as the custom spawn that the join listener teleports to, "reload" rereads the
 * config file, and "add hook <player>" gives an online player the named grappling rod that the
 * fish listener recognises. Every path returns true, and any input that matches no branch ends at
 * the usage message.
 */
package me.landevo.Comandos;

import java.util.ArrayList;
import java.util.List;

import me.landevo.Survival;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CSurvival implements CommandExecutor {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 0) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&m-----------------------"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6* Plugin by Examplemaker *"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&m-----------------------"));
			return true;
		}
		if (args.length == 1) {
			// A console sender typing setspawn fails this test and falls through the later checks
			// to the usage message.
			if (args[0].equalsIgnoreCase("setspawn") && sender instanceof Player) {
				Player p = (Player) sender;
				if (Survival.getPlugin().getConfig().getBoolean("custom-spawn")) {
					// X and Z are centred on the block: standing at x = 10.3 gives getBlockX 10
					// and a stored 10.5, while x = -3.7 floors to -4 and stores -3.5.
					Survival.getPlugin().getConfig().set("Spawn.x", p.getLocation().getBlockX() + 0.5);
					Survival.getPlugin().getConfig().set("Spawn.y", p.getLocation().getBlockY());
					Survival.getPlugin().getConfig().set("Spawn.z", p.getLocation().getBlockZ() + 0.5);
					Survival.getPlugin().getConfig().set("Spawn.yaw", p.getLocation().getYaw());
					Survival.getPlugin().getConfig().set("Spawn.pitch", p.getLocation().getPitch());
					// Saving writes the new keys to disk before reloadConfig rereads the file, so
					// the spawn persists and the message below is read from the reloaded copy.
					Survival.getPlugin().saveConfig();
					Survival.getPlugin().reloadConfig();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Survival.getPlugin().getConfig().getString("spawn-message")));
				} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Survival.getPlugin().getConfig().getString("option-disable")));
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("reload")) {
				// saveDefaultConfig only writes the bundled default when no config file exists, so
				// edits already on disk are kept; no reply is sent.
				Survival.getPlugin().saveDefaultConfig();
				Survival.getPlugin().reloadConfig();
				return true;
			}
		}
		// The player lookup here sends the command to the usage message when no online player
		// matches; the player is then fetched again below.
		if (args.length == 3 && args[0].equalsIgnoreCase("add") && args[1].equalsIgnoreCase("hook")
				&& Bukkit.getPlayer(args[2]) != null) {
			Player p = Bukkit.getPlayer(args[2]);
			ItemStack gancho = new ItemStack(Material.FISHING_ROD, 1);
			ItemMeta meta = gancho.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
					Survival.getPlugin().getConfig().getString("Grap-hook-name")));
			List<String> lore = new ArrayList<String>();
			for (String line : Survival.getPlugin().getConfig().getStringList("Grap-hook-lore")) {
				// Each '&' becomes the section sign used by Minecraft formatting codes, so this
				// lore matches the lore built for the crafted rod.
				lore.add(line.replace('&', '§'));
			}
			meta.setLore(lore);
			gancho.setItemMeta(meta);
			p.getInventory().addItem(gancho);
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUse /survival add hook <name>"));
		}
		return true;
	}
}
