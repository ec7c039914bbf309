/*
 * Builds the item described under settings.join in the config. getItem makes a stack of the given
 * material and sets its display name; getMole calls it with the configured name and material, then
 * adds translated lore, an optional enchantment glow and flags hiding attributes and enchantments.
 * The plugin is held in a static field set by the constructor, so a WAMItem must be constructed
 * before getMole is called.
 */
package me.sean0402.whackamole;

import me.sean0402.whackamole.utils.ChatUtil;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WAMItem {

    private static Main main;

    public WAMItem(Main main) {
        WAMItem.main = main;
    }

    public static ItemStack getMole() {
        // matchXMaterial returns an Optional, so get() throws when the configured material name
        // matches nothing.
        ItemStack items = getItem(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.join.name")), XMaterial.matchXMaterial(main.getConfig().getString("settings.join.material")).get());
        ItemMeta itemsm = items.getItemMeta();
        itemsm.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("settings.join.name")));
        itemsm.setLore(ChatUtil.listTranslate(main.getConfig().getStringList("settings.join.lore")));
        if (Main.getInstance().getConfig().getBoolean("settings.join.enchanted")) {
            // Level 1 is within the normal range, so no level restriction needs ignoring;
            // HIDE_ENCHANTS below keeps the glow while hiding the enchantment line.
            itemsm.addEnchant(Enchantment.DAMAGE_ALL, 1, false);
        } else if (!Main.getInstance().getConfig().getBoolean("settings.join.enchanted")) {
            items.removeEnchantment(Enchantment.DAMAGE_ALL);
        }
        itemsm.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemsm.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        // The edited meta is written back last, so it is what the returned stack carries.
        items.setItemMeta(itemsm);
        return items;
    }

    public static ItemStack getItem(String name, XMaterial xMaterial) {
        ItemStack is = xMaterial.parseItem();
        ItemMeta im = is.getItemMeta();
        im.setDisplayName(name);
        is.setItemMeta(im);
        return is;
    }


}
