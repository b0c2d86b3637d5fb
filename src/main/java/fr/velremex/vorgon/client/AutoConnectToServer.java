/*
 * Runs one check per game session, on the end phase of a client tick, once the title screen shows
 * and f_91073_ is unset. It sets hasChecked first, then downloads a newline-separated staff list
 * on a background thread. The trimmed, lowercased names replace staffList and set
 * isStaffListReady, which checkIfIsStaff reads. If the local player's name is neither in the list
 * nor "Dev", a connection to a fixed server is started back on the client thread. Otherwise only a
 * log line is printed.
 */
package fr.velremex.vorgon.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vorgon", value = Dist.CLIENT)
public class AutoConnectToServer {

    /**
     * This is set before the download starts, so a slow or failed download is never retried while
     * the game runs.
     */
    private static boolean hasChecked = false;
    private static Set<String> staffList = new HashSet<>();

    public static boolean isStaffListReady = false;

    /**
     * Returns false until the list has loaded. Names are compared lowercased, the same way lines
     * are stored, so "Alice" matches a line " alice ".
     */
    public static boolean checkIfIsStaff(String playerName) {
        if (isStaffListReady && playerName != null) {
            return staffList.contains(playerName.toLowerCase());
        }
        return false;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Stops after the first check, and also while f_91073_ is non-null.
        if (mc == null || mc.f_91073_ != null || hasChecked) return;

        if (mc.f_91080_ instanceof TitleScreen) {
            hasChecked = true;

            String playerName = mc.m_91094_().m_92546_();

            // The network read runs off the tick thread, so client ticks keep running while it
            // waits.
            new Thread(() -> {
                try {
                    URL url = new URL("https://staff-list.example/stafflist.txt");
                    Set<String> downloadedList = new HashSet<>();
                    // Closed by the try even when a read fails partway.
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                        String line;
                        while ((line = in.readLine()) != null) {
                            downloadedList.add(line.trim().toLowerCase());
                        }
                    }

                    // The set is replaced whole, only after the stream is fully read. An exception
                    // before this leaves the empty set in place and the ready flag false.
                    staffList = downloadedList;
                    isStaffListReady = true;

                    if (checkIfIsStaff(playerName) || playerName.equals("Dev")) {
                        System.out.println("[Vorgon] Pseudo '" + playerName + "' présent dans la staff list → pas d’auto-connexion.");
                    } else {
                        System.out.println("[Vorgon] Pseudo '" + playerName + "' non-staff → connexion automatique à mc.gameserver.example.");
                        ServerAddress address = ServerAddress.m_171864_("mc.gameserver.example");
                        ServerData serverData = new ServerData("GameServer", "mc.gameserver.example", false);
                        // Building the screen and connecting are handed to the client thread,
                        // because this code runs on the download thread.
                        mc.execute(() -> {
                            JoinMultiplayerScreen parent = new JoinMultiplayerScreen(mc.f_91080_);
                            ConnectScreen.m_278792_(parent, mc, address, serverData, false);
                        });
                    }

                } catch (Exception e) {
                    // Any failure, whether network or read, is only logged. No connection is
                    // attempted and the check is not repeated.
                    System.err.println("[Vorgon] Erreur de téléchargement ou lecture de la staff list :");
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
