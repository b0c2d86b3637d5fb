// Stand-in for Minecraft 1.20.1's Packet: a message from the server to a client.
package net.minecraft.network.protocol;

public interface Packet {
}
