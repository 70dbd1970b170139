/*
 * Listens for server events and rewrites them from the config: join, quit and death messages, the
 * server list MOTD and the chat format, plus a teleport on join and an optional sound. A fishing
 * rod whose display name contains the configured hook name acts as a grappling hook, launching the
 * player toward a hook resting on a block, while a separate handler removes hooks that land on
 * blocks the configured list excludes. Rain and thunder can be blocked. Settings are read from the
 * live config on each event, so a reload takes effect without registering again.
 */
package me.landevo.Eventos;

import java.util.ArrayList;
import java.util.List;

import me.landevo.Survival;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Eventos implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// replaceAll treats %player% as a regular expression; it holds no special characters, so
		// it matches literally.
		e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', Survival.getPlugin().getConfig()
				.getString("JoinMessage").replaceAll("%player%", e.getPlayer().getName())));
		// The player moves only with custom-spawn on: to the stored spawn when spawn-on-join is
		// also on, otherwise to the world's spawn point; with custom-spawn off the player stays
		// where they logged in.
		if (Survival.getPlugin().getConfig().getBoolean("custom-spawn")) {
			if (Survival.getPlugin().getConfig().getBoolean("spawn-on-join")) {
				// The stored spawn is placed in the player's current world, and Y is read as an
				// int, matching the whole block Y written by setspawn.
				Location loc = new Location(p.getWorld(), Survival.getPlugin().getConfig().getDouble("Spawn.x"),
						Survival.getPlugin().getConfig().getInt("Spawn.y"),
						Survival.getPlugin().getConfig().getDouble("Spawn.z"),
						(float) Survival.getPlugin().getConfig().getDouble("Spawn.yaw"),
						(float) Survival.getPlugin().getConfig().getDouble("Spawn.pitch"));
				p.teleport(loc);
			} else {
				p.teleport(p.getWorld().getSpawnLocation());
			}
		}
		if (Survival.getPlugin().getConfig().getBoolean("spawn-sownd")) {
			p.playSound(p.getLocation(), Sound.ENTITY_ARROW_HIT, 1F, 1F);
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', Survival.getPlugin().getConfig()
				.getString("QuitMessage").replaceAll("%player%", e.getPlayer().getName())));
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		e.setDeathMessage(ChatColor.translateAlternateColorCodes('&', Survival.getPlugin().getConfig()
				.getString("DeathMessage").replaceAll("%player%", e.getEntity().getName())));
	}

	@EventHandler
	public void onPing(ServerListPingEvent e) {
		e.setMotd(ChatColor.translateAlternateColorCodes('&',
				Survival.getPlugin().getConfig().getString("motd")));
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// The message goes in through the format's own placeholder, so text typed by players is never parsed as format
		e.setFormat(ChatColor.translateAlternateColorCodes('&',
				Survival.getPlugin().getConfig().getString("MFormat").replaceAll("%player%",
						e.getPlayer().getName()).replace("%msg", "%2$s")));
	}

	@EventHandler
	public void onScoutGrapple(PlayerFishEvent e) {
		Player player = e.getPlayer();
		ItemStack is = e.getPlayer().getItemInHand();
		if (is.getType() != Material.AIR && is != null) {
			// Rods without a custom name leave here, so getDisplayName is only read when a name
			// exists.
			if (!e.getPlayer().getInventory().getItemInHand().getItemMeta().hasDisplayName()) {
				return;
			}
			// The test is contains rather than equals, so a name with extra text around the
			// configured hook name still counts.
			if (!player.getInventory().getItemInHand().getItemMeta().getDisplayName()
					.contains(ChatColor.translateAlternateColorCodes('&',
							Survival.getPlugin().getConfig().getString("Grap-hook-name")))) {
				return;
			}
			Location hookLoc = e.getHook().getLocation();
			Location playerLoc = player.getLocation();
			// The int casts drop the fractional part of each hook coordinate, and the 0.2 lowering
			// probes just below that point; if that block is air the player is not pulled.
			double hookX = (int) hookLoc.getX();
			double hookY = (int) hookLoc.getY();
			double hookZ = (int) hookLoc.getZ();
			World hookW = Bukkit.getWorld(hookLoc.getWorld().getName());
			Location blockLoc = new Location(hookW, hookX, hookY, hookZ);
			blockLoc.add(0.0, -0.2, 0.0);
			Material inType = hookLoc.getWorld().getBlockAt(blockLoc).getType();
			if (inType == Material.AIR) {
				return;
			}
			Vector diff = hookLoc.toVector().subtract(playerLoc.toVector());
			Vector vel = new Vector();
			double d = hookLoc.distance(playerLoc);
			// The pull grows with distance and follows the player-to-hook direction, with extra
			// lift on Y: a hook 10 blocks away along +X at the same height gives d = 10, X = (0.7
			// + 1.1) * 10 / 10 = 1.8 and Y = 0 + 0.4 = 0.4.
			vel.setX((0.7D + 0.11D * d) * diff.getX() / d);
			vel.setY((0.7D + 0.03D * d) * diff.getY() / d + 0.04D * d);
			vel.setZ((0.7D + 0.07D * d) * diff.getZ() / d);
			player.setVelocity(vel);
		}
	}

	/**
	 * Shared by all hook hits and rebuilt on each one, so they only hold the list used by the
	 * latest event.
	 */
	private List<String> ItemsString = new ArrayList<String>();
	private List<Material> Items = new ArrayList<Material>();

	@EventHandler
	public void FishOnTheGround(ProjectileHitEvent e) {
		if (e.getEntityType().equals(EntityType.FISHING_HOOK) && e.getHitBlock() != null) {
			// In "block" mode the list names the blocks that remove the hook; in "allow" mode it
			// names the blocks the hook may stay on. Any other value reuses the previous list,
			// matches neither check, and removes every hook that hits a block.
			if (Survival.getPlugin().getConfig().getString("Grap-hook-blocks").equalsIgnoreCase("block")) {
				ItemsString = Survival.getPlugin().getConfig().getStringList("Hook-Blocked-Blocks");
			} else if (Survival.getPlugin().getConfig().getString("Grap-hook-blocks").equalsIgnoreCase("allow")) {
				ItemsString = Survival.getPlugin().getConfig().getStringList("Hook-Allowed-Blocks");
			}
			Items.clear();
			for (String current : ItemsString) {
				try {
					// Material.getMaterial needs the enum name, hence trim and uppercase: " stone"
					// becomes STONE.
					Items.add(Material.getMaterial(current.trim().toUpperCase()));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (Survival.getPlugin().getConfig().getString("Grap-hook-blocks").equalsIgnoreCase("block")) {
				if (!Items.contains(e.getHitBlock().getType())) {
					return;
				}
			} else if (Survival.getPlugin().getConfig().getString("Grap-hook-blocks").equalsIgnoreCase("allow")) {
				if (Items.contains(e.getHitBlock().getType())) {
					return;
				}
			}
			e.getEntity().remove();
		}
	}

	/**
	 * HIGHEST runs after lower-priority listeners, so this cancel comes late in the handling of
	 * the change.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onWeatherChange(WeatherChangeEvent e) {
		if (Survival.getPlugin().getConfig().getBoolean("rain-disabled")) {
			// Only the switch to rain is cancelled; clearing weather still goes through, so rain
			// already falling can stop.
			if (e.toWeatherState()) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onThunderChange(ThunderChangeEvent event) {
		if (Survival.getPlugin().getConfig().getBoolean("rain-disabled")) {
			if (event.toThunderState()) {
				event.setCancelled(true);
			}
		}
	}
}
