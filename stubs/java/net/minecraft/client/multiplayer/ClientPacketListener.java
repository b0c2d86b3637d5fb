// Stand-in for Minecraft 1.20.1's ClientPacketListener: the client's side of its link to the
// in-process server, which runs its commands as its player.
package net.minecraft.client.multiplayer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

import java.util.Collection;

public class ClientPacketListener {
    private final ServerPlayer player;
    private final Connection connection = new Connection();

    public ClientPacketListener(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getServerPlayer() {
        return player;
    }

    public Connection getConnection() {
        return connection;
    }

    public Collection<PlayerInfo> m_105142_() {
        // The list is built fresh from the server's players on every call, rather than from
        // entries kept from info packets as Minecraft does.
        return player.m_20194_().m_6846_().m_11314_().stream().map(p -> new PlayerInfo(p.m_36316_())).toList();
    }

    public void m_246623_(String command) {
        player.m_20194_().getCommands().performPrefixedCommand(new CommandSourceStack(player), command);
    }
}
