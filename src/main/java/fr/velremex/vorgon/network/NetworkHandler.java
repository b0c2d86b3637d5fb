/*
 * Owns the mod's SimpleChannel "vorgon:main" and binds each packet class to a numeric id. register
 * must run before any message is sent through CHANNEL.
 */
package fr.velremex.vorgon.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL = "1.0";
    /**
     * Both the client and server predicates accept only the exact string "1.0", so a peer
     * announcing another PROTOCOL value fails the check.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("vorgon", "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals
    );

    public static void register() {
        // Ids follow registration order, 0 for vanish status, 1 for the menu and 2 for fly speed,
        // so reordering these lines changes the ids both ends must share.
        int id = 0;
        CHANNEL.registerMessage(id++, ClientboundVanishStatusPacket.class, ClientboundVanishStatusPacket::encode, ClientboundVanishStatusPacket::decode, ClientboundVanishStatusPacket::handle);

        // OpenMenuPacket is decoded by its constructor taking the buffer, not by a static decode
        // method.
        CHANNEL.registerMessage(id++, OpenMenuPacket.class, OpenMenuPacket::encode, OpenMenuPacket::new, OpenMenuPacket::handle);

        CHANNEL.registerMessage(id++, FlySpeedSyncPacket.class, FlySpeedSyncPacket::encode, FlySpeedSyncPacket::decode, FlySpeedSyncPacket::handle);
    }

}
