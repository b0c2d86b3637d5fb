// Stand-in for Minecraft 1.20.1's GameType: a game mode.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL;

    public String m_46405_() {
        return name().toLowerCase();
    }
}
