// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): armour pieces.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) { super(properties); }
}
