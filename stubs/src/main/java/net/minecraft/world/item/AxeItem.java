// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): axes.
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
    public AxeItem(double attackDamage, Properties properties) { super(attackDamage, properties); }
}
