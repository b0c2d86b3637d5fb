// Stand-in for Minecraft 1.20.1's GameProfileCache: the profiles of players who have joined.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class GameProfileCache {
    private final Map<String, GameProfile> profilesByName = new HashMap<>();

    public void add(GameProfile profile) {
        profilesByName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
    }

    public Optional<GameProfile> m_10996_(String name) {
        // Only profiles added here are found, unlike Minecraft's cache, which may also look a name
        // up online.
        return Optional.ofNullable(profilesByName.get(name.toLowerCase(Locale.ROOT)));
    }
}
