package me.sean0402.whackamole.version;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import me.sean0402.whackamole.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class VersionChecker {

    private Main main;

    public VersionChecker(Main main) {
        this.main = main;
    }

    /**
     * The newest version is the first line of the text at the updateurl address. Any failure,
     * an empty address included, is told to the console as a failed check.
     */
    public void checkForUpdate() {
        String current = main.getDescription().getVersion();
        String message;
        try {
            URLConnection connection = new URL(main.getConfig().getString("updateurl")).openConnection();
            // Each limit is 3 seconds, so an unreachable host costs about 6 seconds at most.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                // An empty response makes readLine return null, which lands in the catch as a
                // failed check.
                String latest = reader.readLine().trim();
                // Exact text comparison: 1.0 and 1.0.0 differ, and any difference, an older one
                // too, is reported as available.
                message = latest.equals(current) ? "&aYou are running the latest version, " + current + "."
                        : "&eVersion " + latest + " is available; this server runs " + current + ".";
            }
        } catch (Exception e) {
            // The exception's text, class name included, goes into the message.
            message = "&cCould not check for updates: " + e;
        }
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', main.prefix + message));
    }
}
