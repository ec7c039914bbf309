package me.sean0402.whackamole.events;

import me.sean0402.whackamole.Main;
import me.sean0402.whackamole.WAMItem;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Cancels dropping the mole item outside disabled worlds when preventdrop is true, and sends each
 * line of preventdropmessage with %prefix% replaced.
 */
public class PreventDrop implements Listener {

	//it's a prevent drop, there's not much yet.
	
	//sets up main reference
	private Main main;
	//constructor
	public PreventDrop(Main main) {
		this.main = main;
	}
	
		//event handler
		@EventHandler
		public void onDrop(PlayerDropItemEvent e) {
		//if player actually has item
			if(e.getItemDrop() != null)
	
			  if(e.getItemDrop().getItemStack().hasItemMeta())
				  //not disabled in world && drop prevention is enabled in config && player tries to drop WAM item? cancel and send messages.
		
				  if(!main.disabled.contains(e.getPlayer().getLocation().
				getWorld().getName()))
            if((main.getConfig().getBoolean("preventdrop") == true)) {
			// The drop is matched by isSimilar against the mole item, so a stack of the same item
			// with changed meta is not caught.
			if(e.getItemDrop().getItemStack().isSimilar(WAMItem.getMole())) {
					for(String drop : main.getConfig().getStringList("preventdropmessage")) {
						e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', drop).replace("%prefix%", main.prefix));
						}
					
				e.setCancelled(true);
				
				return;
			}
		
	}
}
}
