// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the trident (+8 main-hand attack damage).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class TridentItem extends Item {
    public TridentItem(Properties properties) { super(properties); }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) { return attackDamage(slot, 8.0D); }
}
