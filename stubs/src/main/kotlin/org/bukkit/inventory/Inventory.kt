// Bukkit API stand-in: items, a player's inventory and recipes.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.inventory.meta.ItemMeta

class ItemStack(val type: Material, val amount: Int) {
	var itemMeta = ItemMeta()
}

class PlayerInventory(private val holder: String) {
	private val items = ArrayList<ItemStack>()
	/**
	 * The first item ever added counts as held; Bukkit uses the selected hotbar slot.
	 */
	val itemInHand get() = items.firstOrNull() ?: ItemStack(Material.AIR, 0)

	fun addItem(item: ItemStack) {
		items += item
		println("$holder gets ${item.amount} ${item.type} ${item.itemMeta.displayName} ${item.itemMeta.lore}")
	}
}

class ShapedRecipe(private val key: NamespacedKey, private val result: ItemStack) {
	private var rows = listOf<String>()
	private val ingredients = HashMap<Char, Material>()

	fun shape(vararg rows: String) = apply { this.rows = rows.toList() }

	fun setIngredient(key: Char, material: Material) = apply { ingredients[key] = material }

	override fun toString() = "$key: ${result.amount} ${result.type} ${result.itemMeta.displayName} from " +
		rows.joinToString(" / ") { it.map(ingredients::get).joinToString(" ") }
}
