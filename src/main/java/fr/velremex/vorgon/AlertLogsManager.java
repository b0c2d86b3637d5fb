/*
 * Keeps a CSV log of alerts in vorgon_logs/alerts.csv. The class initializer creates the folder
 * and the header row, log appends one quoted row per call stamped with the current time, and
 * readLogs returns every row, optionally filtered by target name. Every I/O error is printed and
 * swallowed, so log can drop a row without the caller knowing, and readLogs then returns an empty
 * list.
 */
package fr.velremex.vorgon;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;

public class AlertLogsManager {
    private static final Path LOG_FILE = Paths.get("vorgon_logs", "alerts.csv");
    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static {
        try {
            // Runs once at class load, before any log or readLogs call; the header is written only
            // when the file is absent, so existing rows survive restarts.
            Files.createDirectories(LOG_FILE.getParent());
            if (!Files.exists(LOG_FILE)) {
                Files.writeString(LOG_FILE, "timestamp,executor,target,message\n", StandardOpenOption.CREATE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void log(String executor, String target, String message) {
        String timestamp = LocalDateTime.now().format(formatter);
        // Every column is wrapped in double quotes, but only the message has its quotes turned
        // into apostrophes; for example, the message say "hi" is stored as "say 'hi'".
        String line = String.format("\"%s\",\"%s\",\"%s\",\"%s\"\n", timestamp, executor, target, message.replace("\"", "'"));

        try {
            Files.writeString(LOG_FILE, line, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<String> readLogs(Optional<String> targetFilter) {
        try {
            // Skips the header row. The filter keeps a line when any whole quoted column equals
            // the name, so Bob matches a row where Bob is the executor or the target but not
            // Bobby, and the match is case-sensitive.
            return Files.readAllLines(LOG_FILE).stream()
                    .skip(1)
                    .filter(line -> targetFilter
                            .map(name -> line.contains("\"" + name + "\""))
                            .orElse(true))
                    .toList();
        } catch (IOException e) {
            e.printStackTrace();
            return List.of();
        }
    }
}
