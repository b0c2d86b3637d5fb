// Stand-in for Minecraft 1.20.1's Block: a kind of block, by its display name.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Block {
    private final String name;

    public Block(String name) {
        this.name = name;
    }

    public MutableComponent m_49954_() {
        // A literal of the given name, not Minecraft's translatable block name.
        return Component.m_237113_(name);
    }
}
