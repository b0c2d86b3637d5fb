/*
 * Lists the players known to the current connection as clickable name buttons, eight per page,
 * with a search box that filters by case-insensitive substring of the profile name. allPlayers is
 * copied once, when the widgets are first built. filterPlayers derives filteredPlayers from it,
 * and updateButtons clears and rebuilds every widget for currentPage. Because of that, the search
 * box, close button, rows and paging buttons are re-added on each rebuild. Rendering draws, for
 * the same page slice, an 8x8 crop at (8,8) of each player's skin texture at double size, left of
 * its button.
 */
package fr.velremex.vorgon.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PlayerListScreen extends Screen {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    private static final int PAGE_SIZE = 8;
    private EditBox searchBox;
    private List<PlayerInfo> allPlayers = new ArrayList<>();
    private List<PlayerInfo> filteredPlayers = new ArrayList<>();
    /**
     * Zero-based. It is reset to 0 whenever the search text changes, so new results start on the
     * first page.
     */
    private int currentPage = 0;

    public PlayerListScreen() {
        super(Component.m_237113_("Connected Players"));
    }

    @Override
    protected void m_7856_() {
        // Without a connection no widgets are built, and rendering also returns early in that
        // case.
        if (this.f_96541_ == null || this.f_96541_.m_91403_() == null) {
            return;
        }

        super.m_7856_();

        int centerX = (this.f_96543_ - WIDTH) / 2;
        int centerY = (this.f_96544_ - HEIGHT) / 2;

        // Taille du bouton fermer
        int closeButtonWidth = 20;
        int closeButtonPadding = 5;

        // Search box prend toute la place restante
        int searchWidth = WIDTH - closeButtonWidth - closeButtonPadding - 20; // 10px marge gauche + 10 marge droite

        // Search box à gauche
        this.searchBox = new EditBox(this.f_96547_, centerX + 10, centerY + 10, searchWidth, 20, Component.m_237113_("Search..."));
        // The order matters: the filter runs first, then the page resets, then the rebuild, so the
        // slice is taken from the new results at page 0.
        this.searchBox.m_94151_(s -> {
            this.filterPlayers();
            this.currentPage = 0;
            this.updateButtons();
        });
        this.m_142416_(searchBox);

        // Bouton fermer à droite de la searchbox
        this.m_142416_(Button.m_253074_(Component.m_237113_("✕"), btn -> this.m_7379_())
                .m_252987_(centerX + 10 + searchWidth + closeButtonPadding, centerY + 10, closeButtonWidth, 20)
                .m_253136_());

        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        if (connection != null) {
            // The list is copied here, and players who join later only appear when this runs
            // again.
            allPlayers = new ArrayList<>(connection.m_105142_());
        }
        this.filteredPlayers = new ArrayList<>(allPlayers);

        // This replaces the close button added above with one at the same spot, since centerX +
        // WIDTH - 30 is also centerX + 290.
        updateButtons();
    }

    private void filterPlayers() {
        // Lowercasing with Locale.ROOT on both sides keeps the match independent of the user's
        // locale.
        String query = searchBox.m_94155_().toLowerCase(Locale.ROOT);
        filteredPlayers = allPlayers.stream()
                .filter(info -> info.m_105312_().getName().toLowerCase(Locale.ROOT).contains(query))
                .collect(Collectors.toList());
    }

    private void updateButtons() {
        int centerX = (this.f_96543_ - WIDTH) / 2;
        int centerY = (this.f_96544_ - HEIGHT) / 2;

        // Clearing drops every widget, searchBox included. The same instance is added back, so its
        // text and listener survive.
        this.m_169413_();
        this.m_142416_(searchBox);

        // Redéclare bouton fermer (évite oubli après clearWidgets)
        this.m_142416_(Button.m_253074_(Component.m_237113_("✕"), btn -> this.m_7379_())
                .m_252987_(centerX + WIDTH - 30, centerY + 10, 20, 20)
                .m_253136_());

        // With 19 matches on page 1, start is 8 and end is min(16, 19) = 16. On page 2, start is
        // 16 and end is 19, so three rows show.
        int start = currentPage * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, filteredPlayers.size());

        for (int i = start; i < end; i++) {
            PlayerInfo player = filteredPlayers.get(i);
            // Rows sit 25 pixels apart from centerY + 40. The render method uses the same formula,
            // so each skin crop lines up with its button.
            int yOffset = centerY + 40 + (i - start) * 25;

            // Uses m_105342_ when it is non-null, and otherwise the plain profile name.
            Component label = player.m_105342_() != null ? player.m_105342_() : Component.m_237113_(player.m_105312_().getName());

            // The popup's close opens a new PlayerListScreen, so the search text and page are not
            // kept after a visit.
            Button btn = Button.m_253074_(label, b -> {
                Minecraft.m_91087_().m_91152_(
                        new PlayerActionPopupScreen(player.m_105312_().getName())
                );
            }).m_252987_(centerX + 36, yOffset, 200, 20).m_253136_();

            this.m_142416_(btn);
        }

        // The paging buttons appear only when there is more than one page, so exactly 8 matches
        // shows none.
        if (filteredPlayers.size() > PAGE_SIZE) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<<"), b -> {
                if (currentPage > 0) {
                    currentPage--;
                    updateButtons();
                }
            }).m_252987_(centerX + 10, centerY + HEIGHT - 30, 30, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(">>"), b -> {
                // This is the last zero-based page: 16 matches give 15/8 = 1, and 17 matches give
                // 16/8 = 2.
                int maxPage = (filteredPlayers.size() - 1) / PAGE_SIZE;
                if (currentPage < maxPage) {
                    currentPage++;
                    updateButtons();
                }
            }).m_252987_(centerX + WIDTH - 40, centerY + HEIGHT - 30, 30, 20).m_253136_());
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (this.f_96541_ == null || this.filteredPlayers == null) return;
        if (this.f_96541_.f_91074_ == null || this.f_96541_.m_91403_() == null) return;

        this.m_280273_(graphics);
        // The widgets are drawn first, so the title and the skin crops go on top of them.
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        int centerX = (this.f_96543_ - WIDTH) / 2;
        int centerY = (this.f_96544_ - HEIGHT) / 2;

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, centerY - 10, 0xFFFFFF);

        int start = currentPage * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, filteredPlayers.size());

        for (int i = start; i < end; i++) {
            PlayerInfo player = filteredPlayers.get(i);
            int yOffset = centerY + 40 + (i - start) * 25;

            ResourceLocation skin = player.m_105337_();
            // Push and pop keep the 2x scale from carrying over to the next row or the rest of the
            // frame.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_85841_(2f, 2f, 1f); // Zoom x2

            // The scale doubles every coordinate, so positions are halved first, and the 8x8 crop
            // shows as 16x16. With integer division an odd value moves by one pixel: yOffset + 2 =
            // 57 becomes 28, which draws at 56.
            graphics.m_280163_(skin, (centerX + 10) / 2, (yOffset + 2) / 2, 8.0F, 8.0F, 8, 8, 64, 64);

            graphics.m_280168_().m_85849_();
        }
    }

    @Override
    public boolean m_7043_() {
        return false; // Ne pause pas le monde
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }
}
