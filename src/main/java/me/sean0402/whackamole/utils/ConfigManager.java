package me.sean0402.whackamole.utils;

import java.io.File;

import me.sean0402.whackamole.Main;

public class ConfigManager {

    /**
     * Writes the named file from the plugin jar into the data folder when it is missing.
     */
    public ConfigManager(String name) {
        Main main = Main.getInstance();
        // name is one path in both jar and data folder, such as rewards/rewards.yml.
        if (!new File(main.getDataFolder(), name).exists()) {
            main.saveResource(name, false);
        }
    }
}
