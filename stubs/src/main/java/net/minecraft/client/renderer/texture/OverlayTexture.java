// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): overlay texture coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    // packed (u = 0: no white flash, v = 10: no red hurt tint)
    public static final int f_118083_ = 10 << 16;
}
