// Stand-in for Minecraft 1.20.1's ItemStack: a count of one item, without NBT.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }

    public CompoundTag m_41783_() {
        // Always null, since this stack carries no tag, where Minecraft returns the stack's tag.
        return null;
    }
}
