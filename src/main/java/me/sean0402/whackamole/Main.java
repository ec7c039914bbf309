/*
 * Bukkit plugin entry point that wires up the whack-a-mole game and holds its shared state.
 * onEnable loads rewards/rewards.yml into the static rwFile/rwData pair, sets the command
 * executor, builds the config, item and reward helpers, checks for updates, registers the event
 * listeners, detects the server version and hooks a Vault economy if one is present. The ingame
 * map links each player to their running Whackamole session; sessions remove themselves when they
 * end, and onDisable walks it to cancel every player's repeating task. Other classes reach the
 * plugin through getInstance(), which returns null before onEnable and after onDisable.
 */
package me.sean0402.whackamole;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sean0402.whackamole.commands.Commands;
import me.sean0402.whackamole.data.RewardHandle;
import me.sean0402.whackamole.data.customconfig;
import me.sean0402.whackamole.events.InvListener;
import me.sean0402.whackamole.events.PlayerJoin;
import me.sean0402.whackamole.events.PlayerRespawn;
import me.sean0402.whackamole.events.PreventDrop;
import me.sean0402.whackamole.events.PreventMove;
import me.sean0402.whackamole.events.PreventThrow;
import me.sean0402.whackamole.utils.ConfigManager;
import me.sean0402.whackamole.version.VersionChecker;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Keyed by player; Whackamole removes its own entry when a game ends on too many fails, and
     * onDisable reads it to find tasks to cancel.
     */
    public Map<Player, Whackamole> ingame = new HashMap<>();
    public PluginManager pm = Bukkit.getPluginManager();
    /**
     * Constructed with the plugin; the constructor below calls createRewardsConfig on it before
     * onEnable loads rewards.yml from disk.
     */
    public customconfig cc = new customconfig(this);
    public static File rwFile;
    public static FileConfiguration rwData;
    public static Material SkullMaterial;
    private static Main instance;
    /**
     * Read once when the plugin object is built, with & colour codes already translated, and
     * prepended to every console message sent here.
     */
    public String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
    /**
     * World names in which a new Whackamole refuses to set up a game.
     */
    public List<String> disabled = getConfig().getStringList("disabledWorlds");
    /**
     * Stays null unless setupEconomy finds a registered Economy provider.
     */
    public Economy eco = null;
    /**
     * Title() reports this flag.
     */
    private boolean sendTitle = true;
    /**
     * Chooses which inventory API getItemInHand uses.
     */
    private boolean isOldGameVersion;

    public Main() {
        cc.createRewardsConfig();
    }

    @Override
    public void onEnable() {
        // Set first so that helpers built below, such as WAMItem.getMole, can already call
        // getInstance().
        instance = this;
        // Resolves to a rewards subfolder of the plugin data folder; loadConfiguration yields an
        // empty configuration when the file is absent.
        rwFile = new File(getDataFolder(), "rewards" + File.separator + "rewards.yml");
        rwData = YamlConfiguration.loadConfiguration(rwFile);
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aWhackamole has been enabled!"));
        getCommand("whackamole").setExecutor(new Commands(this, null));
        new ConfigManager("config.yml");
        // The constructor only stores the plugin in WAMItem's static field, which getMole needs,
        // so it must run before any mole item is built.
        new WAMItem(this);
        new RewardHandle(this);

        new VersionChecker(this).checkForUpdate();
        registerListeners();
        // 1.7 and 1.8 have no off hand, so the item in hand is read the old way
        String v = Bukkit.getBukkitVersion();
        // A plain substring test on the Bukkit version string; any version containing "1.7" or
        // "1.8" takes the old path.
        if (v.contains("1.7") || v.contains("1.8")) {
            isOldGameVersion = true;
        } else {
            isOldGameVersion = false;
        }

        // Nothing is logged on failure; eco then stays null.
        if (setupEconomy()) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aHooked into Vault successfully!"));
        }


    }

    public void registerListeners() {
        getServer().getPluginManager().registerEvents(new InvListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
        getServer().getPluginManager().registerEvents(new PlayerRespawn(this), this);
        getServer().getPluginManager().registerEvents(new PreventDrop(this), this);
        getServer().getPluginManager().registerEvents(new PreventThrow(this), this);
        getServer().getPluginManager().registerEvents(new PreventMove(this), this);
    }


    @Override
    public void onDisable() {
        // Only online players are checked; each one with a session has that session's scheduler
        // task cancelled so no tick runs after disable.
        for (Player p : Bukkit.getOnlinePlayers()) {
            Whackamole game = ingame.get(p);
            if (game != null) {
                Bukkit.getScheduler().cancelTask(game.getTimer());
            }
        }
        instance = null;
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aWhackamole has been disabled!"));
    }

    /**
     * Old servers use the single-hand getItemInHand, newer ones the main hand from the inventory.
     */
    public ItemStack getItemInHand(Player p) {
        ItemStack hand;
        if (isOldGameVersion) {
            hand = p.getItemInHand();
        } else {
            hand = p.getInventory().getItemInMainHand();
        }
        return hand;
    }

    /**
     * Returns false when the Vault plugin is absent or no Economy service is registered; otherwise
     * true only if the provider it stores in eco is non-null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> registeredServiceProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (registeredServiceProvider == null) {
            return false;
        }
        eco = registeredServiceProvider.getProvider();
        return (eco != null);
    }

    public void reloadCustomConfig() {
        // Reloads into the same rwData object, so any class holding that reference sees the new
        // values; on a parse or I/O error a console message and stack trace are printed.
        try {
            rwData.load(rwFile);
        } catch (InvalidConfigurationException | IOException e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "Failed to reload rewards.yml"));
            e.printStackTrace();
        }
    }

    public static Main getInstance() {
        return instance;
    }

    public void playClickSound(Player p) {
        if (getConfig().getBoolean("sound.enabled")) {
            try {
                // Sound.valueOf throws for a name that is not a Sound constant; the catch reports
                // the uppercased name to the console and the player hears nothing. Volume and
                // pitch are both 1.
                p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("sound.moleclick")), 1, 1);
            } catch (Exception e) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + ChatColor.GREEN + getConfig().getString("sound.moleclick").toUpperCase() + " &cis not a valid sound!"));
            }
        }
    }

    public boolean Title() {
        // Returns the sendTitle flag as is.
        if (sendTitle) {
            return true;
        }
        return false;
    }

    public void playFailSound(Player p) {
        if (getConfig().getBoolean("sound.enabled")) {
            try {
                // Same handling as playClickSound, but with the sound.failedsound key.
                p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("sound.failedsound")), 1, 1);
            } catch (Exception e) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + ChatColor.GREEN + getConfig().getString("sound.failedsound").toUpperCase() + " &cis not a valid sound!"));
            }
        }
    }

}
