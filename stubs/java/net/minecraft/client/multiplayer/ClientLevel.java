// Stand-in for Minecraft 1.20.1's ClientLevel: the level the client shows.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
