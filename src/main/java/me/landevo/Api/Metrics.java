package me.landevo.Api;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics extends org.bstats.bukkit.Metrics {

	// The plug-in's id on bStats.org: the one that bStats gives when the plug-in is added there
	private static final int PLUGIN_ID = 0;

	public Metrics(JavaPlugin plugin) {
		super(plugin, PLUGIN_ID);
	}
}
