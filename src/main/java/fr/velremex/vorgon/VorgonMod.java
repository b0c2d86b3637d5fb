/*
 * Wires the mod into Forge and keeps the vanish state that its event handlers read. The
 * constructor registers the network channel and puts this instance and FreezeHandler on the Forge
 * event bus, so the @SubscribeEvent methods here get command registration, server ticks, logins,
 * tracking, pickups and chat. toggleVanish adds and removes vanishedPlayers entries, and
 * togglePickup flips pickupEnabled. The handlers read both to hide vanished players from joiners
 * and watchers, block their pickups and cancel their chat.
 */
package fr.velremex.vorgon;

import com.mojang.brigadier.CommandDispatcher;

import fr.velremex.vorgon.command.AlertCommand;
import fr.velremex.vorgon.command.ClearLagCommand;
import fr.velremex.vorgon.command.FlySpeedCommand;
import fr.velremex.vorgon.command.LookupCommand;
import fr.velremex.vorgon.command.MenuCommand;
import fr.velremex.vorgon.command.NotesCommand;
import fr.velremex.vorgon.network.ClientboundVanishStatusPacket;
import fr.velremex.vorgon.network.NetworkHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddPlayerPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The mod's start. Holds the vanish state: vanished players by UUID with their mode (true for
 * fake), kept in memory only, and the vanished players who may pick up items.
 */
@Mod("vorgon")
public class VorgonMod {
    /**
     * Every check treats the presence of a key as vanished. The Boolean only picks the leave and
     * join lines and what isFakeVanished returns.
     */
    private static final Map<UUID, Boolean> vanishedPlayers = new HashMap<>();
    /**
     * Entries stay when a player un-vanishes. onItemPickup reads this set only for players in
     * vanishedPlayers, so an entry has no effect on a visible player.
     */
    private static final Set<UUID> pickupEnabled = new HashSet<>();

    public VorgonMod() {
        // Runs at construction, before any command or handler here can send
        // ClientboundVanishStatusPacket or OpenMenuPacket on CHANNEL.
        NetworkHandler.register();
        MinecraftForge.EVENT_BUS.register(this);
        // Registered as a class, so Forge calls only FreezeHandler's static @SubscribeEvent
        // methods.
        MinecraftForge.EVENT_BUS.register(FreezeHandler.class);
    }

