/*
 * On each player join, sets that player's tab-list header and footer to the config's Header and
 * Footer strings, with & colour codes turned into § codes.
 */
package me.landevo.Api;

import me.landevo.Survival;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class HeaderAndFooter implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		e.getPlayer().setPlayerListHeaderFooter(
				ChatColor.translateAlternateColorCodes('&', Survival.getPlugin().getConfig().getString("Header")),
				ChatColor.translateAlternateColorCodes('&', Survival.getPlugin().getConfig().getString("Footer")));
	}
}
