// Stand-in for Minecraft 1.20.1's ServerData: an entry of the multiplayer list.
package net.minecraft.client.multiplayer;

public class ServerData {
    /**
     * All three arguments are dropped.
     */
    public ServerData(String name, String ip, boolean lan) {
    }
}
