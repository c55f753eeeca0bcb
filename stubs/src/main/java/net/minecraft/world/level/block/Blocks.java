// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): vanilla blocks the mod and the jobs need, with the game's ids, classes, hardness and resistance.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers a small set of the game's blocks, most as plain Blocks, so the special behaviour of
 * the game's block classes is absent.
 */
public class Blocks {
    /**
     * Plain blocks get their sound from these eight sets only; the game has many more, such as
     * deepslate, amethyst or honey sounds.
     */
    private static final Map<String, SoundType> SOUNDS = Map.of("stone", SoundType.STONE, "wood", SoundType.WOOD, "gravel", SoundType.GRAVEL,
            "grass", SoundType.GRASS, "sand", SoundType.SAND, "glass", SoundType.GLASS, "metal", SoundType.METAL, "wool", SoundType.WOOL);
    /**
     * A plain Block, whereas the game's air is an AirBlock.
     */
    public static final Block AIR = reg("air", new Block(0F, 0F, SoundType.STONE));
    public static final Block f_50016_ = AIR;
    public static final Block STONE = reg("stone", new Block(1.5F, 6F, SoundType.STONE));
    public static final Block DIRT = reg("dirt", new Block(0.5F, 0.5F, SoundType.GRAVEL));
    public static final Block BEDROCK = reg("bedrock", new Block(-1F, 3600000F, SoundType.STONE));
    public static final Block DIAMOND_ORE = reg("diamond_ore", new Block(3F, 3F, SoundType.STONE));
    public static final Block OAK_DOOR = reg("oak_door", new DoorBlock(3F, 3F, SoundType.WOOD));
    public static final Block RED_BED = reg("red_bed", new BedBlock(0.2F, 0.2F, SoundType.WOOD));
    public static final Block STONE_BUTTON = reg("stone_button", new ButtonBlock(0.5F, 0.5F, SoundType.STONE));
    public static final Block STONE_PRESSURE_PLATE = reg("stone_pressure_plate", new PressurePlateBlock(0.5F, 0.5F, SoundType.STONE));
    public static final Block TORCH = reg("torch", new TorchBlock(0F, 0F, SoundType.WOOD));
    public static final Block WALL_TORCH = reg("wall_torch", new WallTorchBlock(0F, 0F, SoundType.WOOD));
    public static final Block LANTERN = reg("lantern", new Block(3.5F, 3.5F, SoundType.METAL));
    public static final Block CHEST = reg("chest", new ChestBlock(2.5F, 2.5F, SoundType.WOOD));
    public static final Block BEACON = reg("beacon", new BeaconBlock(3F, 3F, SoundType.GLASS));
    public static final Block TNT = reg("tnt", new TntBlock(0F, 0F, SoundType.GRASS));
    public static final Block ICE = reg("ice", new IceBlock(0.5F, 0.5F, SoundType.GLASS));
    public static final Block MAGMA_BLOCK = reg("magma_block", new MagmaBlock(0.5F, 0.5F, SoundType.STONE));
    public static final Block CAMPFIRE = reg("campfire", new CampfireBlock(2F, 2F, SoundType.WOOD));
    public static final Block f_50083_ = reg("fire", new FireBlock(0F, 0F, SoundType.WOOL));
    /**
     * Soul fire, cactus, sugar cane, bamboo, kelp, vines, dripstone, dragon egg and anvils are
     * plain Blocks here, without the game's burning, growing, falling or teleporting.
     */
    public static final Block f_50084_ = reg("soul_fire", new Block(0F, 0F, SoundType.WOOL));
    public static final Block f_50128_ = reg("cactus", new Block(0.4F, 0.4F, SoundType.WOOL));
    public static final Block f_50130_ = reg("sugar_cane", new Block(0F, 0F, SoundType.GRASS));
    public static final Block f_50571_ = reg("bamboo", new Block(1F, 1F, SoundType.WOOD));
    public static final Block f_50575_ = reg("kelp", new Block(0F, 0F, SoundType.GRASS));
    public static final Block f_50576_ = reg("kelp_plant", new Block(0F, 0F, SoundType.GRASS));
    public static final Block f_50702_ = reg("weeping_vines", new Block(0F, 0F, SoundType.GRASS));
    public static final Block f_50704_ = reg("twisting_vines", new Block(0F, 0F, SoundType.GRASS));
    public static final Block f_152588_ = reg("pointed_dripstone", new Block(1.5F, 3F, SoundType.STONE));
    public static final Block f_50260_ = reg("dragon_egg", new Block(3F, 9F, SoundType.STONE));
    public static final Block f_50322_ = reg("anvil", new Block(5F, 1200F, SoundType.ANVIL));
    public static final Block f_50323_ = reg("chipped_anvil", new Block(5F, 1200F, SoundType.ANVIL));
    public static final Block f_50324_ = reg("damaged_anvil", new Block(5F, 1200F, SoundType.ANVIL));

