package me.sean0402.whackamole.events;

import me.sean0402.whackamole.Main;
import me.sean0402.whackamole.WAMItem;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * On respawn, puts the mole item back when the world is not disabled, the player is not in a game
 * and restoreonjoin is true; a player in a game there is told so instead.
 */
public class PlayerRespawn implements Listener {
	// like PlayerJoin object this is fairly easy.

	// create Main main instance
	private Main main;

	// constructor
	public PlayerRespawn(Main main) {
		this.main = main;
	}

	// PlayerRespawnEvent handler
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		// if not disabled in world, if player isn't in a game and the config
		// restoreonjoin is enabled, give back the item
		if (!main.disabled.contains(e.getPlayer().getLocation().getWorld().getName())) {
			if (!(main.ingame.containsKey(e.getPlayer()))) {
				if (main.getConfig().getBoolean("restoreonjoin"))
					e.getPlayer().getInventory().setItem(main.getConfig().getInt("settings.join.slot"), WAMItem.getMole());

			} else {
				e.getPlayer().sendMessage(
						ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Messages.alreadyhaveitem")));
			}
		}
	}
}
