/*
 * Stores moderator notes about players in vorgon_logs/notes.csv, one comma-separated row per note.
 * addNote appends a row. getNotes and removeNote read the whole file and number a player's notes
 * 1, 2, 3 in file order, so an id is only a position and is recomputed on each call. removeNote
 * rewrites the file without the chosen row, which shifts the ids of that player's later notes.
 */
package fr.velremex.vorgon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotesManager {
    private static final Path NOTES_FILE = Paths.get("vorgon_logs", "notes.csv");
    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static {
        try {
            Files.createDirectories(NOTES_FILE.getParent());
            if (!Files.exists(NOTES_FILE)) {
                Files.writeString(NOTES_FILE, "player,timestamp,author,note\n", StandardOpenOption.CREATE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void addNote(String player, String author, String note) {
        String timestamp = LocalDateTime.now().format(formatter);
        // The player column is lowercased and commas in the note become spaces; player and author
        // are otherwise written unchanged.
        String line = String.format("%s,%s,%s,%s\n", player.toLowerCase(), timestamp, author, note.replace(",", " "));
        try {
            Files.writeString(NOTES_FILE, line, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<NoteEntry> getNotes(String player) {
        try {
            List<String> lines = Files.readAllLines(NOTES_FILE);
            List<NoteEntry> notes = new ArrayList<>();
            int id = 1;
            for (String line : lines.subList(1, lines.size())) {
                // A limit of 4 leaves any further commas inside the note column.
                String[] parts = line.split(",", 4);
                if (parts.length < 4) continue;
                // Ids count only this player's rows, so the player's second matching row is id 2
                // wherever it sits in the file.
                if (!parts[0].equalsIgnoreCase(player)) continue;
                notes.add(new NoteEntry(id++, parts[1], parts[2], parts[3]));
            }
            return notes;
        } catch (IOException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public static boolean removeNote(String player, int noteId) {
        try {
            List<String> lines = Files.readAllLines(NOTES_FILE);
            List<String> header = lines.subList(0, 1);
            List<String> body = lines.subList(1, lines.size());
            List<String> kept = new ArrayList<>();
            int id = 1;
            boolean removed = false;
            for (String line : body) {
                // Rows must be parsed and counted exactly as getNotes does, or an id shown to a
                // user would point at a different row here.
                String[] parts = line.split(",", 4);
                // Rows with fewer than four columns are neither counted nor kept, so any rewrite
                // drops them.
                if (parts.length < 4) continue;
                if (parts[0].equalsIgnoreCase(player)) {
                    // Example: with notes 1, 2 and 3 for a player, noteId 2 skips the second row,
                    // and the old note 3 is then listed as 2.
                    if (id == noteId) {
                        id++;
                        removed = true;
                        continue;
                    }
                    id++;
                }
                kept.add(line);
            }
            // The file is rewritten even when nothing matched: the header first with truncation,
            // then the kept rows appended.
            Files.write(NOTES_FILE, header, StandardOpenOption.TRUNCATE_EXISTING);
            Files.write(NOTES_FILE, kept, StandardOpenOption.APPEND);
            return removed;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public record NoteEntry(int id, String timestamp, String author, String note) {}
}
