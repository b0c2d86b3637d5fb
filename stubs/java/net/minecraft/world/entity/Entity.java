// Stand-in for Minecraft 1.20.1's Entity: a thing in a level, with an id, a UUID and a position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import java.util.UUID;

public class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    protected final Level level;
    public double x, y = 64, z;
    /** The block the entity looks at, or null. */
    public BlockPos lookTarget;

    public Entity(Level level) {
        this.level = level;
        level.entities.add(this);
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        // The class's simple name, where Minecraft gives the entity type's name.
        return Component.m_237113_(getClass().getSimpleName());
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // Ignores distance, partial ticks and fluids and returns the preset lookTarget, or a plain
        // HitResult; Minecraft traces a ray through the blocks.
        return lookTarget != null ? new BlockHitResult(lookTarget) : new HitResult();
    }

    public void m_142687_(RemovalReason reason) {
        level.entities.remove(this);
    }

    public enum RemovalReason {
        DISCARDED
    }
}
