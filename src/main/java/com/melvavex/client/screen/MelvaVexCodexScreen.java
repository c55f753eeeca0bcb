/*
 * Shows a browsable codex of every registered item on one screen, with three levels: a menu of
 * five sections, a paged and filtered list, and a detail view of one entry. The fields section and
 * selected decide the level: a null section means the menu, a null selected means the list, and
 * otherwise the detail view shows. Rendering, mouse, key and scroll handling all branch on that
 * same pair. Entries are built once from the item registry and sorted; refreshVisible then filters
 * them by section, subcategory and search text into visibleEntries, which the list pages through
 * six at a time. Whenever the section, subcategory or selection changes, m_7856_ is re-run so its
 * widgets match the new level, and the layout numbers used for drawing are recomputed in m_6375_
 * for hit testing, so the two must change together.
 */
package com.melvavex.client.screen;

import com.melvavex.entity.Ability;
import com.melvavex.entity.LivingStats;
import com.melvavex.entity.StatsCalculator;
import com.melvavex.event.MelvaVexCodexData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

public class MelvaVexCodexScreen extends Screen
{
    /**
     * Entries per list page; the grid layout and all page arithmetic divide by it, so changing it
     * changes the rows per page as well as the page count.
     */
    private static final int PAGE_SIZE = 6;

    /**
     * ITEMS lists only non-block items; the other four sections list only blocks.
     */
    private enum Section { OVERWORLD, NETHER, END, ITEMS, SPECIAL }

    private enum SubCategory
    {
        /**
         * Not every value applies to every section; categoriesFor picks the buttons shown, and
         * matchesSubCategory reads the same value differently for ITEMS than for block sections.
         */
        ALL, NATURE, BUILDING, REDSTONE, UTILITY, DECORATION, ORES, MATERIALS, FOOD, TOOLS, COMBAT, SPECIAL
    }

    /**
     * Filled once from the constructor and kept sorted by rarity, then id; it is never filtered in
     * place.
     */
    private final List<Entry> allEntries = new ArrayList<>();
    /**
     * Holds the filtered view; it starts empty and stays empty while no section is chosen.
     */
    private List<Entry> visibleEntries = List.of();
    /**
     * Null means the section menu is showing.
     */
    private Section section;
    private SubCategory subCategory = SubCategory.ALL;
    /**
     * Zero-based page into visibleEntries, clamped by refreshVisible and by every paging input.
     */
    private int page;
    /**
     * Null until the list view is first shown; a new box replaces it each time m_7856_ runs in the
     * list view.
     */
    private EditBox search;
    /**
     * Non-null means the detail view shows this entry.
     */
    private Entry selected;
    /**
     * 0 shows the stats panel and 1 the abilities panel; it is reset to 0 whenever an entry is
     * opened.
     */
    private int detailTab = 0;

    public MelvaVexCodexScreen()
    {
        super(Component.m_237115_("melvavex.codex.title"));
        // Runs before any section is chosen, so the first refreshVisible leaves visibleEntries
        // empty; only the sorted allEntries matters at this point.
        buildEntries();
    }

    private void buildEntries()
    {
        // Clearing first keeps a second call from doubling the list.
        allEntries.clear();

        for (Map.Entry<ResourceKey<Item>, Item> holder : ForgeRegistries.ITEMS.getEntries())
        {
            Item item = holder.getValue();

            ResourceLocation id = holder.getKey().m_135782_();
            // Registry entries whose location is null are skipped.
            if (id != null)
                allEntries.add(new Entry(id, item));
        }

        // Sorts ascending by rarityOrder, COMMON first, then by the full id string, so ties run
        // alphabetically, e.g. "minecraft:acacia_log" before "minecraft:birch_log". Block rarity
        // comes from stats(), so this sort resolves stats for blocks.
        allEntries.sort(Comparator.comparingInt((Entry e) -> rarityOrder(e)).thenComparing(e -> e.id.toString()));
        refreshVisible();
    }

    private void refreshVisible()
    {
        // The query is trimmed and lowercased with Locale.ROOT; with no box yet it is empty, and
        // an empty query matches everything.
        String q = search == null ? "" : search.m_94155_().trim().toLowerCase(Locale.ROOT);
        // An entry survives only if a section is set, the entry belongs to that section and
        // subcategory, and the query is empty or found in the full id or the lowercased display
        // name; query "oak" keeps "minecraft:oak_log" by its id.
        visibleEntries = allEntries.stream()
                .filter(e -> section != null && matchesSection(e))
                .filter(this::matchesSubCategory)
                .filter(e -> q.isEmpty()
                        || e.id.toString().contains(q)
                        || e.stack.m_41786_().getString().toLowerCase(Locale.ROOT).contains(q))
                .toList();

        // Pulls page back within the new last page: 13 entries give (13-1)/6 = 2, so page 5
        // becomes 2; with 0 entries (0-1)/6 is 0 in Java integer division, so page becomes 0.
        page = Math.min(page, Math.max(0, (visibleEntries.size() - 1) / PAGE_SIZE));
    }

    private boolean matchesSection(Entry e)
    {
        // Non-blocks belong only to ITEMS, and ITEMS takes every non-block.
        if (section == Section.ITEMS) return !e.isBlock();
        if (!e.isBlock()) return false;

        String id = e.id.toString().toLowerCase(Locale.ROOT);
        return switch (section)
        {
            // Overworld takes the leftovers: any block not matched as nether, end or special, plus
            // the shared blocks, so obsidian appears in overworld, nether and end.
            case OVERWORLD -> (!isNether(id) && !isEnd(id) && !isSpecial(e)) || isSharedDimensionBlock(id);
            case NETHER -> isNether(id) || isSharedDimensionBlock(id);
            // The end uses its own shared list, which leaves out gravel and bedrock.
            case END -> isEnd(id) || isSharedEndBlock(id);
            // A special block whose id also matches a nether or end pattern shows both there and
            // in SPECIAL, but never in OVERWORLD.
            case SPECIAL -> isSpecial(e);
            default -> false;
        };
    }

