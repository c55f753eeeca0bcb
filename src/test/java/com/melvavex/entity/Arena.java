package com.melvavex.entity;

import java.util.ArrayList;
import java.util.List;

import com.melvavex.MelvaVexConfig;
import com.melvavex.TestWorld;
import com.melvavex.event.LivingEntityHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Small helpers shared by the living block tests. */
final class Arena {
    private Arena() {}

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /** A living block of the item (id without "minecraft:"), spawned on the floor as the mod spawns them. */
    static LivingBlockEntity spawn(TestWorld w, String id, double x, double z) {
        return LivingEntityHandler.spawnLiving(w.level, x, 0, z, new ItemStack(item(id)), null);
    }

    /** Every damage amount the player is hit with from now on. */
    static List<Float> hits(Player player) {
        List<Float> hits = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener((LivingAttackEvent e) -> {
            if (e.getEntity() == player) hits.add(e.getAmount());
        });
        return hits;
    }

    /** Gives the player 1000 health, so long fights don't kill it. */
    static void tough(Player player) {
        player.m_21051_(Attributes.f_22276_).m_22100_(1000.0D);
        player.m_21153_(1000.0F);
    }

    /** The player on a stone pillar at the origin; anti-pillar jumps off. */
    static void pillar(TestWorld w, int height) {
        for (int y = 0; y < height; y++) w.level.m_7731_(new BlockPos(0, y, 0), Blocks.STONE.m_49966_(), 3);
        w.player.m_6034_(0.5D, height, 0.5D);
        MelvaVexConfig.ANTI_PILLAR.set(false);
    }

    /** Widens the stone floor to x, z in [-r, r]. */
    static void floor(TestWorld w, int r) {
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) w.level.m_7731_(new BlockPos(x, -1, z), Blocks.STONE.m_49966_(), 3);
    }

    static ServerBossEvent bar(LivingBlockEntity living) throws ReflectiveOperationException {
        var field = LivingBlockEntity.class.getDeclaredField("bossBar");
        field.setAccessible(true);
        return (ServerBossEvent) field.get(living);
    }
}
