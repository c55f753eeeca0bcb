/*
 * Declares the mod's Forge configuration: one static initializer builds a ForgeConfigSpec and
 * keeps a handle to every entry in public static final fields. Entries fall into two TOML
 * sections: "general" holds on/off switches for which block breaks, entities and abilities take
 * part, and "balance" holds range-checked numbers for sizes, damage, cooldowns and boss stats.
 * Other code reads a setting by calling get() on its field, which works only after Forge has
 * loaded a config file against SPEC.
 */
package com.melvavex;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Final, with only a private constructor, so the class serves purely as a static holder for the
 * spec and its value handles.
 */
public final class MelvaVexConfig {

    /**
     * Built last in the static block, so it covers every entry defined above it; this is the
     * object Forge loads, validates and saves.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * These handles live in the "general" section, so their TOML paths take the form
     * "general.enabled", "general.playerBlockBreaks", and so on.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue PLAYER_BLOCK_BREAKS;
    public static final ForgeConfigSpec.BooleanValue CREATIVE_PLAYER_BLOCK_BREAKS;
    public static final ForgeConfigSpec.BooleanValue TARGET_CREATIVE_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue TARGET_SPECTATOR_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue LIVING_ENTITY_BLOCK_BREAKS;
    public static final ForgeConfigSpec.BooleanValue TNT_BLOCK_BREAKS;
    public static final ForgeConfigSpec.BooleanValue EXPLOSION_BLOCK_BREAKS;
    public static final ForgeConfigSpec.BooleanValue VEHICLES;
    public static final ForgeConfigSpec.BooleanValue PAINTINGS;
    public static final ForgeConfigSpec.BooleanValue ENDER_EYES;
    public static final ForgeConfigSpec.BooleanValue FISHING_DROPS;
    public static final ForgeConfigSpec.BooleanValue BEDS_AND_DOORS;
    public static final ForgeConfigSpec.BooleanValue ATTACHED_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue NOTE_BLOCK_SOUND;
    public static final ForgeConfigSpec.BooleanValue LIGHTNING_RODS;
    public static final ForgeConfigSpec.BooleanValue NO_DROP_SUMMONS;
    public static final ForgeConfigSpec.BooleanValue BOSS_BARS;
    public static final ForgeConfigSpec.BooleanValue SPECIAL_ABILITIES;
    public static final ForgeConfigSpec.BooleanValue FORTUNE_ON_BLOCK_BREAK_ONLY;
    public static final ForgeConfigSpec.BooleanValue LOOTING_ON_MOB_DEATH_ONLY;
    public static final ForgeConfigSpec.BooleanValue REVIVE_CONTAINER_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue REVIVE_REDSTONE_ATTACHMENTS;

    /**
     * Every numeric handle from here down, along with ANTI_PILLAR, is defined inside the "balance"
     * section.
     */
    public static final ForgeConfigSpec.DoubleValue ITEM_SCALE;
    public static final ForgeConfigSpec.DoubleValue MIN_MELEE_DAMAGE;
    public static final ForgeConfigSpec.IntValue FIRE_FIELD_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue FIRE_FIELD_RADIUS;
    public static final ForgeConfigSpec.DoubleValue FIRE_FIELD_DAMAGE;

