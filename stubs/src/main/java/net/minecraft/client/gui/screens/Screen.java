// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): base GUI screen holding widgets and input.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    // whether shift is held (host input state, read by shift-clicks)
    public static boolean shiftDown;
    protected final Component f_96539_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    protected Minecraft minecraft;
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    protected void m_169413_() {
        renderables.clear();
        setFocused(null);
    }

    public void setFocused(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : List.copyOf(renderables)) w.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * One flat translucent fill whether or not a level is loaded; Minecraft draws a dark gradient
     * in a world and a dirt texture outside one.
     */
    public void m_280273_(GuiGraphics g) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC8101010);
    }

    public void m_7379_() {
        minecraft.m_91152_(null);
    }

    // called by setScreen when this screen is replaced or closed
    public void removed() {
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public boolean m_7043_() {
        return true;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget w : List.copyOf(renderables)) {
            if (w.m_6375_(mouseX, mouseY, button)) {
                // a pressed button may have rebuilt the widgets; only focus one still shown
                setFocused(renderables.contains(w) ? w : null);
                return true;
            }
        }
        setFocused(null);
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            m_7379_();
            return true;
        }
        // Tab and arrow keys do not move focus here, unlike Minecraft's screen; any other key goes
        // only to the focused widget.
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) {
        return focused != null && focused.charTyped(c, modifiers);
    }
}
