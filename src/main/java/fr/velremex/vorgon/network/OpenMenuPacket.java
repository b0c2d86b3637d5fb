/*
 * An empty message: the buffer constructor and encode read and write nothing. handle queues
 * OpenMenuClientHandler.handleOpenMenu on the receiving side's main thread and marks the packet
 * handled.
 */
package fr.velremex.vorgon.network;

import fr.velremex.vorgon.client.OpenMenuClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client to open the staff player menu. It carries no payload.
 */
public class OpenMenuPacket {

    public OpenMenuPacket() {
    }

    public OpenMenuPacket(FriendlyByteBuf buf) {
    }

    public static void encode(OpenMenuPacket msg, FriendlyByteBuf buf) {
    }

    public static void handle(OpenMenuPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(OpenMenuClientHandler::handleOpenMenu);
        ctx.get().setPacketHandled(true);
    }
}
