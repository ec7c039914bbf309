package me.sean0402.whackamole.data;

import me.sean0402.whackamole.Main;

import org.bukkit.entity.Player;

public class RewardHandle {

    private static Main main;

    public RewardHandle(Main main) {
        // Rewards is static but reads this field, so a RewardHandle must be built before any call.
        RewardHandle.main = main;
    }

    /**
     * Called after a mole hit raised the score: pays the amount rewards.yml gives for that score,
     * when Vault's economy is hooked.
     */
    public static void Rewards(Player p) {
        // Score 10 reads rewards.10; a score with no entry pays nothing.
        String path = "rewards." + main.ingame.get(p).getScore();
        if (main.eco != null && Main.rwData.contains(path)) {
            main.eco.depositPlayer(p, Main.rwData.getDouble(path));
        }
    }
}
