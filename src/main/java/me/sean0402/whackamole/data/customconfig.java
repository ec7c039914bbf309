package me.sean0402.whackamole.data;

import java.io.File;

import me.sean0402.whackamole.Main;

public class customconfig {

    private Main main;

    public customconfig(Main main) {
        this.main = main;
    }

    /**
     * Runs in Main's constructor, before getInstance is set, so it works through the Main it was
     * given.
     */
    public void createRewardsConfig() {
        // Checking first avoids the warning saveResource logs when the file already exists.
        if (!new File(main.getDataFolder(), "rewards" + File.separator + "rewards.yml").exists()) {
            main.saveResource("rewards/rewards.yml", false);
        }
    }
}
