// Stand-in for the Spigot API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

// The server hands the description over before it builds the plug-in, so constructors can use it.
public class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = Bukkit.getServer().loading;
    private final File dataFolder = new File(Bukkit.getServer().folder, "plugins" + File.separator + description.getName());
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // The data folder's config.yml, falling back to the jar's own config.yml for missing keys.
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (in != null) {
            YamlConfiguration defaults = new YamlConfiguration();
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                defaults.load(reader);
            } catch (Exception e) {
                e.printStackTrace();
            }
            config.setDefaults(defaults);
        }
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        // An existing file with replace false is skipped silently, where Bukkit logs a warning,
        // and a resource missing from the jar ends in a NullPointerException from Files.copy,
        // where Bukkit throws IllegalArgumentException.
        if (replace || !file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalArgumentException("Could not save " + path, e);
            }
        }
    }
}
