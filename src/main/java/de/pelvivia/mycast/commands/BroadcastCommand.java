/*
 * Handles the broadcast command. After a base permission check, it either prints usage, opens a
 * chat-driven session for the sender in one of the shared maps, or sends the arguments straight to
 * online players holding the receive permission. Branches are tried by argument count, and any
 * argument set that no branch claims falls through to the plain broadcast.
 */
package de.pelvivia.mycast.commands;

import de.pelvivia.mycast.Main;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BroadcastCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!sender.hasPermission("mycast.broadcast")) {
			sender.sendMessage(Main.prefix + Main.noPermissions + "mycast.broadcast");
			return true;
		}
		
		if (args.length == 0) {
			sender.sendMessage("§8========<§5 MyCast§8 >========");
			sender.sendMessage("§7/Mc <Message> §8|§d Normal broadcast");
			sender.sendMessage("§7/Mc h §8|§d Broadcast with Header");
			sender.sendMessage("§7/Mc build §8|§d Broadcast with 1+ Messages");
			sender.sendMessage("§7/Mc build h §8|§d Broadcast with 1+ Messages + Header");
			sender.sendMessage("§7/Mc build hf §8|§d Broadcast with 1+ Message + Header & Footer");
			return true;
		}
		
		if (args.length == 1) {
			
			if (args[0].equalsIgnoreCase("build")) {
				
				if (!sender.hasPermission("mycast.broadcast.build")) {
					sender.sendMessage(Main.prefix + Main.noPermissions + "mycast.broadcast.build");
					return true;
				}
				
				// Putting a new list replaces any list the sender already had, so running the
				// command again restarts the session.
				Main.messageBuilder.put(sender.getName(), new ArrayList<>());
				
				sender.sendMessage(Main.prefix + "§7Please add messages with writing an chat message.");
				
				return true;
				
			}
			
			if (args[0].equalsIgnoreCase("h") || args[0].equalsIgnoreCase("header")) {
				
				if (!sender.hasPermission("mycast.broadcast.header")) {
					sender.sendMessage(Main.prefix + Main.noPermissions + "mycast.broadcast.header");
					return true;
				}
				
				// The "ERROR" marker tells the chat listener that the next chat line is the
				// header, not the body.
				Main.headerMessage.put(sender.getName(), "ERROR");
				
				sender.sendMessage(Main.prefix + "§7Please enter the header with writing an chat message.");
				
				return true;
				
			}
					
		}
		
		if (args.length == 2) {
			
			if (args[0].equalsIgnoreCase("build")) {
							
				if (args[1].equalsIgnoreCase("h") || args[1].equalsIgnoreCase("header")) {
					
					if (!sender.hasPermission("mycast.broadcast.build.header")) {
						sender.sendMessage(Main.prefix + Main.noPermissions + "mycast.broadcast.build.header");
						return true;
					}
					
					// The chat listener takes the first line added to this list as the header and
					// later lines as the body.
					Main.headerMessageBuilder.put(sender.getName(), new ArrayList<>());
					
					sender.sendMessage(Main.prefix + "§7Please enter the header with writing an chat message.");
					
					return true;
					
				}
				
				if (args[1].equalsIgnoreCase("hf") || args[1].equalsIgnoreCase("headerfooter")) {
					
					if (!sender.hasPermission("mycast.broadcast.build.header.footer")) {
						sender.sendMessage(Main.prefix + Main.noPermissions + "mycast.broadcast.build.header.footer");
						return true;
					}
					
					// Index 0 of this list becomes the header, index 1 the footer and the rest the
					// body.
					Main.headerFooterMessageBuilder.put(sender.getName(), new ArrayList<>());
					
					sender.sendMessage(Main.prefix + "§7Please enter the header with writing an chat message.");
					
					return true;
					
				}
				
			}
						
		}
		
		// Reached for every other argument set, including "build" with an unrecognised second
		// word, so "build x" broadcasts "build x ".
		if (args.length >= 1) {
			
			StringBuilder message = new StringBuilder();
			
			// Each argument is followed by one space, so the text keeps a trailing space:
			// ["&aHi","all"] gives "&aHi all ", which the '&' translation turns into "§aHi all ".
			for (int i = 0; i < args.length; i++) {
				message.append(args[i] + " ");
			}
			
			for (Player all : Bukkit.getOnlinePlayers()) {
				
				if (all.hasPermission("mycast.broadcast.recieve")) {
					all.sendMessage(Main.prefix + ChatColor.translateAlternateColorCodes('&', message.toString()));
				}
				
			}
			
			return true;
			
		}	
		
		return true;
		
	}

}
