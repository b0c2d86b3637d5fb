// Stand-in for Minecraft 1.20.1's MobEffect: a kind of effect, by its description id.
package net.minecraft.world.effect;

public class MobEffect {
    final String descriptionId;

    MobEffect(String descriptionId) {
        this.descriptionId = descriptionId;
    }
}
