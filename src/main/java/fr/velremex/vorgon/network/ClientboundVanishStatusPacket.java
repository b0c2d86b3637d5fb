/*
 * Carries two booleans from server to client and passes them to VorgonClient.setVanishState.
 * encode and decode must write and read in the same order, vanished then fake, because the buffer
 * holds only the raw values.
 */
package fr.velremex.vorgon.network;

import fr.velremex.vorgon.VorgonClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundVanishStatusPacket {
    private final boolean vanished;
    private final boolean fake;

    public ClientboundVanishStatusPacket(boolean vanished, boolean fake) {
        this.vanished = vanished;
        this.fake = fake;
    }

    public static void encode(ClientboundVanishStatusPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.vanished);
        buf.writeBoolean(msg.fake);
    }

    public static ClientboundVanishStatusPacket decode(FriendlyByteBuf buf) {
        return new ClientboundVanishStatusPacket(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(ClientboundVanishStatusPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The state change is queued with enqueueWork, and the packet is marked handled straight
        // away rather than after the queued work runs.
        ctx.get().enqueueWork(() -> VorgonClient.setVanishState(msg.vanished, msg.fake));
        ctx.get().setPacketHandled(true);
    }
}
