// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): one-line text input box.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private static final int MAX_LENGTH = 32;
    private String value = "";
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94144_(String value) {
        changeValue(value.length() > MAX_LENGTH ? value.substring(0, MAX_LENGTH) : value);
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    private void changeValue(String newValue) {
        value = newValue;
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!isFocused() || c < ' ' || c == 127 || c == '\u00a7') return false;
        // There is no cursor or selection, so the character always goes at the end; Minecraft's
        // box inserts it at the cursor.
        if (value.length() < MAX_LENGTH) changeValue(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled here; Minecraft's box also handles Delete, arrow keys, Home
        // and End, Ctrl word deletion and copy and paste.
        if (!isFocused() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) changeValue(value.substring(0, value.offsetByCodePoints(value.length(), -1)));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (value.isEmpty() && !isFocused() && hint != null) g.m_280614_(font, hint, x + 4, textY, 0x707070, true);
        else g.m_280056_(font, value, x + 4, textY, 0xE0E0E0, true);
    }
}
