/*
 * Plugin entry point: on enable it publishes itself through a static accessor, writes the default
 * config if absent, starts metrics, logs a banner, and registers the event listener and the
 * survival command. Depending on two config switches read once here, it also adds the grappling
 * hook crafting recipe and the header and footer listener. The other classes reach the config only
 * through getPlugin, which returns the instance only after enable has run.
 */
package me.landevo;

import java.util.ArrayList;
import java.util.List;

import me.landevo.Api.HeaderAndFooter;
import me.landevo.Api.Metrics;
import me.landevo.Comandos.CSurvival;
import me.landevo.Eventos.Eventos;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Survival extends JavaPlugin {

	private static Plugin plugin;

	public void onEnable() {
		// Set first because the listeners and the command registered below call getPlugin whenever
		// they fire.
		plugin = this;

		// Config:
		saveDefaultConfig();
		// Metrics
		new Metrics(this);
		PluginManager pm = Bukkit.getServer().getPluginManager();
		ConsoleCommandSender consola = Bukkit.getServer().getConsoleSender();
		consola.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&m-----------------------"));
		consola.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
		consola.sendMessage(ChatColor.translateAlternateColorCodes('&', "  &dPlugin del Survival."));
		consola.sendMessage(ChatColor.translateAlternateColorCodes('&', "   &2Por Examplemaker :)"));
		consola.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
		consola.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&m-----------------------"));
		// Events:
		pm.registerEvents(new Eventos(), this);
		// Commands:
		getCommand("survival").setExecutor(new CSurvival());
		// These switches are read only here, so the reload command neither adds nor removes the
		// recipe or the header and footer listener.
		if (getConfig().getBoolean("Grap-hook-craft-enable")) {
			recipe();
		}
		if (getConfig().getBoolean("HeaderAndFooter-enabled")) {
			pm.registerEvents(new HeaderAndFooter(), this);
		}
	}

	public void onDisable() {
		// saveDefaultConfig writes the bundled config only when no file exists; values changed in
		// memory are not saved here.
		plugin.saveDefaultConfig();
	}

	public static Plugin getPlugin() {
		return plugin;
	}

	@SuppressWarnings("deprecation")
	private void recipe() {
		// The configured amount is the number of rods one craft yields.
		ItemStack gancho = new ItemStack(Material.FISHING_ROD, getConfig().getInt("Recipes.Hook.Amount"));
		ItemMeta meta = gancho.getItemMeta();
		// The name and lore are built the same way as in the command, so the grapple's name check
		// accepts crafted rods too.
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
				plugin.getConfig().getString("Grap-hook-name")));
		List<String> lore = new ArrayList<String>();
		for (String line : getPlugin().getConfig().getStringList("Grap-hook-lore")) {
			lore.add(line.replace('&', '§'));
		}
		meta.setLore(lore);
		gancho.setItemMeta(meta);
		// The key is the plugin's own name, giving this recipe one fixed key.
		NamespacedKey key = new NamespacedKey(plugin, plugin.getDescription().getName());
		ShapedRecipe recipe = new ShapedRecipe(key, gancho);
		// Each of the nine grid letters maps to its own config key, so every slot must name a
		// material; Material.getMaterial needs the exact enum name, such as STICK.
		recipe.shape("ABC", "DEF", "GHI");
		recipe.setIngredient('A', Material.getMaterial(getConfig().getString("Recipes.Hook.TopLeft")));
		recipe.setIngredient('B', Material.getMaterial(getConfig().getString("Recipes.Hook.TopMiddle")));
		recipe.setIngredient('C', Material.getMaterial(getConfig().getString("Recipes.Hook.TopRight")));
		recipe.setIngredient('D', Material.getMaterial(getConfig().getString("Recipes.Hook.MiddleLeft")));
		recipe.setIngredient('E', Material.getMaterial(getConfig().getString("Recipes.Hook.Middle")));
		recipe.setIngredient('F', Material.getMaterial(getConfig().getString("Recipes.Hook.MiddleRight")));
		recipe.setIngredient('G', Material.getMaterial(getConfig().getString("Recipes.Hook.BottomLeft")));
		recipe.setIngredient('H', Material.getMaterial(getConfig().getString("Recipes.Hook.BottomMiddle")));
		recipe.setIngredient('I', Material.getMaterial(getConfig().getString("Recipes.Hook.BottomRight")));
		getServer().addRecipe(recipe);

	}

}
