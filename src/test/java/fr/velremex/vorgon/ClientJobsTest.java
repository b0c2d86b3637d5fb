/*
 * Drives whole client scenarios through Game. Each test feeds command, tick, render and input
 * lines to a host and asserts on the printed packet, chat, screen and draw lines. Before all
 * tests, a staff list naming Admin and Moderator is written and served over HTTPS by
 * StaffListServer, which the auto-connect and auto-exit tests check the client user against. Each
 * test builds a fresh client game, so no vanish, permission or screen state carries across.
 */
package fr.velremex.vorgon;

import com.sun.net.httpserver.HttpsServer;

import example.StaffListServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test a job that runs on the client, the game server running in the same process. */
class ClientJobsTest {
    private static HttpsServer staffList;

    @BeforeAll
    static void serveStaffList() throws Exception {
        // Written in the working folder, outside vorgon_logs and config, so Game.clean leaves it
        // in place.
        Path list = Files.writeString(Path.of("stafflist.txt"), "Admin\nModerator\n");
        staffList = StaffListServer.start(list);
    }

    @AfterAll
    static void stopStaffList() {
        staffList.stop(0);
    }

    @Test
    void vanishHidesThePlayerAndShowsTheOverlay() throws Exception {
        Game game = Game.client("Alice");
        game.run("connect", "join Bob", "perm Alice vorgon.vanish");
        // The tick lets the client handle the vanish status before render draws the overlay.
        String out = game.run("Alice /vanish fake", "tick 1", "render");
        assertTrue(out.contains("Bob <packet> ClientboundRemoveEntitiesPacket"));
        assertTrue(out.contains("Bob <packet> ClientboundPlayerInfoRemovePacket"));
        assertTrue(out.contains("Bob <chat> Alice left the game"));
        assertTrue(out.contains("[client] draw: [VANISHED: FAKE]"));
        // Carol joins after the vanish, so her removal packet comes from the join and tracking
        // handlers, not from toggleVanish.
        assertTrue(game.run("join Carol").contains("Carol <packet> ClientboundRemoveEntitiesPacket"));

        // The same command again un-vanishes, since the toggle goes by state; the stored fake mode
        // gives the join line.
        out = game.run("Alice /vanish fake", "tick 1", "render");
        assertTrue(out.contains("Bob <packet> ClientboundPlayerInfoUpdatePacket[names=[Alice]]"));
        assertTrue(out.contains("Bob <packet> ClientboundAddPlayerPacket"));
        assertTrue(out.contains("Bob <chat> Alice joined the game"));
        assertFalse(out.contains("VANISHED"));

        // /vfu is a full vanish, so the overlay says FULL and no leave line is broadcast; /vfa
        // below shows FAKE.
        out = game.run("Alice /vfu", "tick 1", "render");
        assertTrue(out.contains("[client] draw: [VANISHED: FULL]") && !out.contains("left the game"));
        assertTrue(game.run("Alice /vfu").contains("You are no longer vanished"));
        assertTrue(game.run("Alice /vfa", "tick 1", "render").contains("[VANISHED: FAKE]"));
        // /v alone un-vanishes a player who vanished with /vfa.
        assertTrue(game.run("Alice /v").contains("You are no longer vanished"));
    }

    @Test
    void flyspeedSetsTheServerAndClientPlayer() throws Exception {
        Game game = Game.client("Alice");
        game.run("connect", "perm Alice vorgon.flyspeed");
        String out = game.run("Alice /flyspeed 0.3", "tick 1");
        assertTrue(out.contains("Alice <packet> ClientboundPlayerAbilitiesPacket[flyingSpeed=0.3]"));
        assertTrue(out.contains("[client] flying speed 0.3"));
        out = game.run("Alice /flyspeed", "tick 1");
        // With no argument the speed returns to 0.05, on both the server packet and the client.
        assertTrue(out.contains("Fly speed reset to default (0.05)"));
        assertTrue(out.contains("[client] flying speed 0.05"));
    }

    @Test
    void menuOpensTheListAndItsPopupFreezes() throws Exception {
        Game game = Game.client("Alice");
        game.run("connect", "join Bob", "join Carol", "perm Alice vorgon.menu", "perm Alice vorgon.freeze");
        String out = game.run("Alice /menu", "tick 1", "render");
        assertTrue(out.contains("[client] screen: PlayerListScreen"));
        assertTrue(out.contains("[client] draw: Bob") && out.contains("[client] draw: Carol"));
        // Typing filters the list by name: "bo" matches Bob despite the case and leaves out Carol.
        out = game.run("type bo", "render");
        assertTrue(out.contains("[client] draw: Bob") && !out.contains("Carol"));
        assertTrue(game.run("click Bob").contains("[client] screen: PlayerActionPopupScreen"));
        out = game.run("click Freeze");
        // The popup's Freeze button reaches the server freeze, which needs the vorgon.freeze node
        // granted above.
        assertTrue(out.contains("Bob <chat> ⛔ You have been frozen by a moderator."));
    }

    @Test
    void autoConnectOnlyForNamesOffTheStaffList() throws Exception {
        Game player = Game.client("Bob");
        String out = player.run("tick 1", "wait 2");
        assertTrue(out.contains("[client] screen: ConnectScreen"));
        // Bob is not on the list, so after the wait the client opens ConnectScreen and then plays
        // on the server.
        assertTrue(player.run("Bob /clearlag time").contains("Bob <chat>"));

        Game staff = Game.client("admin");
        out = staff.run("tick 1", "wait 2");
        // The lower-case "admin" still matches "Admin" on the list, so the check ignores case and
        // no ConnectScreen opens.
        assertTrue(out.contains("'admin' présent dans la staff list"));
        assertFalse(out.contains("ConnectScreen"));
    }

    @Test
    void autoExitStopsNonStaffClientsOnly() throws Exception {
        Game player = Game.client("Bob");
        // A non-staff client stops when it leaves a server or opens the multiplayer screen.
        assertTrue(player.run("connect", "disconnect", "tick 1").contains("[client] the game stops"));
        assertTrue(Game.client("Bob").run("screen multiplayer", "tick 1").contains("[client] the game stops"));

        Game staff = Game.client("Admin");
        staff.run("tick 1", "wait 2");
        // Once the wait lets the list check finish, a staff client can disconnect and browse both
        // screens without the game stopping.
        String out = staff.run("connect", "disconnect", "tick 1", "screen multiplayer", "tick 1", "screen singleplayer", "tick 1");
        assertTrue(out.contains("[client] screen: SelectWorldScreen"));
        assertFalse(out.contains("the game stops"));
    }
}
