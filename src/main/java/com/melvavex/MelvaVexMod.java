/*
 * Sets the mod up when it is constructed. It registers the network channel's packets, the common
 * config spec, and the entity, item and menu registers on the mod event bus. It then adds two
 * listeners to that bus: one logs a line at common setup, and one supplies the living block
 * entity's attributes. Registration happens here, before the bus fires its events, so the
 * listeners and registers are in place when those events run.
 */
package com.melvavex;

import com.melvavex.entity.LivingBlockEntity;
import com.melvavex.entity.ModEntities;
import com.melvavex.entity.ModItems;
import com.melvavex.menu.BlockLauncherMenu;
import com.mojang.logging.LogUtils;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Living Blocks - when a block is mined, it comes back as a living entity
 * that fights back.
 */
@Mod(MelvaVexMod.MODID)
public class MelvaVexMod {
    public static final String MODID = "melvavex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MelvaVexMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Networking (configurator packets)
        MelvaVexNetwork.register();

        // Config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MelvaVexConfig.SPEC);

        // Registries
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        BlockLauncherMenu.MENUS.register(modBus);

        // Lifecycle
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Living Blocks mod loaded - mine a block, watch it fight back.");
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Pairs the LIVING_BLOCK type with the attribute set built by
        // LivingBlockEntity.createAttributes(). LIVING_BLOCK.get() resolves here only because
        // ModEntities.ENTITY_TYPES was attached to the same bus in the constructor.
        event.put(ModEntities.LIVING_BLOCK.get(), LivingBlockEntity.createAttributes().m_22265_());
    }
}
