/*
 * Registers the vanish-related Brigadier commands: /vanish with fake, full and pickup subcommands,
 * the shortcuts /vfa, /vfu and /v, and /vanishlist with its alias /vl. Each command's requires
 * clause accepts only sources whose entity is a ServerPlayer. Each handler then checks
 * PermissionUtil for a command node or "*", sending an error and returning 0 on failure. The
 * vanish variants differ only in the fake flag they pass to toggle: true for fake, false for full,
 * and a random choice for bare /vanish and /v. toggle hands off to VorgonMod.toggleVanish and
 * messages the player according to the returned state. register must run on the dispatcher before
 * any of these commands can be used.
 */
package fr.velremex.vorgon;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class VanishCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("vanish")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();
                    // This check is repeated in every handler because requires only tests the
                    // source's entity type, not permissions; returning 0 reports failure to
                    // Brigadier.
                    if (!PermissionUtil.has(player, "vorgon.vanish") && !PermissionUtil.has(player, "*")) {
                        player.m_213846_(Component.m_237113_("§cYou don't have permission to use this command."));
                        return 0;
                    }
                    // A fresh Random picks fake (true) or full (false) with equal odds on each
                    // call.
                    return toggle(player, new Random().nextBoolean()) ? 1 : 0;
                })
                .then(Commands.m_82127_("fake")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_230896_();
                            if (!PermissionUtil.has(player, "vorgon.vanish") && !PermissionUtil.has(player, "*")) {
                                player.m_213846_(Component.m_237113_("§cYou don't have permission to use this command."));
                                return 0;
                            }
                            return toggle(player, true) ? 1 : 0;
                        })
                )
                .then(Commands.m_82127_("full")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_230896_();
                            if (!PermissionUtil.has(player, "vorgon.vanish") && !PermissionUtil.has(player, "*")) {
                                player.m_213846_(Component.m_237113_("§cYou don't have permission to use this command."));
                                return 0;
                            }
                            return toggle(player, false) ? 1 : 0;
                        })
                )
                .then(Commands.m_82127_("pickup")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_230896_();
                            if (!PermissionUtil.has(player, "vorgon.vanish") && !PermissionUtil.has(player, "*")) {
                                player.m_213846_(Component.m_237113_("§cYou don't have permission to use this command."));
                                return 0;
                            }
                            // Pickup toggling skips toggle, sends no message from here and always
                            // returns 1.
                            VorgonMod.togglePickup(player);
                            return 1;
                        })
                )
        );

        // /vfa behaves like /vanish fake, with the same permission check.
        dispatcher.register(Commands.m_82127_("vfa")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();
                    if (!PermissionUtil.has(player, "vorgon.vanish") && !PermissionUtil.has(player, "*")) {
                        player.m_213846_(Component.m_237113_("§cYou don't have permission to use this command."));
                        return 0;
                    }
                    return toggle(player, true) ? 1 : 0;
                })
        );

        // /vfu behaves like /vanish full.
        dispatcher.register(Commands.m_82127_("vfu")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();
                    if (!PermissionUtil.has(player, "vorgon.vanish") && !PermissionUtil.has(player, "*")) {
                        player.m_213846_(Component.m_237113_("§cYou don't have permission to use this command."));
                        return 0;
                    }
                    return toggle(player, false) ? 1 : 0;
                })
        );

        // /v behaves like bare /vanish, including the random mode choice.
        dispatcher.register(Commands.m_82127_("v")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();
                    if (!PermissionUtil.has(player, "vorgon.vanish") && !PermissionUtil.has(player, "*")) {
                        player.m_213846_(Component.m_237113_("§cYou don't have permission to use this command."));
                        return 0;
                    }
                    return toggle(player, new Random().nextBoolean()) ? 1 : 0;
                })
        );

        // The builder is kept in a variable so that /vl can reuse its requirement and command.
        var vanishListCommand = Commands.m_82127_("vanishlist")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();
                    // The list uses its own permission node, "vorgon.vanishlist", instead of
                    // "vorgon.vanish".
                    if (!PermissionUtil.has(player, "vorgon.vanishlist") && !PermissionUtil.has(player, "*")) {
                        player.m_213846_(Component.m_237113_("§cYou don't have permission to use this command."));
                        return 0;
                    }

                    var vanished = VorgonMod.getVanishedPlayers();
                    if (vanished.isEmpty()) {
                        player.m_213846_(Component.m_237113_("§c[Vanished] §8Nobody is vanish."));
                        return 1;
                    }

                    player.m_213846_(Component.m_237113_("§6Vanish list:"));
                    for (var uuid : vanished) {
                        // Each UUID is looked up through the player's server; when the lookup
                        // returns null the entry is skipped without notice, so the header may be
                        // followed by no entries.
                        ServerPlayer vanishedPlayer = player.m_20194_().m_6846_().m_11259_(uuid);
                        if (vanishedPlayer == null) continue;
                        // The label depends only on VorgonMod.isFakeVanished for that player.
                        boolean isFake = VorgonMod.isFakeVanished(vanishedPlayer);
                        String type = isFake ? "§7(fake)" : "§8(full)";
                        player.m_213846_(Component.m_237113_(" §8• §e" + vanishedPlayer.m_7755_().getString() + " " + type));
                    }
                    return 1;
                });

        dispatcher.register(vanishListCommand);
        // /vl runs the same command under the same requires as /vanishlist, so it carries the same
        // permission check.
        dispatcher.register(Commands.m_82127_("vl").requires(vanishListCommand.getRequirement()).executes(vanishListCommand.getCommand()));
    }

    /**
     * Sends the vanished or unvanished message based on the state that VorgonMod.toggleVanish
     * returns; the fake flag is only passed along.
     */
    private static boolean toggle(ServerPlayer player, boolean fake) {
        boolean nowVanished = VorgonMod.toggleVanish(player, fake);
        if (nowVanished) {
            player.m_213846_(Component.m_237113_("§c[Vanished] §fYou are now vanished. While vanished:\n" +
                    "§8- §7You can silently open chests but not taking anything in.\n" +
                    "§8- §7You could be hidden from the tab list.\n" +
                    "§8- §7Fake join/leave messages could be sent.\n" +
                    "§8- §7You have no hitbox, particles, or player packets.\n" +
                    "§8- §7You won't pick up items on the ground.\n" +
                    "§8- §7You can't send any message in public chat.\n" +
                    "§c⚠ §6Before disconnecting, use §e/vanish §6again to avoid potential issues."
            ));
        } else {
            player.m_213846_(Component.m_237113_("§c[Vanished] §fYou are no longer vanished.\n" +
                    "§8- §7You are visible in the tab list.\n" +
                    "§8- §7Players can see your chat, particles, and hitbox.\n" +
                    "§8- §7You will now pick up nearby items."
            ));
        }
        // Always true, so every caller's ternary returns 1 whenever the permission check passed.
        return true;
    }
}
