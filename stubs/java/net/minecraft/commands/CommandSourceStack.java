// Stand-in for Minecraft 1.20.1's CommandSourceStack: a player running a command, and the replies
// sent back to them.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public Entity m_81373_() {
        return player;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer m_81377_() {
        return player.m_20194_();
    }

    public void m_81352_(Component message) {
        player.m_213846_(message);
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored and the reply reaches only this player, where Minecraft may also
        // tell operators and the log.
        player.m_213846_(message.get());
    }

    public void m_243053_(Component message) {
        player.m_213846_(message);
    }
}
