// Bukkit API stand-in: what befalls entities.
package org.bukkit.event.entity

import org.bukkit.block.Block
import org.bukkit.entity.Entity
import org.bukkit.entity.Player

class PlayerDeathEvent(val entity: Player) {
	/**
	 * Starts null, unlike Bukkit's vanilla message.
	 */
	var deathMessage: String? = null
}

class ProjectileHitEvent(val entity: Entity, val hitBlock: Block?) {
	val entityType get() = entity.type
}
