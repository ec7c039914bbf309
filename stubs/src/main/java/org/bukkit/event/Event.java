// Stand-in for the Spigot API.
package org.bukkit.event;

// Holds the cancelled flag of the cancellable events; a cancelled event stops the host action's own effect.
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
