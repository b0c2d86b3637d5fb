// Stand-in for Minecraft 1.20.1's CompoundTag: item stacks here carry no NBT.
package net.minecraft.nbt;

public class CompoundTag {
}
