// Stand-in for Minecraft 1.20.1's AbstractWidget: a widget that draws its message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable {
    private final Component message;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    /**
     * Always draws the message, unlike Minecraft, which skips hidden widgets and calls
     * renderWidget.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawText(message.getString());
    }
}
