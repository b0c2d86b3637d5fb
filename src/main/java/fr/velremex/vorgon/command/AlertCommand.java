/*
 * Registers two staff alert commands. /alert pushes a title, a subtitle and a chat line to one
 * online player, then records the event through AlertLogsManager. /alertlogs reads those records
 * back, either all of them or those for one name. In every executor, the requires predicate first
 * limits the command to sources whose m_81373_ result is a ServerPlayer. The executor then checks
 * its own PermissionUtil node or the "*" wildcard, returns 0 on any refusal and 1 on success.
 */
package fr.velremex.vorgon.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.velremex.vorgon.AlertLogsManager;
import fr.velremex.vorgon.PermissionUtil;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class AlertCommand {

    /**
     * Builds both command trees on the given dispatcher. The player argument is a single word and
     * the message is a greedy string, so everything after the name, spaces included, becomes the
     * message: /alert Steve come to spawn now gives the message "come to spawn now".
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /alert <player> <message>
        dispatcher.register(
                Commands.m_82127_("alert")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .then(Commands.m_82129_("player", StringArgumentType.word())
                                .then(Commands.m_82129_("message", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            // m_230896_ is used here without a null check; the
                                            // requires predicate above is what guarantees a
                                            // ServerPlayer source by this point.
                                            ServerPlayer executor = ctx.getSource().m_230896_();

                                            // Check permission
                                            if (!PermissionUtil.has(executor, "vorgon.alert.send") && !PermissionUtil.has(executor, "*")) {
                                                // Either the specific node or the "*" wildcard
                                                // passes the check. A refusal goes to the source as
                                                // an error line and counts as zero results.
                                                ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                                return 0;
                                            }

                                            String name = StringArgumentType.getString(ctx, "player");
                                            String message = StringArgumentType.getString(ctx, "message");
                                            MinecraftServer server = executor.m_20194_();
                                            // The name is resolved through the m_129927_ profile
                                            // store, not the online list. A name the store has
                                            // never seen is reported as not found, while a known
                                            // name of a disconnected player goes on to the
                                            // separate online check below.
                                            Optional<GameProfile> profileOpt = server.m_129927_().m_10996_(name);

                                            if (profileOpt.isEmpty()) {
                                                executor.m_5661_(Component.m_237113_("§c❌ Player not found: " + name), false);
                                                return 0;
                                            }

                                            // The online player is looked up by the UUID taken
                                            // from that profile. A null result means the profile
                                            // is known but the player is not connected.
                                            UUID uuid = profileOpt.get().getId();
                                            ServerPlayer targetPlayer = server.m_6846_().m_11259_(uuid);

                                            if (targetPlayer == null) {
                                                executor.m_5661_(Component.m_237113_("§c❌ Player " + name + " is not online."), false);
                                                return 0;
                                            }

                                            // === Send a title to target ===
                                            targetPlayer.f_8906_.m_9829_(
                                                    new ClientboundSetTitleTextPacket(
                                                            Component.m_237113_("§c⚠ Staff Alert")
                                                    )
                                            );
                                            targetPlayer.f_8906_.m_9829_(
                                                    new ClientboundSetSubtitleTextPacket(
                                                            Component.m_237113_("§eOpen chat")
                                                    )
                                            );
                                            // Title timing is given in ticks for fade-in, stay and
                                            // fade-out: 10, 60, 10 at 20 ticks per second gives
                                            // 0.5 s in, 3 s on screen and 0.5 s out.
                                            targetPlayer.f_8906_.m_9829_(
                                                    new ClientboundSetTitlesAnimationPacket(
                                                            10, 60, 10
                                                    )
                                            );
                                            // The alert text reaches the target only as this chat
                                            // line, prefixed with [ALERT]. The title and subtitle
                                            // are fixed strings and carry none of it.
                                            targetPlayer.m_5661_(Component.m_237113_("§6[ALERT] §f" + message), false);

                                            // === Send response to the emitter ===
                                            executor.m_5661_(Component.m_237113_("§a✔ Message sent to " + name), false);

                                            // === Log the alert ===
                                            AlertLogsManager.log(executor.m_7755_().getString(), name, message);

                                            // Logging runs only after the target was found online
                                            // and every packet was queued, so each log entry
                                            // matches an alert that went out. The stored target is
                                            // the name as typed, not the profile's own name.
                                            return 1;
                                        })
                                )
                        )
        );

        // /alertlogs [player]
        dispatcher.register(
                Commands.m_82127_("alertlogs")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .executes(ctx -> {
                            // The bare form passes Optional.empty() to readLogs instead of a name.
                            // Unlike the player branch, it prints nothing when the list is empty
                            // and still returns 1.
                            ServerPlayer player_executor = ctx.getSource().m_230896_();

                            // Check permission
                            if (!PermissionUtil.has(player_executor, "vorgon.alert.logs") && !PermissionUtil.has(player_executor, "*")) {
                                ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                return 0;
                            }

                            List<String> logs = AlertLogsManager.readLogs(Optional.empty());

                            // Each stored line becomes its own grey bulleted system message, in
                            // the order readLogs returns them.
                            for (String line : logs) {
                                player_executor.m_213846_(Component.m_237113_("§7• " + line));
                            }
                            return 1;
                        })
                        .then(Commands.m_82129_("player", StringArgumentType.word())
                                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                                .executes(ctx -> {
                                    // The permission test is repeated here because Brigadier runs
                                    // only the executes attached to the node where parsing ends.
                                    // The check in the parent's executes never runs for /alertlogs
                                    // <player>.
                                    ServerPlayer player_executor = ctx.getSource().m_230896_();

                                    // Check permission
                                    if (!PermissionUtil.has(player_executor, "vorgon.alert.logs") && !PermissionUtil.has(player_executor, "*")) {
                                        ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                        return 0;
                                    }

                                    String playerName = StringArgumentType.getString(ctx, "player");

                                    List<String> logs = AlertLogsManager.readLogs(Optional.of(playerName));

                                    // An empty result is shown as a red line and returns 0, so a
                                    // name with no alerts reads as a failed command.
                                    if (logs.isEmpty()) {
                                        player_executor.m_213846_(Component.m_237113_("§cNot any alert for " + playerName));
                                        return 0;
                                    } else {
                                        for (String line : logs) {
                                            player_executor.m_213846_(Component.m_237113_("§7• " + line));
                                        }
                                        return 1;
                                    }
                                })
                        )
        );
    }
}
