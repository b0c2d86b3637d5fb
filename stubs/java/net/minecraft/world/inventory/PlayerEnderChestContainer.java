// Stand-in for Minecraft 1.20.1's PlayerEnderChestContainer: a player's 27 ender chest slots.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class PlayerEnderChestContainer {
    public int m_6643_() {
        return 27;
    }

    public ItemStack m_8020_(int slot) {
        // Always EMPTY for any slot, unlike Minecraft's container, which returns the stack stored
        // there.
        return ItemStack.EMPTY;
    }
}
