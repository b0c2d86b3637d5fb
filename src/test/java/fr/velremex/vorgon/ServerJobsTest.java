/*
 * Exercises each server feature end to end with server-only games. Commands are typed as player
 * lines. The assertions read the chat, action bar and packet lines the host prints, and also live
 * player objects reached through Game.call and the files under vorgon_logs. Every test starts from
 * a cleaned folder and a fresh class loader, so permissions, vanish and freeze state, and clearlag
 * timers all begin empty.
 */
package fr.velremex.vorgon;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test a server job, through the example's host. */
class ServerJobsTest {

    @Test
    void freezeHoldsTheTargetUntilASecondFreeze() throws Exception {
        Game game = Game.server();
        // Only the exact freeze and lookup nodes are granted, with no wildcard.
        String out = game.run("join Alice", "join Bob", "perm Alice vorgon.freeze", "perm Alice vorgon.lookup", "Alice /freeze Bob", "Alice /lookup Bob");
        assertTrue(out.contains("Bob <chat> ⛔ You have been frozen by a moderator."));
        assertTrue(out.contains("Alice <chat> [VORGON] The player Bob is now frozen."));
        assertTrue(out.contains("Alice <chat> - Frozen: Yes"));

        Object bob = game.player("Bob");
        // The effects are read through the game's loader; the test's own loader would hold a
        // separate MobEffects whose objects the game would not match.
        Object slowness = game.loader.loadClass("net.minecraft.world.effect.MobEffects").getField("f_19597_").get(null);
        Object jump = game.loader.loadClass("net.minecraft.world.effect.MobEffects").getField("f_19603_").get(null);
        assertEquals(true, game.call(bob, "m_21023_", jump));
        // The effect is removed by hand, and within one tick the freeze puts it back while Bob
        // stays frozen.
        game.call(bob, "m_21195_", slowness);
        game.run("tick 1");
        assertEquals(true, game.call(bob, "m_21023_", slowness));

        // A second /freeze on the same target releases it, and after a tick the effect is gone.
        out = game.run("Alice /freeze Bob", "tick 1");
        assertTrue(out.contains("Bob <chat> ✅ You are free again."));
        assertTrue(out.contains("The player Bob is now free."));
        assertEquals(false, game.call(bob, "m_21023_", slowness));
    }

    @Test
    void vanishedPlayersPickUpNothingUntilPickupAndCantChat() throws Exception {
        Game game = Game.server();
        // Two items are dropped first; with pickup off, Alice gets none of them.
        game.run("join Alice", "join Bob", "perm Alice vorgon.vanish", "drop 2", "Alice /vanish full");
        assertTrue(game.run("pickup Alice").contains("Alice picks up nothing"));
        String out = game.run("chat Alice hello");
        assertTrue(out.contains("Alice <chat> [Vanished] Public chat is closed while you are vanished."));
        assertFalse(out.contains("Bob <chat> <Alice> hello"));

        assertTrue(game.run("Alice /vanish pickup").contains("now on"));
        // After /vanish pickup, the same vanished player can pick items up.
        assertTrue(game.run("pickup Alice").contains("Alice picks up 1 dirt"));
        // /vanish full again un-vanishes, which reopens public chat.
        game.run("Alice /vanish full");
        assertTrue(game.run("chat Alice hello").contains("Bob <chat> <Alice> hello"));
    }

