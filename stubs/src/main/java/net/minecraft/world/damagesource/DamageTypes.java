// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): vanilla damage types the host uses.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;

public class DamageTypes {
    public static final DamageType MAGIC = bypassing("magic");
    public static final DamageType MOB_ATTACK = new DamageType("mob", Set.of());
    public static final DamageType PLAYER_ATTACK = new DamageType("player", Set.of());
    public static final DamageType ARROW = new DamageType("arrow", Set.of());
    public static final DamageType EXPLOSION = new DamageType("explosion", Set.of());
    public static final DamageType LIGHTNING_BOLT = new DamageType("lightningBolt", Set.of());

    // bypasses_shield includes the bypasses_armor types
    private static DamageType bypassing(String msgId) {
        return new DamageType(msgId, Set.of(DamageTypeTags.BYPASSES_SHIELD));
    }
}
