// Stand-in for the Spigot API.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final boolean op;
    private final Location location;
    private final Set<String> denied;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView open;

    public Player(String name, UUID uuid, boolean op, String world, Set<String> denied) {
        this.name = name;
        this.uuid = uuid;
        this.op = op;
        this.location = new Location(new World(world));
        this.denied = denied;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public Location getLocation() {
        return location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public boolean hasPermission(String permission) {
        return !denied.contains(permission) && (op || Bukkit.getServer().defaults.contains(permission));
    }

    private void tell(String kind, String text) {
        Bukkit.getServer().print("[" + name + kind + "] " + text);
    }

    public void sendMessage(String message) {
        tell("", message);
    }

    /**
     * The fade-in, stay and fade-out times are ignored.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        tell(" title", subtitle == null ? title : title + " / " + subtitle);
    }

    /**
     * Location, volume and pitch are ignored, and only the sound's name is printed.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        tell(" sound", sound.name());
    }

    public InventoryView getOpenInventory() {
        return open != null ? open : new InventoryView(this, inventory);
    }

    /**
     * No InventoryOpenEvent is fired here, unlike Spigot, so no listener can cancel the opening.
     */
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        open = new InventoryView(this, inv);
        tell(" opens", open.getTitle());
        return open;
    }

    public void closeInventory() {
        InventoryView view = open;
        if (view != null) {
            tell(" closes", view.getTitle());
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
            if (open == view) {
                open = null;
            }
        }
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            tell(type == ChatMessageType.ACTION_BAR ? " action bar" : "", BaseComponent.toPlainText(components));
        }
    }
}
