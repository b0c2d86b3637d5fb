/*
 * Implements /lookup <player>, a staff report printed to the caller as a series of chat lines. It
 * covers one player's stored identity, activity, status, moderation counts, and recent commands
 * and containers. Most data comes from the LookupManager entry found by name. The online flag
 * comes from the live player list and the note count from NotesManager, so the three sources are
 * read independently. Without a stored entry the command fails even for a player who is online.
 * Access needs vorgon.lookup or the "*" wildcard.
 */
package fr.velremex.vorgon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.velremex.vorgon.LookupManager;
import fr.velremex.vorgon.NotesManager;
import fr.velremex.vorgon.PermissionUtil;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class LookupCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("lookup")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .then(Commands.m_82129_("player", StringArgumentType.word())
                        .executes(ctx -> {
                            ServerPlayer player_executor = ctx.getSource().m_230896_();

                            // Check permission
                            if (!PermissionUtil.has(player_executor, "vorgon.lookup") && !PermissionUtil.has(player_executor, "*")) {
                                ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                return 0;
                            }

                            String name = StringArgumentType.getString(ctx, "player");
                            MinecraftServer server = ctx.getSource().m_81377_();
                            CommandSourceStack source = ctx.getSource();
                            // ofNullable wraps the m_11255_ result for the typed name. It is used
                            // only for the online flag and has no effect on whether the report is
                            // produced.
                            Optional<ServerPlayer> online = Optional.ofNullable(server.m_6846_().m_11255_(name));

                            // A stored entry is required: a missing one ends the command with 0
                            // before any report line is printed.
                            Optional<LookupManager.PlayerLookupEntry> optEntry = LookupManager.getByName(name);
                            if (optEntry.isEmpty()) {
                                source.m_81352_(Component.m_237113_("§c❌ Can't find player : " + name));
                                return 0;
                            }

                            LookupManager.PlayerLookupEntry entry = optEntry.get();

                            boolean isOnline = online.isPresent();
                            // entry.uuid must be non-null, since toString is called on it
                            // directly. The other text fields fall back to "Unknown", or "Never"
                            // for last seen, when null.
                            String uuid = entry.uuid.toString();
                            String ip = entry.ip != null ? entry.ip : "Unknown";
                            String firstJoin = entry.firstJoin != null ? entry.firstJoin : "Unknown";
                            String lastSeen = entry.lastSeen != null ? entry.lastSeen : "Never";
                            String lastSeenLoc = entry.lastSeenLocation != null ? entry.lastSeenLocation : "Unknown";
                            String gamemode = entry.gamemode != null ? entry.gamemode : "Unknown";
                            boolean vanished = entry.vanished;
                            boolean frozen = entry.frozen;
                            // Notes are counted by the name as typed, not by entry.name, so the
                            // count depends on how NotesManager.getNotes matches that exact
                            // string.
                            int notes = NotesManager.getNotes(name).size();
                            int warns = 3; // fixed placeholder value
                            boolean banned = false; // fixed placeholder value
                            int Showed_ban_time = 0; // fixed placeholder value

                            // Every report line is sent to the command source separately. Section
                            // headers begin with \n to leave a blank line above them.
                            source.m_243053_(Component.m_237113_("§6[🧾] Player Lookup: §e" + entry.name + "\n"));

                            source.m_243053_(Component.m_237113_("§6[📌] Identity"));
                            source.m_243053_(Component.m_237113_("§7- UUID: §f" + uuid));
                            source.m_243053_(Component.m_237113_("§7- IP Address: §f" + ip));
                            source.m_243053_(Component.m_237113_("§7- Alts on same IP: §f2 §8(/alts " + name + ")"));

                            source.m_243053_(Component.m_237113_("\n§6[🕒] Activity"));
                            source.m_243053_(Component.m_237113_("§7- Currently online: §f" + (isOnline ? "Yes" : "No")));
                            source.m_243053_(Component.m_237113_("§7- First Join: §f" + firstJoin));
                            source.m_243053_(Component.m_237113_("§7- Last Seen: §f" + lastSeen));
                            source.m_243053_(Component.m_237113_("§7- Last Location: §f" + lastSeenLoc));
                            source.m_243053_(Component.m_237113_("§7- Gamemode: §f" + gamemode));

                            source.m_243053_(Component.m_237113_("\n§6[🎮] Status"));
                            source.m_243053_(Component.m_237113_("§7- Vanished: §f" + (vanished ? "Yes" : "No")));
                            source.m_243053_(Component.m_237113_("§7- Frozen: §f" + (frozen ? "Yes" : "No")));
                            // The ban line shows the time in brackets only when banned is true,
                            // e.g. "Yes (0)"; otherwise it shows just "No".
                            source.m_243053_(Component.m_237113_("§7- Banned: §f" + (banned ? "Yes (" + Showed_ban_time + ")" : "No")));

                            source.m_243053_(Component.m_237113_("\n§6[🛠️] Moderation"));
                            source.m_243053_(Component.m_237113_("§7- Active Warnings: §f" + warns + " §8(/warnings " + name + ")"));
                            source.m_243053_(Component.m_237113_("§7- Staff Notes: §f" + notes + " §8(/notes " + name + ")"));

                            source.m_243053_(Component.m_237113_("\n§6[🧾] Recent Activity"));
                            // lastCommands and lastContainers are read directly, so both lists
                            // must be non-null. An empty list prints a single "Not any" line;
                            // otherwise each element becomes one bullet, in list order.
                            if (entry.lastCommands.isEmpty()) {
                                source.m_243053_(Component.m_237113_("§7- Last Commands: §8Not any"));
                            } else {
                                source.m_243053_(Component.m_237113_("§7- Last Commands:"));
                                for (String cmd : entry.lastCommands) {
                                    source.m_243053_(Component.m_237113_("§8• §f" + cmd));
                                }
                            }

                            if (entry.lastContainers.isEmpty()) {
                                source.m_243053_(Component.m_237113_("§7- Last Containers: §8Not any"));
                            } else {
                                source.m_243053_(Component.m_237113_("§7- Last Containers:"));
                                for (String container : entry.lastContainers) {
                                    source.m_243053_(Component.m_237113_("§8• §f" + container));
                                }
                            }

                            // The closing lines only print the /invsee and /enderchest commands
                            // for the same name; nothing is run from here.
                            source.m_243053_(Component.m_237113_("\n§6[🔎] Use §f/invsee " + name + " §6to check inventory."));
                            source.m_243053_(Component.m_237113_("§6[🔎] Use §f/enderchest " + name + " §6to check enderchest."));

                            return 1;
                        })
        ));
    }
}
