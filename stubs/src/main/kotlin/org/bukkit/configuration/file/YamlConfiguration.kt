// Bukkit API stand-in: a YAML settings file on SnakeYAML; a path such as Spawn.x goes through nested sections.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml

class YamlConfiguration {
	private val root: MutableMap<String, Any?> = LinkedHashMap()
	internal val defaults = LinkedHashMap<String, Any?>()
	internal var header: String? = null

	/**
	 * Unset paths give null here even after addDefault; Bukkit falls back to the defaults.
	 */
	fun get(path: String) = path.split('.').fold<String, Any?>(root) { section, key -> (section as? Map<*, *>)?.get(key) }

	@Suppress("UNCHECKED_CAST")
	fun set(path: String, value: Any?) {
		val keys = path.split('.')
		keys.dropLast(1).fold(root) { section, key ->
			section.getOrPut(key) { LinkedHashMap<String, Any?>() } as MutableMap<String, Any?>
		}[keys.last()] = value
	}

	fun isSet(path: String) = get(path) != null

	fun getString(path: String) = get(path)?.toString()

	fun getInt(path: String) = (get(path) as? Number)?.toInt() ?: 0

	fun getDouble(path: String) = (get(path) as? Number)?.toDouble() ?: 0.0

	@JvmOverloads
	fun getBoolean(path: String, def: Boolean = false) = get(path) as? Boolean ?: def

	fun getStringList(path: String) = (get(path) as? List<*>)?.map { it.toString() } ?: listOf()

	fun addDefault(path: String, value: Any?) {
		defaults[path] = value
	}

	fun options() = YamlConfigurationOptions(this)

	fun save(file: File) {
		file.parentFile.mkdirs()
		val yaml = Yaml(DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK })
		file.writeText(header?.lines()?.joinToString("") { "# $it\n" }.orEmpty() + yaml.dump(root))
	}

	companion object {
		@JvmStatic
		fun loadConfiguration(file: File) = YamlConfiguration().apply {
			if (file.exists()) Yaml().load<Map<String, Any?>?>(file.readText())?.let(root::putAll)
		}
	}
}

class YamlConfigurationOptions(private val config: YamlConfiguration) {
	fun header(text: String) = apply { config.header = text }

	fun copyDefaults(copy: Boolean) = apply {
		if (copy) config.defaults.forEach { (path, value) -> if (!config.isSet(path)) config.set(path, value) }
	}
}
