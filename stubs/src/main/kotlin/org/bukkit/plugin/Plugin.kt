// Bukkit API stand-in: plug-ins and the manager that calls their event handlers.
package org.bukkit.plugin

import java.io.File
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener

interface Plugin {
	val dataFolder: File
	val isEnabled: Boolean
	val description: PluginDescriptionFile
	val config: YamlConfiguration

	fun saveDefaultConfig()

	fun saveConfig()

	fun reloadConfig()
}

class PluginDescriptionFile(val name: String)

class PluginManager {
	private val handlers = ArrayList<Pair<Listener, java.lang.reflect.Method>>()

	fun registerEvents(listener: Listener, plugin: Plugin) {
		listener.javaClass.methods.filter { it.isAnnotationPresent(EventHandler::class.java) }.forEach { handlers += listener to it }
	}

	/** Calls each handler whose parameter takes the event, by priority. */
	fun callEvent(event: Any) = handlers.filter { it.second.parameterTypes[0].isInstance(event) }
		.sortedBy { it.second.getAnnotation(EventHandler::class.java).priority }
		.forEach { it.second.invoke(it.first, event) }
}
