// Stand-in server (not a Minecraft server): loads a Bukkit plug-in and plays players' commands and chat from standard input.
package de.pelvivia.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {

	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<PluginCommand> commands = new ArrayList<>();
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

	/** Usage: StandInServer PLUGIN.jar < lines "join NAME [op | PERMISSION...]", "NAME: /LABEL [WORD...]" or "NAME: TEXT" */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer();
		JavaPlugin plugin = server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ");

			if (words[0].equals("join")) {
				server.join(words[1], Arrays.asList(words).subList(2, words.length));
			} else if (line.contains(": ")) {
				server.say(line.substring(0, line.indexOf(": ")), line.substring(line.indexOf(": ") + 2));
			}
		}

		plugin.onDisable();
	}

	/** Loads, sets up and enables the plug-in that plugin.yml in the loader names. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;

		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}

		JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		plugin.init(this, description);

		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			commands.add(new PluginCommand(command.getKey(), (List<String>) command.getValue().getOrDefault("aliases", Collections.emptyList())));
		}

		// Each load replaces the shared server; Bukkit's own setServer throws once a server is
		// set.
		Bukkit.setServer(this);
		plugin.onEnable();
		return plugin;
	}

	public StandInPlayer join(String name, List<String> permissions) {
		StandInPlayer player = new StandInPlayer(name, permissions);
		players.put(name, player);
		return player;
	}

	/** The player types a line: a command when it starts with "/", else chat. */
	public void say(String name, String text) {
		StandInPlayer player = players.get(name);

		if (text.startsWith("/")) {
			String[] words = text.substring(1).split(" ");
			PluginCommand command = getPluginCommand(words[0]);

			if (command == null) {
				player.sendMessage("Unknown command: /" + words[0]);
			} else {
				command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
			}

			return;
		}

		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		callEvent(event);

		if (!event.isCancelled()) {
			// Every player gets the line, unlike Bukkit, which sends it to the event's recipients
			// in the event's format.
			for (StandInPlayer all : players.values()) {
				all.sendMessage("<" + name + "> " + text);
			}
		}
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		for (PluginCommand command : commands) {
			if (command.getName().equalsIgnoreCase(name) || command.getAliases().stream().anyMatch(name::equalsIgnoreCase)) {
				return command;
			}
		}

		return null;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Collection<? extends StandInPlayer> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only public methods are found here; Bukkit also registers non-public handler methods
			// the listener class declares.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new AbstractMap.SimpleEntry<>(method, listener));
			}
		}

		handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
	}

	@Override
	public void callEvent(Event event) {
		for (Map.Entry<Method, Listener> handler : handlers) {
			// Handlers still run after cancellation; Bukkit skips those marked ignoreCancelled, an
			// element this stub's EventHandler lacks.
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

}
