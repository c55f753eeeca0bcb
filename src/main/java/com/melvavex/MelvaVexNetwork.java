/*
 * Carries four kinds of message over one Forge channel: a client request to open the configurator,
 * a client edit of one config value, the server's reply holding current values in a CompoundTag,
 * and a server notice that a codex entry was discovered. Both the request handler and the edit
 * handler end in openSettings, which reads the config and sends the tag back. The client's screen
 * is therefore rebuilt from server state after each edit. register must run before any send,
 * because each packet's numeric id comes from the order of its calls.
 */
package com.melvavex;

import com.melvavex.client.screen.MelvaVexSettingsScreen;
import com.melvavex.event.MelvaVexCodexData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Networking: the configurator screen and codex discoveries. The client asks
 * to open the screen or writes one config value; the server re-opens the
 * screen with fresh values after every change so the UI always reflects
 * the current config.
 *
 * Editing goes through generic string (key, value) packets rather than
 * one packet per field; values are re-parsed against the known config
 * key set below, so an unknown key is simply ignored.
 */
public final class MelvaVexNetwork {
    /**
     * Both peers must report this same string. The channel's client and server acceptance tests
     * are plain equality, so a peer with any other version is refused.
     */
    private static final String VERSION = "2";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(MelvaVexMod.MODID, "main"),
        () -> VERSION, VERSION::equals, VERSION::equals);

    /**
     * Next free message id. Each registerMessage call takes the current value and then increments
     * it, so the four packets get ids 0 to 3 purely by call order.
     */
    private static int id = 0;

    /**
     * Packets are matched to their type by id on both ends. Reordering or inserting a registration
     * shifts every id after it, and two builds that disagree on the order then misread each
     * other's messages.
     */
    public static void register() {
        CHANNEL.registerMessage(id++, RequestSettingsPacket.class,
            RequestSettingsPacket::encode, RequestSettingsPacket::decode, RequestSettingsPacket::handle);
        CHANNEL.registerMessage(id++, SetValuePacket.class,
            SetValuePacket::encode, SetValuePacket::decode, SetValuePacket::handle);
        CHANNEL.registerMessage(id++, SettingsSyncPacket.class,
            SettingsSyncPacket::encode, SettingsSyncPacket::decode, SettingsSyncPacket::handle);
        CHANNEL.registerMessage(id++, CodexDiscoveryPacket.class,
            CodexDiscoveryPacket::encode, CodexDiscoveryPacket::decode, CodexDiscoveryPacket::handle);
    }

    /** Server -> client: mark a codex entry discovered. */
    public static void syncCodexDiscovery(ServerPlayer player, ResourceLocation id) {
        // Delivered only to the given player through PacketDistributor.PLAYER.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CodexDiscoveryPacket(id));
    }

    /** Client -> server: I want to open the Living Blocks configurator. */
    public static void requestSettings() {
        // The request carries no payload; the server decides from the sender alone whether to
        // answer.
        CHANNEL.sendToServer(new RequestSettingsPacket());
    }

    /** Server -> client: here are the current values, open the screen. */
    public static void openSettings(ServerPlayer player) {
        // Writes values under the same key names that apply() switches on. A key read from this
        // tag and sent back in a SetValuePacket therefore reaches the matching case.
        CompoundTag tag = new CompoundTag();
        // Keys that apply() parses with Boolean.parseBoolean are written with m_128379_, those
        // parsed with Double.parseDouble with m_128347_, and those parsed with Integer.parseInt
        // with m_128405_. A new setting needs both an entry here and a matching case in apply().
        tag.m_128379_("enabled", MelvaVexConfig.ENABLED.get());
        tag.m_128379_("playerBlockBreaks", MelvaVexConfig.PLAYER_BLOCK_BREAKS.get());
        tag.m_128379_("creativePlayerBlockBreaks", MelvaVexConfig.CREATIVE_PLAYER_BLOCK_BREAKS.get());
        tag.m_128379_("targetCreativePlayers", MelvaVexConfig.TARGET_CREATIVE_PLAYERS.get());
        tag.m_128379_("targetSpectatorPlayers", MelvaVexConfig.TARGET_SPECTATOR_PLAYERS.get());
        tag.m_128379_("livingEntityBlockBreaks", MelvaVexConfig.LIVING_ENTITY_BLOCK_BREAKS.get());
        tag.m_128379_("tntBlockBreaks", MelvaVexConfig.TNT_BLOCK_BREAKS.get());
        tag.m_128379_("explosionBlockBreaks", MelvaVexConfig.EXPLOSION_BLOCK_BREAKS.get());
        tag.m_128379_("vehicles", MelvaVexConfig.VEHICLES.get());
        tag.m_128379_("paintings", MelvaVexConfig.PAINTINGS.get());
        tag.m_128379_("enderEyes", MelvaVexConfig.ENDER_EYES.get());
        tag.m_128379_("fishingDrops", MelvaVexConfig.FISHING_DROPS.get());
        tag.m_128379_("bedsAndDoors", MelvaVexConfig.BEDS_AND_DOORS.get());
        tag.m_128379_("attachedBlocks", MelvaVexConfig.ATTACHED_BLOCKS.get());
        tag.m_128379_("noteBlockSound", MelvaVexConfig.NOTE_BLOCK_SOUND.get());
        tag.m_128379_("lightningRods", MelvaVexConfig.LIGHTNING_RODS.get());
        tag.m_128379_("noDropSummons", MelvaVexConfig.NO_DROP_SUMMONS.get());
        tag.m_128379_("bossBars", MelvaVexConfig.BOSS_BARS.get());
        tag.m_128379_("specialAbilities", MelvaVexConfig.SPECIAL_ABILITIES.get());
        tag.m_128379_("fortuneOnBlockBreakOnly", MelvaVexConfig.FORTUNE_ON_BLOCK_BREAK_ONLY.get());
        tag.m_128379_("lootingOnMobDeathOnly", MelvaVexConfig.LOOTING_ON_MOB_DEATH_ONLY.get());
        tag.m_128379_("reviveContainerBlocks", MelvaVexConfig.REVIVE_CONTAINER_BLOCKS.get());
        tag.m_128379_("reviveRedstoneAttachments", MelvaVexConfig.REVIVE_REDSTONE_ATTACHMENTS.get());
        tag.m_128347_("itemScale", MelvaVexConfig.ITEM_SCALE.get());
        tag.m_128347_("minMeleeDamage", MelvaVexConfig.MIN_MELEE_DAMAGE.get());
        tag.m_128405_("fireFieldIntervalSeconds", MelvaVexConfig.FIRE_FIELD_INTERVAL_SECONDS.get());
        tag.m_128347_("fireFieldRadius", MelvaVexConfig.FIRE_FIELD_RADIUS.get());
        tag.m_128347_("fireFieldDamage", MelvaVexConfig.FIRE_FIELD_DAMAGE.get());
        tag.m_128405_("maxSpawnsPerBreak", MelvaVexConfig.MAX_SPAWNS_PER_BREAK.get());
        tag.m_128405_("maxSummonedBooks", MelvaVexConfig.MAX_SUMMONED_BOOKS.get());
        tag.m_128405_("bookSummonIntervalSeconds", MelvaVexConfig.BOOK_SUMMON_INTERVAL_SECONDS.get());
        tag.m_128347_("dragonSlamRadius", MelvaVexConfig.DRAGON_SLAM_RADIUS.get());
        tag.m_128347_("dragonSlamRange", MelvaVexConfig.DRAGON_SLAM_RANGE.get());
        tag.m_128405_("dragonSlamCooldownSeconds", MelvaVexConfig.DRAGON_SLAM_COOLDOWN_SECONDS.get());
        tag.m_128347_("dragonSlamDamage", MelvaVexConfig.DRAGON_SLAM_DAMAGE.get());
        tag.m_128405_("laserCooldownSeconds", MelvaVexConfig.LASER_COOLDOWN_SECONDS.get());
        tag.m_128347_("laserDamage", MelvaVexConfig.LASER_DAMAGE.get());
        tag.m_128347_("itemDamageMultiplier", MelvaVexConfig.ITEM_DAMAGE_MULTIPLIER.get());
        tag.m_128379_("antiPillar", MelvaVexConfig.ANTI_PILLAR.get());
        tag.m_128347_("antiPillarTriggerHeight", MelvaVexConfig.ANTI_PILLAR_TRIGGER_HEIGHT.get());
        tag.m_128347_("antiPillarJumpStrength", MelvaVexConfig.ANTI_PILLAR_JUMP_STRENGTH.get());
        tag.m_128405_("lightningIntervalSeconds", MelvaVexConfig.LIGHTNING_INTERVAL_SECONDS.get());
        tag.m_128347_("pistonKnockback", MelvaVexConfig.PISTON_KNOCKBACK.get());
        tag.m_128347_("stickyPistonPull", MelvaVexConfig.STICKY_PISTON_PULL.get());
        tag.m_128347_("pistonExtraReach", MelvaVexConfig.PISTON_EXTRA_REACH.get());
        tag.m_128347_("stickyPistonExtraReach", MelvaVexConfig.STICKY_PISTON_EXTRA_REACH.get());
        tag.m_128405_("notePitchMin", MelvaVexConfig.NOTE_PITCH_MIN.get());
        tag.m_128405_("notePitchMax", MelvaVexConfig.NOTE_PITCH_MAX.get());
        tag.m_128405_("lightningRadius", MelvaVexConfig.LIGHTNING_RADIUS.get());
        tag.m_128347_("finalBossHealth", MelvaVexConfig.FINAL_BOSS_HEALTH.get());
        tag.m_128347_("finalBossLaserDamage", MelvaVexConfig.FINAL_BOSS_LASER_DAMAGE.get());
        tag.m_128347_("finalBossSlamDamage", MelvaVexConfig.FINAL_BOSS_SLAM_DAMAGE.get());
        tag.m_128347_("finalBossPillarDamage", MelvaVexConfig.FINAL_BOSS_PILLAR_DAMAGE.get());
        tag.m_128405_("finalBossSummonDelaySeconds", MelvaVexConfig.FINAL_BOSS_SUMMON_DELAY_SECONDS.get());
        // The whole snapshot goes to this one player, and its client handler opens a settings
        // screen built from it.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SettingsSyncPacket(tag));
    }

    /**
     * Holds only static members and is never instantiated.
     */
    private MelvaVexNetwork() {}

    // Packets
    public record RequestSettingsPacket() {
        /**
         * The record has no fields, so nothing is written or read.
         */
        static void encode(RequestSettingsPacket p, FriendlyByteBuf buf) {}
        static RequestSettingsPacket decode(FriendlyByteBuf buf) { return new RequestSettingsPacket(); }
        static void handle(RequestSettingsPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // enqueueWork defers the body to the game's main thread, away from the network thread
            // that received the packet, so the player and config are read there.
            c.enqueueWork(() -> {
                ServerPlayer player = c.getSender();
                // A missing sender, or one failing m_20310_(2), gets no reply at all, so on that
                // client nothing happens.
                if (player != null && player.m_20310_(2)) {
                    MelvaVexNetwork.openSettings(player);
                }
            });
            // Marked handled at once; the queued work still runs later on the main thread.
            c.setPacketHandled(true);
        }
    }

    public record SetValuePacket(String key, String value) {
        static void encode(SetValuePacket p, FriendlyByteBuf buf) {
            // The same limits, 128 for the key and 64 for the value, are repeated in decode.
            // Changing them on one side only makes the two ends disagree on the longest allowed
            // string.
            buf.m_130072_(p.key, 128);
            buf.m_130072_(p.value, 64);
        }
        static SetValuePacket decode(FriendlyByteBuf buf) {
            return new SetValuePacket(buf.m_130136_(128), buf.m_130136_(64));
        }
        /**
         * Handles an edit in a fixed order: check the sender, try the change, then always resend
         * the settings.
         */
        static void handle(SetValuePacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> {
                ServerPlayer player = c.getSender();
                // Uses the same sender check as the request packet, so an edit from a sender that
                // fails it is neither applied nor answered.
                if (player != null && player.m_20310_(2)) {
                    try {
                        // A value its parser rejects, such as Integer.parseInt("1.5"), throws
                        // NumberFormatException and lands in the catch, leaving the stored setting
                        // as it was.
                        MelvaVexNetwork.apply(p.key, p.value);
                    } catch (Exception ignored) {
                        // malformed value: drop silently, screen just won't change
                    }
                    // Runs whether or not apply succeeded. After a rejected edit the client
                    // receives the unchanged values, so its screen shows the old setting again.
                    MelvaVexNetwork.openSettings(player);
                }
            });
            c.setPacketHandled(true);
        }
    }

    /** Re-parses a value against the known config keys. Unknown key = ignored. */
    private static void apply(String key, String value) {
        // Boolean keys never throw: Boolean.parseBoolean gives true only for "true" in any letter
        // case, so "yes" or "1" stores false. Numeric keys throw on text their parser rejects, and
        // SetValuePacket.handle swallows that exception.
        switch (key) {
            case "enabled" -> MelvaVexConfig.ENABLED.set(Boolean.parseBoolean(value));
            case "playerBlockBreaks" -> MelvaVexConfig.PLAYER_BLOCK_BREAKS.set(Boolean.parseBoolean(value));
            case "creativePlayerBlockBreaks" -> MelvaVexConfig.CREATIVE_PLAYER_BLOCK_BREAKS.set(Boolean.parseBoolean(value));
            case "targetCreativePlayers" -> MelvaVexConfig.TARGET_CREATIVE_PLAYERS.set(Boolean.parseBoolean(value));
            case "targetSpectatorPlayers" -> MelvaVexConfig.TARGET_SPECTATOR_PLAYERS.set(Boolean.parseBoolean(value));
            case "livingEntityBlockBreaks" -> MelvaVexConfig.LIVING_ENTITY_BLOCK_BREAKS.set(Boolean.parseBoolean(value));
            case "tntBlockBreaks" -> MelvaVexConfig.TNT_BLOCK_BREAKS.set(Boolean.parseBoolean(value));
            case "explosionBlockBreaks" -> MelvaVexConfig.EXPLOSION_BLOCK_BREAKS.set(Boolean.parseBoolean(value));
            case "vehicles" -> MelvaVexConfig.VEHICLES.set(Boolean.parseBoolean(value));
            case "paintings" -> MelvaVexConfig.PAINTINGS.set(Boolean.parseBoolean(value));
            case "enderEyes" -> MelvaVexConfig.ENDER_EYES.set(Boolean.parseBoolean(value));
            case "fishingDrops" -> MelvaVexConfig.FISHING_DROPS.set(Boolean.parseBoolean(value));
            case "bedsAndDoors" -> MelvaVexConfig.BEDS_AND_DOORS.set(Boolean.parseBoolean(value));
            case "attachedBlocks" -> MelvaVexConfig.ATTACHED_BLOCKS.set(Boolean.parseBoolean(value));
            case "noteBlockSound" -> MelvaVexConfig.NOTE_BLOCK_SOUND.set(Boolean.parseBoolean(value));
            case "lightningRods" -> MelvaVexConfig.LIGHTNING_RODS.set(Boolean.parseBoolean(value));
            case "noDropSummons" -> MelvaVexConfig.NO_DROP_SUMMONS.set(Boolean.parseBoolean(value));
            case "bossBars" -> MelvaVexConfig.BOSS_BARS.set(Boolean.parseBoolean(value));
            case "specialAbilities" -> MelvaVexConfig.SPECIAL_ABILITIES.set(Boolean.parseBoolean(value));
            case "fortuneOnBlockBreakOnly" -> MelvaVexConfig.FORTUNE_ON_BLOCK_BREAK_ONLY.set(Boolean.parseBoolean(value));
            case "lootingOnMobDeathOnly" -> MelvaVexConfig.LOOTING_ON_MOB_DEATH_ONLY.set(Boolean.parseBoolean(value));
            case "reviveContainerBlocks" -> MelvaVexConfig.REVIVE_CONTAINER_BLOCKS.set(Boolean.parseBoolean(value));
            case "reviveRedstoneAttachments" -> MelvaVexConfig.REVIVE_REDSTONE_ATTACHMENTS.set(Boolean.parseBoolean(value));
            case "antiPillar" -> MelvaVexConfig.ANTI_PILLAR.set(Boolean.parseBoolean(value));
            // Double.parseDouble also accepts forms such as "1e2" (100.0) and "NaN". These reach
            // set exactly as parsed, with no further check in this method.
            case "itemScale" -> MelvaVexConfig.ITEM_SCALE.set(Double.parseDouble(value));
            case "minMeleeDamage" -> MelvaVexConfig.MIN_MELEE_DAMAGE.set(Double.parseDouble(value));
            // Integer keys reject decimals and values outside the int range, for example
            // "2147483648", by throwing.
            case "fireFieldIntervalSeconds" -> MelvaVexConfig.FIRE_FIELD_INTERVAL_SECONDS.set(Integer.parseInt(value));
            case "fireFieldRadius" -> MelvaVexConfig.FIRE_FIELD_RADIUS.set(Double.parseDouble(value));
            case "fireFieldDamage" -> MelvaVexConfig.FIRE_FIELD_DAMAGE.set(Double.parseDouble(value));
            case "maxSpawnsPerBreak" -> MelvaVexConfig.MAX_SPAWNS_PER_BREAK.set(Integer.parseInt(value));
            case "maxSummonedBooks" -> MelvaVexConfig.MAX_SUMMONED_BOOKS.set(Integer.parseInt(value));
            case "bookSummonIntervalSeconds" -> MelvaVexConfig.BOOK_SUMMON_INTERVAL_SECONDS.set(Integer.parseInt(value));
            case "dragonSlamRadius" -> MelvaVexConfig.DRAGON_SLAM_RADIUS.set(Double.parseDouble(value));
            case "dragonSlamRange" -> MelvaVexConfig.DRAGON_SLAM_RANGE.set(Double.parseDouble(value));
            case "dragonSlamCooldownSeconds" -> MelvaVexConfig.DRAGON_SLAM_COOLDOWN_SECONDS.set(Integer.parseInt(value));
            case "dragonSlamDamage" -> MelvaVexConfig.DRAGON_SLAM_DAMAGE.set(Double.parseDouble(value));
            case "laserCooldownSeconds" -> MelvaVexConfig.LASER_COOLDOWN_SECONDS.set(Integer.parseInt(value));
            case "laserDamage" -> MelvaVexConfig.LASER_DAMAGE.set(Double.parseDouble(value));
            case "itemDamageMultiplier" -> MelvaVexConfig.ITEM_DAMAGE_MULTIPLIER.set(Double.parseDouble(value));
            case "antiPillarTriggerHeight" -> MelvaVexConfig.ANTI_PILLAR_TRIGGER_HEIGHT.set(Double.parseDouble(value));
            case "antiPillarJumpStrength" -> MelvaVexConfig.ANTI_PILLAR_JUMP_STRENGTH.set(Double.parseDouble(value));
            case "lightningIntervalSeconds" -> MelvaVexConfig.LIGHTNING_INTERVAL_SECONDS.set(Integer.parseInt(value));
            case "pistonKnockback" -> MelvaVexConfig.PISTON_KNOCKBACK.set(Double.parseDouble(value));
            case "stickyPistonPull" -> MelvaVexConfig.STICKY_PISTON_PULL.set(Double.parseDouble(value));
            case "pistonExtraReach" -> MelvaVexConfig.PISTON_EXTRA_REACH.set(Double.parseDouble(value));
            case "stickyPistonExtraReach" -> MelvaVexConfig.STICKY_PISTON_EXTRA_REACH.set(Double.parseDouble(value));
            case "notePitchMin" -> MelvaVexConfig.NOTE_PITCH_MIN.set(Integer.parseInt(value));
            case "notePitchMax" -> MelvaVexConfig.NOTE_PITCH_MAX.set(Integer.parseInt(value));
            case "lightningRadius" -> MelvaVexConfig.LIGHTNING_RADIUS.set(Integer.parseInt(value));
            case "finalBossHealth" -> MelvaVexConfig.FINAL_BOSS_HEALTH.set(Double.parseDouble(value));
            case "finalBossLaserDamage" -> MelvaVexConfig.FINAL_BOSS_LASER_DAMAGE.set(Double.parseDouble(value));
            case "finalBossSlamDamage" -> MelvaVexConfig.FINAL_BOSS_SLAM_DAMAGE.set(Double.parseDouble(value));
            case "finalBossPillarDamage" -> MelvaVexConfig.FINAL_BOSS_PILLAR_DAMAGE.set(Double.parseDouble(value));
            case "finalBossSummonDelaySeconds" -> MelvaVexConfig.FINAL_BOSS_SUMMON_DELAY_SECONDS.set(Integer.parseInt(value));
            // An unrecognised key changes nothing, but the caller still resends the full settings.
            default -> {} // unknown key: ignore
        }
    }

    /**
     * values carries the full snapshot built by openSettings.
     */
    public record SettingsSyncPacket(CompoundTag values) {
        static void encode(SettingsSyncPacket p, FriendlyByteBuf buf) {
            // The tag is written whole here and read back whole by m_130260_ in decode.
            buf.m_130079_(p.values);
        }
        static SettingsSyncPacket decode(FriendlyByteBuf buf) {
            return new SettingsSyncPacket(buf.m_130260_());
        }
        static void handle(SettingsSyncPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // Each sync builds a new MelvaVexSettingsScreen from the received values and passes it
            // to m_91152_ on the main thread. The screen is rebuilt after every edit rather than
            // patched in place.
            c.enqueueWork(() -> Minecraft.m_91087_().m_91152_(new MelvaVexSettingsScreen(p.values)));
            c.setPacketHandled(true);
        }
    }

    /**
     * id names the codex entry and travels as a resource location, written with m_130085_ and read
     * with m_130281_.
     */
    public record CodexDiscoveryPacket(ResourceLocation id) {
        static void encode(CodexDiscoveryPacket p, FriendlyByteBuf buf) {
            buf.m_130085_(p.id);
        }
        static CodexDiscoveryPacket decode(FriendlyByteBuf buf) {
            return new CodexDiscoveryPacket(buf.m_130281_());
        }
        static void handle(CodexDiscoveryPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // Records the discovery on the receiving client through
            // MelvaVexCodexData.clientMarkDiscovered once the queued work reaches the main thread.
            c.enqueueWork(() -> MelvaVexCodexData.clientMarkDiscovered(p.id));
            c.setPacketHandled(true);
        }
    }
}
