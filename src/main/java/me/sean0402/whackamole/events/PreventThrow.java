/*
 * Stops the mole item from being thrown when it is a throwable material. On a right-click in air
 * with the mole in hand, if the used item is a snowball, ender pearl, eye of ender, experience
 * bottle, lingering potion or egg, the interaction is cancelled and the preventthrowmessage lines
 * are sent. The check is skipped in worlds listed in main.disabled and when preventthrow is false.
 */
package me.sean0402.whackamole.events;

import me.sean0402.whackamole.Main;
import me.sean0402.whackamole.WAMItem;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PreventThrow implements Listener {
	
	//set up main reference. and build.
	
	private Main main;
	public PreventThrow(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onItemThrow(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		//not disabled && config enabled && if player right-clicks and item is WAM item and player had a throwable item then cancel and send message.
		if(!main.disabled.contains(p.getLocation().
				getWorld().getName()))
			if((main.getConfig().getBoolean("preventthrow") == true)) {
		// Only clicks into the air are checked; a right-click on a block does not pass this test.
		if(e.getAction() == Action.RIGHT_CLICK_AIR)
			if(main.getItemInHand(e.getPlayer()).isSimilar(WAMItem.getMole()))
					if((e.getItem().getType() == XMaterial.SNOWBALL.parseMaterial())
							||
							(e.getItem().getType() == XMaterial.ENDER_PEARL.parseMaterial()) ||
                            (e.getItem().getType() == XMaterial.ENDER_EYE.parseMaterial()) ||
                            (e.getItem().getType() == XMaterial.EXPERIENCE_BOTTLE.parseMaterial()) ||
                            (e.getItem().getType() == XMaterial.LINGERING_POTION.parseMaterial()) ||
                            (e.getItem().getType() == XMaterial.EGG.parseMaterial()))
				 {
					// Cancelling the interact event stops the projectile from being launched and
					// the item from being used up.
					e.setCancelled(true);
					// Each configured line is colour-translated and then has %prefix% replaced
					// with main.prefix.
					for(String throwing : main.getConfig().getStringList("preventthrowmessage")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', throwing).replace("%prefix%", main.prefix));
						}
                    return;
				}
		
	
}
}
}
