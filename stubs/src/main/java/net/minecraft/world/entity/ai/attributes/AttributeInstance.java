// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): one attribute's base value and modifiers on an entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike the game's AttributeInstance, this keeps no cached value or dirty flag, so getValue
 * recomputes from the modifiers on every call and no change callback fires.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void m_22100_(double value) { this.baseValue = value; }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void removeModifier(UUID id) { modifiers.remove(id); }

    // base + additions, times (1 + multiply_base sum), times each (1 + multiply_total)
    public double getValue() {
        double base = baseValue, sumBase = 0.0D, total = 1.0D;
        for (AttributeModifier m : modifiers.values()) {
            switch (m.operation()) {
                case ADDITION -> base += m.amount();
                case MULTIPLY_BASE -> sumBase += m.amount();
                case MULTIPLY_TOTAL -> total *= 1.0D + m.amount();
            }
        }
        return attribute.sanitizeValue(base * (1.0D + sumBase) * total);
    }
}
