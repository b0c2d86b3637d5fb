// Stand-in for Minecraft 1.20.1's BaseContainerBlockEntity: a container block with slots.
package net.minecraft.world.level.block.entity;

public class BaseContainerBlockEntity extends BlockEntity {
    private final int size;

    public BaseContainerBlockEntity(int size) {
        this.size = size;
    }

    public int m_6643_() {
        return size;
    }
}
