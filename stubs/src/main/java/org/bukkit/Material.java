// Stand-in for the Spigot API.
package org.bukkit;

public enum Material {
    /**
     * Far fewer materials than Bukkit's enum.
     */
    AIR, PLAYER_HEAD, GRASS_BLOCK, BROWN_WOOL, GOLDEN_SHOVEL, SNOWBALL, EGG, ENDER_PEARL, ENDER_EYE, EXPERIENCE_BOTTLE, LINGERING_POTION;

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
