// Stand-in for Minecraft 1.20.1's ClientboundPlayerAbilitiesPacket: the player's abilities.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundPlayerAbilitiesPacket(float flyingSpeed) implements Packet {
}
