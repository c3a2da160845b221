// Stand-in server (not a Minecraft server): a player who prints and keeps each message sent to it.
package de.pelvivia.standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class StandInPlayer implements Player {

	public final List<String> received = new ArrayList<>();
	private final String name;
	private final List<String> permissions;

	/** A player whose permissions hold "op" has every permission. */
	public StandInPlayer(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains("op") || permissions.contains(permission);
	}

}