    private boolean isNether(String id)
    {
        // Substring tests on the lowercased full id, so any namespace can match;
        // "minecraft:crimson_planks" counts via "crimson" and "minecraft:soul_sand" via "soul_".
        return id.startsWith("minecraft:nether_") || id.contains("netherrack") || id.contains("soul_")
                || id.contains("crimson") || id.contains("warped") || id.contains("basalt")
                || id.contains("blackstone") || id.contains("magma") || id.contains("netherite") || id.contains("quartz_ore");
    }

    private boolean isSharedDimensionBlock(String id)
    {
        // Exact full-id matches, so only these four ids count.
        return id.equals("minecraft:obsidian") || id.equals("minecraft:crying_obsidian")
                || id.equals("minecraft:gravel") || id.equals("minecraft:bedrock");
    }

    private boolean isEnd(String id)
    {
        // "minecraft:purpur_block" matches via "purpur", and every id containing "shulker_box"
        // matches as well.
        return id.contains("end_stone") || id.contains("end_portal") || id.contains("purpur")
                || id.contains("chorus") || id.contains("end_rod") || id.contains("shulker_box");
    }

    private boolean isSharedEndBlock(String id)
    {
        return id.equals("minecraft:obsidian") || id.equals("minecraft:crying_obsidian");
    }

    /**
     * Special means a melvavex block, or any block whose stats carry an ability or a display
     * rarity other than COMMON. Non-block items never count, which also keeps stats() away from a
     * null block.
     */
    private boolean isSpecial(Entry e)
    {
        if (!e.isBlock()) return false;
        String id = e.id.toString().toLowerCase(Locale.ROOT);
        // The namespace test comes first, so melvavex blocks never resolve stats here.
        return id.startsWith("melvavex:") || !stats(e).abilities().isEmpty() || stats(e).displayRarity() != Rarity.COMMON;
    }

    private boolean matchesSubCategory(Entry e)
    {
        // ALL passes without reading the id.
        if (subCategory == SubCategory.ALL) return true;
        String id = e.id.toString().toLowerCase(Locale.ROOT);

        // The ITEMS section classifies by item class and id; block sections use only id substrings
        // below.
        if (section == Section.ITEMS)
        {
            return switch (subCategory)
            {
                // The leftover bucket: a null m_41473_(), not a tiered, armor or sword item, and
                // not a spawn egg. Items that are COMBAT only by id, such as bows, also land here.
                case MATERIALS -> e.item.m_41473_() == null
                        && !(e.item instanceof TieredItem)
                        && !(e.item instanceof ArmorItem)
                        && !(e.item instanceof SwordItem)
                        && !id.contains("spawn_egg");
                // Any item with a non-null m_41473_() is FOOD; itemTypeName tests this first as
                // well.
                case FOOD -> e.item.m_41473_() != null;
                // Swords are excluded so that they fall only under COMBAT.
                case TOOLS -> (e.item instanceof TieredItem) && !(e.item instanceof SwordItem);
                // Bows match by id suffix, so "minecraft:crossbow" also matches endsWith("bow").
                case COMBAT -> (e.item instanceof SwordItem)
                        || (e.item instanceof ArmorItem)
                        || id.endsWith("bow")
                        || id.contains("crossbow")
                        || id.contains("trident");
                // Spawn eggs land here, since MATERIALS excludes them.
                case SPECIAL -> id.startsWith("melvavex:")
                        || id.contains("spawn_egg")
                        || id.contains("totem")
                        || id.contains("elytra")
                        || id.contains("compass");
                // Categories not offered for ITEMS let every entry through.
                default -> true;
            };
        }

        // Block subcategories overlap, so one id can match several: "minecraft:oak_door" is in
        // both UTILITY and DECORATION, and "minecraft:oak_planks" is in both NATURE and BUILDING.
        return switch (subCategory)
        {
            case SPECIAL -> isSpecial(e);
            // These are plain substring tests, so "log" matches any id that contains those three
            // letters.
            case NATURE -> id.contains("leaves") || id.contains("log") || id.contains("wood")
                    || id.contains("plank") || id.contains("grass") || id.contains("dirt")
                    || id.contains("flower") || id.contains("sapling") || id.contains("mushroom")
                    || id.contains("vine") || id.contains("cactus") || id.contains("bush")
                    || id.contains("crop") || id.contains("melon") || id.contains("pumpkin");
            // Broad: any id with "stone", "block" or a metal name matches, so
            // "minecraft:redstone_lamp" is BUILDING as well as REDSTONE.
            case BUILDING -> id.contains("stone") || id.contains("brick") || id.contains("concrete")
                    || id.contains("terracotta") || id.contains("glass") || id.contains("sand")
                    || id.contains("wool") || id.contains("plank") || id.contains("block")
                    || id.contains("_ore") || id.contains(":ore") || id.contains("iron") || id.contains("gold")
                    || id.contains("diamond") || id.contains("emerald") || id.contains("copper")
                    || id.contains("netherite");
            case REDSTONE -> id.contains("redstone") || id.contains("piston") || id.contains("observer")
                    || id.contains("repeater") || id.contains("comparator") || id.contains("dispenser")
                    || id.contains("dropper") || id.contains("hopper") || id.contains("lever")
                    || id.contains("button") || id.contains("pressure_plate") || id.contains("note_block");
            case UTILITY -> id.contains("crafting") || id.contains("furnace") || id.contains("anvil")
                    || id.contains("chest") || id.contains("barrel") || id.contains("enchant")
                    || id.contains("brewing") || id.contains("smoker") || id.contains("blast_furnace")
                    || id.contains("beacon") || id.contains("door") || id.contains("trapdoor")
                    || id.contains("fence") || id.contains("sign") || id.contains("banner")
                    || id.contains("bed") || id.contains("lantern") || id.contains("torch")
                    || id.contains("carpet") || id.contains("flower_pot");
            case DECORATION -> id.contains("door") || id.contains("trapdoor") || id.contains("fence")
                    || id.contains("sign") || id.contains("banner") || id.contains("bed")
                    || id.contains("lantern") || id.contains("torch") || id.contains("carpet") || id.contains("flower_pot");
            // && binds tighter than ||, so this reads as an ore id, or a "_block" id that names a
            // metal; "minecraft:iron_block" matches, "minecraft:iron_bars" does not.
            case ORES -> id.contains("_ore") || id.contains(":ore")
                    || id.contains("_block") && (id.contains("iron") || id.contains("gold") || id.contains("diamond")
                    || id.contains("emerald") || id.contains("copper") || id.contains("netherite"));
            // Item-only categories reached in a block section let every entry through.
            default -> true;
        };
    }

