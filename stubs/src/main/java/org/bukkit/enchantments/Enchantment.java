// Stand-in for the Spigot API.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL
}
