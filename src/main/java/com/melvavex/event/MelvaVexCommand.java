/*
 * Registers a server command through which a source that passes the requires check can list the
 * mod's settings, toggle or change them, or open a settings screen through MelvaVexNetwork.
 * register builds the command tree on each command registration event, and its branches call show,
 * openGui or set. show prints a title, one line per listed setting through line, and two help
 * lines. line attaches a clickable toggle to boolean values, and clicking it reruns the set
 * branch. set maps a key to one MelvaVexConfig entry, parses the raw text by that entry's type,
 * and reports success or an error back to the source, returning 1 or 0 as the Brigadier command
 * result.
 */
package com.melvavex.event;

import com.melvavex.MelvaVexConfig;
import com.melvavex.MelvaVexNetwork;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "melvavex")
public final class MelvaVexCommand {
    /**
     * The class holds only static handlers, so the private constructor keeps it from being
     * instantiated.
     */
    private MelvaVexCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Command tree: "melvavex settings" lists values, "melvavex settings gui" opens
        // the screen, and "melvavex set <key> <value>" writes one entry. The requires check
        // covers every branch.
        event.getDispatcher().register(Commands.m_82127_("melvavex")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("settings").executes(ctx -> show(ctx.getSource()))
                        .then(Commands.m_82127_("gui").executes(ctx -> openGui(ctx.getSource()))))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("key", StringArgumentType.word())
                                .then(Commands.m_82129_("value", StringArgumentType.string())
                                        .executes(ctx -> set(ctx.getSource(), StringArgumentType.getString(ctx, "key"), StringArgumentType.getString(ctx, "value")))))));
    }

    /**
     * Any exception thrown while getting the player or asking MelvaVexNetwork to open the screen
     * is reported with the player_only message and gives result 0. Success gives 1.
     */
    private static int openGui(CommandSourceStack source) {
        try {
            ServerPlayer player = source.m_81375_();
            MelvaVexNetwork.openSettings(player);
            return 1;
        } catch (Exception e) {
            source.m_81352_(Component.m_237115_("melvavex.command.player_only"));
            return 0;
        }
    }

    /**
     * Lists 27 settings in a fixed order, each through line, then prints two gray help lines. set
     * accepts more keys than are listed here, such as dragonSlamRadius, laserDamage and the piston
     * entries, so those can be changed but not viewed with this command.
     */
    private static int show(CommandSourceStack source) {
        source.m_243053_(Component.m_237115_("melvavex.command.title").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        line(source, "enabled", "melvavex.config.enabled", MelvaVexConfig.ENABLED.get());
        line(source, "playerBlockBreaks", "melvavex.config.playerBlockBreaks", MelvaVexConfig.PLAYER_BLOCK_BREAKS.get());
        line(source, "livingEntityBlockBreaks", "melvavex.config.livingEntityBlockBreaks", MelvaVexConfig.LIVING_ENTITY_BLOCK_BREAKS.get());
        line(source, "tntBlockBreaks", "melvavex.config.tntBlockBreaks", MelvaVexConfig.TNT_BLOCK_BREAKS.get());
        line(source, "explosionBlockBreaks", "melvavex.config.explosionBlockBreaks", MelvaVexConfig.EXPLOSION_BLOCK_BREAKS.get());
        line(source, "vehicles", "melvavex.config.vehicles", MelvaVexConfig.VEHICLES.get());
        line(source, "paintings", "melvavex.config.paintings", MelvaVexConfig.PAINTINGS.get());
        line(source, "enderEyes", "melvavex.config.enderEyes", MelvaVexConfig.ENDER_EYES.get());
        line(source, "fishingDrops", "melvavex.config.fishingDrops", MelvaVexConfig.FISHING_DROPS.get());
        line(source, "bedsAndDoors", "melvavex.config.bedsAndDoors", MelvaVexConfig.BEDS_AND_DOORS.get());
        line(source, "attachedBlocks", "melvavex.config.attachedBlocks", MelvaVexConfig.ATTACHED_BLOCKS.get());
        line(source, "noteBlockSound", "melvavex.config.noteBlockSound", MelvaVexConfig.NOTE_BLOCK_SOUND.get());
        line(source, "lightningRods", "melvavex.config.lightningRods", MelvaVexConfig.LIGHTNING_RODS.get());
        line(source, "bossBars", "melvavex.config.bossBars", MelvaVexConfig.BOSS_BARS.get());
        line(source, "specialAbilities", "melvavex.config.specialAbilities", MelvaVexConfig.SPECIAL_ABILITIES.get());
        line(source, "antiPillar", "melvavex.config.antiPillar", MelvaVexConfig.ANTI_PILLAR.get());
        line(source, "itemScale", "melvavex.config.itemScale", MelvaVexConfig.ITEM_SCALE.get());
        line(source, "minMeleeDamage", "melvavex.config.minMeleeDamage", MelvaVexConfig.MIN_MELEE_DAMAGE.get());
        line(source, "fireFieldIntervalSeconds", "melvavex.config.fireFieldIntervalSeconds", MelvaVexConfig.FIRE_FIELD_INTERVAL_SECONDS.get());
        line(source, "fireFieldRadius", "melvavex.config.fireFieldRadius", MelvaVexConfig.FIRE_FIELD_RADIUS.get());
        line(source, "fireFieldDamage", "melvavex.config.fireFieldDamage", MelvaVexConfig.FIRE_FIELD_DAMAGE.get());
        line(source, "dragonSlamDamage", "melvavex.config.dragonSlamDamage", MelvaVexConfig.DRAGON_SLAM_DAMAGE.get());
        line(source, "laserCooldownSeconds", "melvavex.config.laserCooldownSeconds", MelvaVexConfig.LASER_COOLDOWN_SECONDS.get());
        line(source, "finalBossHealth", "melvavex.config.finalBossHealth", MelvaVexConfig.FINAL_BOSS_HEALTH.get());
        line(source, "finalBossLaserDamage", "melvavex.config.finalBossLaserDamage", MelvaVexConfig.FINAL_BOSS_LASER_DAMAGE.get());
        line(source, "finalBossSlamDamage", "melvavex.config.finalBossSlamDamage", MelvaVexConfig.FINAL_BOSS_SLAM_DAMAGE.get());
        line(source, "finalBossPillarDamage", "melvavex.config.finalBossPillarDamage", MelvaVexConfig.FINAL_BOSS_PILLAR_DAMAGE.get());
        source.m_243053_(Component.m_237115_("melvavex.command.change").m_130940_(ChatFormatting.GRAY));
        source.m_243053_(Component.m_237115_("melvavex.command.example").m_130940_(ChatFormatting.GRAY));
        return 1;
    }

    /**
     * Builds one chat line from a translatable label and the literal text of the value. key is the
     * command-side name used in the toggle link, and label is the translation key shown to the
     * reader.
     */
    private static void line(CommandSourceStack source, String key, String label, Object value) {
        // enabled is true only for a Boolean that is true. Boolean.TRUE turns the line green.
        // Boolean.FALSE, or a number such as 1.5, turns it yellow, and only Boolean values get a
        // toggle.
        boolean bool = value instanceof Boolean;
        boolean enabled = bool && (Boolean) value;
        // value must be non-null, since toString is called on it directly and a null value throws
        // NullPointerException before anything is sent.
        MutableComponent c = Component.m_237110_("melvavex.command.line", Component.m_237115_(label), Component.m_237113_(value.toString())).m_130940_(enabled ? ChatFormatting.GREEN : ChatFormatting.YELLOW);
        // For a true value the link runs "/melvavex set <key> false", and for false it runs
        // "... true". Clicking reruns the command as the clicker, so the same requires check
        // applies.
        if (bool) {
            // Clickable toggle that runs the set command with the inverted value
            c.m_7220_(Component.m_237115_("melvavex.command.toggle").m_130938_(style -> style.m_131140_(ChatFormatting.AQUA)
                    .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/melvavex set " + key + " " + !enabled))
                    .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("melvavex.command.click_change")))));
        }
        // The toggle is appended to the same component first, so the setting and its link arrive
        // as a single chat line.
        source.m_243053_(c);
    }

    /**
     * Returns 1 after storing a value and 0 for an unknown key or a value that fails to parse.
     * Because the value argument uses StringArgumentType.string(), text containing spaces has to
     * be quoted in the command.
     */
    private static int set(CommandSourceStack source, String key, String raw) {
        try {
            switch (key) {
                // Boolean.parseBoolean never throws: only "true", in any letter case, gives true,
                // and any other text such as "yes" or "1" stores false. Boolean keys therefore
                // never reach the invalid_value branch.
                case "enabled" -> MelvaVexConfig.ENABLED.set(Boolean.parseBoolean(raw));
                case "playerBlockBreaks" -> MelvaVexConfig.PLAYER_BLOCK_BREAKS.set(Boolean.parseBoolean(raw));
                case "livingEntityBlockBreaks" -> MelvaVexConfig.LIVING_ENTITY_BLOCK_BREAKS.set(Boolean.parseBoolean(raw));
                case "tntBlockBreaks" -> MelvaVexConfig.TNT_BLOCK_BREAKS.set(Boolean.parseBoolean(raw));
                case "explosionBlockBreaks" -> MelvaVexConfig.EXPLOSION_BLOCK_BREAKS.set(Boolean.parseBoolean(raw));
                case "vehicles" -> MelvaVexConfig.VEHICLES.set(Boolean.parseBoolean(raw));
                case "paintings" -> MelvaVexConfig.PAINTINGS.set(Boolean.parseBoolean(raw));
                case "enderEyes" -> MelvaVexConfig.ENDER_EYES.set(Boolean.parseBoolean(raw));
                case "fishingDrops" -> MelvaVexConfig.FISHING_DROPS.set(Boolean.parseBoolean(raw));
                case "bedsAndDoors" -> MelvaVexConfig.BEDS_AND_DOORS.set(Boolean.parseBoolean(raw));
                case "attachedBlocks" -> MelvaVexConfig.ATTACHED_BLOCKS.set(Boolean.parseBoolean(raw));
                case "noteBlockSound" -> MelvaVexConfig.NOTE_BLOCK_SOUND.set(Boolean.parseBoolean(raw));
                case "lightningRods" -> MelvaVexConfig.LIGHTNING_RODS.set(Boolean.parseBoolean(raw));
                case "bossBars" -> MelvaVexConfig.BOSS_BARS.set(Boolean.parseBoolean(raw));
                case "specialAbilities" -> MelvaVexConfig.SPECIAL_ABILITIES.set(Boolean.parseBoolean(raw));
                case "antiPillar" -> MelvaVexConfig.ANTI_PILLAR.set(Boolean.parseBoolean(raw));
                case "fortuneOnBlockBreakOnly" -> MelvaVexConfig.FORTUNE_ON_BLOCK_BREAK_ONLY.set(Boolean.parseBoolean(raw));
                case "lootingOnMobDeathOnly" -> MelvaVexConfig.LOOTING_ON_MOB_DEATH_ONLY.set(Boolean.parseBoolean(raw));
                // Double.parseDouble accepts forms like "0.5" or "2"; text such as "abc" throws
                // NumberFormatException, which the catch below turns into the invalid_value
                // message.
                case "itemScale" -> MelvaVexConfig.ITEM_SCALE.set(Double.parseDouble(raw));
                case "minMeleeDamage" -> MelvaVexConfig.MIN_MELEE_DAMAGE.set(Double.parseDouble(raw));
                // Integer.parseInt rejects decimals, so "1.5" for an integer setting throws and is
                // reported as invalid, while "3" is stored.
                case "fireFieldIntervalSeconds" -> MelvaVexConfig.FIRE_FIELD_INTERVAL_SECONDS.set(Integer.parseInt(raw));
                case "fireFieldRadius" -> MelvaVexConfig.FIRE_FIELD_RADIUS.set(Double.parseDouble(raw));
                case "fireFieldDamage" -> MelvaVexConfig.FIRE_FIELD_DAMAGE.set(Double.parseDouble(raw));
                case "dragonSlamDamage" -> MelvaVexConfig.DRAGON_SLAM_DAMAGE.set(Double.parseDouble(raw));
                case "dragonSlamRadius" -> MelvaVexConfig.DRAGON_SLAM_RADIUS.set(Double.parseDouble(raw));
                case "dragonSlamRange" -> MelvaVexConfig.DRAGON_SLAM_RANGE.set(Double.parseDouble(raw));
                case "dragonSlamCooldownSeconds" -> MelvaVexConfig.DRAGON_SLAM_COOLDOWN_SECONDS.set(Integer.parseInt(raw));
                case "laserCooldownSeconds" -> MelvaVexConfig.LASER_COOLDOWN_SECONDS.set(Integer.parseInt(raw));
                case "laserDamage" -> MelvaVexConfig.LASER_DAMAGE.set(Double.parseDouble(raw));
                case "finalBossHealth" -> MelvaVexConfig.FINAL_BOSS_HEALTH.set(Double.parseDouble(raw));
                case "finalBossLaserDamage" -> MelvaVexConfig.FINAL_BOSS_LASER_DAMAGE.set(Double.parseDouble(raw));
                case "finalBossSlamDamage" -> MelvaVexConfig.FINAL_BOSS_SLAM_DAMAGE.set(Double.parseDouble(raw));
                case "finalBossPillarDamage" -> MelvaVexConfig.FINAL_BOSS_PILLAR_DAMAGE.set(Double.parseDouble(raw));
                case "bookSummonIntervalSeconds" -> MelvaVexConfig.BOOK_SUMMON_INTERVAL_SECONDS.set(Integer.parseInt(raw));
                case "maxSummonedBooks" -> MelvaVexConfig.MAX_SUMMONED_BOOKS.set(Integer.parseInt(raw));
                case "lightningIntervalSeconds" -> MelvaVexConfig.LIGHTNING_INTERVAL_SECONDS.set(Integer.parseInt(raw));
                case "lightningRadius" -> MelvaVexConfig.LIGHTNING_RADIUS.set(Integer.parseInt(raw));
                case "pistonKnockback" -> MelvaVexConfig.PISTON_KNOCKBACK.set(Double.parseDouble(raw));
                case "stickyPistonPull" -> MelvaVexConfig.STICKY_PISTON_PULL.set(Double.parseDouble(raw));
                case "pistonExtraReach" -> MelvaVexConfig.PISTON_EXTRA_REACH.set(Double.parseDouble(raw));
                case "stickyPistonExtraReach" -> MelvaVexConfig.STICKY_PISTON_EXTRA_REACH.set(Double.parseDouble(raw));
                // An unrecognized key returns 0 straight away, before any config entry is touched
                // and without the success message.
                default -> {
                    source.m_81352_(Component.m_237110_("melvavex.command.unknown_setting", key));
                    return 0;
                }
            }
            // Reached only after a case has stored its value. The message echoes the raw text
            // rather than the parsed value, so "set enabled yes" reports "yes" even though false
            // was stored. The message is built by the supplier passed here.
            source.m_288197_(() -> Component.m_237110_("melvavex.command.changed", key, raw).m_130940_(ChatFormatting.GREEN), true);
            return 1;
        } catch (Exception ex) {
            // Catches parse failures and any exception thrown by the config entry's set call, and
            // reports both the key and the raw text so the sender can see what was rejected.
            source.m_81352_(Component.m_237110_("melvavex.command.invalid_value", key, raw));
            return 0;
        }
    }
}