    /**
     * Needs a block entry, since e.block is dereferenced. Stats are resolved from the stack and
     * the block's m_49966_() value, then adjusted for the difficulty read from
     * Minecraft.m_91087_().f_91073_, or for Difficulty.NORMAL when that field is null.
     */
    private LivingStats stats(Entry e)
    {
        return StatsCalculator.resolve(e.stack, e.block.m_49966_()).withDifficulty(Minecraft.m_91087_().f_91073_ == null ? Difficulty.NORMAL : Minecraft.m_91087_().f_91073_.m_46791_());
    }

    /**
     * Screen width minus 28, clamped to 320..920: a 480-wide screen gives 452 and left() gives 14.
     * Below 348 the panel is wider than the screen and left() goes negative.
     */
    private int panelWidth() { return Math.min(920, Math.max(320, f_96543_ - 28)); }
    /**
     * Screen height minus 24, clamped to 260..560; top() centers it the same way.
     */
    private int panelHeight() { return Math.min(560, Math.max(260, f_96544_ - 24)); }
    private int left() { return (f_96543_ - panelWidth()) / 2; }
    private int top() { return (f_96544_ - panelHeight()) / 2; }

    @Override
    protected void m_7856_()
    {
        super.m_7856_();

        // This method is re-run after every change of section, subcategory or selection, and the
        // widgets it adds depend only on section and selected.
        m_169413_();

        // The search box exists only in the list view.
        if (section != null && selected == null)
        {
            int l = left();
            int t = top();

            // The new box keeps the query typed so far, which refreshVisible goes on filtering by.
            String query = search == null ? "" : search.m_94155_();
            search = new EditBox(f_96547_, l + 176, t + 39, Math.min(310, panelWidth() - 190), 20, Component.m_237115_("melvavex.codex.search"));
            search.m_257771_(Component.m_237115_("melvavex.codex.search_hint"));
            search.m_94144_(query);

            // Each text change jumps to the first page and filters again.
            search.m_94151_(v ->
            {
                page = 0;
                refreshVisible();
            });

            m_142416_(search);
        }

        // The back button exists only in the detail view; it clears selected and re-runs this
        // method, so the list returns with its subcategory, page and query unchanged.
        if (selected != null)
            m_142416_(Button.m_253074_(Component.m_237115_("melvavex.codex.back"), b ->
            {
                selected = null;
                m_7856_();
            }).m_252987_(left() + 16, top() + panelHeight() - 28, 86, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick)
    {
        // Drawing order is background, panel, the current level's content, then super last, so
        // widgets draw above the content.
        m_280273_(g);

        int l = left();
        int t = top();
        int w = panelWidth();
        int h = panelHeight();

        drawPanel(g, l, t, w, h);

        // The same state branches as in m_6375_ and m_7933_.
        if (section == null) renderMain(g, l, t, w, h, mouseX, mouseY);
        else if (selected == null) renderList(g, l, t, w, h, mouseX, mouseY);
        else renderDetail(g, l, t, w, h);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void drawPanel(GuiGraphics g, int l, int t, int w, int h)
    {
        // Colors are ARGB; the first fill tints the whole screen with partial alpha, and the
        // others paint the panel and its title bar.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xB008080D);
        g.m_280509_(l, t, l + w, t + h, 0xFF101116);
        g.m_280509_(l + 2, t + 2, l + w - 2, t + 31, 0xFF1D2028);
        g.m_280509_(l + 2, t + 31, l + w - 2, t + 32, 0xFF353945);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, t + 10, 0xFFFFFF);
    }

    private void renderMain(GuiGraphics g, int l, int t, int w, int h, int mx, int my)
    {
        g.m_280653_(f_96547_, Component.m_237115_("melvavex.codex.choose_section"), f_96543_ / 2, t + 45, 0xAEB4C2);

        int cw = (w - 36) / 2;
        // Card height is a third of the space left after 190 pixels, clamped to 60..78: h 260
        // gives 70/3 = 23, raised to 60, and h 560 gives 123, capped at 78. m_6375_ repeats this
        // geometry for clicks.
        int ch = Math.min(78, Math.max(60, (h - 190) / 3));
        int y1 = t + 62;
        int y2 = y1 + ch + 8;
        int y3 = y2 + ch + 8;

        drawMenuCard(g, l + 12, y1, cw, ch, "melvavex.codex.overworld", "minecraft:grass_block", 0x5B8CFF, mx, my);
        drawMenuCard(g, l + 24 + cw, y1, cw, ch, "melvavex.codex.nether", "minecraft:netherrack", 0xE85C5C, mx, my);
        drawMenuCard(g, l + 12, y2, cw, ch, "melvavex.codex.end", "minecraft:end_stone", 0xA56CFF, mx, my);
        drawMenuCard(g, l + 24 + cw, y2, cw, ch, "melvavex.codex.items", "minecraft:book", 0xE6C85C, mx, my);
        // The special card spans the full width and is at most 60 tall.
        drawMenuCard(g, l + 12, y3, w - 24, Math.min(60, ch), "melvavex.codex.special", "minecraft:nether_star", 0xFF9B45, mx, my);

        // Counts every registry entry, not the filtered list.
        g.m_280653_(f_96547_, Component.m_237110_("melvavex.codex.count", allEntries.size()), f_96543_ / 2, t + h - 22, 0x686D78);
    }

    private void drawMenuCard(GuiGraphics g, int x, int y, int w, int h, String key, String itemId, int accent, int mx, int my)
    {
        // Right and bottom edges are exclusive, as in inside().
        boolean hover = mx >= x && mx < x + w && my >= y && my < y + h;
        g.m_280509_(x, y, x + w, y + h, hover ? 0xFF272B35 : 0xFF1A1D24);
        g.m_280509_(x, y, x + 3, y + h, accent);

        // Any exception while looking up or drawing the icon is swallowed, so the card still draws
        // its label.
        try
        {
            g.m_280480_(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId))), x + 14, y + Math.max(8, h / 2 - 16));
        }
        catch (Exception ignored) {}

