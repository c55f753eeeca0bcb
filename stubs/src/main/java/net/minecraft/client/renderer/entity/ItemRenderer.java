// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): item model renderer that records each draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int light) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        // Records copies of the stack and the pose, with the context and the light; overlay, level
        // and seed go unused.
        if (!stack.m_41619_()) drawn.add(new Drawn(stack.m_41777_(), context, new Matrix4f(poseStack.last().pose()), packedLight));
    }
}
