// Stand-in for Minecraft 1.20.1's HitResult: what a look ray hit; this one hit nothing.
package net.minecraft.world.phys;

public class HitResult {
}
