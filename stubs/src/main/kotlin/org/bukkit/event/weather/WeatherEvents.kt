// Bukkit API stand-in: rain and thunder starting.
package org.bukkit.event.weather

class WeatherChangeEvent(private val to: Boolean) {
	var isCancelled = false

	fun toWeatherState() = to
}

class ThunderChangeEvent(private val to: Boolean) {
	var isCancelled = false

	fun toThunderState() = to
}
