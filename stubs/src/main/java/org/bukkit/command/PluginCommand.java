// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.command;

import java.util.List;

public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases) {
		super(name, aliases);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// Skips Bukkit's permission check and usage message.
		return executor.onCommand(sender, this, commandLabel, args);
	}

}
