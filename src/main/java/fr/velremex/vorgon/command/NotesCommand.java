/*
 * Registers three chat commands that add, list and remove per-player notes held by NotesManager.
 * Each command is limited to sources whose entity is a ServerPlayer. Each then checks a specific
 * permission node, or the "*" wildcard, through PermissionUtil before touching any notes. The
 * player argument is a single word passed on as a raw string, so notes are keyed by whatever name
 * the executor types, whether or not that player is online. Handlers return 0 for a refused or
 * failed run and 1 for success.
 */
package fr.velremex.vorgon.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.velremex.vorgon.NotesManager;
import fr.velremex.vorgon.PermissionUtil;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class NotesCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Commande /addnote <joueur> <note>
        dispatcher.register(Commands.m_82127_("addnote").requires(source -> source.m_81373_() instanceof ServerPlayer)
                .then(Commands.m_82129_("player", StringArgumentType.word()).then(Commands.m_82129_("note", StringArgumentType.greedyString()).executes(ctx -> {
                            // The requires filter above only admits player sources, so the
                            // executor fetched here is the player whose permissions are tested.
                            ServerPlayer player_executor = ctx.getSource().m_230896_();
                            // Access is granted by either the specific node or the "*" wildcard,
                            // and refused only when both are missing.
                            if (!PermissionUtil.has(player_executor, "vorgon.note.add") && !PermissionUtil.has(player_executor, "*")) {
                                ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                return 0;
                            }

                            // The note uses greedyString, so it takes the rest of the input:
                            // "/addnote Bob spam in chat" stores "spam in chat" for Bob.
                            String player = StringArgumentType.getString(ctx, "player");
                            String note = StringArgumentType.getString(ctx, "note");
                            // The author stored with the note is the executor's name as a plain
                            // string, looked up again from the source.
                            String author = ctx.getSource().m_230896_().m_7755_().getString();
                            NotesManager.addNote(player, author, note);
                            ctx.getSource().m_288197_(() -> Component.m_237113_("§a✔ Note added for " + player), false);

                            return 1;
                        })))
        );

        // Commande /notes <player>
        dispatcher.register(Commands.m_82127_("notes").requires(source -> source.m_81373_() instanceof ServerPlayer)
                .then(Commands.m_82129_("player", StringArgumentType.word()).executes(ctx -> {
                            ServerPlayer player_executor = ctx.getSource().m_230896_();
                            if (!PermissionUtil.has(player_executor, "vorgon.note.view") && !PermissionUtil.has(player_executor, "*")) {
                                ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                return 0;
                            }

                            String player = StringArgumentType.getString(ctx, "player");
                            List<NotesManager.NoteEntry> notes = NotesManager.getNotes(player);
                            // An empty list gives a red message and a return of 0, so a lookup
                            // with no notes counts as a failed run.
                            if (notes.isEmpty()) {
                                player_executor.m_213846_(Component.m_237113_("§cNot any note found for " + player));
                                return 0;
                            }

                            // Ajout de l’ID de la note avant
                            for (int i = notes.size() - 1; i >= 0; i--) {
                                NotesManager.NoteEntry entry = notes.get(i);
                                player_executor.m_213846_(Component.m_237113_("§e" + entry.id() + " - " + entry.timestamp() + " - " + entry.author() + " - " + entry.note()));
                            }

                            return 1;
                        })
                )
        );

        dispatcher.register(Commands.m_82127_("removenote").requires(source -> source.m_81373_() instanceof ServerPlayer)
                .then(Commands.m_82129_("player", StringArgumentType.word()).then(Commands.m_82129_("id", StringArgumentType.word()).executes(ctx -> {
                            ServerPlayer player_executor = ctx.getSource().m_230896_();
                            if (!PermissionUtil.has(player_executor, "vorgon.note.remove") && !PermissionUtil.has(player_executor, "*")) {
                                ctx.getSource().m_81352_(Component.m_237113_("§cYou don't have enough permission to use this command. (Mojito)"));
                                return 0;
                            }

                            String player = StringArgumentType.getString(ctx, "player");
                            // The id is taken as a word and parsed by hand, so a non-numeric value
                            // reaches the "Invalid ID." branch instead of a Brigadier parse error.
                            String rawId = StringArgumentType.getString(ctx, "id");

                            try {
                                int id = Integer.parseInt(rawId);
                                boolean success = NotesManager.removeNote(player, id);
                                if (success) {
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("§a✔ Note #" + id + " removed for " + player), false);
                                } else {
                                    ctx.getSource().m_81352_(Component.m_237113_("§cCan't find this note."));
                                }
                                // This returns 1 even when removeNote found nothing, so only an
                                // unparsable id is reported as a failed run.
                                return 1;
                            } catch (NumberFormatException e) {
                                ctx.getSource().m_81352_(Component.m_237113_("§cInvalid ID."));
                                return 0;
                            }
                        }))
                )
        );
    }
}
