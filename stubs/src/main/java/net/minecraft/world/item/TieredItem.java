// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): tools and weapons of a material tier, with their main-hand attack damage bonus.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class TieredItem extends Item {
    private final double attackDamage;

    public TieredItem(double attackDamage, Properties properties) {
        super(properties);
        this.attackDamage = attackDamage;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) { return attackDamage(slot, attackDamage); }
}
