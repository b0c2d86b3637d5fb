// Stand-in for Minecraft 1.20.1's ClientboundPlayerInfoUpdatePacket: players added to the tab list.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

import java.util.Collection;
import java.util.List;

public record ClientboundPlayerInfoUpdatePacket(List<String> names) implements Packet {
    public static ClientboundPlayerInfoUpdatePacket m_247122_(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(players.stream().map(p -> p.m_7755_().getString()).toList());
    }
}
