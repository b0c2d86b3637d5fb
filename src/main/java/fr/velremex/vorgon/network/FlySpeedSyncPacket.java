/*
 * Sends one float to the client. The handler applies it through the local player's abilities and
 * then calls m_6885_ on that player, both inside enqueueWork.
 */
package fr.velremex.vorgon.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class FlySpeedSyncPacket {

    public final float speed;

    public FlySpeedSyncPacket(float speed) {
        this.speed = speed;
    }

    public static void encode(FlySpeedSyncPacket pkt, FriendlyByteBuf buf) {
        buf.writeFloat(pkt.speed);
    }

    public static FlySpeedSyncPacket decode(FriendlyByteBuf buf) {
        return new FlySpeedSyncPacket(buf.readFloat());
    }

    public static void handle(FlySpeedSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Precondition: the client's f_91074_ player must be set when this runs, because it is
            // used without a check.
            Minecraft.m_91087_().f_91074_.m_150110_().m_35943_(pkt.speed);
            Minecraft.m_91087_().f_91074_.m_6885_();
        });
        ctx.get().setPacketHandled(true);
    }
}
