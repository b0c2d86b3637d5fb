// Stand-in for Minecraft 1.20.1's SelectWorldScreen, the singleplayer world list.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    /**
     * lastScreen is dropped here, while Minecraft's screen returns to it on closing.
     */
    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237113_("Select World"));
    }
}
