// Bukkit API stand-in: an item's name and lore.
package org.bukkit.inventory.meta

class ItemMeta {
	var displayName: String? = null
	var lore: List<String>? = null

	fun hasDisplayName() = displayName != null
}
