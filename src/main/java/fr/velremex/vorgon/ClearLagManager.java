/*
 * Runs a repeating countdown that warns players and then discards every ItemEntity in each
 * ServerLevel. tick advances a shared counter; at 5400 it sends the warning once, guarded by
 * advert_clear_lag_done, and at 6000 it runs clearLag and resets both the counter and the flag.
 * Each message goes out according to the player's NotificationManager preference. get_time reads
 * the counter as whole seconds left, and set_time jumps the counter to the warning point.
 */
package fr.velremex.vorgon;

import fr.velremex.vorgon.client.NotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClearLagManager {
    /**
     * Cycle length, counted in calls to tick; the warning fires 600 below it, at 5400.
     */
    private static final int clear_lag_interval = 6000;
    private static int clear_lag_tick_counter = 0;
    private static boolean advert_clear_lag_done = false;

    public static void clearLag(TickEvent.ServerTickEvent event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        int total_quantity = 0;

        for (ServerLevel world : server.m_129785_()) {
            // Items are gathered first and discarded in a second pass, so the collection being
            // walked is not changed during the loop.
            List<Entity> to_remove = new ArrayList<>();

            for (Entity entity : world.m_142646_().m_142273_()) {
                if (entity instanceof ItemEntity) {
                    to_remove.add(entity);
                }
            }
            total_quantity += to_remove.size();

            for (Entity entity : to_remove) {
                entity.m_142687_(Entity.RemovalReason.DISCARDED);
            }
        }

        // The count covers all levels together. Each online player gets it as a chat line for
        // "chat", through m_5661_ with true for "hotbar", nothing for "none", or a fixed chat line
        // without the count for any other value.
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            UUID uuid = player.m_20148_();
            switch (NotificationManager.getPreference(uuid)) {
                case "chat" ->
                        player.m_213846_(Component.m_237113_("§7[ClearLag] §f" + total_quantity + " items were destroyed."));
                case "hotbar" ->
                        player.m_5661_(Component.m_237113_("§7[ClearLag] §f" + total_quantity + " items were destroyed."), true);
                case "none" -> { // Not send the message
                }
                default ->
                        player.m_213846_(Component.m_237113_("§7[ClearLag] Mode de notification inconnu, valeur par défaut utilisée."));
            }
        }
    }

    /**
     * Uses the same preference switch as clearLag, with fixed warning text; 600 calls at 20 ticks
     * per second is the 30 seconds the text states.
     */
    public static void advert_clearlag(TickEvent.ServerTickEvent event) {
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            UUID uuid = player.m_20148_();
            switch (NotificationManager.getPreference(uuid)) {
                case "chat" ->
                        player.m_213846_(Component.m_237113_("§7[ClearLag] §fNext ClearLag in 30s."));
                case "hotbar" ->
                        player.m_5661_(Component.m_237113_("§7[ClearLag] §fNext ClearLag in 30s."), true);
                case "none" -> { // Not send the message
                }
                default ->
                        player.m_213846_(Component.m_237113_("§7[ClearLag] Mode de notification inconnu, valeur par défaut utilisée."));
            }
        }
    }

    public static void tick(TickEvent.ServerTickEvent event) {
        ClearLagManager.clear_lag_tick_counter++;

        // Example: on the 5400th call the counter is 5400, so the warning is sent and the flag
        // set, and calls 5401 to 5999 send nothing. On call 6000 clearLag runs and the counter
        // returns to 0, which restarts the cycle.
        if (ClearLagManager.clear_lag_tick_counter >= clear_lag_interval - 600) {
            if (!ClearLagManager.advert_clear_lag_done) {
                ClearLagManager.advert_clearlag(event);
                ClearLagManager.advert_clear_lag_done = true;
            }
            if (ClearLagManager.clear_lag_tick_counter >= clear_lag_interval) {
                ClearLagManager.clearLag(event);
                ClearLagManager.advert_clear_lag_done = false;
                ClearLagManager.clear_lag_tick_counter = 0;
            }
        }
    }

    /**
     * Integer division truncates: at counter 5990, (6000 - 5990) / 20 gives 0, and at counter 0 it
     * gives 300.
     */
    public static int get_time() {
        return (clear_lag_interval - ClearLagManager.clear_lag_tick_counter) / 20;
    }

    public static void set_time() {
        // Puts the counter at the warning point. The next tick makes it 5401 and sends the warning
        // if it has not been sent yet, and the clear follows on the 600th call after this;
        // get_time called right after returns 30.
        ClearLagManager.clear_lag_tick_counter = 5400;
    }
}
