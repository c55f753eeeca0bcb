// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the minecart.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Minecart extends AbstractMinecart {
    public Minecart(EntityType<? extends Minecart> type, Level level) { super(type, level); }

    @Override
    protected Item getDropItem() { return Items.MINECART; }
}
