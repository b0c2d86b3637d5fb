// Stand-in for Minecraft 1.20.1's ConnectScreen: joins the client's user to the in-process game
// server, whatever the address, as a player.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ConnectScreen extends Screen {
    private ConnectScreen() {
        super(Component.m_237113_("Connecting"));
    }

    public static void m_278792_(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data, boolean quickPlay) {
        minecraft.m_91152_(new ConnectScreen());
        // The join happens at once on the calling thread. Minecraft connects on a thread of its
        // own and keeps this screen up while logging in.
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().m_6846_().join(minecraft.m_91094_().m_92546_());
        ClientPacketListener listener = new ClientPacketListener(player);
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, player.m_36316_(), listener);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(listener.getConnection()));
        minecraft.m_91152_(null);
    }
}
