// Bukkit API stand-in: the base of a plug-in's main class, with its config.yml.
package org.bukkit.plugin.java

import java.io.File
import org.bukkit.Server
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.plugin.*

abstract class JavaPlugin : Plugin {
	override lateinit var dataFolder: File
		internal set
	override var isEnabled = false
		internal set
	override lateinit var description: PluginDescriptionFile
		internal set
	private var loaded: YamlConfiguration? = null
	private val file get() = File(dataFolder, "config.yml")
	override val config get() = loaded ?: YamlConfiguration.loadConfiguration(file).also { loaded = it }
	val server: Server get() = org.bukkit.server

	fun getCommand(name: String) = server.commands[name]

	override fun saveDefaultConfig() {
		if (!file.exists()) {
			dataFolder.mkdirs()
			file.writeBytes(javaClass.getResource("/config.yml")!!.readBytes())
		}
	}

	override fun saveConfig() = config.save(file)

	// Unlike Bukkit, the bundled config.yml is never set as defaults when loading.
	override fun reloadConfig() {
		loaded = YamlConfiguration.loadConfiguration(file)
	}

	open fun onEnable() {}

	open fun onDisable() {}
}
