// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the vanilla items used here; every registered block gets its block item.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    public static final Item f_41852_ = AIR;
    // made here, so the block items exist before the fields below look them up
    private static final boolean BLOCK_ITEMS = registerBlockItems();
    public static final Item f_41862_ = byId("sticky_piston");
    public static final Item f_42342_ = byId("oak_door");
    public static final Item f_42343_ = byId("spruce_door");
    public static final Item f_42344_ = byId("birch_door");
    public static final Item f_42345_ = byId("jungle_door");
    public static final Item f_42346_ = byId("acacia_door");
    public static final Item f_42347_ = byId("dark_oak_door");
    public static final Item f_220197_ = byId("mangrove_door");
    public static final Item f_271459_ = byId("cherry_door");
    public static final Item f_243820_ = byId("bamboo_door");
    public static final Item RED_BED = byId("red_bed");
    public static final Item STICK = plain("stick");
    public static final Item BOOK = plain("book");
    public static final Item DIAMOND = plain("diamond");
    public static final Item EMERALD = plain("emerald");
    public static final Item COAL = plain("coal");
    public static final Item REDSTONE = plain("redstone");
    public static final Item LAPIS_LAZULI = plain("lapis_lazuli");
    public static final Item QUARTZ = plain("quartz");
    public static final Item RAW_IRON = plain("raw_iron");
    public static final Item RAW_GOLD = plain("raw_gold");
    public static final Item RAW_COPPER = plain("raw_copper");
    public static final Item NETHERITE_SCRAP = plain("netherite_scrap");
    public static final Item BLAZE_ROD = plain("blaze_rod");
    public static final Item ENDER_EYE = plain("ender_eye");
    public static final Item PAINTING = plain("painting");
    public static final Item NETHER_STAR = reg("nether_star", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item f_42690_ = reg("enchanted_book", new Item(new Item.Properties().m_41487_(1).rarity(Rarity.UNCOMMON)));
    public static final Item COD = reg("cod", new Item(new Item.Properties().food(new FoodProperties(2, 0.1F))));
    public static final Item DIAMOND_SWORD = reg("diamond_sword", new SwordItem(6.0D, new Item.Properties().m_41503_(1561)));
    public static final Item IRON_AXE = reg("iron_axe", new AxeItem(8.0D, new Item.Properties().m_41503_(250)));
    public static final Item TRIDENT = reg("trident", new TridentItem(new Item.Properties().m_41503_(250)));
    public static final Item BOW = reg("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item CROSSBOW = reg("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)));
    public static final Item SHIELD = reg("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
    /**
     * In the game this is a fishing rod item that casts and reels in a hook; as a plain Item here
     * its use only passes.
     */
    public static final Item FISHING_ROD = reg("fishing_rod", new Item(new Item.Properties().m_41503_(64)));
    public static final Item OAK_BOAT = single("oak_boat");
    public static final Item SPRUCE_BOAT = single("spruce_boat");
    public static final Item BIRCH_BOAT = single("birch_boat");
    public static final Item JUNGLE_BOAT = single("jungle_boat");
    public static final Item ACACIA_BOAT = single("acacia_boat");
    public static final Item CHERRY_BOAT = single("cherry_boat");
    public static final Item DARK_OAK_BOAT = single("dark_oak_boat");
    public static final Item MANGROVE_BOAT = single("mangrove_boat");
    public static final Item BAMBOO_RAFT = single("bamboo_raft");
    public static final Item MINECART = single("minecart");
    public static final Item CHEST_MINECART = single("chest_minecart");
    public static final Item FURNACE_MINECART = single("furnace_minecart");
    public static final Item HOPPER_MINECART = single("hopper_minecart");
    public static final Item TNT_MINECART = single("tnt_minecart");

    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    private static Item plain(String id) { return reg(id, new Item(new Item.Properties())); }
    private static Item single(String id) { return reg(id, new Item(new Item.Properties().m_41487_(1))); }

    private static Item byId(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null || item == AIR) throw new IllegalStateException("No block item " + id);
        return item;
    }

    // as the game: one block item per block, named like it; wall variants share the standing block's item;
    // air, fire and the *_plant stems have none
    private static boolean registerBlockItems() {
        // Any block not listed stays COMMON here, while the game also makes the repeating and
        // chain command blocks and light EPIC, and the mob heads UNCOMMON.
        Map<String, Rarity> rarities = Map.of("dragon_egg", Rarity.EPIC, "command_block", Rarity.EPIC, "structure_block", Rarity.EPIC,
                "jigsaw", Rarity.EPIC, "barrier", Rarity.EPIC, "beacon", Rarity.RARE, "conduit", Rarity.RARE);
        Block air = Blocks.f_50016_;
        for (Map.Entry<?, Block> e : ForgeRegistries.BLOCKS.getEntries()) {
            Block block = e.getValue();
            String id = ForgeRegistries.BLOCKS.getKey(block).m_135815_();
            // Only these are skipped here; the game gives no block item to others too, such as
            // water, lava, potted plants and crop blocks like wheat, whose item is a seed or food.
            if (block == air || id.equals("fire") || id.equals("soul_fire") || id.endsWith("_plant") || id.contains("wall_")) continue;
            Item.Properties props = new Item.Properties().rarity(rarities.getOrDefault(id, Rarity.COMMON));
            reg(id, block instanceof BedBlock ? new BedItem(block, props.m_41487_(1)) : new BlockItem(block, props));
        }
        for (Map.Entry<?, Block> e : ForgeRegistries.BLOCKS.getEntries()) {
            String id = ForgeRegistries.BLOCKS.getKey(e.getValue()).m_135815_();
            if (id.contains("wall_")) e.getValue().item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.replace("wall_", "")));
        }
        return true;
    }
}
