// Stand-in for Minecraft 1.20.1's GuiGraphics: prints each text it draws; fills and blits draw
// nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public void drawText(String text) {
        System.out.println("[client] draw: " + text.replaceAll("§.", ""));
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawText(text.getString());
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawText(text.getString());
        // The advance is a fixed 6 per character, where Minecraft measures the text with the font.
        // For example, "abc" at x 10 gives 28.
        return x + text.getString().length() * 6;
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }
}
