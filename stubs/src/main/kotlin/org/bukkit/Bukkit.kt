// Bukkit API stand-in: a server with one flat world that runs a plug-in's commands and events from console lines.
@file:JvmName("Bukkit")

package org.bukkit

import java.io.File
import java.net.URLClassLoader
import kotlin.math.floor
import kotlin.math.sqrt
import kotlin.system.exitProcess
import org.bukkit.block.Block
import org.bukkit.command.*
import org.bukkit.entity.*
import org.bukkit.event.entity.*
import org.bukkit.event.player.*
import org.bukkit.event.server.ServerListPingEvent
import org.bukkit.event.weather.*
import org.bukkit.inventory.ShapedRecipe
import org.bukkit.plugin.*
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.util.Vector
import org.yaml.snakeyaml.Yaml

lateinit var server: Server
	private set

/**
 * An exact, case-sensitive lookup here; Bukkit's getPlayer also accepts a case-insensitive name
 * prefix of an online player.
 */
fun getPlayer(name: String) = server.players[name]

fun getWorld(name: String) = server.world.takeIf { it.name == name }

object ChatColor {
	/**
	 * Unlike Bukkit, which lowercases the code letter after §, a capital code such as &A keeps its
	 * case here.
	 */
	@JvmStatic
	fun translateAlternateColorCodes(code: Char, text: String) =
		text.replace(Regex(Regex.escape("$code") + "(?=[0-9a-fk-or])", RegexOption.IGNORE_CASE), "§")
}

enum class Material {
	AIR, STONE, BEDROCK, FISHING_ROD, IRON_INGOT, STRING;

	companion object {
		@JvmStatic
		fun getMaterial(name: String?) = entries.find { it.name == name }
	}
}

enum class Sound { ENTITY_ARROW_HIT }

class NamespacedKey(plugin: Plugin, key: String) {
	private val text = (plugin.description.name + ":" + key).lowercase()

	override fun toString() = text
}

class Location @JvmOverloads constructor(val world: World, var x: Double, var y: Double, var z: Double,
		val yaw: Float = 0f, val pitch: Float = 0f) {
	val blockX get() = floor(x).toInt()
	val blockY get() = floor(y).toInt()
	val blockZ get() = floor(z).toInt()

	fun add(x: Double, y: Double, z: Double) = apply { this.x += x; this.y += y; this.z += z }

	fun toVector() = Vector(x, y, z)

	fun distance(o: Location) = toVector().subtract(o.toVector()).run { sqrt(x * x + y * y + z * z) }

	override fun toString() = "${world.name} $x $y $z $yaw $pitch"
}

class World(val name: String) {
	val spawnLocation get() = Location(this, 0.5, 64.0, 0.5)

	/**
	 * All blocks below y 64 are STONE and all others AIR, unlike a Bukkit world, whose blocks come
	 * from its terrain.
	 */
	fun getBlockAt(at: Location) = Block(if (at.blockY < 64) Material.STONE else Material.AIR)
}

class Server(private val folder: File) {
	val pluginManager = PluginManager()
	val consoleSender = object : ConsoleCommandSender {}
	internal val players = HashMap<String, Player>()
	internal val commands = HashMap<String, Command>()
	internal val world = World("world")
	private val plugins = ArrayList<JavaPlugin>()

	init {
		server = this
	}

	fun addRecipe(recipe: ShapedRecipe) = true.also { println("recipe $recipe") }

	fun load(file: File) {
		val loader = URLClassLoader(arrayOf(file.toURI().toURL()), javaClass.classLoader)
		val yml = loader.getResourceAsStream("plugin.yml").use { Yaml().load<Map<String, Any>>(it) }
		(yml["commands"] as Map<*, *>).keys.forEach { commands[it as String] = Command() }
		val plugin = loader.loadClass(yml["main"] as String).getConstructor().newInstance() as JavaPlugin
		plugin.description = PluginDescriptionFile(yml["name"] as String)
		plugin.dataFolder = File(folder, "plugins/" + plugin.description.name)
		plugins += plugin
		plugin.isEnabled = true
		plugin.onEnable()
	}

	fun stop() = plugins.forEach {
		it.onDisable()
		it.isEnabled = false
	}

	/** A command (NAME: before it when a player types it), or what a player or the weather does. */
	fun type(line: String) {
		val w = line.trim().split(" ")
		try {
			when (w[0]) {
				"join" -> call(PlayerJoinEvent(player(w[1]))).joinMessage?.let(::println)
				"quit" -> call(PlayerQuitEvent(players.remove(w[1])!!)).quitMessage?.let(::println)
				"die" -> call(PlayerDeathEvent(player(w[1]))).deathMessage?.let(::println)
				"chat" -> call(AsyncPlayerChatEvent(player(w[1]), line.substringAfter(w[1] + " ")))
					.run { println(String.format(format, player.name, message)) }
				"fish" -> fish(player(w[1]), Location(world, w[2].toDouble(), w[3].toDouble(), w[4].toDouble()))
				"ping" -> println(call(ServerListPingEvent()).motd)
				"rain" -> println("rain cancelled: " + call(WeatherChangeEvent(true)).isCancelled)
				"thunder" -> println("thunder cancelled: " + call(ThunderChangeEvent(true)).isCancelled)
				else -> if (w[0].endsWith(":")) command(player(w[0].dropLast(1)), w.drop(1)) else command(consoleSender, w)
			}
		} catch (e: Exception) {
			println(e.cause ?: e)
		}
	}

	private fun player(name: String) = players.getOrPut(name) { Player(name, world) }

	private fun <T : Any> call(event: T) = event.also(pluginManager::callEvent)

	private fun command(sender: CommandSender, w: List<String>) {
		val command = commands[w[0]] ?: return println("Unknown command: " + w[0])
		// The Boolean from onCommand is ignored here; Bukkit sends the command's usage text from
		// plugin.yml when it is false.
		command.executor!!.onCommand(sender, command, w[0], w.drop(1).toTypedArray())
	}

	private fun fish(player: Player, at: Location) {
		val hook = Entity(EntityType.FISHING_HOOK, at)
		val below = world.getBlockAt(Location(world, at.x, at.y - 1, at.z))
		if (players.values.any { it != player && it.location.distance(at) < 1 }) call(ProjectileHitEvent(hook, null))
		else if (below.type != Material.AIR) call(ProjectileHitEvent(hook, below))
		if (hook.isDead) println("the hook is gone") else call(PlayerFishEvent(player, hook))
	}

	companion object {
		@JvmStatic
		fun main(args: Array<String>) {
			val server = Server(File("."))
			args.forEach { server.load(File(it)) }
			System.`in`.bufferedReader().lineSequence().takeWhile { it.trim() != "stop" }.forEach(server::type)
			server.stop()
			exitProcess(0)
		}
	}
}
