// Bukkit API stand-in: entities and players; a player prints what is done to it.
package org.bukkit.entity

import org.bukkit.*
import org.bukkit.command.CommandSender
import org.bukkit.inventory.PlayerInventory
import org.bukkit.util.Vector

enum class EntityType { FISHING_HOOK, PLAYER }

open class Entity(val type: EntityType, var location: Location) {
	var isDead = false

	fun remove() {
		isDead = true
	}
}

class Player(val name: String, world: World) : Entity(EntityType.PLAYER, world.spawnLocation), CommandSender {
	val inventory = PlayerInventory(name)
	val world get() = location.world
	val itemInHand get() = inventory.itemInHand

	override fun sendMessage(message: String) = println("to $name: $message")

	/**
	 * No PlayerTeleportEvent is fired and the result is always true, unlike Bukkit.
	 */
	fun teleport(to: Location): Boolean {
		location = to
		println("$name is at $to")
		return true
	}

	fun playSound(at: Location, sound: Sound, volume: Float, pitch: Float) = println("$name hears $sound")

	fun setVelocity(velocity: Vector) = println("$name flies $velocity")

	fun setPlayerListHeaderFooter(header: String, footer: String) = println("$name has header $header and footer $footer")
}