        g.m_280614_(f_96547_, Component.m_237115_(key), x + 55, y + h / 2 - 5, hover ? 0xFFFFFF : 0xD8DCE5, false);
        g.m_280056_(f_96547_, "›", x + w - 18, y + h / 2 - 5, 0x777D8A, false);
    }

    private void renderList(GuiGraphics g, int l, int t, int w, int h, int mx, int my)
    {
        // The sidebar is a sixth of the panel width, clamped to 112..128.
        int side = Math.min(128, Math.max(112, w / 6));
        g.m_280509_(l + 1, t + 33, l + side, t + h - 2, 0xFF15181E);
        g.m_280056_(f_96547_, sectionName(section), l + 14, t + 43, sectionAccent(), false);

        List<SubCategory> cats = categoriesFor(section);

        for (int i = 0; i < cats.size(); i++)
        {
            // Category rows sit 23 apart from t + 64; the click test in m_6375_ uses t + 61 + i *
            // 23 with height 21.
            int y = t + 64 + i * 23;
            boolean active = cats.get(i) == subCategory;
            boolean hover = mx >= l + 8 && mx < l + side - 8 && my >= y - 2 && my < y + 19;

            if (active || hover)
                g.m_280509_(l + 8, y - 2, l + side - 8, y + 19, active ? 0xFF303540 : 0xFF242831);

            g.m_280614_(f_96547_, subName(cats.get(i)), l + 14, y + 2, active ? 0xFFFFFF : 0x9DA3B0, false);
        }

        g.m_280614_(f_96547_, Component.m_237110_("melvavex.codex.count", visibleEntries.size()), l + 14, t + h - 23, 0x626875, false);

        int cx = l + side + 10;
        int cw = w - side - 20;
        int gridTop = t + 64;
        // Three columns only when the grid is at least 430 wide. With w 920: side 128, cw 772, so
        // 3 columns, cellW (772-12)/3 = 253, 2 rows, and with h 560 cellH is min(76, 410/2) = 76.
        int cols = cw >= 430 ? 3 : 2;
        int gap = 6;
        int cellW = (cw - gap * (cols - 1)) / cols;
        // Ceiling of PAGE_SIZE / cols: 2 rows for 3 columns, 3 rows for 2.
        int rows = Math.max(1, (PAGE_SIZE + cols - 1) / cols);
        int cellH = Math.max(62, Math.min(76, (h - 150) / rows));

        // The slice of visibleEntries for this page; end is clamped, so the last page can be
        // partial.
        int start = page * PAGE_SIZE;
        int end = Math.min(visibleEntries.size(), start + PAGE_SIZE);

        for (int i = start; i < end; i++)
        {
            Entry e = visibleEntries.get(i);
            int n = i - start;
            int x = cx + (n % cols) * (cellW + gap);
            // n is the position within the page, filling each row left to right.
            int y = gridTop + (n / cols) * cellH;
            drawEntryCard(g, e, x, y, cellW, cellH, mx, my);
        }

        // Ceiling of size / PAGE_SIZE, at least 1, so an empty list reads as page 1 of 1.
        int maxPage = Math.max(1, (visibleEntries.size() + PAGE_SIZE - 1) / PAGE_SIZE);

        g.m_280653_(f_96547_, Component.m_237110_("melvavex.codex.page", page + 1, maxPage), cx + cw / 2, t + h - 22, 0x8D93A0);
        // These glyphs only mark the paging click zones that m_6375_ handles.
        g.m_280056_(f_96547_, "‹", cx, t + h - 25, 0xD0D4DC, false);
        g.m_280056_(f_96547_, "›", l + w - 25, t + h - 25, 0xD0D4DC, false);
    }

    private void drawEntryCard(GuiGraphics g, Entry e, int x, int y, int w, int h, int mx, int my)
    {
        // Cards draw 4 pixels shorter than the cell to leave a gap, and clicks use the same
        // shortened height.
        boolean hover = mx >= x && mx < x + w && my >= y && my < y + h - 4;
        g.m_280509_(x, y, x + w, y + h - 4, hover ? 0xFF292D37 : 0xFF1C1F26);
        g.m_280509_(x, y, x + 2, y + h - 4, rarityColor(e));

        // Counts as undiscovered when Minecraft.m_91087_().f_91074_ is null; otherwise
        // MelvaVexCodexData decides for this id.
        boolean discovered = Minecraft.m_91087_().f_91074_ != null
                && MelvaVexCodexData.isDiscovered(Minecraft.m_91087_().f_91074_, e.id);

        if (discovered)
        {
            g.m_280480_(e.stack, x + 9, y + 8);
            String name = e.stack.m_41786_().getString();
            // trim counts characters, not pixels, at about 6 pixels each: a 253-wide card allows
            // (253-48)/6 = 34 characters, never fewer than 10.
            g.m_280056_(f_96547_, trim(name, Math.max(10, (w - 48) / 6)), x + 43, y + 9, rarityColor(e), false);
            g.m_280056_(f_96547_, trim(e.id.m_135815_(), Math.max(10, (w - 48) / 6)), x + 43, y + 25, 0x737987, false);
        }
        else
        {
            // Undiscovered entries hide icon, name and id behind placeholders.
            g.m_280509_(x + 9, y + 8, x + 41, y + 40, 0xFF0D0F13);
            g.m_280137_(f_96547_, "?", x + 25, y + 17, 0x737987);
            g.m_280056_(f_96547_, "???", x + 47, y + 14, 0x8B909B, false);
            g.m_280614_(f_96547_, Component.m_237115_("melvavex.codex.locked"), x + 47, y + 29, 0x5E636D, false);
        }
    }

    private void renderDetail(GuiGraphics g, int l, int t, int w, int h)
    {
        Entry e = selected;

        // Same discovery test as the list, so an undiscovered entry opened from the list shows
        // only the locked panel and its hint.
        boolean discovered = Minecraft.m_91087_().f_91074_ != null
                && MelvaVexCodexData.isDiscovered(Minecraft.m_91087_().f_91074_, e.id);

        int footerTop = t + h - 38;

        if (!discovered)
        {
            // The panel is at least 70 tall even when the footer leaves less room.
            drawInfoPanel(g, l + 30, t + 72, w - 60, Math.max(70, footerTop - (t + 72) - 8));
            g.m_280653_(f_96547_, Component.m_237115_("melvavex.codex.locked"), f_96543_ / 2, t + 105, 0xB9BEC9);
            drawCenteredClipped(g, Component.m_237115_("melvavex.codex.obtain_to_unlock"), f_96543_ / 2, t + 128, w - 90, 0x777D89);
            return;
        }

        int headerX = l + 22;
        int headerY = t + 38;
        int headerW = w - 44;
        int headerH = 48;

        g.m_280509_(headerX, headerY, headerX + headerW, headerY + headerH, 0xFF171A21);
        g.m_280509_(headerX, headerY, headerX + 3, headerY + headerH, rarityColor(e));
        g.m_280509_(headerX + 8, headerY + 6, headerX + 48, headerY + 46, 0xFF0F1217);
        g.m_280480_(e.stack, headerX + 20, headerY + 18);

        int titleX = headerX + 58;
        int badgeW = 86;
        // The badge is pinned 8 pixels from the header's right edge; the title gets the rest, at
        // least 70.
        int badgeX = headerX + headerW - badgeW - 8;
        int titleW = Math.max(70, badgeX - titleX - 8);

        drawClipped(g, e.stack.m_41786_(), titleX, headerY + 7, titleW, rarityColor(e));
        drawClipped(g, Component.m_237113_(e.id.toString()), titleX, headerY + 27, titleW, 0x707682);
        drawBadge(g, Component.m_237115_("melvavex.codex.discovered"), badgeX, headerY + 13, badgeW, 20, 0xFF4BEA7A);

        // Non-block entries have no stats, so they show only a type name and no tabs; stats()
        // needs a block.
        if (!e.isBlock())
        {
            int infoY = headerY + headerH + 10;
            drawInfoPanel(g, l + 30, infoY, w - 60, Math.max(60, footerTop - infoY - 6));
            drawSectionTitle(g, Component.m_237115_("melvavex.codex.item_type"), l + 48, infoY + 18);
            drawClipped(g, Component.m_237113_(itemTypeName(e)), l + 48, infoY + 46, w - 96, 0xFFFFFF);
            return;
        }

        LivingStats s = stats(e);
        int tabY = headerY + headerH + 8;
        int tabGap = 6;
        // Two equal tabs with a 6-pixel gap; m_6375_ recomputes the same numbers for its clicks.
        int tabW = (w - 44 - tabGap) / 2;
        int tabX = l + 22;

        drawTab(g, Component.m_237115_("melvavex.codex.stats"), tabX, tabY, tabW, detailTab == 0, 0xFF78A7FF);
        drawTab(g, Component.m_237115_("melvavex.codex.abilities"), tabX + tabW + tabGap, tabY, tabW, detailTab == 1, 0xFF6BFF9A);

        int contentY = tabY + 29;
        int contentH = Math.max(70, footerTop - contentY - 6);

        // detailTab picks the panel; stats are resolved again on every frame.
        if (detailTab == 0) drawStatsPanel(g, s, l + 30, contentY, w - 60, contentH);
        else drawAbilityPanel(g, s, l + 30, contentY, w - 60, contentH);
    }

    private void drawTab(GuiGraphics g, Component text, int x, int y, int w, boolean active, int accent)
    {
        g.m_280509_(x, y, x + w, y + 22, active ? 0xFF303642 : 0xFF1A1D24);

        // Only the active tab gets the colored underline.
        if (active) g.m_280509_(x, y + 20, x + w, y + 22, accent);

        drawCenteredClipped(g, text, x + w / 2, y + 5, Math.max(30, w - 12), active ? 0xFFFFFF : 0x8F96A4);
    }

    private void drawStatsPanel(GuiGraphics g, LivingStats s, int x, int y, int w, int h)
    {
        drawInfoPanel(g, x, y, w, h);
        drawSectionTitle(g, Component.m_237115_("melvavex.codex.stats"), x + 14, y + 10);

        int rowY = y + 34;
        // Four rows share the height left after 42 pixels, spaced 21..28 apart: h 150 gives 108/4
        // = 27.
        int rowGap = Math.max(21, Math.min(28, (h - 42) / 4));

        drawStatRow(g, Component.m_237115_("melvavex.codex.health"), format(s.maxHealth()), x + 14, rowY, w - 28);
        drawStatRow(g, Component.m_237115_("melvavex.codex.damage"), format(s.attackDamage()), x + 14, rowY + rowGap, w - 28);
        drawStatRow(g, Component.m_237115_("melvavex.codex.speed"), format(s.speed()), x + 14, rowY + rowGap * 2, w - 28);
        drawStatRow(g, Component.m_237115_("melvavex.codex.rarity"), rarityName(s.displayRarity()), x + 14, rowY + rowGap * 3, w - 28);
    }

    private void drawAbilityPanel(GuiGraphics g, LivingStats s, int x, int y, int w, int h)
    {
        drawInfoPanel(g, x, y, w, h);
        drawSectionTitle(g, Component.m_237115_("melvavex.codex.abilities"), x + 14, y + 10);

        int ay = y + 34;
        int rowH = 25;
        // Rows that fit after 42 pixels of heading, at least 1: h 150 gives 108/25 = 4.
        int maxRows = Math.max(1, (h - 42) / rowH);

        if (s.abilities().isEmpty())
        {
            drawClipped(g, Component.m_237115_("melvavex.codex.none"), x + 16, ay, w - 32, 0x707682);
            return;
        }

        int shown = 0;

        for (Ability a : s.abilities())
        {
            if (shown >= maxRows) break;

            int rowY = ay + shown * rowH;
            g.m_280509_(x + 10, rowY, x + w - 10, rowY + 21, 0xFF1D212A);
            g.m_280509_(x + 10, rowY, x + 12, rowY + 21, 0xFF6BFF9A);
            // The label key is the lowercased enum name under "melvavex.ability.".
            drawClipped(g, Component.m_237115_("melvavex.ability." + a.name().toLowerCase(Locale.ROOT)), x + 18, rowY + 5, Math.max(25, w - 36), 0xE5C96A);
            shown++;
        }

        // Abilities past the visible rows are summed up as a count: 6 abilities with 4 rows shows
        // "+2" at the bottom right.
        if (shown < s.abilities().size()) drawRightClipped(g, Component.m_237113_("+" + (s.abilities().size() - shown)), x + w - 14, y + h - 18, 0x777D89, 30);
    }

    private void drawStatRow(GuiGraphics g, Component label, String value, int x, int y, int panelW)
    {
        // The value column is a third of the row, clamped to 55..100; panelW 300 gives 100,
        // leaving 188 for the label.
        int valueW = Math.min(100, Math.max(55, panelW / 3));
        drawClipped(g, label, x, y, Math.max(45, panelW - valueW - 12), 0x9DA3AE);
        drawRightClipped(g, Component.m_237113_(value), x + panelW, y, 0xFFFFFF, valueW);
    }

    private void drawInfoPanel(GuiGraphics g, int x, int y, int w, int h)
    {
        g.m_280509_(x, y, x + w, y + h, 0xFF171A21);
        g.m_280509_(x, y, x + w, y + 1, 0xFF303540);
    }

    private String sectionName(Section s) { return Component.m_237115_("melvavex.codex." + s.name().toLowerCase(Locale.ROOT)).getString(); }
    /**
     * Called only in the list view, where section is non-null; the switch needs a non-null
     * section.
     */
    private int sectionAccent() { return switch (section) { case OVERWORLD -> 0xFF78A7FF; case NETHER -> 0xFFFF6B6B; case END -> 0xFFB38CFF; case SPECIAL -> 0xFFFFA04D; case ITEMS -> 0xFFE6CA67; }; }
    /**
     * SPECIAL gets the same categories as OVERWORLD.
     */
    private List<SubCategory> categoriesFor(Section s) { return s == Section.ITEMS ? List.of(SubCategory.ALL, SubCategory.MATERIALS, SubCategory.FOOD, SubCategory.TOOLS, SubCategory.COMBAT, SubCategory.SPECIAL) : s == Section.OVERWORLD ? List.of(SubCategory.ALL, SubCategory.NATURE, SubCategory.BUILDING, SubCategory.REDSTONE, SubCategory.UTILITY, SubCategory.SPECIAL) : s == Section.NETHER ? List.of(SubCategory.ALL, SubCategory.NATURE, SubCategory.BUILDING, SubCategory.UTILITY, SubCategory.ORES, SubCategory.SPECIAL) : s == Section.END ? List.of(SubCategory.ALL, SubCategory.NATURE, SubCategory.BUILDING, SubCategory.UTILITY, SubCategory.SPECIAL) : List.of(SubCategory.ALL, SubCategory.NATURE, SubCategory.BUILDING, SubCategory.REDSTONE, SubCategory.UTILITY, SubCategory.SPECIAL); }
    private Component subName(SubCategory c) { return Component.m_237115_("melvavex.codex.sub." + c.name().toLowerCase(Locale.ROOT)); }
    private void drawStat(GuiGraphics g, Component label, String value, int x, int y) { g.m_280614_(f_96547_, label, x, y, 0x9DA3AE, false); g.m_280056_(f_96547_, value, x + 150, y, 0xFFFFFF, false); }
    /**
     * Blocks take their rarity from stats, with null read as COMMON; other items use their stack's
     * m_41791_() value.
     */
    private Rarity rarity(Entry e) { return e.isBlock() ? (stats(e).displayRarity() == null ? Rarity.COMMON : stats(e).displayRarity()) : e.stack.m_41791_(); }
    /**
     * Sort key for buildEntries; any rarity outside the four named ones sorts with COMMON.
     */
    private int rarityOrder(Entry e) { return switch (rarity(e)) { case COMMON -> 0; case UNCOMMON -> 1; case RARE -> 2; case EPIC -> 3; default -> 0; }; }
    /**
     * Shares rarity() with the sort, so card color and list order agree.
     */
    private int rarityColor(Entry e) { return switch (rarity(e)) { case UNCOMMON -> 0xFFFFD43B; case RARE -> 0xFF55FFFF; case EPIC -> 0xFFFF70FF; default -> 0xFFEEEEEE; }; }
    private String rarityName(Rarity r) { return Component.m_237115_("melvavex.rarity." + (r == null ? "common" : r.name().toLowerCase(Locale.ROOT))).getString(); }
    /**
     * Checks food, then combat, then tools, else materials, the same order the ITEMS subcategory
     * rules use for these classes.
     */
    private String itemTypeName(Entry e) { if (e.item.m_41473_() != null) return Component.m_237115_("melvavex.codex.sub.food").getString(); if (e.item instanceof ArmorItem || e.item instanceof SwordItem) return Component.m_237115_("melvavex.codex.sub.combat").getString(); if (e.item instanceof TieredItem) return Component.m_237115_("melvavex.codex.sub.tools").getString(); return Component.m_237115_("melvavex.codex.sub.materials").getString(); }
    /**
     * Two decimals with Locale.ROOT, so 3.5 reads "3.50" in every locale.
     */
    private String format(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    /**
     * Keeps n-1 characters plus an ellipsis, at least one character: n 10 and a 12-character name
     * give 9 characters and "…".
     */
    private String trim(String s, int n) { return s.length() <= n ? s : s.substring(0, Math.max(1, n - 1)) + "…"; }

    private void drawClipped(GuiGraphics g, Component text, int x, int y, int maxWidth, int color)
    {
        // Widths are font pixels; a non-positive width draws nothing.
        if (maxWidth <= 0) return;

        String s = text.getString();

        if (f_96547_.m_92895_(s) <= maxWidth)
        {
            // Text that fits draws as the component; clipped text below draws as a plain string.
            g.m_280614_(f_96547_, text, x, y, color, false);
            return;
        }

        String ellipsis = "…";
        int ellipsisW = f_96547_.m_92895_(ellipsis);

        // When not even the ellipsis fits, it is drawn alone.
        if (ellipsisW >= maxWidth)
        {
            g.m_280056_(f_96547_, ellipsis, x, y, color, false);
            return;
        }

        StringBuilder out = new StringBuilder();
        // Greedy: appends characters while prefix plus ellipsis still fits, then stops at the
        // first that does not.
        for (int i = 0; i < s.length(); i++)
        {
            String candidate = out.toString() + s.charAt(i);
            if (f_96547_.m_92895_(candidate) + ellipsisW > maxWidth) break;
            out.append(s.charAt(i));
        }

        g.m_280056_(f_96547_, out + ellipsis, x, y, color, false);
    }

    private void drawCenteredClipped(GuiGraphics g, Component text, int centerX, int y, int maxWidth, int color)
    {
        if (maxWidth <= 0) return;

        String s = text.getString();

        // The same prefix clipping as drawClipped, then the result is centered on centerX.
        if (f_96547_.m_92895_(s) > maxWidth)
        {
            String ellipsis = "…";
            int ew = f_96547_.m_92895_(ellipsis);
            StringBuilder out = new StringBuilder();

            for (int i = 0; i < s.length(); i++)
            {
                String candidate = out.toString() + s.charAt(i);
                if (f_96547_.m_92895_(candidate) + ew > maxWidth) break;
                out.append(s.charAt(i));
            }

            s = out + ellipsis;
        }

        g.m_280137_(f_96547_, s, centerX, y, color);
    }

    private void drawRightClipped(GuiGraphics g, Component text, int rightX, int y, int color, int maxWidth)
    {
        if (maxWidth <= 0) return;

        String s = text.getString();

        if (f_96547_.m_92895_(s) > maxWidth)
        {
            String ellipsis = "…";
            int ew = f_96547_.m_92895_(ellipsis);
            StringBuilder out = new StringBuilder();

            // Walks from the end, so the tail is kept and the ellipsis goes in front; a long count
            // keeps its last digits.
            for (int i = s.length() - 1; i >= 0; i--)
            {
                String candidate = s.charAt(i) + out.toString();
                if (f_96547_.m_92895_(candidate) + ew > maxWidth) break;
                out.insert(0, s.charAt(i));
            }

            s = ellipsis + out;
        }

        // Right-aligns by subtracting the final pixel width from rightX.
        g.m_280056_(f_96547_, s, rightX - f_96547_.m_92895_(s), y, color, false);
    }

    private void drawBadge(GuiGraphics g, Component text, int x, int y, int w, int h, int accent)
    {
        g.m_280509_(x, y, x + w, y + h, 0xFF14251B);
        g.m_280509_(x, y, x + 3, y + h, accent);
        // The text center is shifted 2 pixels right to allow for the 3-pixel accent strip.
        drawCenteredClipped(g, text, x + w / 2 + 2, y + 6, w - 10, accent);
    }

    private void drawSectionTitle(GuiGraphics g, Component text, int x, int y) { g.m_280614_(f_96547_, text, x, y, 0xE5E8EF, false); }

    @Override
    public boolean m_6375_(double mx, double my, int button)
    {
        // Only the left button is handled here; other buttons go straight to super.
        if (button != 0) return super.m_6375_(mx, my, button);

        int l = left();
        int t = top();
        int w = panelWidth();
        int h = panelHeight();

        if (selected != null)
        {
            // Must match renderDetail's header and tab layout, or tab clicks miss.
            int headerY = t + 38;
            int headerH = 48;
            int tabY = headerY + headerH + 8;
            int tabGap = 6;
            int tabW = (w - 44 - tabGap) / 2;
            int tabX = l + 22;

            if (inside(mx, my, tabX, tabY, tabW, 22)) { detailTab = 0; return true; }
            if (inside(mx, my, tabX + tabW + tabGap, tabY, tabW, 22)) { detailTab = 1; return true; }

            // Other detail-view clicks, such as on the back button, go to super.
            return super.m_6375_(mx, my, button);
        }

        if (section == null)
        {
            // The same card geometry as renderMain.
            int cw = (w - 36) / 2;
            int ch = Math.min(78, Math.max(60, (h - 190) / 3));
            int y1 = t + 62;
            int y2 = y1 + ch + 8;
            int y3 = y2 + ch + 8;

            if (inside(mx, my, l + 12, y1, cw, ch)) { chooseSection(Section.OVERWORLD); return true; }
            if (inside(mx, my, l + 24 + cw, y1, cw, ch)) { chooseSection(Section.NETHER); return true; }
            if (inside(mx, my, l + 12, y2, cw, ch)) { chooseSection(Section.END); return true; }
            if (inside(mx, my, l + 24 + cw, y2, cw, ch)) { chooseSection(Section.ITEMS); return true; }
            if (inside(mx, my, l + 12, y3, w - 24, Math.min(60, ch))) { chooseSection(Section.SPECIAL); return true; }
        }
        else if (selected == null)
        {
            int side = Math.min(128, Math.max(112, w / 6));
            List<SubCategory> cats = categoriesFor(section);

            for (int i = 0; i < cats.size(); i++)
                if (inside(mx, my, l + 8, t + 61 + i * 23, side - 16, 21))
                {
                    setSubCategory(cats.get(i));
                    return true;
                }

            int cx = l + side + 10;
            int cw = w - side - 20;
            int gridTop = t + 64;
            int cols = cw >= 430 ? 3 : 2;
            int gap = 6;
            int cellW = (cw - gap * (cols - 1)) / cols;
            int rows = Math.max(1, (PAGE_SIZE + cols - 1) / cols);
            int cellH = Math.max(62, Math.min(76, (h - 150) / rows));

            int start = page * PAGE_SIZE;
            int end = Math.min(visibleEntries.size(), start + PAGE_SIZE);

            for (int i = start; i < end; i++)
            {
                int n = i - start;
                int x = cx + (n % cols) * (cellW + gap);
                int y = gridTop + (n / cols) * cellH;

                // Cards are tested before the footer zones, so a click on a card always opens it.
                if (inside(mx, my, x, y, cellW, cellH - 4))
                {
                    // Opening resets the tab and re-runs m_7856_, which no longer adds the search
                    // box and adds the back button instead.
                    selected = visibleEntries.get(i);
                    detailTab = 0;
                    m_7856_();
                    return true;
                }
            }

            // Footer zones: the 30 pixels from the grid's left edge page back, and anything past
            // 50 pixels from the panel's right edge pages forward, clamped to the same last page
            // as refreshVisible.
            if (my >= t + h - 38)
            {
                if (mx >= cx && mx < cx + 30) { page = Math.max(0, page - 1); return true; }
                if (mx > l + w - 50) { page = Math.min(Math.max(0, (visibleEntries.size() - 1) / PAGE_SIZE), page + 1); return true; }
            }

            // A click in the sidebar's bottom strip returns to the menu, as Escape does.
            if (mx < l + side && my > t + h - 42)
            {
                section = null;
                page = 0;
                refreshVisible();
                m_7856_();
                return true;
            }
        }

        return super.m_6375_(mx, my, button);
    }

    /**
     * Half-open rectangle test: left and top inclusive, right and bottom exclusive.
     */
    private boolean inside(double mx, double my, int x, int y, int w, int h) { return mx >= x && mx < x + w && my >= y && my < y + h; }

    /**
     * Entering a section resets subcategory, page and selection before filtering; m_7856_ then
     * adds the search box, since section is set and selected is null.
     */
    private void chooseSection(Section s)
    {
        section = s;
        subCategory = SubCategory.ALL;
        page = 0;
        selected = null;
        refreshVisible();
        m_7856_();
    }

    /**
     * The search query survives, because refreshVisible reads the existing box.
     */
    private void setSubCategory(SubCategory c)
    {
        subCategory = c;
        page = 0;
        selected = null;
        refreshVisible();
        m_7856_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        // Escape steps back one level per press, from detail to list and from list to menu.
        // At the menu it goes to super.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE)
        {
            if (selected != null) { selected = null; m_7856_(); return true; }
            // With section null, refreshVisible empties visibleEntries.
            if (section != null) { section = null; page = 0; refreshVisible(); m_7856_(); return true; }
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta)
    {
        // Scrolling pages only in the list view, and only when there are entries.
        if (selected == null && section != null && !visibleEntries.isEmpty())
        {
            int max = Math.max(0, (visibleEntries.size() - 1) / PAGE_SIZE);
            // A negative delta goes to the next page and a positive one to the previous, both
            // clamped: with 13 entries max is 2.
            page = delta < 0 ? Math.min(max, page + 1) : Math.max(0, page - 1);
            return true;
        }

        return super.m_6050_(mx, my, delta);
    }

    /**
     * One registry item, with its stack and, for block items, its block.
     */
    private static final class Entry
    {
        final ResourceLocation id;
        final Item item;
        final ItemStack stack;
        final Block block;

        Entry(ResourceLocation id, Item item)
        {
            this.id = id;
            this.item = item;
            // The stack is built once and reused for icon, name and stats.
            stack = new ItemStack(item);
            // Null for items that are not a BlockItem; isBlock() guards every stats() call.
            block = item instanceof BlockItem bi ? bi.m_40614_() : null;
        }

        boolean isBlock() { return block != null; }
    }
}
