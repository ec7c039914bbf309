// Stand-in for the Spigot API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
    private final int slot;

    public InventoryClickEvent(InventoryView view, int slot) {
        super(view);
        this.slot = slot;
    }

    public ItemStack getCurrentItem() {
        // The slot indexes only the top inventory, while Spigot reads it across the whole view.
        return getView().getTopInventory().getItem(slot);
    }

    public Player getWhoClicked() {
        return getView().getPlayer();
    }
}
