// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection, which
// prints what the player receives, colour codes left out.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void m_9829_(Packet packet) {
        show("packet", packet);
    }

    public SocketAddress m_264262_() {
        // A made-up loopback address with port 50000 plus the entity id, unlike Minecraft, which
        // gives the connection's real remote address.
        return new InetSocketAddress("127.0.0.1", 50000 + player.m_19879_());
    }

    public void show(String kind, Object what) {
        System.out.println(player.m_7755_().getString() + " <" + kind + "> " + String.valueOf(what).replaceAll("§.", ""));
    }
}
