// Stand-in for the Spigot API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    public final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Listener listener, Method method) {
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, while Bukkit also finds non-public declared ones.
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, m));
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, while Bukkit orders them by priority.
        for (Handler h : handlers) {
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (ReflectiveOperationException e) {
                    Bukkit.getServer().print("Could not pass event " + event.getClass().getSimpleName() + " to " + h.listener.getClass().getSimpleName());
                    e.printStackTrace();
                }
            }
        }
    }
}