    /**
     * Listens on the mod bus with Dist.CLIENT, so Forge does not load it on a dedicated server and
     * VorgonClient is reached only on a client.
     */
    @Mod.EventBusSubscriber(modid = "vorgon", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientSetup {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            VorgonClient.init();
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Each register call below adds its own literals and permission checks to the dispatcher
        // Forge passes with this event.
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        FreezeCommand.register(dispatcher);
        VanishCommand.register(dispatcher);
        AlertCommand.register(dispatcher);
        ClearLagCommand.register(dispatcher);
        FlySpeedCommand.register(dispatcher);
        LookupCommand.register(dispatcher);
        NotesCommand.register(dispatcher);
        MenuCommand.register(dispatcher);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Both intervals count end-phase ticks, 20 a second.
        if (event.phase != TickEvent.Phase.END) return;
        // Filtering to END gives each manager one call per server tick. Without the filter, START
        // would count too and their intervals would run twice as fast.
        ClearLagManager.tick(event);
        PlayerLogger.tick(event.getServer());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        LookupManager.onPlayerJoin(player);
        // A reconnect keeps the freeze and vanish held in memory.
        LookupManager.updateFreeze(player.m_20148_(), FreezeHandler.isFrozen(player));
        LookupManager.updateVanish(player.m_20148_(), vanishedPlayers.containsKey(player.m_20148_()));
        // The joiner's tab list leaves out every vanished player.
        for (UUID vanished : vanishedPlayers.keySet()) {
            // Only the joiner needs this. Players already online lost these entries when
            // toggleVanish ran. The vanished entity itself is dropped later by onStartTracking,
            // once it comes in range.
            player.f_8906_.m_9829_(new ClientboundPlayerInfoRemovePacket(List.of(vanished)));
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only ServerPlayer instances are recorded; any other entity logging out is ignored.
        if (event.getEntity() instanceof ServerPlayer player) LookupManager.onPlayerQuit(player);
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        // A player coming in range of a vanished player is told to drop its entity again.
        if (event.getTarget() instanceof ServerPlayer target && vanishedPlayers.containsKey(target.m_20148_())
                && event.getEntity() instanceof ServerPlayer watcher) {
            // Nothing is sent for non-player targets or for visible players. The removal follows
            // the spawn the server sends when tracking starts.
            watcher.f_8906_.m_9829_(new ClientboundRemoveEntitiesPacket(target.m_19879_()));
        }
    }

    @SubscribeEvent
    public void onItemPickup(EntityItemPickupEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        // Blocks pickup for both full and fake vanish unless togglePickup put the player in
        // pickupEnabled.
        if (vanishedPlayers.containsKey(uuid) && !pickupEnabled.contains(uuid)) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (!vanishedPlayers.containsKey(player.m_20148_())) return;
        // Cancelling stops the broadcast, so no other player sees the line; only the sender gets
        // the notice below.
        event.setCanceled(true);
        player.m_213846_(Component.m_237113_("§c[Vanished] §fPublic chat is closed while you are vanished."));
    }

    /**
     * Vanishes the player in the given mode, or shows them again whatever mode is given. Returns
     * the new state.
     */
    public static boolean toggleVanish(ServerPlayer player, boolean fake) {
        UUID uuid = player.m_20148_();
        String name = player.m_7755_().getString();
        PlayerList playerList = player.m_20194_().m_6846_();
        // The state flips on presence alone, so the fake argument matters only when vanishing.
        // Example: after toggleVanish(player, true), a call to toggleVanish(player, false) shows
        // the player again and still broadcasts the join line, because the stored mode is fake.
        boolean vanished = !vanishedPlayers.containsKey(uuid);

        if (vanished) {
            vanishedPlayers.put(uuid, fake);
            // Every other online player drops both the entity and the tab-list entry; the
            // vanishing player still sees themselves.
            for (ServerPlayer other : playerList.m_11314_()) {
                if (other == player) continue;
                other.f_8906_.m_9829_(new ClientboundRemoveEntitiesPacket(player.m_19879_()));
                other.f_8906_.m_9829_(new ClientboundPlayerInfoRemovePacket(List.of(uuid)));
            }
            // Only fake mode broadcasts a leave line, so others see what looks like a logout; full
            // mode hides silently.
            if (fake) playerList.m_240416_(Component.m_237113_("§e" + name + " left the game"), false);
        } else {
            // remove returns the stored mode, so the join line follows how the player vanished,
            // not this call's fake argument.
            boolean wasFake = vanishedPlayers.remove(uuid);
            for (ServerPlayer other : playerList.m_11314_()) {
                if (other == player) continue;
                // The tab-list info goes before the entity, as in a normal join; a client needs a
                // player's info entry before it can spawn that player.
                other.f_8906_.m_9829_(ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(player)));
                other.f_8906_.m_9829_(new ClientboundAddPlayerPacket(player));
            }
            if (wasFake) playerList.m_240416_(Component.m_237113_("§e" + name + " joined the game"), false);
        }

        // The client gets the new state with the fake value as passed. On un-vanish that value is
        // the caller's, not the stored mode.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundVanishStatusPacket(vanished, fake));
        LookupManager.updateVanish(uuid, vanished);
        return vanished;
    }

    public static Set<UUID> getVanishedPlayers() {
        // This is the live key view, not a copy, so later toggles show through it.
        return vanishedPlayers.keySet();
    }

    public static boolean isFakeVanished(ServerPlayer player) {
        // A player who is not vanished gets false, the same as a full vanish; use
        // getVanishedPlayers to tell those two apart.
        return vanishedPlayers.getOrDefault(player.m_20148_(), false);
    }

    public static void togglePickup(ServerPlayer player) {
        UUID uuid = player.m_20148_();
        // add returns false when the UUID is already present, and the remove then turns pickup
        // off. So one call toggles: an absent UUID is added and the message says on.
        boolean enabled = pickupEnabled.add(uuid);
        if (!enabled) pickupEnabled.remove(uuid);
        player.m_213846_(Component.m_237113_(enabled
                ? "§c[Vanished] §fItem pickup while vanished is now §aon§f."
                : "§c[Vanished] §fItem pickup while vanished is now §coff§f."));
    }
}
