/*
 * Holds the UUIDs of frozen players in memory and keeps two endless mob effects on those players.
 * toggleFreeze flips a player's membership, adds or removes both effects, messages the player and
 * copies the state to LookupManager. onServerTick then re-adds either effect at each tick end if a
 * frozen player lacks it.
 */
package fr.velremex.vorgon;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FreezeHandler {
    /**
     * Keyed by UUID, so a player stays frozen across relogs for as long as this set lives; nothing
     * in this class saves it.
     */
    private static final Set<UUID> frozenPlayers = new HashSet<>();

    public static boolean toggleFreeze(ServerPlayer player) {
        UUID id = player.m_20148_();

        if (frozenPlayers.contains(id)) {
            // This is the only path that removes the effects; the tick handler only adds them.
            frozenPlayers.remove(id);
            player.m_21195_(MobEffects.f_19597_);
            player.m_21195_(MobEffects.f_19603_);
            player.m_213846_(Component.m_237113_("§a✅ §fYou are §afree §fagain."));
            LookupManager.updateFreeze(id, false);
            return false;
        } else {
            frozenPlayers.add(id);
            // A duration of Integer.MAX_VALUE keeps the effect from running out. onServerTick
            // repeats the amplifiers 10 and 128 and the three false flags exactly, so change both
            // places together.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, Integer.MAX_VALUE, 10, false, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 128, false, false, false));
            player.m_213846_(Component.m_237113_("§c⛔ §fYou have been frozen by a moderator."));
            LookupManager.updateFreeze(id, true);
            return true;
        }
    }

    public static boolean isFrozen(ServerPlayer player) {
        return frozenPlayers.contains(player.m_20148_());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acting only in the END phase means each server tick reapplies the effects at most once.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = event.getServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (isFrozen(player)) {
                // Restores an effect that was cleared some other way while the player is still in
                // the set.
                if (!player.m_21023_(MobEffects.f_19597_))
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, Integer.MAX_VALUE, 10, false, false, false));
                if (!player.m_21023_(MobEffects.f_19603_))
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, Integer.MAX_VALUE, 128, false, false, false));
            }
        }
    }
}
