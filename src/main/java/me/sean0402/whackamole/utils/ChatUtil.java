/*
 * Turns the & colour codes of each line into section-sign codes and returns them as a new list in
 * the same order, leaving the given list as it was.
 */
package me.sean0402.whackamole.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ChatUtil {

    public static List<String> listTranslate(List<String> list) {
        List<String> translated = new ArrayList<>();
        for (String s : list) {
            translated.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return translated;
    }
}
