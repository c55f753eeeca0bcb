// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge event for a fishing catch.
package net.minecraftforge.event.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ItemFishedEvent extends PlayerEvent {
    private final List<ItemStack> stacks;
    private final FishingHook hook;

    /**
     * Forge's event also takes and exposes the rod damage; this stub has none.
     */
    public ItemFishedEvent(List<ItemStack> stacks, FishingHook hook) {
        super(hook.getPlayerOwner());
        this.stacks = new ArrayList<>(stacks);
        this.hook = hook;
    }

    public List<ItemStack> getDrops() { return stacks; }
    public FishingHook getHookEntity() { return hook; }
}
