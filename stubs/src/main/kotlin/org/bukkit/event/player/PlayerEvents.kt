// Bukkit API stand-in: what players do.
package org.bukkit.event.player

import org.bukkit.entity.Entity
import org.bukkit.entity.Player

class PlayerJoinEvent(val player: Player) {
	/**
	 * Starts null, unlike Bukkit's default join message.
	 */
	var joinMessage: String? = null
}

class PlayerQuitEvent(val player: Player) {
	var quitMessage: String? = null
}

class AsyncPlayerChatEvent(val player: Player, val message: String) {
	var format = "<%1\$s> %2\$s"
}

class PlayerFishEvent(val player: Player, val hook: Entity)
