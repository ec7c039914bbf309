package me.sean0402.whackamole.events;

import me.sean0402.whackamole.Main;
import me.sean0402.whackamole.WAMItem;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Cancels moving the mole item in an inventory outside disabled worlds when preventmove is true,
 * and sends each line of preventmovemessage with %prefix% replaced.
 */
public class PreventMove implements Listener {
	
	private Main main;
	
	public PreventMove(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onMove(InventoryClickEvent e) {
		// The world the clicker stands in decides, not the inventory's world.
		if(!main.disabled.contains(e.getWhoClicked().getLocation().getWorld().getName()))
			if((main.getConfig().getBoolean("preventmove") == true))
				if(e.getCurrentItem() != null && e.getCurrentItem().isSimilar(WAMItem.getMole())) {
					e.setCancelled(true);
					for(String move : main.getConfig().getStringList("preventmovemessage")) {
						// & codes inside the prefix stay untranslated, since the replacement comes
						// after translation.
						e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', move).replace("%prefix%", main.prefix));
					}
				}
	}
}
