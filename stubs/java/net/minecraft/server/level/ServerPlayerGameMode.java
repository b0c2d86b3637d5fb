// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode: every player plays survival here.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    public GameType m_9290_() {
        // Always survival here, unlike Minecraft, which returns the player's current mode.
        return GameType.SURVIVAL;
    }
}
