// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): GUI painter onto an image, keeping drawn text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;

public class GuiGraphics {
    /**
     * Glyphs come from an AWT monospaced font rather than Minecraft's font, so drawn text width
     * need not match Font's 6 px per character.
     */
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    public final BufferedImage image;
    // every string drawn, in drawing order
    public final List<String> strings = new ArrayList<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        g = image.createGraphics();
        g.setFont(AWT_FONT);
    }

    public PoseStack pose() {
        return pose;
    }

    private Vector3f at(int x, int y) {
        return pose.last().pose().transformPosition(new Vector3f(x, y, 0));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        int left = Math.round(Math.min(a.x, b.x)), top = Math.round(Math.min(a.y, b.y));
        g.setColor(new Color(color, true));
        g.fillRect(left, top, Math.round(Math.max(a.x, b.x)) - left, Math.round(Math.max(a.y, b.y)) - top);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
        Vector3f p = at(x, y);
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color; // no alpha given means opaque
        if (dropShadow) {
            g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
            g.drawString(text, p.x + 1, p.y + 8);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, p.x, p.y + 7);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        // Only the plain text is drawn, in the one given colour; Minecraft keeps the component's
        // own styles and colours.
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    // placeholder for the item's model: a 16x16 square coloured from the item
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) m_280509_(x, y, x + 16, y + 16, 0xFF000000 | String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())).hashCode() * 0x9E3779B1 >>> 8);
    }

    public void savePng(Path path) throws IOException {
        ImageIO.write(image, "png", path.toFile());
    }
}
