// Stand-in for Vault's economy: balances kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    /**
     * Unlike Vault, whose depositPlayer returns an EconomyResponse, this returns nothing and
     * prints the new balance.
     */
    public void depositPlayer(Player player, double amount) {
        double balance = balances.merge(player.getName(), amount, Double::sum);
        Bukkit.getConsoleSender().sendMessage("[Vault] Deposited " + amount + " to " + player.getName() + ", balance " + balance);
    }
}
