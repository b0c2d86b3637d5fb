// Stand-in for Minecraft 1.20.1's ServerPlayer: a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public void m_213846_(Component message) {
        // The message is only printed to standard output here, where Minecraft's server player
        // sends it to the client in a packet.
        f_8906_.show("chat", message.getString());
    }

    public void m_5661_(Component message, boolean actionBar) {
        f_8906_.show(actionBar ? "actionbar" : "chat", message.getString());
    }

    @Override
    public void m_6885_() {
        f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(m_150110_().getFlyingSpeed()));
    }
}
