/*
 * Keeps one lookup record per player UUID in an in-memory cache backed by
 * vorgon_logs/lookup_data.csv. The class initializer either writes the header or loads every row
 * into the cache. After that, join, quit, vanish, freeze, command and container events edit the
 * cached entry, and each edit rewrites the whole file through saveAll. Only the two history lists
 * need CSV quoting, which quote adds on save and splitRow undoes on load; get and getByName read
 * only the cache.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class LookupManager {
    private static final Path FILE_PATH = Paths.get("vorgon_logs", "lookup_data.csv");
    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * After loading, this map is the source of truth; the file is rewritten from it and never read
     * again.
     */
    private static final Map<UUID, PlayerLookupEntry> cache = new HashMap<>();

    static {
        try {
            Files.createDirectories(FILE_PATH.getParent());
            if (!Files.exists(FILE_PATH)) {
                Files.writeString(FILE_PATH,
                        "uuid,name,firstJoin,lastSeen,lastSeenLocation,ip,gamemode,vanished,frozen,lastCommands,lastContainers\n",
                        StandardOpenOption.CREATE);
            } else {
                // The first line is taken to be the header and skipped.
                List<String> lines = Files.readAllLines(FILE_PATH);
                for (String line : lines.subList(1, lines.size())) {
                    // Trailing empty columns are kept, so a row ending in two empty lists still
                    // splits into 11 parts.
                    String[] parts = splitRow(line);
                    // Rows with fewer than 9 columns are skipped; the first column must be a UUID
                    // string that UUID.fromString accepts.
                    if (parts.length < 9) continue;

                    UUID uuid = UUID.fromString(parts[0]);
                    PlayerLookupEntry entry = new PlayerLookupEntry(
                            uuid,
                            parts[1],
                            parts[2],
                            parts[3],
                            parts[4],
                            parts[5],
                            parts[6],
                            Boolean.parseBoolean(parts[7]),
                            Boolean.parseBoolean(parts[8])
                    );

                    // An empty column is an empty list.
                    if (parts.length > 9 && !parts[9].isEmpty())
                        entry.lastCommands = new ArrayList<>(Arrays.asList(parts[9].split("\\|")));
                    if (parts.length > 10 && !parts[10].isEmpty())
                        entry.lastContainers = new ArrayList<>(Arrays.asList(parts[10].split("\\|")));

                    // A later row with the same UUID replaces an earlier one in the cache.
                    cache.put(uuid, entry);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void onPlayerJoin(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        String name = player.m_7755_().getString();
        String ip = player.f_8906_.m_264262_().toString();
        String gamemode = player.f_8941_.m_9290_().m_46405_();
        boolean vanished = false, frozen = false;

        PlayerLookupEntry entry = cache.get(uuid);
        String now = LocalDateTime.now().format(formatter);

        // A first join creates the entry with firstJoin set to now and with empty lastSeen and
        // location.
        if (entry == null) {
            entry = new PlayerLookupEntry(uuid, name, now, "", "", ip, gamemode, vanished, frozen);
        }

        entry.name = name;
        entry.ip = ip;
        entry.gamemode = gamemode;
        // vanished and frozen are reset to false on every join, whatever the file held.
        entry.vanished = vanished;
        entry.frozen = frozen;
        // Fills firstJoin for an entry loaded with an empty column and leaves an existing value
        // alone.
        if (entry.firstJoin == null || entry.firstJoin.isEmpty())
            entry.firstJoin = now;

        cache.put(uuid, entry);
        // Every event writes the full file.
        saveAll();
    }

    public static void onPlayerQuit(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        PlayerLookupEntry entry = cache.get(uuid);
        // Players with no cached entry are ignored, as in every update method below.
        if (entry != null) {
            String now = LocalDateTime.now().format(formatter);
            int x = player.m_146903_();
            int y = player.m_146904_();
            int z = player.m_146907_();
            String dimension = player.m_9236_().m_46472_().m_135782_().m_135815_();

            // Example: with x 10, y 64, z -5 and dimension string D, the stored location is "@ 10
            // 64 -5 (D)".
            String loc = x + " " + y + " " + z + " (" + dimension + ")";

            entry.lastSeen = now;
            entry.lastSeenLocation = "@ " + loc;
            entry.gamemode = player.f_8941_.m_9290_().m_46405_();

            saveAll();
        }
    }

    public static void updateVanish(UUID uuid, boolean state) {
        PlayerLookupEntry entry = cache.get(uuid);
        if (entry != null) {
            entry.vanished = state;
            saveAll();
        }
    }

    public static void updateFreeze(UUID uuid, boolean state) {
        PlayerLookupEntry entry = cache.get(uuid);
        if (entry != null) {
            entry.frozen = state;
            saveAll();
        }
    }

    public static void logCommand(UUID uuid, String command) {
        PlayerLookupEntry entry = cache.get(uuid);
        if (entry != null) {
            entry.lastCommands.add(command);
            // Keeps the newest items last: adding a sixth command makes the size 6, so index 0,
            // the oldest, is dropped.
            if (entry.lastCommands.size() > 5) entry.lastCommands.remove(0);
            saveAll();
        }
    }

    public static void logContainer(UUID uuid, String containerInfo) {
        PlayerLookupEntry entry = cache.get(uuid);
        if (entry != null) {
            entry.lastContainers.add(containerInfo);
            // Applies the same five-item trim as lastCommands.
            if (entry.lastContainers.size() > 5) entry.lastContainers.remove(0);
            saveAll();
        }
    }

    private static void saveAll() {
        try {
            List<String> lines = new ArrayList<>();
            // The header must list the columns in the same order as the join below.
            lines.add("uuid,name,firstJoin,lastSeen,lastSeenLocation,ip,gamemode,vanished,frozen,lastCommands,lastContainers");
            // Rows follow HashMap order, so their order in the file is not fixed between saves.
            for (PlayerLookupEntry e : cache.values()) {
                // Values are joined with commas and list items with "|"; a list holding a comma or
                // a quote is quoted, so that the loader splits the row back the same way.
                lines.add(String.join(",",
                        e.uuid.toString(),
                        e.name,
                        e.firstJoin,
                        e.lastSeen,
                        e.lastSeenLocation,
                        e.ip,
                        e.gamemode,
                        String.valueOf(e.vanished),
                        String.valueOf(e.frozen),
                        quote(String.join("|", e.lastCommands)),
                        quote(String.join("|", e.lastContainers))
                ));
            }
            // TRUNCATE_EXISTING replaces the old content, and CREATE remakes the file if it was
            // removed.
            Files.write(FILE_PATH, lines, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.CREATE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Quotes a column that holds a comma or a quote, doubling its quotes, as CSV does. */
    private static String quote(String value) {
        // Example: a,b"c becomes "a,b""c". A value with neither character, including an empty
        // list, is written bare.
        return value.contains(",") || value.contains("\"") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
    }

    /** Splits a row on the commas outside quoted columns, undoing quote. */
    private static String[] splitRow(String line) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // Inside a quoted column, a doubled quote yields one quote and skips the second; for
            // example, the column "a,b""c" reads back as a,b"c, and its comma is kept because
            // quoted is true.
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') part.append(line.charAt(++i));
            else if (c == '"' && (quoted || part.length() == 0)) quoted = !quoted;
            else if (c == ',' && !quoted) {
                parts.add(part.toString());
                part.setLength(0);
            } else part.append(c);
        }
        // The last column has no trailing comma, so it is added after the loop; an empty line
        // therefore yields one empty part and is skipped by the length check.
        parts.add(part.toString());
        return parts.toArray(new String[0]);
    }

    public static Optional<PlayerLookupEntry> get(UUID uuid) {
        return Optional.ofNullable(cache.get(uuid));
    }

    public static Optional<PlayerLookupEntry> getByName(String name) {
        // The match ignores case; if two entries share a name, whichever the HashMap yields first
        // is returned.
        return cache.values().stream()
                .filter(e -> e.name.equalsIgnoreCase(name))
                .findFirst();
    }

    /**
     * One player's record. Its fields are public and changed in place, so a change reaches the
     * file only when one of the manager's methods next calls saveAll.
     */
    public static class PlayerLookupEntry {
        public UUID uuid;
        public String name;
        public String firstJoin;
        public String lastSeen;
        public String lastSeenLocation;
        public String ip;
        public String gamemode;
        public boolean vanished;
        public boolean frozen;
        /**
         * Lists hold the oldest item first; the add methods drop index 0 once the size passes
         * five.
         */
        public List<String> lastCommands = new ArrayList<>();
        public List<String> lastContainers = new ArrayList<>();

        public PlayerLookupEntry(UUID uuid,
                                 String name,
                                 String firstJoin,
                                 String lastSeen,
                                 String lastSeenLocation,
                                 String ip,
                                 String gamemode,
                                 boolean vanished,
                                 boolean frozen) {
            this.uuid = uuid;
            this.name = name;
            // Null times and locations become empty strings, so saveAll never writes the text null
            // for them; name, ip and gamemode are kept as given.
            this.firstJoin = firstJoin != null ? firstJoin : "";
            this.lastSeen = lastSeen != null ? lastSeen : "";
            this.lastSeenLocation = lastSeenLocation != null ? lastSeenLocation : "";
            this.ip = ip;
            this.gamemode = gamemode;
            this.vanished = vanished;
            this.frozen = frozen;
        }
    }
}
