/*
 * Keeps a per-player mode string keyed by UUID in memory and mirrors it to a two-column CSV under
 * config. The map is filled once, when the class is first used. Each setPreference call lowercases
 * the mode, stores it and rewrites the whole file. getPreference falls back to "hotbar" for any
 * UUID with no entry.
 */
package fr.velremex.vorgon.client;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NotificationManager {
    private static final Path FILE_PATH = Paths.get("config", "clearlag_notifications.csv");
    private static final Map<UUID, String> preferences = new HashMap<>();

    static {
        loadPreferences();
    }

    private static void loadPreferences() {
        preferences.clear();
        try {
            // On the first run this creates the config folder and an empty file, leaving the map
            // empty.
            if (!Files.exists(FILE_PATH)) {
                Files.createDirectories(FILE_PATH.getParent());
                Files.createFile(FILE_PATH);
                return;
            }
            List<String> lines = Files.readAllLines(FILE_PATH);
            for (String line : lines) {
                String[] parts = line.split(",");
                // Lines without exactly two comma-separated fields, or whose first is no UUID, are
                // ignored.
                if (parts.length == 2) {
                    try {
                        UUID uuid = UUID.fromString(parts[0]);
                        preferences.put(uuid, parts[1].toLowerCase());
                    } catch (IllegalArgumentException e) {
                        // skipped like any other malformed line
                    }
                }
            }
        } catch (IOException e) {
            // If the file can't be read, the map stays cleared, so every player gets "hotbar".
            e.printStackTrace();
        }
    }

    /**
     * The file is truncated and every entry is rewritten on each save. A write error only prints,
     * and the new value stays in memory.
     */
    private static void savePreferences() {
        try (BufferedWriter writer = Files.newBufferedWriter(FILE_PATH)) {
            for (Map.Entry<UUID, String> entry : preferences.entrySet()) {
                writer.write(entry.getKey() + "," + entry.getValue());
                writer.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setPreference(UUID uuid, String mode) {
        // A mode containing a comma is saved as three or more fields. That line is then skipped on
        // the next load, so the player falls back to "hotbar".
        preferences.put(uuid, mode.toLowerCase());
        savePreferences();
    }

    public static String getPreference(UUID uuid) {
        return preferences.getOrDefault(uuid, "hotbar");
    }
}
