package fr.velremex.vorgon.client;

import net.minecraft.client.Minecraft;

public class OpenMenuClientHandler {
    public static void handleOpenMenu() {
        Minecraft mc = Minecraft.m_91087_();
        // Queued so it runs on the client thread. The inner execute opens the list as a separate
        // later task.
        mc.execute(() -> {
            mc.m_91152_(null); // Ferme l’écran actuel
            // Attends un peu que l’écran soit fermé proprement (optionnel)
            mc.execute(() -> mc.m_91152_(new PlayerListScreen())); // Ouvre le nouveau
        });
    }
}
