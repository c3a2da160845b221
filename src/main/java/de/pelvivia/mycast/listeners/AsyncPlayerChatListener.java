/*
 * Consumes chat lines from players who have an open broadcast session and turns them into
 * broadcasts. Each of the four session maps filled by the broadcast command is checked in turn by
 * player name. A matching session cancels the chat event so the line is not shown as normal chat.
 * It then either stores the line or, on a line starting with "cast", sends the assembled text to
 * online players holding the receive permission and removes the session.
 */
package de.pelvivia.mycast.listeners;

import de.pelvivia.mycast.Main;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChatListener implements Listener {
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
		
		Player p = e.getPlayer();
		
		if (Main.headerMessage.containsKey(p.getName())) {

			e.setCancelled(true);
			
			String header = Main.headerMessage.get(p.getName());
			
			// The marker means no header has been entered yet, so this line becomes the header and
			// the method returns without broadcasting.
			if (header.equals("ERROR")) {
				
				header = e.getMessage();
				
				Main.headerMessage.put(p.getName(), header);
				
				p.sendMessage(Main.prefix + "§7Now set your message with writing an chat message.");
				
				
				return;
				
			} 
			
			// On the session's second line, the header and this line are sent as two lines and the
			// session ends. No return follows, so the other session maps are still checked for
			// this player.
			if (!Main.headerMessage.get(p.getName()).equals("ERROR")) {
				
				StringBuilder message = new StringBuilder();
				
				message.append(ChatColor.translateAlternateColorCodes('&', header) + "\n§r");
				message.append(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
				
				for (Player all : Bukkit.getOnlinePlayers()) {
					
					if (all.hasPermission("mycast.broadcast.recieve")) {
						all.sendMessage(ChatColor.translateAlternateColorCodes('&', message.toString()));
					}
					
				}
				
				Main.headerMessage.remove(p.getName());
				
			}
			
		}
		
		if (Main.messageBuilder.containsKey(p.getName())) {
			
			e.setCancelled(true);
			
			ArrayList<String> messages = Main.messageBuilder.get(p.getName());
			
			// Only a lowercase "cast" at the start ends the session. With no stored lines it
			// cancels; otherwise all lines are joined with "\n§r" so each starts with reset
			// formatting, e.g. [A, B] gives "A\n§rB\n§r".
			if (e.getMessage().startsWith("cast")) {
				
				if (messages.isEmpty()) {
					
					Main.messageBuilder.remove(p.getName());
					
					p.sendMessage(Main.prefix + "§c§oYou've cancelled your MyCast.");					
					
				}
				
				if (!messages.isEmpty()) {
					
					StringBuilder message = new StringBuilder();
					
					for (int i = 0; i < messages.size(); i++) {
						message.append(messages.get(i) + "\n§r");
					}
					
					for (Player all : Bukkit.getOnlinePlayers()) {
						
						if (all.hasPermission("mycast.broadcast.recieve")) {
							all.sendMessage(ChatColor.translateAlternateColorCodes('&', message.toString()));
						}
						
					}
					
					Main.messageBuilder.remove(p.getName());
					
					return;
					
				}
				
				return;
				
			} else if (!e.getMessage().toLowerCase().contains("cast")) {
				
				// Only reached for lines containing no "cast" in any case; a line containing it
				// elsewhere is neither stored nor broadcast, though the event is still cancelled.
				messages.add(e.getMessage());
				
				Main.messageBuilder.put(p.getName(), messages);
				
				p.sendMessage(Main.prefix + "§7Message added. Next message?\n" + Main.prefix + "§cYou can broadcast with writing §4cast");
				
				return;
				
			}
			
		}
		
		if (Main.headerMessageBuilder.containsKey(p.getName())) {
			
			e.setCancelled(true);

			ArrayList<String> messages = Main.headerMessageBuilder.get(p.getName());
			
			// Ending with an empty list cancels the session. With one or more lines, index 0 is
			// the header and is sent first, followed by the rest in order.
			if (e.getMessage().startsWith("cast")) {
				
				if (messages.isEmpty()) {
					
					Main.headerMessageBuilder.remove(p.getName());
					
					p.sendMessage(Main.prefix + "§c§oYou've cancelled your MyCast.");					
					
				}
				
				if (messages.size() >= 1) {
					
					StringBuilder message = new StringBuilder();
					
					message.append(messages.get(0) + "\n§r");
					
					for (int i = 1; i < messages.size(); i++) {
						message.append(messages.get(i) + "\n§r");
					}
					
					for (Player all : Bukkit.getOnlinePlayers()) {
						
						if (all.hasPermission("mycast.broadcast.recieve")) {
							all.sendMessage(ChatColor.translateAlternateColorCodes('&', message.toString()));
						}
						
					}
					
					Main.headerMessageBuilder.remove(p.getName());
					
					return;
					
				}
				
				return;
				
			} else if (messages.isEmpty()){
				
				// The first line not starting with "cast" is stored as the header even if it
				// contains "cast" elsewhere; later lines must not contain it at all.
				messages.add(e.getMessage());
				
				Main.headerMessageBuilder.put(p.getName(), messages);
				
				p.sendMessage(Main.prefix + "§7Now add the messages with writing an chat message.\n" + Main.prefix + "§cYou can broadcast with writing §4cast");
				
				return;
				
			} else if (messages.size() >= 1 && !e.getMessage().toLowerCase().contains("cast")) {
				
				messages.add(e.getMessage());
				
				Main.headerMessageBuilder.put(p.getName(), messages);
				
				p.sendMessage(Main.prefix + "§7Message added. Next message?\n" + Main.prefix + "§cYou can broadcast with writing §4cast");
				
				return;
				
			}
			
		}
		
		if (Main.headerFooterMessageBuilder.containsKey(p.getName())) {
			
			e.setCancelled(true);

			ArrayList<String> messages = Main.headerFooterMessageBuilder.get(p.getName());
			
			// Entries are header, footer, then body. The broadcast needs at least two and moves
			// the footer to the end, e.g. [H, F, A, B] gives "H\n§rA\n§rB\n§rF". With exactly one
			// entry, "cast" returns and keeps the session open.
			if (e.getMessage().startsWith("cast")) {
				
				if (messages.isEmpty()) {
					
					Main.headerFooterMessageBuilder.remove(p.getName());
					
					p.sendMessage(Main.prefix + "§c§oYou've cancelled your MyCast.");					
					
				}
				
				if (messages.size() >= 2) {
					
					StringBuilder message = new StringBuilder();
					
					message.append(messages.get(0) + "\n§r");
					
					for (int i = 2; i < messages.size(); i++) {
						message.append(messages.get(i) + "\n§r");
					}
					
					message.append(messages.get(1));
					
					for (Player all : Bukkit.getOnlinePlayers()) {
						
						if (all.hasPermission("mycast.broadcast.recieve")) {
							all.sendMessage(ChatColor.translateAlternateColorCodes('&', message.toString()));
						}
						
					}
					
					Main.headerFooterMessageBuilder.remove(p.getName());
					
					return;
					
				}
				
				return;
				
			} else if (messages.isEmpty()){
				
				messages.add(e.getMessage());
				
				Main.headerFooterMessageBuilder.put(p.getName(), messages);
				
				p.sendMessage(Main.prefix + "§7Now add the footer with writing an chat message.");
				
				return;
				
			} else if (messages.size() < 2) {
				
				// The second entry is the footer and, like the header, is stored even if it
				// contains "cast" after its start.
				messages.add(e.getMessage());
				
				Main.headerFooterMessageBuilder.put(p.getName(), messages);
				
				p.sendMessage(Main.prefix + "§7Now add the messages with writing an chat message.\n" + Main.prefix + "§cYou can broadcast with writing §4cast");
				
				return;
				
			} else if (messages.size() >= 1 && !e.getMessage().toLowerCase().contains("cast")) {
				
				messages.add(e.getMessage());
				
				Main.headerFooterMessageBuilder.put(p.getName(), messages);
				
				p.sendMessage(Main.prefix + "§7Message added. Next message?\n" + Main.prefix + "§cYou can broadcast with writing §4cast");
				
				return;
				
			}
			
		}
		
	}

}
