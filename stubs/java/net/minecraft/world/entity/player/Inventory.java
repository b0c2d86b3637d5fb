// Stand-in for Minecraft 1.20.1's Inventory: 36 item slots and 4 armor slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> f_35975_ = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));

    /** Puts the stack in the first empty slot; false when none is left. */
    public boolean add(ItemStack stack) {
        // Unlike Minecraft, never merges into a matching stack; only a slot holding EMPTY itself
        // takes the stack.
        int slot = f_35974_.indexOf(ItemStack.EMPTY);
        if (slot < 0) return false;
        f_35974_.set(slot, stack);
        return true;
    }
}
