// Stand-in for Minecraft 1.20.1's Connection: the client's link to the in-process server.
package net.minecraft.network;

public class Connection {
    private boolean connected = true;

    public boolean m_129536_() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
