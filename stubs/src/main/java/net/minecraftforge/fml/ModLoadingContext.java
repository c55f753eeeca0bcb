// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): FML per-mod loading context.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /** Every config registered by any mod; kept in memory, as loaded. */
    public static final List<ModConfig> CONFIGS = new ArrayList<>();

    String activeModId;
    IEventBus modEventBus;

    public static ModLoadingContext get() { return INSTANCE; }
    public String getActiveNamespace() { return activeModId == null ? "minecraft" : activeModId; }
    public IEventBus getModEventBus() { return modEventBus; }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { CONFIGS.add(new ModConfig(type, spec, getActiveNamespace())); }
}
