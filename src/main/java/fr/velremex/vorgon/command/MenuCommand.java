/*
 * Registers /menu for sources backed by a ServerPlayer. It checks the vorgon.menu or * node
 * through PermissionUtil and then sends an empty OpenMenuPacket to that one player; the server
 * keeps no menu state.
 */
package fr.velremex.vorgon.command;

import com.mojang.brigadier.CommandDispatcher;

import fr.velremex.vorgon.PermissionUtil;
import fr.velremex.vorgon.network.NetworkHandler;
import fr.velremex.vorgon.network.OpenMenuPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Registers /menu, which opens the staff player menu on the executing player's client.
 */
public class MenuCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("menu")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();

                    // Check permission
                    if (!PermissionUtil.has(player, "vorgon.menu") && !PermissionUtil.has(player, "*")) {
                        ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                        // A 0 result marks the command as failed to the dispatcher; the tests read
                        // it as "-> 0".
                        return 0;
                    }

                    NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenMenuPacket());
                    return 1;
                })
        );
    }
}
