// Stand-in for the Spigot API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, long[]> due = new LinkedHashMap<>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private long tick;
    private int lastId;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, task);
        due.put(lastId, new long[] {tick + Math.max(delay, 1), Math.max(period, 1)});
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
        due.remove(id);
    }

    public void tick() {
        tick++;
        for (int id : new ArrayList<>(tasks.keySet())) {
            long[] next = due.get(id);
            if (next != null && next[0] == tick) {
                next[0] += next[1];
                tasks.get(id).run();
            }
        }
    }
}
