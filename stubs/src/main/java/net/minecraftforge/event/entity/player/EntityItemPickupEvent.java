// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge event for a player picking up an item.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityItemPickupEvent extends PlayerEvent {
    private final ItemEntity item;

    public EntityItemPickupEvent(Player player, ItemEntity item) { super(player); this.item = item; }
    public ItemEntity getItem() { return item; }
}
