package me.sean0402.whackamole.events;

import java.util.ArrayList;
import java.util.List;

import me.sean0402.whackamole.Main;
import me.sean0402.whackamole.WAMItem;
import me.sean0402.whackamole.Whackamole;
import me.sean0402.whackamole.data.RewardHandle;
import me.sean0402.whackamole.utils.ChatUtil;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listens for game inventory close and clicks and for use of the mole item. main is static so the
 * static item builders below can read config.
 */
public class InvListener implements Listener {
	// sets up static instance of main to be used everywhere easily
	private static Main main;

	// constructor
	public InvListener(Main main) {
		InvListener.main = main;
	}

	// when a player closes the inventory that supposedly has the game going,
	// schedule task is cancelled and messages telling user their final score are
	// sent, and game is removed from hashmap.
	// this allows the user to play again
	@EventHandler
	public void onPlayerClose(InventoryCloseEvent e) {
		// Games are tracked by inventory title: any open view whose title contains the configured
		// name is treated as the game.
		Player p = (Player) e.getPlayer();
		// make sure the inventory's title is the one of the game
		if (e.getView().getTitle().contains(
				ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.inventory.inventoryname")))) {
			// get Whackamole object from hashmap
			Whackamole game = main.ingame.get(p);
			if (game == null)
				return;
			
			// The game's repeating timer is cancelled before the map entry is removed so no task
			// keeps updating a closed game.
			Bukkit.getScheduler().cancelTask(game.getTimer());
			main.ingame.remove(p);
			//removes game from hashmap and sends game over messages
				
			p.sendMessage(
			
			ChatColor.translateAlternateColorCodes('&', main.prefix + main.getConfig().getString("Messages.finished"))
			.replace("{score}", String.valueOf(game.getScore())));
			}
		}

	// when the player uses the item
	// if the item they have isSimilar to the mole item it will start the
	// game for the player
	@EventHandler
	public void onItemClick(PlayerInteractEvent e) {
		// Both air and block right-clicks start a game when the held item matches the mole item by
		// isSimilar, which compares type and meta but not amount.
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
				&& (main.getItemInHand(e.getPlayer()).isSimilar(WAMItem.getMole()))) {
			
			if(main.ingame.containsKey(e.getPlayer()))
			{
				// if hashmap contains the player aka game is already running
				return;
			}
			
			// Cancelling stops the item's normal use, such as placing or throwing, when it starts
			// a game.
			e.setCancelled(true);
			Whackamole game = new Whackamole(main, e.getPlayer());
			// In a disabled world no game starts, so none is stored.
			if (game.inv != null)
				main.ingame.put(e.getPlayer(), game);


		}
	}

	// builds the item placed around the mole, with name and lore filled in
	public static ItemStack getAroundMoleItem(Whackamole game, String name, XMaterial xMaterial) {
		// {score} and {fails} are filled in at build time, so the text shows the values as of this
		// call. Lore lines are colour translated but the display name is not.
		ItemStack is = xMaterial.parseItem();
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name.replace("{score}", String.valueOf(game.getScore())).replace("{fails}", String.valueOf(game.getFails())));
		List<String> loreList = new ArrayList<>();
		for (String s : main.getConfig().getStringList("settings.inventory.aroundmolelore")) {
			loreList.add(ChatColor.translateAlternateColorCodes('&', s.replace("{fails}", String.valueOf(game.getFails())).replace("{score}", String.valueOf(game.getScore()))));
		}
		im.setLore(loreList);
		is.setItemMeta(im);
		return is;
	}

	//same as method above but applied to mole instead
	public static ItemStack getMoleItem(Whackamole game, String name, XMaterial xMaterial) {
		ItemStack is = xMaterial.parseItem();
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name.replace("{score}", String.valueOf(game.getScore())).replace("{fails}", String.valueOf(game.getFails())));
		List<String> loreList = new ArrayList<>();
		for (String s : main.getConfig().getStringList("settings.inventory.molelore")) {
			loreList.add(ChatColor.translateAlternateColorCodes('&', s.replace("{fails}", String.valueOf(game.getFails())).replace("{score}", String.valueOf(game.getScore()))));
		}
		im.setLore(loreList);
		is.setItemMeta(im);
		return is;
	}

	//same as above but applied to a given item stack, used to set the custom head
	public static ItemStack getHead(Whackamole game, String name, ItemStack itemStack) {
		// Edits and returns the given stack itself, not a copy.
		ItemMeta im = itemStack.getItemMeta();
		im.setDisplayName(name.replace("{score}", String.valueOf(game.getScore())).replace("{fails}", String.valueOf(game.getFails())));
		// Unlike the builders above, lore is not given {score} or {fails} values.
		im.setLore(ChatUtil.listTranslate(main.getConfig().getStringList("settings.inventory.molelore")));
		itemStack.setItemMeta(im);
		return itemStack;
	}

	// when clicking on an inventory item in the supposed Whackamole inventory (get
	// by method as well)
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		ItemStack clicked = e.getCurrentItem();
		Player p = (Player) e.getWhoClicked();
		// Empty slots and items with no meta are skipped before the game lookup, since the checks
		// below read meta.
		if ((clicked == null) || (clicked.getType() == Material.AIR) || !clicked.hasItemMeta())
			return;
		
		Whackamole game = main.ingame.get(p);
		if ((clicked != null) && e.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&',
				main.getConfig().getString("settings.inventory.inventoryname")))) {
			// if the item is the mole, the player scores; if it is around the mole, the player fails
			if (clicked.hasItemMeta() && clicked.getItemMeta().getDisplayName()
					.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.inventory.molename")))) {
								// A hit on the mole counts only for a player with a running game
								// and when the configured mole material name resolves.
								if(game != null && XMaterial.matchXMaterial(main.getConfig().getString("settings.inventory.mole")).orElse(null)
										!= null) {
									main.playClickSound(p);
				
									game.setScore(game.getScore() + 1);
				
			
									RewardHandle.Rewards(p);
									e.setCancelled(true);
									// After a hit the whole inventory is cleared and every slot
									// filled with around-mole items; firstEmpty moves forward one
									// slot per loop, so 54 runs fill a double-chest-sized
									// inventory.
									game.inv.clear();
									for (int i=0;i<54;i++) {
									game.inv.setItem(game.inv.firstEmpty(),
											getAroundMoleItem(game, ChatColor.translateAlternateColorCodes('&',
													main.getConfig().getString("settings.inventory.aroundmolename")),
													XMaterial.matchXMaterial(main.getConfig().getString("settings.inventory.aroundmole")).get()));
									}
								}
			} else if (game != null && XMaterial.matchXMaterial(clicked.getType()).equals(XMaterial.matchXMaterial(main.getConfig().getString("settings.inventory.aroundmole")).get())){

								e.setCancelled(true);
								game.setFails(game.getFails() + 1);
								
								
							}
			
			
			// Every click in the game inventory is cancelled so no item can be taken out.
			e.setCancelled(true);
			
			}
		}
					}
