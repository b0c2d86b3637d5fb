/*
 * Defines the /clearlag tree, whose five subcommands let a player choose, view and read help about
 * their lag-clear notification mode, read the countdown, and force a clear. Modes are stored
 * through NotificationManager, keyed by the player's m_20148_ value. The countdown is read and
 * reset through ClearLagManager. Only run checks a permission node; the other four just need a
 * ServerPlayer source. The root literal has no executes of its own, so only its subcommands carry
 * behaviour.
 */
package fr.velremex.vorgon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.velremex.vorgon.ClearLagManager;
import fr.velremex.vorgon.PermissionUtil;
import fr.velremex.vorgon.client.NotificationManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ClearLagCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("clearlag")
                .then(Commands.m_82127_("set")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .then(Commands.m_82129_("mode", StringArgumentType.word())
                                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    // The mode is lowercased before validation, so "HotBar" is
                                    // accepted and stored as "hotbar". Any word other than chat,
                                    // hotbar or none is refused with 0 and nothing is stored.
                                    String mode = StringArgumentType.getString(ctx, "mode").toLowerCase();
                                    if (!mode.equals("chat") && !mode.equals("hotbar") && !mode.equals("none")) {
                                        ctx.getSource().m_81352_(Component.m_237113_("§cInvalid mode. Use chat, hotbar or none."));
                                        return 0;
                                    }

                                    // The mode is saved under the player's m_20148_ value; show
                                    // reads the same key, so what set writes is what show reports.
                                    NotificationManager.setPreference(player.m_20148_(), mode);
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aNotification mode defined to §e" + mode), false);
                                    return 1;
                                })
                        )
                )
                .then(Commands.m_82127_("show")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            // show reports whatever getPreference returns for that key, with no
                            // separate handling here for a player who never ran set.
                            String mode = NotificationManager.getPreference(player.m_20148_());
                            ctx.getSource().m_288197_(() -> Component.m_237113_("§aYour current notification mode is : §e" + mode), false);
                            return 1;
                        })
                )
                .then(Commands.m_82127_("help")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .executes(ctx -> {
                            // The help text lists set, show and time only; run does not appear in
                            // it.
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "§6ClearLag Commands:\n" +
                                            "§e/clearlag set <chat|hotbar|none>§7 : Choose your notification mode.\n" +
                                            "§e/clearlag show§7 : Show your current notification mode.\n" +
                                            "§e/clearlag time§7 : Show the time before the next ClearLag."
                            ), false);
                            return 1;
                        })
                )

                .then(Commands.m_82127_("time")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .executes(ctx -> {
                            // get_time() is concatenated as a count of seconds: a return of 42
                            // gives "Next ClearLag in 42s.".
                            ctx.getSource().m_288197_(() -> Component.m_237113_("§7[ClearLag] §fNext ClearLag in " + ClearLagManager.get_time() + "s."), false);
                            return 1;
                        })
                )

                .then(Commands.m_82127_("run")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .executes(ctx -> {
                            ServerPlayer player_executor = ctx.getSource().m_230896_();

                            // run is the one subcommand gated by a permission node, either
                            // vorgon.clearlag.run or the "*" wildcard.
                            if (!PermissionUtil.has(player_executor, "vorgon.clearlag.run") && !PermissionUtil.has(player_executor, "*")) {
                                ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                return 0;
                            }

                            // The forced run goes entirely through set_time(). The "30s" in the
                            // confirmation is a literal in this string, not a value read from
                            // ClearLagManager.
                            ClearLagManager.set_time();
                            ctx.getSource().m_288197_(() -> Component.m_237113_("§7[ClearLag] §fClearLag forced, next in 30s."), false);
                            return 1;
                        })
                )
        );
    }
}
