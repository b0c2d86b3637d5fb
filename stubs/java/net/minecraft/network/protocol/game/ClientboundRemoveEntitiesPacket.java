// Stand-in for Minecraft 1.20.1's ClientboundRemoveEntitiesPacket: entities the client drops.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

import java.util.Arrays;
import java.util.List;

public record ClientboundRemoveEntitiesPacket(List<Integer> entityIds) implements Packet {
    public ClientboundRemoveEntitiesPacket(int... entityIds) {
        this(Arrays.stream(entityIds).boxed().toList());
    }
}
