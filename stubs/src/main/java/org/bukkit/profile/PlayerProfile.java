// Stand-in for the Spigot API.
package org.bukkit.profile;

public class PlayerProfile {
    private final PlayerTextures textures = new PlayerTextures();

    public PlayerTextures getTextures() {
        return textures;
    }
}
