// Stand-in for Minecraft 1.20.1's PoseStack: nothing is rendered here, so its transforms do nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void m_85836_() {
    }

    public void m_85841_(float x, float y, float z) {
    }

    public void m_85849_() {
    }
}
