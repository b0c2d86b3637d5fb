// Stand-in for Minecraft 1.20.1's JoinMultiplayerScreen, the multiplayer list.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    /**
     * lastScreen is dropped here, while Minecraft's screen returns to it on closing.
     */
    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.m_237113_("Play Multiplayer"));
    }
}
