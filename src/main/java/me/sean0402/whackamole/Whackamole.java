/*
 * One whack-a-mole session for one player. Unless the player's world is in the plugin's disabled
 * list, the constructor builds a 54-slot inventory, zeroes the counters, starts a repeating
 * scheduler task and opens the inventory. Each tick clears the board, puts a mole (a base64 skull
 * or a configured material) in a random slot and fills every other slot with the surrounding item,
 * then ends the game once fails reach the configured limit. score and fails change through the
 * public setters, and timer holds the task id used both here and by Main.onDisable to cancel it.
 */
package me.sean0402.whackamole;

import java.util.Random;

import me.sean0402.whackamole.events.InvListener;
import me.sean0402.whackamole.utils.Heads;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Whackamole {

    Player p;
    /**
     * timer holds the scheduler task id once start() has run, 0 before that.
     */
    public int timer, score, fails;
    private static Main main;
    Random r;
    public Inventory inv;
    /**
     * Self-reference passed to the InvListener item builders; although it is set after start(), a
     * sync task first runs on a later server tick, so it is assigned before any run reads it.
     */
    Whackamole game;

    public Whackamole(Main main, Player p) {
        // In a disabled world nothing is set up: no inventory, no task, and the inventory is not
        // opened.
        if (!(main.disabled.contains(p.getLocation().getWorld().getName()))) {
            // 54 slots is six rows of nine; the null holder means no block or entity owns the
            // inventory.
            inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.inventory.inventoryname")));
            timer = 0;
            score = 0;
            fails = 0;
            Whackamole.main = main;
            this.p = p;
            this.r = new Random();
            start();
            p.openInventory(inv);
            game = this;
        }

    }

    public void start() {
        // Each tick places the mole in a random slot and fills the other 53 slots
        timer = Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
            @Override
            public void run() {
                if (main.getConfig().getBoolean("settings.inventory.base64.enabled")) {
                    inv.clear();
                    // nextInt(54) yields 0 to 53, so the mole can land in any slot.
                    inv.setItem(r.nextInt(54), InvListener.getHead(game, ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.inventory.molename")), Heads.getSkull(main.getConfig().getString("settings.inventory.base64.base64code"))));
                    // After the mole is placed exactly 53 slots are empty, so 53 firstEmpty calls
                    // fill each remaining one in order.
                    for (int i = 0; i < 53; i++) {
                        inv.setItem(inv.firstEmpty(), InvListener.getAroundMoleItem(game, ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.inventory.aroundmolename")), XMaterial.matchXMaterial(main.getConfig().getString("settings.inventory.aroundmole")).get()));
                    }
                }
                // Fills the board the same way, but with the configured mole material in place of
                // a skull.
                if (!main.getConfig().getBoolean("settings.inventory.base64.enabled")) {
                    inv.clear();
                    inv.setItem(r.nextInt(54), InvListener.getMoleItem(game, ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.inventory.molename")), XMaterial.matchXMaterial(main.getConfig().getString("settings.inventory.mole")).get()));
                    for (int i = 0; i < 53; i++) {
                        inv.setItem(inv.firstEmpty(), InvListener.getAroundMoleItem(game, ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.inventory.aroundmolename")), XMaterial.matchXMaterial(main.getConfig().getString("settings.inventory.aroundmole")).get()));
                    }
                }
                // The board is redrawn before this check; with a limit of 3, the first tick after
                // fails reaches 3 plays the fail sound, closes the inventory, cancels this task
                // and drops the player from ingame.
                if (getFails() >= main.getConfig().getInt("settings.inventory.fail")) {
                    main.playFailSound(getPlayer());
                    getPlayer().closeInventory();
                    Bukkit.getScheduler().cancelTask(timer);
                    main.ingame.remove(getPlayer());
                }
            }
        }, 0L, main.getConfig().getInt("settings.inventory.speed"));

    }

    public Player getPlayer() {
        return p;
    }

    public int getTimer() {
        return timer;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setFails(int fails) {
        this.fails = fails;
    }

    public int getScore() {
        return score;
    }

    public int getFails() {
        return fails;
    }
}
