// Stand-in for the Spigot API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int held;

    /**
     * Only 36 slots here, while Spigot's also counts armor and the off hand.
     */
    public PlayerInventory() {
        super(36, "Crafting");
    }

    public int getHeldItemSlot() {
        return held;
    }

    public void setHeldItemSlot(int slot) {
        held = slot;
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(held);
        return item != null ? item : new ItemStack(Material.AIR);
    }
}
