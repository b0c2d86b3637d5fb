// Stand-in for Minecraft 1.20.1's Minecraft, the client: its user, player, level and screen, and the
// work queued for its main thread. It prints screen changes and the game stopping.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Minecraft {
    private static Minecraft instance;
    private final User user;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public volatile boolean running = true;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public User m_91094_() {
        return user;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued work, including work queued meanwhile, until the queue is empty. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void m_91152_(Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        // Only cancelling the event counts here. Forge also opens whatever new screen a handler
        // sets on the event.
        if (screen != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(f_91080_, screen))) return;
        f_91080_ = screen;
        System.out.println("[client] screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        // Screens are always sized 480 by 270 here, where Minecraft passes the window's scaled GUI
        // size.
        if (screen != null) screen.init(this, 480, 270);
    }

    public void m_91395_() {
        System.out.println("[client] the game stops");
        running = false;
    }
}
