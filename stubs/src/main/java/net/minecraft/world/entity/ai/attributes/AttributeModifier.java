// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): an attribute modifier.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID id, String name, double amount, AttributeModifier.Operation operation) {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
    public Operation m_22217_() { return operation; }
    public double m_22218_() { return amount; }
}
