/*
 * Draws a client-side "[VANISHED: FAKE/FULL]" badge. setVanishState stores the two flags in static
 * fields, init registers the class on the Forge event bus, and onRenderOverlay draws the badge
 * after each overlay render while the vanished flag is set.
 */
package fr.velremex.vorgon;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VorgonClient {

    private static boolean isVanished = false;
    private static boolean isFake = false;

    public static void setVanishState(boolean vanish, boolean fake) {
        isVanished = vanish;
        isFake = fake;
    }

    public static void init() {
        // Registering the Class object subscribes its static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(VorgonClient.class);
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (!isVanished) return;

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn while mc.f_91074_ is null or while mc.f_91066_.f_92062_ is true.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;

        String mode = isFake ? "FAKE" : "FULL";
        Component message = Component.m_237113_("[VANISHED: " + mode + "]")
                .m_130938_(style -> style.m_178520_(0xFFAA00));

        // 16755200 is 0xFFAA00, the same color the style sets, drawn at (10, 10) with a shadow.
        gui.m_280614_(font, message, 10, 10, 16755200, true);
    }
}
