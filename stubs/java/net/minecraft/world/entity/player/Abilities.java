// Stand-in for Minecraft 1.20.1's Abilities: a player's flying speed.
package net.minecraft.world.entity.player;

public class Abilities {
    private float flyingSpeed = 0.05f;

    public void m_35943_(float speed) {
        flyingSpeed = speed;
    }

    public float getFlyingSpeed() {
        return flyingSpeed;
    }
}