    public static final ForgeConfigSpec.IntValue MAX_SPAWNS_PER_BREAK;
    public static final ForgeConfigSpec.IntValue MAX_SUMMONED_BOOKS;
    public static final ForgeConfigSpec.IntValue BOOK_SUMMON_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue DRAGON_SLAM_RADIUS;
    public static final ForgeConfigSpec.DoubleValue DRAGON_SLAM_RANGE;
    public static final ForgeConfigSpec.IntValue DRAGON_SLAM_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue DRAGON_SLAM_DAMAGE;
    public static final ForgeConfigSpec.IntValue LASER_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.DoubleValue LASER_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue ITEM_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue ANTI_PILLAR;
    public static final ForgeConfigSpec.DoubleValue ANTI_PILLAR_TRIGGER_HEIGHT;
    public static final ForgeConfigSpec.DoubleValue ANTI_PILLAR_JUMP_STRENGTH;
    public static final ForgeConfigSpec.IntValue LIGHTNING_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue PISTON_KNOCKBACK;
    public static final ForgeConfigSpec.DoubleValue STICKY_PISTON_PULL;
    public static final ForgeConfigSpec.DoubleValue PISTON_EXTRA_REACH;
    public static final ForgeConfigSpec.DoubleValue STICKY_PISTON_EXTRA_REACH;
    public static final ForgeConfigSpec.IntValue LIGHTNING_RADIUS;
    /**
     * Typed as ConfigValue<Integer> rather than IntValue, because these two entries use the
     * defineInRange overload that takes an explicit Integer.class.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> NOTE_PITCH_MIN;
    public static final ForgeConfigSpec.ConfigValue<Integer> NOTE_PITCH_MAX;
    public static final ForgeConfigSpec.DoubleValue FINAL_BOSS_HEALTH;
    public static final ForgeConfigSpec.DoubleValue FINAL_BOSS_LASER_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue FINAL_BOSS_SLAM_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue FINAL_BOSS_PILLAR_DAMAGE;
    public static final ForgeConfigSpec.IntValue FINAL_BOSS_SUMMON_DELAY_SECONDS;

    static {
        // A single builder collects every entry; each final field must be assigned exactly once in
        // this block, or the class will not compile.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Opens the "general" section; every define up to the matching pop() nests under it.
        builder.push("general");
        // builder.comment() attaches its text to the next define call only, so each pair must stay
        // together on one chained line.
        ENABLED = builder.comment("전체 살아있는 블럭 기능").define("enabled", true);
        PLAYER_BLOCK_BREAKS = builder.comment("플레이어가 부순 블럭을 살아나게 함").define("playerBlockBreaks", true);
        // Defaults to false, so creative-mode breaks are excluded unless a user changes the file.
        CREATIVE_PLAYER_BLOCK_BREAKS = builder.comment("크리에이티브 플레이어가 부순 블럭도 살아나게 함").define("creativePlayerBlockBreaks", false);
        TARGET_CREATIVE_PLAYERS = builder.comment("크리에이티브 플레이어에게 어그로를 끌 수 있음").define("targetCreativePlayers", false);
        TARGET_SPECTATOR_PLAYERS = builder.comment("관전 모드 플레이어에게 어그로를 끌 수 있음").define("targetSpectatorPlayers", false);
        LIVING_ENTITY_BLOCK_BREAKS = builder.comment("몹/엔티티가 부순 블럭도 살아나게 함").define("livingEntityBlockBreaks", true);
        // TNT breaks default to true while other explosions, one line below, default to false.
        TNT_BLOCK_BREAKS = builder.comment("TNT가 폭발로 부순 블럭도 살아나게 함").define("tntBlockBreaks", true);
        EXPLOSION_BLOCK_BREAKS = builder.comment("TNT 이외의 폭발이 부순 블럭도 살아나게 함").define("explosionBlockBreaks", false);
        VEHICLES = builder.comment("보트와 광산 수레를 살아나게 함").define("vehicles", true);
        PAINTINGS = builder.comment("그림을 살아나게 함").define("paintings", true);
        ENDER_EYES = builder.comment("던져진 엔더의 눈이 사라질 때 살아있는 엔더의 눈을 생성").define("enderEyes", true);
        FISHING_DROPS = builder.comment("낚시 결과 아이템을 살아있는 아이템으로 변환").define("fishingDrops", true);
        BEDS_AND_DOORS = builder.comment("문/침대의 어느 반쪽을 부숴도 한 개체로 처리").define("bedsAndDoors", true);
        ATTACHED_BLOCKS = builder.comment("부서진 블럭 때문에 함께 떨어지는 버튼 등을 살아나게 함").define("attachedBlocks", true);
        NOTE_BLOCK_SOUND = builder.comment("살아있는 노트블럭이 맞으면 소리를 냄").define("noteBlockSound", true);
        LIGHTNING_RODS = builder.comment("살아있는 피뢰침의 번개 능력").define("lightningRods", true);
        NO_DROP_SUMMONS = builder.comment("소환된 보조 개체는 아이템을 드롭하지 않음").define("noDropSummons", true);
        BOSS_BARS = builder.comment("희귀 살아있는 블럭의 보스바").define("bossBars", true);
        SPECIAL_ABILITIES = builder.comment("특수 아이템/블럭의 능력").define("specialAbilities", true);
        FORTUNE_ON_BLOCK_BREAK_ONLY = builder.comment("행운은 실제 블럭 채굴 드롭 계산에서만 적용하고 살아난 개체에는 재적용하지 않음").define("fortuneOnBlockBreakOnly", true);
        LOOTING_ON_MOB_DEATH_ONLY = builder.comment("약탈은 실제 몹 사망 드롭 계산에서만 적용하고 살아난 개체에는 재적용하지 않음").define("lootingOnMobDeathOnly", true);
        REVIVE_CONTAINER_BLOCKS = builder.comment("블록 엔티티가 있는 특수 블럭(비콘/도관/마법부여대 등)을 살아나게 함").define("reviveContainerBlocks", true);
        REVIVE_REDSTONE_ATTACHMENTS = builder.comment("버튼 등 부착물이 원래 블럭과 함께 파괴될 때 같이 살아나게 함").define("reviveRedstoneAttachments", true);
        // Closes "general" so the entries that follow are not nested inside it.
        builder.pop();

        // Opens the "balance" section, which stays open until the final pop() before build().
        builder.push("balance");
        // defineInRange stores a default and an inclusive range; Forge treats a stored value
        // outside the range as invalid and resets it to the default when it corrects the file. For
        // example, itemScale = 7.0 exceeds 5.0 and becomes 2.4 again.
        ITEM_SCALE = builder.comment("아이템형 살아있는 개체 크기 배율").defineInRange("itemScale", 2.4D, 0.25D, 5.0D);
        MIN_MELEE_DAMAGE = builder.comment("살아있는 블럭/아이템의 최소 근접 피해").defineInRange("minMeleeDamage", 2.0D, 0.0D, 100.0D);
        // The unit is seconds, per the entry's description; the range 1..600 keeps the interval
        // positive and caps it at ten minutes. Other "Seconds" entries below use the same range.
        FIRE_FIELD_INTERVAL_SECONDS = builder.comment("불 관련 살아있는 개체의 장판 스킬 주기(초)").defineInRange("fireFieldIntervalSeconds", 3, 1, 600);
        FIRE_FIELD_RADIUS = builder.comment("불 장판의 반경").defineInRange("fireFieldRadius", 3.0D, 1.0D, 16.0D);
        FIRE_FIELD_DAMAGE = builder.comment("불 장판의 피해").defineInRange("fireFieldDamage", 1.5D, 0.0D, 50.0D);

        // The lower bound of 1 means the stored value can never be zero.
        MAX_SPAWNS_PER_BREAK = builder.comment("한 번의 블럭 파괴로 생성 가능한 최대 개체 수").defineInRange("maxSpawnsPerBreak", 12, 1, 64);
        // Unlike the spawn cap above, 0 is allowed here, which permits a book limit of none.
        MAX_SUMMONED_BOOKS = builder.comment("마법부여대가 유지할 살아있는 책 최대 수").defineInRange("maxSummonedBooks", 10, 0, 64);
        BOOK_SUMMON_INTERVAL_SECONDS = builder.comment("마법부여대 책 소환 주기(초)").defineInRange("bookSummonIntervalSeconds", 3, 1, 600);
        DRAGON_SLAM_RADIUS = builder.comment("드래곤 알 내려찍기 피해 범위").defineInRange("dragonSlamRadius", 6.0D, 1.0D, 16.0D);
        DRAGON_SLAM_RANGE = builder.comment("드래곤 알 내려찍기 발동 거리").defineInRange("dragonSlamRange", 24.0D, 4.0D, 64.0D);
        DRAGON_SLAM_COOLDOWN_SECONDS = builder.comment("드래곤 알 내려찍기 쿨타임(초)").defineInRange("dragonSlamCooldownSeconds", 6, 1, 600);
        DRAGON_SLAM_DAMAGE = builder.comment("드래곤 알 내려찍기 피해").defineInRange("dragonSlamDamage", 14.0D, 1.0D, 100.0D);
        LASER_COOLDOWN_SECONDS = builder.comment("네더의 별 레이저 쿨타임(초)").defineInRange("laserCooldownSeconds", 7, 1, 600);
        LASER_DAMAGE = builder.comment("네더의 별 레이저 피해").defineInRange("laserDamage", 18.0D, 1.0D, 100.0D);
        // Range 0.0..1.0, so by its description this value can only reduce melee damage or leave
        // it unchanged, never raise it; 0.5 halves damage and the default 0.45 keeps 45%.
        ITEM_DAMAGE_MULTIPLIER = builder.comment("무기가 아닌 블럭/아이템의 근접 피해 배율 (0.5 = 50% 감소)").defineInRange("itemDamageMultiplier", 0.45D, 0.0D, 1.0D);
        // A plain on/off switch, placed in "balance" next to the two numeric settings it goes
        // with.
        ANTI_PILLAR = builder.comment("플레이어가 높은 곳에 올라가 공격하는 꼼수를 방지").define("antiPillar", true);
        // A height difference in blocks, from 0.5 to 8.0, with a default of 1.75.
        ANTI_PILLAR_TRIGGER_HEIGHT = builder.comment("안티-필러 발동 높이 차이").defineInRange("antiPillarTriggerHeight", 1.75D, 0.5D, 8.0D);
        ANTI_PILLAR_JUMP_STRENGTH = builder.comment("안티-필러 추적 점프 세기").defineInRange("antiPillarJumpStrength", 0.75D, 0.2D, 2.0D);
        LIGHTNING_INTERVAL_SECONDS = builder.comment("피뢰침 번개 주기(초)").defineInRange("lightningIntervalSeconds", 10, 1, 600);
        LIGHTNING_RADIUS = builder.comment("피뢰침이 번개를 떨어뜨릴 주변 플레이어 탐색 거리").defineInRange("lightningRadius", 8, 1, 64);
        // The piston knockback and sticky-piston pull settings each have a positive lower bound,
        // so neither can be set to zero.
        PISTON_KNOCKBACK = builder.comment("피스톤 피격 넉백 세기").defineInRange("pistonKnockback", 3.8D, 0.5D, 20.0D);
        STICKY_PISTON_PULL = builder.comment("끈끈이 피스톤이 공격자를 당기는 세기").defineInRange("stickyPistonPull", 1.5D, 0.25D, 10.0D);
        // Both reach settings allow 0.0, which means no extra reach.
        PISTON_EXTRA_REACH = builder.comment("피스톤의 기본 공격 사거리 증가(블럭)").defineInRange("pistonExtraReach", 1.0D, 0.0D, 8.0D);
        STICKY_PISTON_EXTRA_REACH = builder.comment("끈끈이 피스톤의 기본 공격 사거리 증가(블럭)").defineInRange("stickyPistonExtraReach", 1.0D, 0.0D, 8.0D);
        // Both note-pitch entries share the range 0..24 and are defined separately, so each bound
        // is checked on its own.
        NOTE_PITCH_MIN = builder.comment("노트블럭 피격음 최소 반음 번호").defineInRange("notePitchMin", 0, 0, 24, Integer.class);
        NOTE_PITCH_MAX = builder.comment("노트블럭 피격음 최대 반음 번호").defineInRange("notePitchMax", 24, 0, 24, Integer.class);
        // Health ranges from 100 to 10000, with a default of 1000.
        FINAL_BOSS_HEALTH = builder.comment("최종보스 체력").defineInRange("finalBossHealth", 1000.0D, 100.0D, 10000.0D);
        // The three boss damage values below allow 0.0 as their lower bound, while the earlier
        // laser and slam damage entries start at 1.0.
        FINAL_BOSS_LASER_DAMAGE = builder.comment("최종보스 레이저 피해").defineInRange("finalBossLaserDamage", 14.0D, 0.0D, 1000.0D);
        FINAL_BOSS_SLAM_DAMAGE = builder.comment("최종보스 내려찍기 피해").defineInRange("finalBossSlamDamage", 18.0D, 0.0D, 1000.0D);
        FINAL_BOSS_PILLAR_DAMAGE = builder.comment("최종보스 빛의 기둥 피해").defineInRange("finalBossPillarDamage", 12.0D, 0.0D, 1000.0D);
        // The lower bound is 0 here, unlike the other seconds-based entries, which allows the boss
        // to be summoned with no delay.
        FINAL_BOSS_SUMMON_DELAY_SECONDS = builder.comment("최종보스 소환 지연 시간(초)").defineInRange("finalBossSummonDelaySeconds", 5, 0, 600);
        builder.pop();

        // Must come after the last define and pop, because the built spec contains only the
        // entries defined before this call.
        SPEC = builder.build();
    }

    /**
     * Prevents instances; all state is held in static fields.
     */
    private MelvaVexConfig() {
    }
}
