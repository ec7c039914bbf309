// Stand-in for a Spigot server: holds the players, plug-ins, scheduler and services, and runs the console lines of the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.StringUtil;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final Set<Material> THROWN = EnumSet.of(Material.SNOWBALL, Material.EGG, Material.ENDER_PEARL, Material.ENDER_EYE, Material.EXPERIENCE_BOTTLE, Material.LINGERING_POTION);
    public final File folder;
    // Permissions that a plugin.yml gives default: true; all others are for ops.
    public final Set<String> defaults = new HashSet<>();
    // The description of the plug-in being built, read by JavaPlugin's constructor.
    public PluginDescriptionFile loading;
    final Map<String, Player> players = new LinkedHashMap<>();
    final ConsoleCommandSender console = new ConsoleCommandSender();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    public final List<String> output = new ArrayList<>();

    public Server(File folder, boolean vault) {
        this.folder = folder;
        Bukkit.server = this;
        if (vault) {
            pluginManager.plugins.put("Vault", new Plugin() { });
            servicesManager.register(Economy.class, new Economy());
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), !Arrays.asList(args).contains("--no-vault"));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        server.setEnabled(true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.run("stop");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /**
     * Looks up the exact name only, whereas Bukkit's getPluginCommand also finds a command by its
     * alias.
     */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public void print(String line) {
        line = ChatColor.stripColor(line);
        output.add(line);
        System.out.println(line);
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((name, command) ->
                commands.put(name, new PluginCommand(name, String.valueOf(command.getOrDefault("usage", "/<command>")))));
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of())).forEach((name, permission) -> {
            // A default of false or not op ends up for ops here, whereas Spigot gives false to no
            // one and not op only to non-ops.
            if (Boolean.TRUE.equals(permission.get("default"))) {
                defaults.add(name);
            }
        });
        loading = new PluginDescriptionFile(yml);
        // The plug-in is constructed but never sent onLoad, unlike a Spigot server, which calls
        // onLoad on each plug-in before enabling it.
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        pluginManager.plugins.put(loading.getName(), plugin);
        return plugin;
    }

    public void setEnabled(boolean enabled) {
        for (Plugin plugin : pluginManager.plugins.values()) {
            if (plugin instanceof JavaPlugin javaPlugin) {
                if (enabled) {
                    javaPlugin.onEnable();
                } else {
                    javaPlugin.onDisable();
                }
            }
        }
    }

    // Runs one console line and returns what it printed.
    public List<String> run(String line) {
        int start = output.size();
        String[] w = line.trim().split(" +");
        Player p = players.get(w.length > 1 ? w[1] : "");
        try {
            switch (w[0]) {
                case "join" -> join(w);
                case "cmd" -> command(w, false);
                case "tab" -> command(line.split(" ", -1), true);
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        scheduler.tick();
                    }
                }
                case "inv" -> inventory(p);
                case "click" -> click(p, Integer.parseInt(w[2]));
                case "hold" -> p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                case "use" -> use(p, w.length > 2 && w[2].equals("block"));
                case "drop" -> drop(p);
                case "close" -> p.closeInventory();
                case "respawn" -> pluginManager.callEvent(new PlayerRespawnEvent(p));
                case "stop" -> setEnabled(false);
                default -> print("Unknown line: " + line);
            }
        } catch (RuntimeException e) {
            print("Cannot run '" + line + "': " + e);
        }
        return new ArrayList<>(output.subList(start, output.size()));
    }

    private void join(String[] w) {
        String world = "world";
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + w[1]).getBytes(StandardCharsets.UTF_8));
        Set<String> denied = new HashSet<>();
        for (String word : Arrays.copyOfRange(w, 2, w.length)) {
            if (word.startsWith("world=")) {
                world = word.substring(6);
            } else if (word.startsWith("uuid=")) {
                uuid = UUID.fromString(word.substring(5));
            } else if (word.startsWith("-")) {
                denied.add(word.substring(1));
            }
        }
        Player player = new Player(w[1], uuid, Arrays.asList(w).contains("op"), world, denied);
        players.put(w[1], player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void command(String[] w, boolean tab) {
        CommandSender sender = w[1].equals("console") ? console : players.get(w[1]);
        PluginCommand command = commands.get(w[2].toLowerCase());
        String[] args = Arrays.copyOfRange(w, 3, w.length);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (tab) {
            List<String> result = command.getExecutor() instanceof TabCompleter completer ? completer.onTabComplete(sender, command, w[2], args) : null;
            // As on a real server, no answer completes the names of online players.
            print(String.valueOf(result != null ? result : StringUtil.copyPartialMatches(args[args.length - 1], players.keySet(), new ArrayList<>())));
        } else if (!command.getExecutor().onCommand(sender, command, w[2], args)) {
            sender.sendMessage(command.getUsage().replace("<command>", w[2]));
        }
    }

    private void inventory(Player p) {
        InventoryView view = p.getOpenInventory();
        print(view.getTitle());
        for (int slot = 0; slot < view.getTopInventory().getSize(); slot++) {
            ItemStack item = view.getTopInventory().getItem(slot);
            if (item != null) {
                print(slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
            }
        }
    }

    private void click(Player p, int slot) {
        InventoryView view = p.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // The item is taken onto the cursor.
            view.getTopInventory().setItem(slot, null);
        }
    }

    private void use(Player p, boolean block) {
        ItemStack held = p.getInventory().getItemInMainHand();
        PlayerInteractEvent event = new PlayerInteractEvent(p, block ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR, held.getType() == Material.AIR ? null : held);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && !block && THROWN.contains(held.getType())) {
            takeOne(p.getInventory());
        }
    }

    private void drop(Player p) {
        PlayerDropItemEvent event = new PlayerDropItemEvent(p, new Item(p.getInventory().getItemInMainHand()));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            takeOne(p.getInventory());
        }
    }

    private void takeOne(PlayerInventory inventory) {
        ItemStack held = inventory.getItemInMainHand();
        held.setAmount(held.getAmount() - 1);
        if (held.getAmount() < 1) {
            inventory.setItem(inventory.getHeldItemSlot(), null);
        }
    }
}
