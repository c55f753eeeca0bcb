package com.melvavex.client;

import com.melvavex.MelvaVexConfig;
import com.melvavex.entity.LivingBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Renders a {@link LivingBlockEntity}. Blocks are drawn with the block model
 * renderer; items with {@link ItemRenderer}. Features:
 * <ul>
 *   <li>Spawn "pop-in" animation — scales up from 0 with back-ease on creation.</li>
 *   <li>Death shrink animation driven by {@link LivingBlockEntity#getDeathProgress}.</li>
 *   <li>Squash &amp; stretch on recent melee attack.</li>
 *   <li>Idle sway.</li>
 *   <li>Multi-block parts: upper door half, bed head part drawn beside the primary.</li>
 * </ul>
 */
public class LivingBlockRenderer extends EntityRenderer<LivingBlockEntity> {

    /**
     * Length of the pop-in in ticks. At age 7, spawnProgress is 0.5.
     */
    private static final float SPAWN_ANIM_TICKS = 14f;
    /**
     * The squash window covers sinceHit values 0 through 8.
     */
    private static final float ATTACK_ANIM_TICKS = 9f;

    private final BlockRenderDispatcher blockRenderer;
    private final ItemRenderer itemRenderer;

    public LivingBlockRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0.4f;
        this.blockRenderer = ctx.m_234597_();
        this.itemRenderer = ctx.m_174025_();
    }

    @Override
    public void m_7392_(LivingBlockEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        // Adding partialTicks to the tick count keeps every age-driven animation smooth between
        // ticks.
        float age = entity.f_19797_ + partialTicks;

        // ── Spawn pop-in ─────────────────────────────────────────────────────
        float spawnProgress = Mth.m_14036_(age / SPAWN_ANIM_TICKS, 0f, 1f);
        // easeOutBack overshoots past 1 before settling, so the entity briefly looks larger than
        // full size.
        float spawnScale = easeOutBack(spawnProgress);

        // ── Death shrink ─────────────────────────────────────────────────────
        float deathProgress = entity.getDeathProgress(partialTicks);
        // deathScale reaches 0 once deathProgress reaches 1.
        float deathScale = 1f - deathProgress;

        float scale = spawnScale * deathScale;
        // This also catches age 0, where easeOutBack returns exactly 0. Returning here comes
        // before any pose change, and it skips the base-class call at the end.
        if (scale <= 0.02f) return;

        // ── Squash & stretch on attack ────────────────────────────────────────
        int sinceHit = entity.ticksSinceLastAttack();
        float squashXZ = 1f;
        float squashY = 1f;
        // A negative sinceHit means no squash. Values of 9 or more end the animation.
        if (sinceHit >= 0 && sinceHit < ATTACK_ANIM_TICKS) {
            // t falls from 1 at the hit toward 0 at tick 9. For example, sinceHit 4 with
            // partialTicks 0.5 gives t = 1 - 4.5/9 = 0.5.
            float t = 1f - ((sinceHit + partialTicks) / ATTACK_ANIM_TICKS);
            float wave = Mth.m_14031_(t * (float) Math.PI);
            // Width grows while height shrinks. A wave of 1 gives 1.35 wide and 0.72 tall.
            squashXZ = 1f + wave * 0.35f;
            squashY  = 1f - wave * 0.28f;
        }

        // ── Idle sway ─────────────────────────────────────────────────────────
        float swayDeg = Mth.m_14031_(age * 0.12f) * 9f;
        float bob     = Mth.m_14031_(age * 0.2f)  * 0.045f;

        BlockState blockState = entity.getVisualBlockState();

        poseStack.m_85836_();
        poseStack.m_85837_(0, bob, 0);
        poseStack.m_85841_(scale, scale, scale);

        // A null visual block state falls back to drawing the represented item.
        if (blockState != null) {
            renderAsBlock(blockState, swayDeg, squashXZ, squashY,
                    poseStack, buffer, packedLight);
            // Render additional parts for multi-block structures
            renderMultiBlockParts(entity, blockState, swayDeg, squashXZ, squashY,
                    poseStack, buffer, packedLight);
        } else {
            renderAsItem(entity.getRepresentedItem(), age, swayDeg, squashXZ, squashY,
                    entity, poseStack, buffer, packedLight);
        }

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Returns 0 at t = 0 and is clamped to 1 from t = 1 on. In between it overshoots: t = 0.8
     * gives 1 + 2.70158·(-0.008) + 1.70158·0.04 ≈ 1.046.
     */
    private static float easeOutBack(float t) {
        if (t >= 1f) return 1f;
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        return 1f + c3 * (t - 1f) * (t - 1f) * (t - 1f) + c1 * (t - 1f) * (t - 1f);
    }

    // ── Multi-block parts ────────────────────────────────────────────────────

    /**
     * For multi-block structures (door, bed), render the secondary part
     * offset relative to the primary block.
     *
     * <p>For doors: the upper half is rendered one block above the lower half.
     * For beds: the head part is rendered offset one block in the facing direction.
     */
    private void renderMultiBlockParts(LivingBlockEntity entity, BlockState blockState,
                                       float swayDeg, float squashXZ, float squashY,
                                       PoseStack poseStack, MultiBufferSource buffer,
                                       int packedLight) {
        if (blockState.m_60734_() instanceof DoorBlock) {
            // Upper door half — render one block above center with matching half
            BlockState upper = blockState.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER);
            // Only a lower half adds the upper half. An entity holding an upper half draws just
            // that half, so the door is never doubled.
            if (blockState.m_61143_(DoorBlock.f_52730_) != DoubleBlockHalf.UPPER) {
                // This is the lower half; draw the upper half above
                renderOffsetBlock(upper, 0, 1, swayDeg, squashXZ, squashY,
                        poseStack, buffer, packedLight);
            }
        } else if (blockState.m_60734_() instanceof BedBlock) {
            // Bed: draw the head part in the facing direction
            DirectionLike facing = DirectionLike.from(blockState.m_61143_(BedBlock.f_54117_));
            BlockState head = blockState.m_61124_(BedBlock.f_49440_, BedPart.HEAD);
            double headX = facing.dx();
            double headZ = facing.dz();
            // Only the foot adds the head, offset by the facing's step pair. A head part is drawn
            // alone.
            if (blockState.m_61143_(BedBlock.f_49440_) != BedPart.HEAD) {
                // This is the foot; render the head beside it
                renderOffsetBlock(head, headX, 0, headZ, swayDeg, squashXZ, squashY,
                        poseStack, buffer, packedLight);
            }
        }
    }

    /** Render a BlockState offset by (ox, oy, 0) relative to the entity center. */
    private void renderOffsetBlock(BlockState state, double ox, double oy,
                                   float swayDeg, float squashXZ, float squashY,
                                   PoseStack poseStack, MultiBufferSource buffer,
                                   int packedLight) {
        // The door case uses this overload, with oz fixed at 0.
        renderOffsetBlock(state, ox, oy, 0, swayDeg, squashXZ, squashY,
                poseStack, buffer, packedLight);
    }

    /** Render a BlockState offset by (ox, oy, oz) relative to the entity center. */
    private void renderOffsetBlock(BlockState state, double ox, double oy, double oz,
                                   float swayDeg, float squashXZ, float squashY,
                                   PoseStack poseStack, MultiBufferSource buffer,
                                   int packedLight) {
        RenderShape shape = state.m_60799_();
        if (shape == RenderShape.INVISIBLE) return;
        poseStack.m_85836_();
        // Keep this sequence identical to renderAsBlock so the extra part stays aligned with the
        // primary while it sways and squashes.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(swayDeg));
        poseStack.m_85841_(squashXZ, squashY, squashXZ);
        poseStack.m_85837_(ox - 0.5, oy, oz - 0.5);
        blockRenderer.m_110912_(
                state, poseStack, buffer,
                packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    /** Horizontal step of a direction as doubles. */
    private record DirectionLike(double dx, double dz) {
        /**
         * Direction steps are integers, widened to doubles here.
         */
        static DirectionLike from(Direction d) {
            return new DirectionLike(d.m_122429_(), d.m_122431_());
        }
    }

    // ── Main block renderer ───────────────────────────────────────────────────

    private void renderAsBlock(BlockState state, float swayDeg,
                               float squashXZ, float squashY,
                               PoseStack poseStack,
                               MultiBufferSource buffer, int packedLight) {
        RenderShape shape = state.m_60799_();
        // Invisible render shapes draw nothing, and nothing is pushed that would need undoing.
        if (shape == RenderShape.INVISIBLE) return;

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(swayDeg));
        poseStack.m_85841_(squashXZ, squashY, squashXZ);
        // The half-block shift on X and Z centres the 0..1 block model on the entity.
        poseStack.m_85837_(-0.5, 0, -0.5);

        blockRenderer.m_110912_(
                state, poseStack, buffer,
                packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();
    }

    private void renderAsItem(ItemStack stack, float ageInTicks, float swayDeg,
                               float squashXZ, float squashY,
                               LivingBlockEntity entity,
                               PoseStack poseStack,
                               MultiBufferSource buffer, int packedLight) {
        // An empty stack draws nothing.
        if (stack.m_41619_()) return;

        float floatY = 0.35f + Mth.m_14031_(ageInTicks * 0.15f) * 0.06f;

        poseStack.m_85836_();
        poseStack.m_85837_(0, floatY, 0);
        // The item spins 3 degrees per tick on top of the sway, so at age 120 it has turned a full
        // 360 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ageInTicks * 3f + swayDeg));
        // The config value is read every frame, so changing it takes effect without reloading.
        float base = MelvaVexConfig.ITEM_SCALE.get().floatValue();
        poseStack.m_85841_(base * squashXZ, base * squashY, base * squashXZ);

        itemRenderer.m_269128_(stack, ItemDisplayContext.GROUND,
                packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, entity.m_9236_(), entity.m_19879_());

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(LivingBlockEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
