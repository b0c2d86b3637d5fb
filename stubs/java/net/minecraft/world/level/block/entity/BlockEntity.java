// Stand-in for Minecraft 1.20.1's BlockEntity: data attached to a placed block.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
