/*
 * Implements /flyspeed, which sets a player's flying speed on the server and sends the same value
 * to that player's client in a FlySpeedSyncPacket. With no argument it restores 0.05. With an
 * argument it accepts only 0.01 to 1.0, a range Brigadier enforces while parsing, so the executor
 * never receives values outside it. Both paths need vorgon.flyspeed or the "*" wildcard and
 * otherwise repeat the same three steps.
 */
package fr.velremex.vorgon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import fr.velremex.vorgon.PermissionUtil;
import fr.velremex.vorgon.network.FlySpeedSyncPacket;
import fr.velremex.vorgon.network.NetworkHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class FlySpeedCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("flyspeed")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();

                    // Check permission
                    if (!PermissionUtil.has(player, "vorgon.flyspeed") && !PermissionUtil.has(player, "*")) {
                        ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                        return 0;
                    }

                    // 0.05 is repeated in the reply text below, so changing one means changing the
                    // other.
                    float defaultSpeed = 0.05f;
                    player.m_150110_().m_35943_(defaultSpeed);
                    // After the speed is set, m_6885_ is called. The sync packet then goes only to
                    // this player through PacketDistributor.PLAYER, and no other client receives
                    // it.
                    player.m_6885_();
                    NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FlySpeedSyncPacket(defaultSpeed));
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aFly speed reset to default (0.05)"), false);
                    return 1;
                })
                .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.01f, 1f))
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_230896_();
                            // The value is read before the permission check, but nothing changes
                            // until the check passes.
                            float value = FloatArgumentType.getFloat(ctx, "value");

                            // Check permission
                            if (!PermissionUtil.has(player, "vorgon.flyspeed") && !PermissionUtil.has(player, "*")) {
                                ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                return 0;
                            }

                            player.m_150110_().m_35943_(value);
                            player.m_6885_();
                            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FlySpeedSyncPacket(value));
                            ctx.getSource().m_288197_(() -> Component.m_237113_("§aFly speed set to §e" + value), false);
                            return 1;
                        })
                )
        );
    }
}
