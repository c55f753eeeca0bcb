// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a fishing bobber; reeling it in hands the catch to the angler.
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

public class FishingHook extends Projectile {
    // what the next retrieve catches (the host has no loot tables; set by the caller)
    public final List<ItemStack> caught = new ArrayList<>();

    public FishingHook(Player player, Level level) {
        super(EntityType.FISHING_BOBBER, level);
        m_5602_(player);
        m_20242_(true);
        m_6034_(player.getX(), player.getEyeY(), player.getZ());
    }

    @Nullable
    public Player getPlayerOwner() { return getOwner() instanceof Player p ? p : null; }

    // host action as the game's: ItemFishedEvent, then the catch flies toward the angler; returns the rod damage
    public int retrieve(ItemStack rod) {
        Player player = getPlayerOwner();
        if (m_9236_().f_46443_ || player == null || caught.isEmpty()) return 0;
        ItemFishedEvent event = new ItemFishedEvent(caught, this);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            discard();
            return 1;
        }
        for (ItemStack stack : event.getDrops()) {
            ItemEntity item = new ItemEntity(m_9236_(), getX(), getY(), getZ(), stack);
            double dx = player.getX() - getX(), dy = player.getY() - getY(), dz = player.getZ() - getZ();
            item.m_20334_(dx * 0.1D, dy * 0.1D + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08D, dz * 0.1D);
            m_9236_().m_7967_(item);
        }
        discard();
        return 1;
    }
}
