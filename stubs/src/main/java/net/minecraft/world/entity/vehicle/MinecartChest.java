// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the chest minecart.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class MinecartChest extends AbstractMinecart {
    public MinecartChest(EntityType<? extends MinecartChest> type, Level level) { super(type, level); }

    @Override
    protected Item getDropItem() { return Items.CHEST_MINECART; }
}
