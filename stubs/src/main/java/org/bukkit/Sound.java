// Stand-in for the Spigot API.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_VILLAGER_NO
}
