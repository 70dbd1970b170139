// Bukkit API stand-in: commands and who sends them.
package org.bukkit.command

interface CommandSender {
	fun sendMessage(message: String)
}

interface ConsoleCommandSender : CommandSender {
	override fun sendMessage(message: String) = println(message)
}

interface CommandExecutor {
	fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean
}

class Command {
	/**
	 * Starts null here; Bukkit's PluginCommand defaults to its owning plugin.
	 */
	var executor: CommandExecutor? = null
}
