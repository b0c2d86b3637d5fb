// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's own player. It prints its flying speed
// when its abilities change.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    @Override
    public void m_6885_() {
        System.out.println("[client] flying speed " + m_150110_().getFlyingSpeed());
    }
}
