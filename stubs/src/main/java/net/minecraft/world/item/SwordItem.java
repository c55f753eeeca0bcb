// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): swords.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(double attackDamage, Properties properties) { super(attackDamage, properties); }
}
