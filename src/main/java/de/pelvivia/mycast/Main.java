/*
 * Entry point of the plugin: on enable it registers the broadcast command executor and the chat
 * listener. It also holds static state that both of them share. The four maps are keyed by player
 * name and hold each player's pending broadcast session. The command creates an entry, and the
 * chat listener fills it, sends it and removes it.
 */
package de.pelvivia.mycast;

import de.pelvivia.mycast.commands.BroadcastCommand;
import de.pelvivia.mycast.listeners.AsyncPlayerChatListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static String prefix = "§8[§5MyCast§8]§r ";
	public static String noPermissions = "§c§oFailed. You need the Permission§4§o ";
	/**
	 * A value of "ERROR" marks a header session whose header has not been typed yet; any other
	 * value is the typed header.
	 */
	public static Map<String, String> headerMessage = new HashMap<>();
	public static Map<String, ArrayList<String>> messageBuilder = new HashMap<>();
	public static Map<String, ArrayList<String>> headerMessageBuilder = new HashMap<>();
	public static Map<String, ArrayList<String>> headerFooterMessageBuilder = new HashMap<>();

	@Override
	public void onEnable() {
		
		// getCommand returns null unless "broadcast" is declared in the plugin descriptor.
		getCommand("broadcast").setExecutor(new BroadcastCommand());
		getServer().getPluginManager().registerEvents(new AsyncPlayerChatListener(), this);
		
		System.out.println("========< MyCast | Enabled >========");
		System.out.println("Version: " + getDescription().getVersion());
		System.out.println("Author: " + getDescription().getAuthors().get(0));
		System.out.println("I hope you like this little Plugin!");
		System.out.println("=====================================");
		
	}
	
	@Override
	public void onDisable() {
		
		System.out.println("========< MyCast | Disabled >========");
		System.out.println("Version: " + getDescription().getVersion());
		System.out.println("Author: " + getDescription().getAuthors().get(0));
		System.out.println("I hope you like this little Plugin!");
		System.out.println("=====================================");
		
	}

}
