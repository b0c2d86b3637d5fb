/*
 * Registers a freeze command that takes one player argument, toggles that player's frozen state
 * through FreezeHandler, and reports the new state to the caller. Only sources whose m_81373_ is a
 * ServerPlayer can use it. The caller must also hold vorgon.freeze or * in LuckPerms, checked
 * through PermissionUtil.
 */
package fr.velremex.vorgon;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class FreezeCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("freeze")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_230896_();
                                    // Access is refused only when both checks fail; then the
                                    // command returns 0 and nothing is toggled.
                                    if (!PermissionUtil.has(player, "vorgon.freeze")) {
                                        if (!PermissionUtil.has(player, "*")) {
                                            ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                            return 0;
                                        }
                                    }

                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                    // true means the target was just frozen, false that they were
                                    // just freed.
                                    boolean frozen = FreezeHandler.toggleFreeze(target);

                                    ctx.getSource().m_243053_(
                                            Component.m_237113_(frozen
                                                    ? "§c[VORGON]§f The player §e" + target.m_7755_().getString() + " §fis now §bfrozen."
                                                    : "§c[VORGON]§f The player §e" + target.m_7755_().getString() + " §fis now §afree.")
                                    );

                                    // A return of 1 tells Brigadier the command succeeded.
                                    return 1;
                                })
                        )
        );
    }
}
