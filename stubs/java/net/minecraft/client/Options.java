// Stand-in for Minecraft 1.20.1's Options: whether the HUD is hidden.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
