/*
 * Checks the rules under the commands, using server-only games. It covers which permission nodes
 * open which commands, the messages for bad input, how note IDs and alert log lines are formed and
 * filtered, and what lookup, note and notification files hold. Game.restart gives empty memory but
 * keeps the files, so anything that survives it was read from disk.
 */
package fr.velremex.vorgon;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules, checks and stored data that the jobs rest on. */
class RulesTest {

    @Test
    void permissionNodes() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "join Bob");
        String out = game.run("Bob /freeze Alice");
        assertTrue(out.contains("Bob <chat> You don't have enough permission to use this command. (Mojito)"));
        // The host prints each command's result after "->"; 0 is the denied case.
        assertTrue(out.contains("[host] Bob /freeze Alice -> 0"));
        assertFalse(out.contains("Alice <chat>"));
        assertTrue(game.run("Bob /menu").contains("-> 0"));

        game.run("perm Bob vorgon.vanish");
        // vorgon.vanish alone does not grant /vanishlist; the wildcard granted next opens both
        // commands.
        assertTrue(game.run("Bob /vanishlist").contains("You don't have permission to use this command."));
        game.run("perm Bob *");
        assertTrue(game.run("Bob /freeze Alice").contains("-> 1"));
        assertTrue(game.run("Bob /vanishlist").contains("Nobody is vanish."));
    }

    @Test
    void inputErrorsTheCommandsCheck() throws Exception {
        Game game = Game.server();
        // Bob quits so he is known but offline, which the alert, notes and freeze checks below
        // rely on.
        game.run("join Alice", "join Bob", "quit Bob", "perm Alice *");
        // The 1.0 bound comes from the argument type, so 1.5 is rejected before the command body
        // runs.
        assertTrue(game.run("Alice /flyspeed 1.5").contains("Alice <chat> Float must not be more than 1.0, found 1.5"));
        assertTrue(game.run("Alice /removenote Bob abc").contains("Alice <chat> Invalid ID."));
        assertTrue(game.run("Alice /clearlag set loud").contains("Invalid mode. Use chat, hotbar or none."));
        assertTrue(game.run("Alice /alert Ghost hello").contains("❌ Player not found: Ghost"));
        assertTrue(game.run("Alice /alert Bob hello").contains("❌ Player Bob is not online."));
        assertTrue(game.run("Alice /notes Bob").contains("Not any note found for Bob"));
        assertTrue(game.run("Alice /alertlogs Bob").contains("Not any alert for Bob"));
        // /clearlag needs a subcommand, so the bare literal is incomplete.
        assertTrue(game.run("Alice /clearlag").contains("Unknown or incomplete command"));
        assertTrue(game.run("Alice /freeze Bob").contains("No player was found"));
    }

    @Test
    void noteIdsFollowFileOrderPerPlayer() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "perm Alice *", "Alice /addnote Bob one", "Alice /addnote Carol other",
                "Alice /addnote bob two, with a comma", "Alice /addnote Bob three");
        String notes = game.run("Alice /notes Bob");
        // IDs count one player's notes in file order. Carol's note in between takes no number, so
        // "two" is 2 and "three" is 3.
        assertTrue(notes.contains("2 - ") && notes.contains("Alice - two  with a comma"));
        assertTrue(notes.contains("3 - ") && notes.contains("Alice - three"));
        assertTrue(game.run("Alice /removenote Bob 99").contains("Alice <chat> Can't find this note."));
        // A missing ID removes nothing, so the listing is identical.
        assertEquals(notes, game.run("Alice /notes Bob"), "no note is removed");
        game.run("Alice /removenote Bob 2");
        notes = game.run("Alice /notes BOB");
        // After note 2 is removed, the old note 3 becomes 2, because IDs are positions rather than
        // stored numbers.
        assertTrue(notes.matches("(?s).*2 - [^\n]* - three.*"), "later ids shift down");
        assertFalse(notes.contains("comma"));
        assertTrue(game.run("Alice /notes Carol").contains("1 - "));
    }

    @Test
    void alertLogQuotesAndFilter() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "join Bob", "join Carol", "perm Alice *", "perm Carol *",
                "Alice /alert Bob say \"yes\"", "Carol /alert Alice hi");
        String bob = game.run("Alice /alertlogs Bob");
        // Double quotes in a message are written as single quotes, so each quoted CSV column stays
        // whole.
        assertTrue(bob.contains("\"Alice\",\"Bob\",\"say 'yes'\""));
        String alice = game.run("Alice /alertlogs Alice");
        assertTrue(alice.contains("\"Bob\",\"say 'yes'\"") && alice.contains("\"Carol\",\"Alice\",\"hi\""), "any column matches");
        // "Car" is only a prefix of Carol, and nothing is listed, since the filter compares whole
        // columns.
        assertFalse(game.run("Alice /alertlogs Car").contains("•"), "a whole column must match");
    }

    @Test
    void lookupRecordsAreReadBackAfterARestartAndKeepFiveOfEach() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "join Bob", "perm Alice *");
        // Bob logs six commands and six containers, one more of each than the five kept.
        for (int i = 1; i <= 6; i++) game.run("Bob /clearlag time", "open Bob Chest" + i + " 9");
        // Freeze and vanish are set before the reconnects, which must keep both.
        game.run("Alice /freeze Bob", "Alice /vanish full", "quit Bob", "join Bob", "quit Alice", "join Alice");
        assertTrue(game.run("Alice /lookup Bob").contains("- Frozen: Yes"), "a reconnect keeps the freeze");
        assertTrue(game.run("Alice /lookup Alice").contains("- Vanished: Yes"), "a reconnect keeps the vanish");
        game.run("Alice /addnote Bob one, \"two\"", "quit Bob");

        // Memory is now empty, so the lookup below reads Bob's record from file.
        Game restarted = Game.restart();
        String out = restarted.run("join Alice", "perm Alice *", "Alice /lookup Bob");
        assertTrue(out.contains("- Frozen: Yes"));
        assertTrue(out.contains("- Last Location: @ 0 64 0 (overworld)"));
        // Splitting with limit -1 keeps trailing parts, so parts minus one counts the matches: six
        // commands were run and five remain.
        assertEquals(5, out.split("• clearlag time", -1).length - 1);
        assertFalse(out.contains("Chest1@"));
        // Chest1, the oldest container, is the one dropped.
        assertTrue(out.contains("• Chest2@") && out.contains("• Chest6@"));
        out = restarted.run("Alice /lookup Alice");
        assertTrue(out.contains("• addnote Bob one, \"two\"\n") && out.contains("- Last Containers: Not any"), "a comma stays in its command");

        Game.restart().run("join Carol");
        // Carol's record is first written with no containers by the previous game, then read back
        // by this one.
        out = Game.restart().run("join Carol", "perm Carol *", "Carol /lookup Carol");
        assertTrue(out.contains("- Last Containers: Not any"), "an empty list reads back empty");
        assertFalse(out.contains("• \n"));
    }

    @Test
    void notificationPreferencesAreReadBackAndMalformedLinesIgnored() throws Exception {
        Game.server().run("join Alice", "Alice /clearlag set chat");
        Path file = Path.of("config", "clearlag_notifications.csv");
        // Bad lines surround the real one: no comma, an unparseable UUID, and three columns. The
        // real preference must still load.
        Files.writeString(file, "not a preference\nnot-a-uuid,none\n" + Files.readString(file) + "a,b,c\n");
        // 6000 ticks reaches the timed clear, and the one dropped item is what the chat line
        // counts.
        String out = Game.restart().run("join Alice", "Alice /clearlag show", "drop 1", "tick 6000");
        assertTrue(out.contains("Your current notification mode is : chat"));
        assertTrue(out.contains("Alice <chat> [ClearLag] 1 items were destroyed."));
    }

    @Test
    void clearlagRunAfterTheWarningDoesNotWarnTwice() throws Exception {
        Game game = Game.server();
        // The forced run at tick 5400, after the warning, puts the next clear 600 ticks away,
        // exactly the warning distance; the warning must not repeat in those 600 ticks.
        game.run("join Alice", "perm Alice *", "tick 5400", "Alice /clearlag run");
        String out = game.run("tick 600");
        assertFalse(out.contains("Next ClearLag in 30s."));
        assertTrue(out.contains("items were destroyed."));
    }
}