    static {
        STONE_PRESSURE_PLATE.tags.add(BlockTags.f_13099_);
        for (String wood : "spruce birch jungle acacia dark_oak mangrove cherry bamboo".split(" ")) reg(wood + "_door", new DoorBlock(3F, 3F, SoundType.WOOD));
        // plain blocks named by id in the mod: id hardness resistance sound
        for (String row : """
                grass_block .6 .6 grass|sand .5 .5 sand|gravel .6 .6 gravel|cobblestone 2 6 stone|deepslate 3 6 stone
                cobbled_deepslate 3.5 6 stone|oak_log 2 2 wood|oak_planks 2 3 wood|oak_leaves .2 .2 grass|end_stone 3 9 stone
                coal_ore 3 3 stone|deepslate_coal_ore 4.5 3 stone|iron_ore 3 3 stone|deepslate_iron_ore 4.5 3 stone
                copper_ore 3 3 stone|deepslate_copper_ore 4.5 3 stone|gold_ore 3 3 stone|deepslate_gold_ore 4.5 3 stone
                redstone_ore 3 3 stone|deepslate_redstone_ore 4.5 3 stone|lapis_ore 3 3 stone|deepslate_lapis_ore 4.5 3 stone
                deepslate_diamond_ore 4.5 3 stone|emerald_ore 3 3 stone|deepslate_emerald_ore 4.5 3 stone|nether_gold_ore 3 3 stone
                nether_quartz_ore 3 3 stone|iron_block 5 6 metal|gold_block 3 6 metal|diamond_block 5 6 metal|emerald_block 5 6 metal
                netherite_block 50 1200 metal|ancient_debris 30 1200 metal|obsidian 50 1200 stone|crying_obsidian 50 1200 stone
                amethyst_cluster 1.5 1.5 glass|glowstone .3 .3 glass|sea_lantern .3 .3 glass|glow_lichen .2 .2 grass
                netherrack .4 .4 stone|soul_sand .5 .5 sand|soul_soil .5 .5 sand|wither_rose 0 0 grass|packed_ice .5 .5 glass
                blue_ice 2.8 2.8 glass|snow_block .2 .2 wool|sweet_berry_bush 0 0 grass|honey_block 0 0 wool|slime_block 0 0 wool
                command_block -1 3600000 metal|conduit 3 3 glass|enchanting_table 5 1200 stone|piston 1.5 1.5 stone
                sticky_piston 1.5 1.5 stone|note_block .8 .8 wood|lightning_rod 3 6 metal|spawner 5 5 metal
                barrier -1 3600000.8 stone|structure_block -1 3600000 metal|jigsaw -1 3600000 metal""".split("[|\\n]")) {
            String[] f = row.trim().split(" ");
            reg(f[0], new Block(Float.parseFloat(f[1]), Float.parseFloat(f[2]), SOUNDS.get(f[3])));
        }
    }

    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        block.defaultBlockState();
        return block;
    }
}
