/*
 * Client-side listeners that close the game for users not recognised as staff by
 * AutoConnectToServer.checkIfIsStaff. They react to logging out, to logging in over a connection
 * whose m_129536_ check is false, and to the multiplayer or world-selection screen opening. Each
 * handler reads the local user name first and returns at once for staff, so staff clients are not
 * closed by this class. The close is queued with mc.execute rather than run directly inside the
 * event.
 */
package fr.velremex.vorgon.listener;

import fr.velremex.vorgon.client.AutoConnectToServer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vorgon", value = Dist.CLIENT)
public class AutoExitOnDisconnect {

    @SubscribeEvent
    public static void onDisconnect(ClientPlayerNetworkEvent.LoggingOut event) {
        // The name comes from the client's user session, so it is available before any server
        // connection exists.
        String playerName = Minecraft.m_91087_().m_91094_().m_92546_();
        if (AutoConnectToServer.checkIfIsStaff(playerName)) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // The close happens only when f_91073_ is set, so a logout event fired while that field is
        // null does nothing.
        if (mc != null && mc.f_91073_ != null) {
            System.out.println("[Vorgon] Déconnexion détectée → fermeture du jeu.");
            mc.execute(mc::m_91395_);
        }
    }

    @SubscribeEvent
    public static void onFailedLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        String playerName = Minecraft.m_91087_().m_91094_().m_92546_();
        if (AutoConnectToServer.checkIfIsStaff(playerName)) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && !event.getConnection().m_129536_()) {
            System.out.println("[Vorgon] Connexion échouée → fermeture du jeu.");
            mc.execute(mc::m_91395_);
        }
    }

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        Screen screen = event.getScreen();
        if (screen == null) return;

        Minecraft mc = Minecraft.m_91087_();
        String playerName = mc.m_91094_().m_92546_();
        if (AutoConnectToServer.checkIfIsStaff(playerName)) {
            return;
        }

        // Liste des écrans à bloquer complètement
        if (screen instanceof JoinMultiplayerScreen || screen instanceof SelectWorldScreen) {
            System.out.println("[Vorgon] Ouverture d’un écran interdit pour un joueur non-staff → fermeture du jeu.");
            mc.execute(mc::m_91395_);
        }
    }
}
