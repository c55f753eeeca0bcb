// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a cause of damage.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Damage type plus direct and causing entity; is() reads the type's own fixed tags.
 */
public class DamageSource {
    private final DamageType type;
    @Nullable
    private final Entity directEntity, causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    @Nullable
    public Entity getEntity() { return causingEntity; }

    @Nullable
    public Entity m_7639_() { return getEntity(); }

    @Nullable
    public Entity m_7640_() { return directEntity; }

    public boolean is(TagKey<DamageType> tag) { return type.tags().contains(tag); }

    @Override
    public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
