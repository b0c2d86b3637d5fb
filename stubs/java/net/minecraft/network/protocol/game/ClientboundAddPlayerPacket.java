// Stand-in for Minecraft 1.20.1's ClientboundAddPlayerPacket: a player entity the client shows.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;

public record ClientboundAddPlayerPacket(int entityId, String name) implements Packet {
    public ClientboundAddPlayerPacket(Player player) {
        this(player.m_19879_(), player.m_7755_().getString());
    }
}
