// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): mobs with goals, a target and plain navigation.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/**
 * Mobs that run the target and goal selectors, then navigation, each server tick; the persistence
 * flag is only stored, as nothing here despawns by distance.
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0D); }

    protected void m_8099_() { }

    public PathNavigation getNavigation() { return navigation; }

    @Nullable
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }
    public void setTarget(@Nullable LivingEntity target) { m_6710_(target); }
    public void m_21530_() { this.persistenceRequired = true; }
    public void setPersistenceRequired() { m_21530_(); }
    protected boolean m_8028_() { return false; }

    @Override
    public void tick() {
        if (!m_9236_().f_46443_ && m_9236_().m_46791_() == Difficulty.PEACEFUL && m_8028_()) {
            discard();
            return;
        }
        super.tick();
    }

    @Override
    protected void serverAiStep() {
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }

    // hits the target with this mob's ATTACK_DAMAGE as a mob attack (no attack-knockback attribute here, so no extra push)
    public boolean m_7327_(Entity target) {
        // Weapon enchantment damage and fire aspect are not applied either.
        return target.m_6469_(m_269291_().m_269333_(this), (float) getAttributeValue(Attributes.f_22281_));
    }
}
