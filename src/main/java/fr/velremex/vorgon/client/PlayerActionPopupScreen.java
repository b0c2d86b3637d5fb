/*
 * Shows a popup of actions for one named player, opened from a row of PlayerListScreen. Three
 * buttons build a command string naming that player ("tp", "invsee", "freeze"), pass it to
 * m_246623_ and print a log line. A fourth does the same with the local player added, and another
 * only prints. Rendering draws a dark box behind the widgets. Closing opens a new PlayerListScreen
 * rather than leaving the menu.
 */
package fr.velremex.vorgon.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PlayerActionPopupScreen extends Screen {
    private final String playerName;
    /**
     * This is read from the local player when the screen is constructed, so f_91074_ must be set
     * by then. It names the local side in the logs and in the bring-here command.
     */
    private final String playerlocalName = Minecraft.m_91087_().f_91074_.m_7755_().getString();

    public PlayerActionPopupScreen(String playerName) {
        super(Component.m_237113_("Actions pour " + playerName));
        this.playerName = playerName;
    }

    @Override
    protected void m_7856_() {
        // The buttons form a 120-wide column centred on centerX, 30 pixels apart from centerY - 80
        // to centerY + 70. On a 480x270 screen (centre 240,135) the first button sits at x 180, y
        // 55.
        int centerX = f_96543_ / 2;
        int centerY = f_96544_ / 2;
        int buttonWidth = 120;
        int buttonHeight = 20;

        // Titre centré au-dessus
        this.m_169394_((graphics, mouseX, mouseY, partialTicks) -> {
            // The title goes at centerY - 100, 20 pixels above the close button.
            graphics.m_280653_(
                    this.f_96547_,
                    Component.m_237113_("👤 Actions pour " + playerName),
                    centerX,
                    centerY - 100,
                    0xFFFFFF
            );
        });

        // Bouton: Fermer
        this.m_142416_(Button.m_253074_(Component.m_237113_("✕ Fermer"), btn -> {
            // This calls this class's own m_7379_ override, so the close button goes back to the
            // player list.
            this.m_7379_();
        })
                .m_252987_(centerX - buttonWidth / 2, centerY - 80, buttonWidth, buttonHeight)
                .m_253136_());

        // Bouton: Teleport to
        this.m_142416_(Button.m_253074_(Component.m_237113_("💨 Teleport to"), btn -> {
            System.out.println(playerlocalName+" teleported to "+playerName);
            // The command is built from the clicked name as given, e.g. "tp Steve".
            Minecraft.m_91087_().f_91074_.f_108617_.m_246623_("tp " + playerName);
        })
                .m_252987_(centerX - buttonWidth / 2, centerY - 50, buttonWidth, buttonHeight)
                .m_253136_());

        // Bouton: Bring here
        this.m_142416_(Button.m_253074_(Component.m_237113_("📍 Bring here"), btn -> {
            System.out.println(playerName+" teleported to "+playerlocalName);
            // The target comes first and the local player second, e.g. "tp Steve Alex" when Alex
            // clicks Steve, so the target is moved to the clicker.
            Minecraft.m_91087_().f_91074_.f_108617_.m_246623_("tp " + playerName + " " + playerlocalName);
        })
                .m_252987_(centerX - buttonWidth / 2, centerY - 20, buttonWidth, buttonHeight)
                .m_253136_());

        // Bouton: Access Inventory
        this.m_142416_(Button.m_253074_(Component.m_237113_("💼 Access Inventory"), btn -> {
            System.out.println(playerlocalName+" see the inventory of "+playerName);
            Minecraft.m_91087_().f_91074_.f_108617_.m_246623_("invsee " + playerName);
        })
                .m_252987_(centerX - buttonWidth / 2, centerY + 10, buttonWidth, buttonHeight)
                .m_253136_());

        // Bouton: Freeze
        this.m_142416_(Button.m_253074_(Component.m_237113_("❄ Freeze"), btn -> {
            System.out.println(playerlocalName+" freezed "+playerName);
            Minecraft.m_91087_().f_91074_.f_108617_.m_246623_("freeze " + playerName);
        })
                .m_252987_(centerX - buttonWidth / 2, centerY + 40, buttonWidth, buttonHeight)
                .m_253136_());

        // Bouton: Placeholder
        this.m_142416_(Button.m_253074_(Component.m_237113_("📄 ----------"), btn -> {
            // Placeholder action
            System.out.println(playerlocalName+" Placeholder -- loginventory -- "+playerName);
        })
                .m_252987_(centerX - buttonWidth / 2, centerY + 70, buttonWidth, buttonHeight)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Affiche le fond par défaut
        this.m_280273_(graphics);

        // Fond semi-transparent
        int boxWidth = 180;
        // The box is sized to hold the title and every button. On a 270-high screen it spans y 15
        // to 255, while the title sits at 35 and the buttons span 55 to 225.
        int boxHeight = 240;
        int x = (this.f_96543_ - boxWidth) / 2;
        int y = (this.f_96544_ - boxHeight) / 2;

        // It is drawn after the default background and before super, so the widgets paint over the
        // box.
        graphics.m_280509_(x, y, x + boxWidth, y + boxHeight, 0xAA000000);

        super.m_88315_(graphics, mouseX, mouseY, partialTicks); // Dessine les widgets
    }

    @Override
    public void m_7379_() {
        // Retourne à l'écran principal au lieu de se fermer totalement
        Minecraft.m_91087_().m_91152_(new PlayerListScreen());
    }
}
