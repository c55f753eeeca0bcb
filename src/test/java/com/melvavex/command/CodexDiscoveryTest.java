/*
 * Checks that codex discoveries reach both the server and the client. Discoveries are stored per
 * player in the persistent data under MelvaVexCodex and then Discovered, as a boolean keyed by
 * item id. The client's copy is read through MelvaVexCodexData.isDiscovered on the local player.
 * The three tests cover an item pickup, a living block spawned when a block is broken, and a leave
 * and rejoin, where logout clears the client and login resends what the server saved.
 */
package com.melvavex.command;

import static org.junit.jupiter.api.Assertions.*;

import com.melvavex.TestWorld;
import com.melvavex.entity.LivingBlockEntity;
import com.melvavex.event.MelvaVexCodexData;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Codex discovery by pickup and by living blocks, resent on login, cleared on logout. */
class CodexDiscoveryTest {
    private static final ResourceLocation DIAMOND = new ResourceLocation("minecraft:diamond");

    private static boolean stored(ServerPlayer p, String id) {
        // Reads the stored flag, which is false when any level of the path is absent.
        return p.getPersistentData().m_128469_("MelvaVexCodex").m_128469_("Discovered").m_128471_(id);
    }

    private static boolean onClient(TestWorld w, ResourceLocation id) {
        return MelvaVexCodexData.isDiscovered(w.mc.f_91074_, id);
    }

    @Test
    void pickingUpAnItemMarksItOnServerAndClient() {
        TestWorld w = new TestWorld();
        assertFalse(onClient(w, DIAMOND));
        // The item lands next to the player, and twelve ticks are enough for it to be picked up.
        w.level.addFreshEntity(new ItemEntity(w.level, 0.2, 0, 0.2, new ItemStack(Items.DIAMOND)));
        w.tick(12);
        assertTrue(w.entities(ItemEntity.class).isEmpty(), "picked up");
        assertTrue(stored(w.player, "minecraft:diamond"));
        assertTrue(MelvaVexCodexData.isDiscovered(w.player, DIAMOND));
        assertTrue(onClient(w, DIAMOND));
        // Only the picked-up id is marked.
        assertFalse(onClient(w, new ResourceLocation("minecraft:emerald")));
    }

    @Test
    void aLivingBlockSpawnedAtThePlayerMarksItsItem() {
        TestWorld w = new TestWorld();
        ResourceLocation id = new ResourceLocation("minecraft:oak_log");
        BlockPos pos = new BlockPos(2, 0, 0);
        w.level.m_7731_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("oak_log")).m_49966_(), 3);
        // Breaking the log spawns a living block that targets the breaking player, and its item is
        // recorded the same way a pickup would be.
        w.player.gameMode.destroyBlock(pos);
        LivingBlockEntity living = w.entities(LivingBlockEntity.class).get(0);
        assertSame(w.player, living.m_5448_());
        assertEquals(id, ForgeRegistries.ITEMS.getKey(living.getRepresentedItem().m_41720_()));
        assertTrue(stored(w.player, id.toString()));
        assertTrue(onClient(w, id));
    }

    @Test
    void loggingInAgainResendsStoredIdsAndLoggingOutClearsTheClient() {
        TestWorld w = new TestWorld();
        w.level.addFreshEntity(new ItemEntity(w.level, 0, 0, 0, new ItemStack(Items.DIAMOND)));
        w.tick(12);
        // The player's data is saved before leaving, so the rejoin can restore the stored
        // discoveries.
        CompoundTag saved = w.player.saveWithoutId(new CompoundTag());
        // leave: the client logs out, the server drops the player
        w.mc.clearLevel();
        w.server.getPlayers().remove(w.player);
        w.player.m_146870_();
        // A fresh local player shows whether anything is left on the client.
        LocalPlayer before = new LocalPlayer(new ClientLevel(), "Player");
        assertFalse(MelvaVexCodexData.isDiscovered(before, DIAMOND), "logout cleared the client");
        // join again as the saved player
        ServerPlayer back = new ServerPlayer(w.level, "Player");
        back.load(saved);
        // Adds a key that is not a valid id beside diamond; the resend must still deliver diamond.
        back.getPersistentData().m_128469_("MelvaVexCodex").m_128469_("Discovered").m_128379_("not an id", true);
        w.mc.f_91073_ = new ClientLevel();
        w.mc.f_91074_ = new LocalPlayer(w.mc.f_91073_, "Player");
        w.mc.serverPlayer = back;
        // Placing the player fires the login that resends stored ids to the new local player.
        w.server.placeNewPlayer(back);
        assertTrue(onClient(w, DIAMOND));
    }
}
