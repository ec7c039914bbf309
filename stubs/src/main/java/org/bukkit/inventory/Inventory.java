// Stand-in for the Spigot API.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {
    private final ItemStack[] items;
    final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public int firstEmpty() {
        return Arrays.asList(items).indexOf(null);
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public boolean contains(ItemStack item) {
        return Arrays.asList(items).contains(item);
    }

    /**
     * Each item fills one whole empty slot, while Bukkit also merges items into similar stacks.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            if (firstEmpty() < 0) {
                left.put(i, add[i]);
            } else {
                setItem(firstEmpty(), add[i]);
            }
        }
        return left;
    }
}
