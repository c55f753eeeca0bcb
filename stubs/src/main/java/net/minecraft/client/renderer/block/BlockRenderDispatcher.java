// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): block model renderer that records each draw.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    public record Drawn(BlockState state, Matrix4f pose, int light) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Records a copy of the pose and the light instead of drawing; the overlay and the buffer
        // go unused.
        if (state.m_60799_() != RenderShape.INVISIBLE) drawn.add(new Drawn(state, new Matrix4f(poseStack.last().pose()), packedLight));
    }
}
