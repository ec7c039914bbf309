/*
 * Builds a player-head item that shows a custom skin given as a base64 texture value. The skin URL
 * read from the decoded JSON is set on a new player profile, and that profile becomes the head's
 * owner.
 */
package me.sean0402.whackamole.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import com.cryptomorin.xseries.XMaterial;
import com.google.gson.JsonParser;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class Heads {

    /**
     * The base64 value decodes to texture JSON, {"textures":{"SKIN":{"url":...}}}; the head's
     * owner profile gets that skin URL.
     */
    public static ItemStack getSkull(String base64) {
        String json = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        // Invalid base64 makes the decoder throw IllegalArgumentException. Text that is not JSON,
        // or JSON without textures, SKIN or url, fails here with a Gson exception or a
        // NullPointerException, so the caller gets no head.
        String url = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures").getAsJsonObject("SKIN").get("url").getAsString();
        // The UUID is name-based on the base64 text itself, so the same texture value gives the
        // same profile UUID on every call.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)));
        try {
            profile.getTextures().setSkin(new URL(url));
        } catch (MalformedURLException e) {
            // Wrapped as an unchecked exception so getSkull declares no checked exception.
            throw new IllegalArgumentException(e);
        }
        ItemStack head = XMaterial.PLAYER_HEAD.parseItem();
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwnerProfile(profile);
        head.setItemMeta(meta);
        return head;
    }
}
