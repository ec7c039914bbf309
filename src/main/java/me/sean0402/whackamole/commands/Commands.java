/*
 * Handles the /whackamole command and its tab completion. onCommand branches on the first argument
 * ("open", "reload", "give") and checks a separate permission node for each. Replies come from
 * config message keys, usually prefixed with main.prefix. "open" creates Whackamole games and
 * records them in main.ingame, the player-to-game map that InvListener reads and clears when the
 * game inventory closes. getPlayer turns a typed name into an online Player for "open" and "give".
 */
package me.sean0402.whackamole.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sean0402.whackamole.Main;
import me.sean0402.whackamole.WAMItem;
import me.sean0402.whackamole.Whackamole;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class Commands implements TabExecutor {
	WAMItem wam;
	// this class is where the commands are made.
	
	//sets up instance of main (so data can be passed etc
	private Main main;
	
	//now start with the constructor
	public Commands(Main main, WAMItem wam) {
		this.wam = wam;
		this.main = main;
	}
	
	//add tab completion for when hitting TAB
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
    	// Only players get subcommand suggestions; the console and any other command fall through
    	// to null.
    	if(sender instanceof Player) {
            if(cmd.getName().equalsIgnoreCase("whackamole")) {
                if(args.length == 1){
                    // copyPartialMatches keeps the subcommands that start with what was typed,
                    // ignoring case: "re" gives ["reload"], and an empty first argument gives all
                    // three.
                    return StringUtil.copyPartialMatches(args[0], Arrays.asList("open", "reload", "give"),
       					 new ArrayList<>());
             }
            

            
    	}
        
        
    }
    	// Returning null lets Bukkit use its default completion, which suggests online player
    	// names, for example for the name after open or give.
    	return null;

}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// With the help permission and no arguments the help list is shown; with arguments,
		// control drops through to the subcommand checks below.
		if (cmd.getName().equalsIgnoreCase("whackamole") && sender.hasPermission("whackamole.help")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m-------&b&m[&r &aWhackAMole &b&m]&8&m-------    "));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
				sender.sendMessage(
						ChatColor.translateAlternateColorCodes('&', "&b/Whackamole open &7&o- Open a Whackamole game for yourself"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&b/Whackamole open (player) &7&o- Open a whackamole game for another player"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&b/Whackamole give (player) &7&o- Give a whackamole to a player"));
				sender.sendMessage(
						ChatColor.translateAlternateColorCodes('&', "&b/Whackamole reload &7&o- Reload the configuration"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m---------------------------------"));
				return true;
			}
			
			
		} else if (args.length == 0 && !sender.hasPermission("whackamole.help")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.nopermission")));
			return false;
		}
		// Opening a game for yourself needs whackamole.use; opening one for someone else also
		// needs whackamole.use.other.
		if (args[0].equalsIgnoreCase("open") && sender.hasPermission("whackamole.use")) {
			if (args.length == 1) {
				// The console has no inventory to show the game in, so it can only use the
				// two-argument form.
				if (sender instanceof ConsoleCommandSender) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.noconsole")));
					return false;
				}
				// A player who already has an entry in ingame gets no reply, so the running game
				// and its timer are not replaced by a second one.
				if (main.ingame.containsKey(sender)) {
					return true;
				}
				// The game object is made first and stored only when it started (a disabled world
				// leaves inv null), so that ingame always maps a player to a live game, which
				// InvListener reads on close and on click.
				Whackamole game = new Whackamole(main, (Player) sender);
				// If inv is still null, for example in a disabled world, nothing is stored.
				if (game.inv != null) {
					main.ingame.put((Player) sender, game);
				}
			
				
				return true;
			} else if (args.length == 2 && sender.hasPermission("whackamole.use.other")) {
				//parse name
				Player target = getPlayer(args[1]);

				if ((target == null) || !target.isOnline()) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							main.prefix + main.getConfig().getString("Messages.notonline").replace("{target}", args[1])));
					return true;
				}
				// The target's current world is looked up in main.disabled by name, so a disabled
				// world blocks the game before any Whackamole is built.
				if(main.disabled.contains(target.getLocation().getWorld().getName())) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"Whackamole is disabled!"));
					return true;
				}
					
				if (target.isOnline()) {
					// send message telling command issuer that the target is being given a whackamole game
					sender.sendMessage(ChatColor
							.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.openingtarget"))
							.replace("{target}", args[1]));
					
					// same stuff basically, targeted players passed to Whackamole object and also to main.ingame
					Whackamole game = new Whackamole(main, target);
					// The target's game is recorded so that InvListener can find it on click and
					// remove it on close.
					main.ingame.put(target, game);
					
					return true;
				}
				
			} else if (args.length == 2 && !sender.hasPermission("whackamole.use.other")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.nopermission")));
				return false;
			}
		} else if (args[0].equalsIgnoreCase("open") && args.length == 1 && !sender.hasPermission("whackamole.use")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.nopermission")));
			return false;
		}
		if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("whackamole.reload")) {
			// Only the sender's own entry in ingame is removed; other players' games stay in the
			// map.
			main.ingame.remove(sender);
			// Both configs are reloaded before any message is read, so the reply below already
			// uses the new texts.
			main.reloadConfig();
			main.reloadCustomConfig();
			
			
			
			if (sender instanceof Player) {
				Player p = (Player) sender;
				
				
				
				// The fade-in, stay and fade-out times are in ticks (20 per second); the null
				// subtitle shows the title alone.
				p.sendTitle(
						ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("ReloadTitle.message")),
						null, main.getConfig().getInt("ReloadTitle.fadein"),main.getConfig().getInt("ReloadTitle.stay"), main.getConfig().getInt("ReloadTitle.fadeout"));
				
				// The text is sent to the action bar above the hotbar, with its legacy colour
				// codes turned into chat components.
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.
						fromLegacyText(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.reloadactionbar"))));
					
					
				
				
			
			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.consolereload")));
			}
			return true;
		} else if (args[0].equalsIgnoreCase("reload") && !sender.hasPermission("whackamole.reload")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.nopermission")));
		}
		
		// Giving the item needs whackamole.give; without a name the sender is asked for one.
		if (args[0].equalsIgnoreCase("give") && sender.hasPermission("whackamole.give")) {
			if (args.length == 1) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.specifyplayer")));
				return true;
			} else if (args.length == 2) {
				Player target = getPlayer(args[1]);
				if ((target == null) || !target.isOnline()) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							main.prefix + main.getConfig().getString("Messages.notonline").replace("{target}", args[1])));
					return true;
				}
				// check if player recieving mole already has mole
				if (!target.getInventory().contains(WAMItem.getMole())) {
					target.getInventory().addItem(WAMItem.getMole());
				
					//sends message telling command issuer that the target has supposedly recieved a WAM item
		
					sender.sendMessage("adding to inv");
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.give")));
					sender.sendMessage(
							ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.sent").replace("{target}", args[1])));
					return true;
				} else if (target.getInventory().contains(WAMItem.getMole())) {
					sender.sendMessage(ChatColor
							.translateAlternateColorCodes('&', main.getConfig().getString("Messages.alreadyhas").replace("{target}", args[1])));
					return true;
				}
			}
		} else if (args[0].equalsIgnoreCase("give") && !sender.hasPermission("whackamole.give")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.nopermission")));
			return false;
		}
		// Reached for any other subcommand or argument count; false makes Bukkit show the usage
		// text.
		return false;
	}
	
	
	
	/**
	 * Scans every online player and returns the first whose name equals the input, ignoring case,
	 * or null if none does.
	 */
	public Player getPlayer(String name) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getName().equalsIgnoreCase(name))
				return p;
		}

		return null;
	}
	
	

}
