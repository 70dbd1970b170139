// Bukkit API stand-in: a vector, changed in place.
package org.bukkit.util

class Vector(var x: Double = 0.0, var y: Double = 0.0, var z: Double = 0.0) {
	fun subtract(v: Vector) = apply { x -= v.x; y -= v.y; z -= v.z }

	override fun toString() = "$x $y $z"
}
