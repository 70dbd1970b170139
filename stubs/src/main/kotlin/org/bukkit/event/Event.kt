// Bukkit API stand-in: listeners and their handlers.
package org.bukkit.event

interface Listener

enum class EventPriority { NORMAL, HIGHEST }

annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL)
