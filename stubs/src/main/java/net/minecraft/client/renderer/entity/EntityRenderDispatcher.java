// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): picks an entity's renderer and calls it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderDispatcher(EntityRendererProvider.Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(entity.getType());
        if (provider == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        // Each renderer is made on first use and cached, unlike the game, which builds them all on
        // resource reload.
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), t -> provider.create(context));
    }

    public <T extends Entity> void render(T entity, double x, double y, double z, float yaw, float partialTicks,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
