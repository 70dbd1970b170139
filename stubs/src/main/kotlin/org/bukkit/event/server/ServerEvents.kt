// Bukkit API stand-in: a ping from the server list.
package org.bukkit.event.server

class ServerListPingEvent {
	var motd = "A Minecraft Server"
}
