// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): screen showing a container menu's slots.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int leftPos, topPos;
    protected final T menu;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void m_7856_() {
        leftPos = (f_96543_ - f_97726_) / 2;
        topPos = (f_96544_ - f_97727_) / 2;
        syncFromServer();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.pose().m_85836_();
        g.pose().m_85837_(leftPos, topPos, 0);
        for (Slot slot : menu.slots) g.m_280480_(slot.getItem(), slot.x, slot.y);
        m_280003_(g, mouseX, mouseY);
        g.m_280480_(menu.getCarried(), mouseX - leftPos - 8, mouseY - topPos - 8);
        g.pose().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /**
     * Draws the title alone; the game's version also draws the player inventory label, 94 pixels
     * above the bottom of the image, in the same grey.
     */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
    }

    // a click on a slot goes to the server's menu (as the game's click packet would) and the client mirrors it;
    // with shift held it is a quick move
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            // Only clicks on a slot are handled; the game's screen also throws the carried stack
            // on a click outside the window and spreads stacks by dragging.
            if (mouseX < leftPos + slot.x - 1 || mouseX >= leftPos + slot.x + 17 || mouseY < topPos + slot.y - 1 || mouseY >= topPos + slot.y + 17) continue;
            ServerPlayer server = serverPlayer();
            Player player = server != null ? server : minecraft.f_91074_;
            AbstractContainerMenu target = server != null ? server.containerMenu : menu;
            target.clicked(i, button, shiftDown ? ClickType.QUICK_MOVE : ClickType.PICKUP, player);
            syncFromServer();
            return true;
        }
        return false;
    }

    // the server player when it has this menu open on its side
    @Nullable
    private ServerPlayer serverPlayer() {
        ServerPlayer server = minecraft.serverPlayer;
        return server != null && server.containerMenu != null && server.containerMenu != menu && server.containerMenu.containerId == menu.containerId ? server : null;
    }

    private void syncFromServer() {
        ServerPlayer server = serverPlayer();
        if (server == null) return;
        for (int i = 0; i < menu.slots.size(); i++) menu.slots.get(i).set(server.containerMenu.slots.get(i).getItem().m_41777_());
        menu.setCarried(server.containerMenu.getCarried().m_41777_());
    }

    @Override
    public void m_7379_() {
        ServerPlayer server = serverPlayer();
        if (server != null) server.closeContainer();
        super.m_7379_();
    }

    @Override
    public void removed() {
        if (minecraft.f_91074_ != null) menu.removed(minecraft.f_91074_);
    }
}