    @Test
    void vanishlistAndVlListTheVanishedWithTheirMode() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "join Bob", "join Carol", "perm Alice *", "perm Bob *", "perm Carol vorgon.vanishlist",
                "Alice /vanish fake", "Bob /vanish full");
        String vanishlist = game.run("Carol /vanishlist");
        assertTrue(vanishlist.contains("Carol <chat>  • Alice (fake)"));
        assertTrue(vanishlist.contains("Carol <chat>  • Bob (full)"));
        // /vl gives the same output as /vanishlist once the echoed command name is swapped.
        assertEquals(vanishlist.replace("/vanishlist", "/vl"), game.run("Carol /vl"));
    }

    @Test
    void alertReachesTheTargetAndIsLogged() throws Exception {
        Game game = Game.server();
        String out = game.run("join Alice", "join Bob", "perm Alice *", "Alice /alert Bob Come to spawn now");
        // The alert reaches Bob both as a title packet and as a chat line.
        assertTrue(out.contains("Bob <packet> ClientboundSetTitleTextPacket[text=⚠ Staff Alert]"));
        assertTrue(out.contains("Bob <chat> [ALERT] Come to spawn now"));
        assertTrue(out.contains("Alice <chat> ✔ Message sent to Bob"));

        game.run("join Carol", "Alice /alert Carol hi");
        String all = game.run("Alice /alertlogs");
        assertTrue(all.contains("\"Alice\",\"Bob\",\"Come to spawn now\"") && all.contains("\"Alice\",\"Carol\",\"hi\""));
        String bob = game.run("Alice /alertlogs Bob");
        // The name filter matches both the sender and the target column; Carol's alert is left
        // out.
        assertTrue(bob.contains("\"Bob\",\"Come to spawn now\"") && !bob.contains("Carol"));
    }

    @Test
    void clearlagCommandsAndTheTimedClear() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "join Bob", "join Carol", "drop 3");
        assertTrue(game.run("Bob /clearlag set chat").contains("Bob <chat> Notification mode defined to chat"));
        // The mode name is accepted in upper case.
        game.run("Carol /clearlag set NONE");
        assertTrue(game.run("Carol /clearlag show").contains("Your current notification mode is : none"));
        // 300 s is 6000 end-phase ticks at 20 a second.
        assertTrue(game.run("Alice /clearlag time").contains("Next ClearLag in 300s."));

        // The output is split around tick 5400: nothing before "|" and the warning after it, so
        // the warning fires exactly 600 ticks (30 s) before the clear.
        String warning = game.run("tick 5399") + "|" + game.run("tick 1");
        assertTrue(warning.startsWith("|"), "no warning before tick 5400");
        assertTrue(warning.contains("Alice <actionbar> [ClearLag] Next ClearLag in 30s."));
        // Alice never set a mode and gets the action bar; Bob's chat choice and Carol's none are
        // honoured.
        assertTrue(warning.contains("Bob <chat> [ClearLag] Next ClearLag in 30s."));
        assertFalse(warning.contains("Carol"));

        String clear = game.run("tick 599") + "|" + game.run("tick 1");
        assertTrue(clear.startsWith("|"), "no clear before tick 6000");
        // All three items dropped at the start are counted.
        assertTrue(clear.contains("Alice <actionbar> [ClearLag] 3 items were destroyed."));
        assertTrue(clear.contains("Bob <chat> [ClearLag] 3 items were destroyed."));
        assertFalse(clear.contains("Carol"));
        assertTrue(game.run("pickup Alice").contains("picks up nothing"));

        game.run("perm Alice vorgon.clearlag.run", "drop 1");
        // The forced run clears now and puts the next clear 30 s away, so the warning comes on the
        // next tick and the clear 600 ticks after the run.
        assertTrue(game.run("Alice /clearlag run").contains("ClearLag forced, next in 30s."));
        assertTrue(game.run("tick 1").contains("Next ClearLag in 30s."));
        assertTrue(game.run("tick 599").contains("1 items were destroyed."));
    }

    @Test
    void lookupShowsJoinCommandsContainersAndQuit() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "join Bob", "perm Alice vorgon.lookup", "Bob /clearlag time", "open Bob Chest 27", "open Bob Crafting 0", "quit Bob");
        String out = game.run("Alice /lookup bob");
        assertTrue(out.contains("Player Lookup: Bob"));
        // The address is loopback with a port after it.
        assertTrue(out.contains("- IP Address: /127.0.0.1:"));
        assertTrue(out.contains("- Currently online: No"));
        assertTrue(out.contains("- Last Location: @ 0 64 0 (overworld)"));
        assertTrue(out.contains("- Gamemode: survival"));
        assertTrue(out.contains("Alice <chat> • clearlag time"));
        assertTrue(out.contains("Alice <chat> • Chest@0 64 0 (overworld)"));
        // The 27-slot chest is logged; the crafting container with 0 slots is skipped.
        assertFalse(out.contains("Crafting"), "a container with no slots is not logged");
    }

    @Test
    void notesAreAddedListedAndRemoved() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "perm Alice *");
        assertTrue(game.run("Alice /addnote Bob first warning").contains("Note added for Bob"));
        game.run("Alice /addnote Bob second warning");
        String notes = game.run("Alice /notes Bob");
        // Notes list newest first, each as ID, timestamp, author and text.
        assertTrue(notes.matches("(?s).*Alice <chat> 2 - [0-9: -]+ - Alice - second warning\n.*Alice <chat> 1 - [0-9: -]+ - Alice - first warning.*"));
        assertTrue(game.run("Alice /removenote Bob 1").contains("Note #1 removed for Bob"));
        notes = game.run("Alice /notes Bob");
        // After note 1 is removed, "second warning" takes ID 1.
        assertTrue(notes.contains("1 - ") && notes.contains("second warning") && !notes.contains("first warning"));
    }

    @Test
    void playerDataIsDumpedEvery2400Ticks() throws Exception {
        Game game = Game.server();
        game.run("join Alice", "join Bob", "give Bob diamond 3");
        Path logs = Path.of("vorgon_logs", "players_logs");
        // Nothing is written before tick 2400, two minutes at 20 ticks a second.
        game.run("tick 2399");
        assertFalse(Files.exists(logs));
        game.run("tick 1");
        List<Path> dumps;
        try (Stream<Path> files = Files.walk(logs)) {
            dumps = files.filter(f -> f.toString().endsWith(".json")).toList();
        }
        // One JSON dump per online player: Alice and Bob.
        assertEquals(2, dumps.size());
        String bobId = game.call(game.player("Bob"), "m_20148_").toString();
        // Bob's dump is found by his UUID in its path.
        Path bobDump = dumps.stream().filter(f -> f.toString().contains(bobId)).findFirst().orElseThrow();
        JsonObject bob = JsonParser.parseString(Files.readString(bobDump)).getAsJsonObject();
        assertEquals("Bob", bob.get("name").getAsString());
        assertEquals("minecraft:overworld", bob.get("dimension").getAsString());
        // The first inventory entry is the three diamonds given above, stored as an item name and
        // a count.
        JsonObject stack = bob.getAsJsonArray("inventory").get(0).getAsJsonObject();
        assertEquals("diamond", stack.get("item").getAsString());
        assertEquals(3, stack.get("count").getAsInt());
    }
}
