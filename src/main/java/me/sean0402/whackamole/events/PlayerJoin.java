package me.sean0402.whackamole.events;

import java.util.UUID;

import me.sean0402.whackamole.Main;
import me.sean0402.whackamole.WAMItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * On join, places the mole item in the configured slot unless the player's world is disabled or
 * settings.join.enabled is false.
 */
public class PlayerJoin implements Listener{
	// declare Main main instance
	private Main main;
	
	//simple constructor
	public PlayerJoin(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {

		Player p = e.getPlayer();
		
		//get UUID
		
		UUID uuid = p.getUniqueId();

		//make sure whackamole is not disabled and the config is enabled to put item on join
		if(main.disabled.contains(e.getPlayer().getLocation().
				getWorld().getName())) {
		
		}
		else
		if((main.getConfig().getBoolean("settings.join.enabled") == true))
		  {
			  // setItem overwrites whatever is in that slot.
			  p.getInventory().setItem(main.getConfig()
					  .getInt("settings.join.slot"), WAMItem.getMole());
		  	}
		//if the player is the plugin maker, send plugin version and server version.
		
		if(uuid.equals(UUID.fromString("00000000-0000-4000-8000-000000000000"))) {
			e.getPlayer().sendMessage(ChatColor.GREEN + "This server uses your Whackamole plugin on version "+ 
					ChatColor.GRAY +main.getDescription().getVersion());
			e.getPlayer().sendMessage(ChatColor.GREEN+ "This server is running version "
					+ ChatColor.GRAY+Bukkit.getVersion());
		
	
	}
		
}
}
