/*
 * Server-side listeners that feed LookupManager with an activity trail for each player, keyed by
 * UUID. Every command event whose source entity is a ServerPlayer is logged with its raw input
 * text, and other sources are skipped. A right-click on a block is logged only when a separate ray
 * cast from the player hits a container block entity whose m_6643_ value is above zero. That
 * record holds the block's name, a position and the dimension.
 */
package fr.velremex.vorgon.listener;

import fr.velremex.vorgon.LookupManager;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vorgon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerActivityListener {

    @SubscribeEvent
    public static void onCommandExecuted(CommandEvent event) {
        CommandSourceStack source = event.getParseResults().getContext().getSource();
        if (source.m_81373_() instanceof ServerPlayer player) {
            UUID uuid = player.m_20148_();
            // This is the full command string held by the parse reader, arguments included, not
            // just the command name.
            String input = event.getParseResults().getReader().getString();
            LookupManager.logCommand(uuid, input);
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID uuid = player.m_20148_();

            // The hit block comes from a fresh ray cast of range 5.0 from the player, not from the
            // event's own position, so the logged block is whatever that cast reaches.
            HitResult hit = player.m_19907_(5.0D, 0.0F, false);
            if (hit instanceof BlockHitResult bhr) {
                BlockEntity blockEntity = player.m_9236_().m_7702_(bhr.m_82425_());
                BlockState state = player.m_9236_().m_8055_(bhr.m_82425_());

                if (blockEntity instanceof BaseContainerBlockEntity baseContainer) {
                    if (baseContainer.m_6643_() > 0) {
                        // These are the player's own coordinates, not the container's, so the
                        // record has the form "<block name>@x y z (dimension path)".
                        int x = player.m_146903_();
                        int y = player.m_146904_();
                        int z = player.m_146907_();
                        String dimension = player.m_9236_().m_46472_().m_135782_().m_135815_();
                        String loc = x + " " + y + " " + z + " (" + dimension + ")";

                        String containerInfo = state.m_60734_().m_49954_().getString() + "@" + loc;
                        LookupManager.logContainer(uuid, containerInfo);
                    }
                }
            }
        }
    }
}
