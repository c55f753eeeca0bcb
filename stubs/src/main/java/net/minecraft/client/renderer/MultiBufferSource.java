// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): vertex buffer source (nothing is drawn here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
