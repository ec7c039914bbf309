/*
 * Drives the Whackamole plug-in through console lines on a Server that keeps its files in a
 * temporary folder, and checks what it prints and the files it writes. Each test calls start,
 * which builds a fresh Server, loads the plug-in from the test class loader and enables it. run
 * then feeds lines and collects what each one printed. slot, hit and miss search the
 * open-inventory listing for the mole or a grass slot and click it. edit changes config.yml and
 * reloads it from the console, so a test can switch settings partway through.
 */
package me.sean0402.whackamole;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server, as its console does. */
class WhackamoleTest {

    /**
     * JUnit gives each test a fresh empty folder, so files written by one test, such as an edited
     * config.yml, never reach another.
     */
    @TempDir
    File dir;
    /**
     * Set by start. Calling start again replaces it, and the Server constructor also makes the new
     * one the server that Bukkit's static methods answer for.
     */
    Server server;

    /**
     * Returns only what this new Server printed while loading and enabling. Passing false leaves
     * out the Vault plug-in and its Economy service, so the plug-in finds no economy.
     */
    String start(boolean vault) throws Exception {
        server = new Server(dir, vault);
        server.load(getClass().getClassLoader());
        server.setEnabled(true);
        return String.join("\n", server.output);
    }

    /**
     * Each line's output ends with a newline, so text printed by two lines cannot run together
     * into a match that neither of them printed.
     */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(String.join("\n", server.run(line))).append('\n');
        }
        return out.toString();
    }

    /**
     * file("") names the data folder itself; tests create it before start to seed files that the
     * plug-in then keeps.
     */
    Path file(String name) {
        return new File(dir, "plugins/Whackamole/" + name).toPath();
    }

    /** Replaces text in the data folder's config.yml and reloads it from the console. */
    void edit(String from, String to) throws IOException {
        // This is a plain text replace: from must match the file exactly, indentation included, or
        // nothing changes. For example, "enabled: true\n    slot" picks the enabled key just above
        // slot, not the one above base64code.
        Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace(from, to));
        run("cmd console whackamole reload");
    }

    /** The first slot of the open inventory whose item has this display name. */
    int slot(String player, String name) {
        // Listing lines read "slot TYPE name [lore]", so "53 GRASS_BLOCK Grass [Score: 0, Fails:
        // 0]" gives 53 for Grass. The title line has too few words and is skipped, and -1 means
        // nothing matched.
        for (String line : server.run("inv " + player)) {
            String[] w = line.split(" ");
            if (w.length > 2 && w[2].equals(name)) {
                return Integer.parseInt(w[0]);
            }
        }
        return -1;
    }

    /**
     * Tests tick once after opening before calling this, so that a mole is on the board.
     */
    String hit(String player) {
        return run("click " + player + " " + slot(player, "Mole"));
    }

    String miss(String player, int times) {
        String out = "";
        for (int i = 0; i < times; i++) {
            // Each miss is its own click line, so times = 3 sends three separate clicks on the
            // first grass slot.
            out += run("click " + player + " " + slot(player, "Grass"));
        }
        return out;
    }

    @Test
    void startWritesFilesAndStopCancelsGames() throws Exception {
        String out = start(true);
        // With the bundled config.yml, a failed update check is expected at startup.
        assertTrue(out.contains("Whackamole has been enabled!") && out.contains("Hooked into Vault successfully!")
                && out.contains("Could not check for updates"), out);
        assertTrue(Files.readString(file("config.yml")).contains("inventoryname"));
        // rewards/rewards.yml is copied out of the jar because it was missing.
        assertTrue(Files.readString(file("rewards/rewards.yml")).contains("10: 50.0"));
        run("join bob", "cmd bob whackamole open", "tick");
        miss("bob", 3);
        // Stopping in mid-game, after three misses, must cancel the game: no close message appears
        // even 40 ticks later.
        assertTrue(run("stop").contains("Whackamole has been disabled!"));
        assertFalse(run("tick 40").contains("closes"));
    }

    @Test
    void helpNeedsPermission() throws Exception {
        start(true);
        assertTrue(run("join bob", "cmd bob whackamole").contains("/Whackamole open - Open a Whackamole game for yourself"));
        // A word such as -whackamole.help denies that permission at join, here to a player who is
        // not an op.
        assertTrue(run("join eve -whackamole.help", "cmd eve whackamole").contains("[eve] [Whackamole] You do not have permission to do that."));
    }

    @Test
    void openStartsGameForPlayersOnly() throws Exception {
        start(true);
        assertTrue(run("join bob", "cmd bob whackamole open").contains("[bob opens] Whackamole"));
        assertTrue(run("cmd console whackamole open").contains("Only players can open a game for themselves."));
        // dan is in a world the config disables, so no game window opens.
        assertFalse(run("join dan world=disabled_world", "cmd dan whackamole open").contains("opens"));
    }

    @Test
    void openForAnotherPlayerAndPermissionDenials() throws Exception {
        start(true);
        run("join ann op", "join bob", "join dan world=disabled_world");
        String out = run("cmd ann whackamole open bob");
        assertTrue(out.contains("[ann] [Whackamole] Opening a game for bob.") && out.contains("[bob opens] Whackamole"), out);
        assertTrue(run("cmd ann whackamole open nobody").contains("[ann] [Whackamole] nobody is not online."));
        // Opening a game for a player in a disabled world is refused, and the sender is told.
        assertTrue(run("cmd ann whackamole open dan").contains("[ann] Whackamole is disabled!"));
        for (String command : new String[] {"open ann", "give ann", "reload"}) {
            assertTrue(run("cmd bob whackamole " + command).contains("[bob] [Whackamole] You do not have permission to do that."), command);
        }
        // rex is an op without whackamole.use, yet reload and give still answer, so neither of
        // them depends on that permission.
        run("join rex op -whackamole.use");
        assertTrue(run("cmd rex whackamole reload").contains("[rex title] [Whackamole] Reloaded!"));
        assertTrue(run("cmd rex whackamole give").contains("[rex] [Whackamole] Please name a player."));
    }

    @Test
    void giveAddsTheMoleItemOnce() throws Exception {
        start(true);
        run("join bob world=disabled_world");
        String out = run("cmd console whackamole give bob");
        assertTrue(out.contains("[bob] [Whackamole] You got a Whackamole item.") && out.contains("Gave a Whackamole item to bob."), out);
        // Server prints the usage line only when onCommand returns false, so its absence shows
        // that give returned true.
        assertFalse(out.contains("/whackamole ["), out);
        // bob has no join item in the disabled world, so the given item lands in slot 0.
        assertTrue(run("inv bob").contains("0 GOLDEN_SHOVEL Whackamole [Right-click to play]"));
        assertTrue(run("cmd console whackamole give bob").contains("bob already has a Whackamole item."));
        assertTrue(run("cmd console whackamole give").contains("Please name a player."));
        assertTrue(run("cmd console whackamole give nobody").contains("nobody is not online."));
    }

    @Test
    void reloadRereadsConfigAndTellsSender() throws Exception {
        start(true);
        // The title is edited straight in the file; the next open shows the new text only after
        // the reload below.
        Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace("&2Whackamole", "&2Moles"));
        String out = run("join ann op", "cmd ann whackamole reload");
        // A player sender gets a title and an action bar, while the console gets one chat line.
        assertTrue(out.contains("[ann title] [Whackamole] Reloaded!") && out.contains("[ann action bar] [Whackamole] Configuration reloaded."), out);
        assertFalse(out.contains("/whackamole ["), out);
        assertTrue(run("cmd console whackamole reload").contains("[Whackamole] Configuration and rewards reloaded."));
        assertTrue(run("cmd ann whackamole open").contains("[ann opens] Moles"));
    }

    @Test
    void tabCompletesSubcommands() throws Exception {
        start(true);
        run("join bob");
        // tab splits with a limit of -1, so the trailing space leaves an empty last argument and
        // every subcommand is offered; "re" narrows the list to reload.
        assertTrue(run("tab bob whackamole ").contains("[open, reload, give]"));
        assertTrue(run("tab bob whackamole re").contains("[reload]"));
    }

    @Test
    void gameScoresHitsAndEndsAtFailLimit() throws Exception {
        start(true);
        run("join bob", "cmd bob whackamole open", "tick");
        String board = run("inv bob");
        // The board holds 53 grass slots and one mole. split gives one more piece than there are
        // matches; each match is followed by a newline, so no trailing empty piece is dropped.
        assertEquals(53, board.split("GRASS_BLOCK Grass \\[Score: 0, Fails: 0]").length - 1, board);
        int mole = slot("bob", "Mole");
        // The listing shows no profile, so the head's meta is read from the open inventory of the
        // only online player.
        SkullMeta head = (SkullMeta) Bukkit.getOnlinePlayers().iterator().next().getOpenInventory().getTopInventory().getItem(mole).getItemMeta();
        assertTrue(head.getOwnerProfile().getTextures().getSkin().toString().startsWith("http://textures.minecraft.net/texture/"));
        assertTrue(hit("bob").contains("[bob sound] ENTITY_EXPERIENCE_ORB_PICKUP"));
        // A hit removes the mole at once, and the grass lore then shows a score of 1.
        assertEquals(-1, slot("bob", "Mole"));
        assertTrue(run("inv bob").contains("53 GRASS_BLOCK Grass [Score: 1, Fails: 0]"));
        miss("bob", 3);
        // Three misses reach the fail limit. Within 20 ticks the game plays the fail sound, closes
        // and reports the score.
        String end = run("tick 20");
        assertTrue(end.contains("[bob sound] ENTITY_VILLAGER_NO") && end.contains("[bob closes] Whackamole")
                && end.contains("[bob] [Whackamole] Game over! Your score: 1"), end);
        // A new game can start, so the ended one no longer blocks bob.
        assertTrue(run("cmd bob whackamole open").contains("[bob opens]"));
    }

    @Test
    void rewardsPayAtConfiguredScores() throws Exception {
        start(true);
        // With rewards.1 set to 5.0, the first hit raises the score to 1 and pays 5.0.
        Files.writeString(file("rewards/rewards.yml"), "rewards:\n  1: 5.0\n");
        run("cmd console whackamole reload", "join bob", "cmd bob whackamole open", "tick");
        assertTrue(hit("bob").contains("[Vault] Deposited 5.0 to bob, balance 5.0"));
        run("tick 20");
        // Only a score of 1 has an entry, so no later hit pays anything.
        assertFalse(hit("bob").contains("Deposited"));
    }

    @Test
    void noRewardWithoutVault() throws Exception {
        // The file is written before start, so the plug-in keeps it instead of copying its own.
        Files.createDirectories(file("rewards"));
        Files.writeString(file("rewards/rewards.yml"), "rewards:\n  1: 5.0\n");
        assertFalse(start(false).contains("Vault"));
        run("join bob", "cmd bob whackamole open", "tick");
        String out = hit("bob");
        // The hit still scores and plays its sound, but with no economy hooked nothing is paid.
        assertTrue(out.contains("[bob sound]") && !out.contains("Deposited"), out);
    }

    @Test
    void joinItemStartsGame() throws Exception {
        start(true);
        assertTrue(run("join bob", "inv bob").contains("4 GOLDEN_SHOVEL Whackamole [Right-click to play]"));
        // The join item sits in slot 4; holding it and right-clicking a block opens a game.
        assertTrue(run("hold bob 4", "use bob block").contains("[bob opens] Whackamole"));
        // Joining with this fixed UUID makes the plug-in send its own version and the server's.
        // The 1.0 is the plug-in's description version.
        String maker = run("join maker uuid=00000000-0000-4000-8000-000000000000");
        assertTrue(maker.contains("[maker] This server uses your Whackamole plugin on version 1.0")
                && maker.contains("[maker] This server is running version stand-in (MC: 1.20.4)"), maker);
    }

    @Test
    void noJoinItemInDisabledWorldOrWhenOff() throws Exception {
        start(true);
        assertFalse(run("join dan world=disabled_world", "inv dan").contains("GOLDEN_SHOVEL"));
        // This targets the join item's enabled key, the one followed by slot.
        edit("enabled: true\n    slot", "enabled: false\n    slot");
        assertFalse(run("join bob", "inv bob").contains("GOLDEN_SHOVEL"));
    }

    @Test
    void respawnRestoresItem() throws Exception {
        start(true);
        run("join bob");
        edit("slot: 4", "slot: 5");
        // The slot change takes effect when bob respawns.
        assertTrue(run("respawn bob", "inv bob").contains("5 GOLDEN_SHOVEL"));
        edit("restoreonjoin: true", "restoreonjoin: false");
        edit("slot: 5", "slot: 6");
        // With restoreonjoin off, respawning puts no item in the new slot 6.
        assertFalse(run("respawn bob", "inv bob").contains("6 GOLDEN_SHOVEL"));
    }

    @Test
    void dropThrowAndMoveArePrevented() throws Exception {
        start(true);
        run("join bob", "hold bob 4");
        assertTrue(run("drop bob").contains("[bob] [Whackamole] You cannot drop the Whackamole item."));
        assertTrue(run("click bob 4").contains("[bob] [Whackamole] You cannot move the Whackamole item."));
        // Both cancelled actions leave the item in slot 4.
        assertTrue(run("inv bob").contains("4 GOLDEN_SHOVEL"));
        // Server uses up an item on an air right-click only when its material is throwable, so the
        // item becomes SNOWBALL. ann joins after the edit and gets the new item.
        edit("GOLDEN_SHOVEL", "SNOWBALL");
        run("join ann", "hold ann 4");
        assertTrue(run("use ann").contains("[ann] [Whackamole] You cannot throw the Whackamole item."));
    }

    @Test
    void dropThrowAndMoveAllowedWhenOff() throws Exception {
        start(true);
        edit("GOLDEN_SHOVEL", "SNOWBALL");
        edit("preventthrow: true", "preventthrow: false");
        run("join bob", "hold bob 4");
        assertFalse(run("use bob").contains("cannot throw"));
        edit("preventmove: true", "preventmove: false");
        assertFalse(run("click bob 4").contains("cannot move"));
        // With preventmove off, the click goes through and Server takes the item out of slot 4.
        assertFalse(run("inv bob").contains("4 SNOWBALL"));
        edit("preventdrop: true", "preventdrop: false");
        run("join ann", "hold ann 4");
        assertFalse(run("drop ann").contains("cannot drop"));
        // The drop is not cancelled, so it takes one from the held stack.
        assertFalse(run("inv ann").contains("4 SNOWBALL"));
    }

    @Test
    void invalidSoundIsToldToConsole() throws Exception {
        start(true);
        edit("ENTITY_EXPERIENCE_ORB_PICKUP", "not_a_sound");
        run("join bob", "cmd bob whackamole open", "tick");
        // The console message shows the configured name in upper case, and the bad sound does not
        // stop the hit from scoring.
        assertTrue(hit("bob").contains("[Whackamole] NOT_A_SOUND is not a valid sound!"));
        assertTrue(run("inv bob").contains("Score: 1"));
    }

    @Test
    void closingEarlyEndsGameWithScore() throws Exception {
        start(true);
        run("join bob", "cmd bob whackamole open", "tick");
        hit("bob");
        assertTrue(run("close bob").contains("[bob] [Whackamole] Game over! Your score: 1"));
        // Closing ends the game and its timer as well: 40 more ticks print nothing about bob.
        assertFalse(run("tick 40").contains("bob"));

        // A reload drops ann's game while its inventory stays open.
        run("join ann op", "cmd ann whackamole open", "tick", "cmd ann whackamole reload");
        // After the reload, the listing still shows Score: 0, Fails: 0 even after a miss and a hit
        // on ann's open board.
        String out = miss("ann", 1) + hit("ann") + run("inv ann", "close ann");
        assertTrue(out.contains("GRASS_BLOCK Grass [Score: 0, Fails: 0]") && !out.contains("Could not pass event"), out);
    }

    @Test
    void moleMaterialWithoutBase64() throws Exception {
        start(true);
        // With the mole's base64 head turned off, the mole is a plain BROWN_WOOL item.
        edit("enabled: true\n      base64code", "enabled: false\n      base64code");
        run("join bob", "cmd bob whackamole open", "tick");
        assertTrue(run("inv bob").contains("BROWN_WOOL Mole [Score: 0, Fails: 0]"));
    }

    @Test
    void updateCheckComparesVersions() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the config below.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array, so the handler lambda sees the answer change between starts.
        String[] latest = {"2.0"};
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write((latest[0] + "\n").getBytes());
            exchange.close();
        });
        http.start();
        Files.createDirectories(file(""));
        // The seeded config.yml holds only updateurl, and the plug-in keeps it because the file
        // already exists.
        Files.writeString(file("config.yml"), "updateurl: \"http://127.0.0.1:" + http.getAddress().getPort() + "/\"\n");
        // Each start builds a new Server on the same folder and checks again. Here 2.0 differs
        // from 1.0.
        assertTrue(start(true).contains("Version 2.0 is available; this server runs 1.0."));
        latest[0] = "1.0";
        assertTrue(start(true).contains("You are running the latest version, 1.0."));
        http.stop(0);
        // With the HTTP server stopped, the connection fails and the failure message is printed.
        assertTrue(start(true).contains("Could not check for updates"));
    }
}
