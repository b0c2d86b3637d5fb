// Stand-in for Minecraft 1.20.1's ClientboundPlayerInfoRemovePacket: players to drop from the tab list.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

import java.util.List;
import java.util.UUID;

public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) implements Packet {
}
