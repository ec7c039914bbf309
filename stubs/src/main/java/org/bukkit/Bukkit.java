// Stand-in for the Spigot API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.console;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static String getVersion() {
        return "stand-in (MC: 1.20.4)";
    }

    public static String getBukkitVersion() {
        return "1.20.4-R0.1-SNAPSHOT";
    }

    /**
     * The holder is not passed on here, while a Bukkit inventory keeps it.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(size, title);
    }

    /**
     * The UUID is ignored here; Bukkit's createPlayerProfile gives a profile with that UUID.
     */
    public static PlayerProfile createPlayerProfile(java.util.UUID uuid) {
        return new PlayerProfile();
    }
}
