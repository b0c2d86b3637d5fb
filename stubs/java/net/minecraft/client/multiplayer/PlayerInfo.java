// Stand-in for Minecraft 1.20.1's PlayerInfo: a tab list entry.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile m_105312_() {
        return profile;
    }

    public Component m_105342_() {
        return null;
    }

    public ResourceLocation m_105337_() {
        // This is always the wide default skin, whatever the profile, where Minecraft uses the
        // player's own skin.
        return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    }
}
