// Stand-in for Minecraft 1.20.1's ServerLevel: a level of the server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;

import java.util.List;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Gives a fresh copy on each call, unlike Minecraft's live view of the level's entities.
     */
    public LevelEntityGetter<Entity> m_142646_() {
        return () -> List.copyOf(entities);
    }
}
