/*
 * Declares the entity-type register for the melvavex namespace and its one entry, living_block, a
 * MONSTER-category type built from LivingBlockEntity's constructor.
 */
package com.melvavex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Both entities and items register under the "melvavex" namespace.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "melvavex");

    /**
     * The supplier runs during Forge's registry event, so LIVING_BLOCK.get() only has a value once
     * ENTITY_TYPES has been registered on the mod event bus and that event has fired.
     */
    public static final RegistryObject<EntityType<LivingBlockEntity>> LIVING_BLOCK =
            ENTITY_TYPES.register("living_block",
                    () -> EntityType.Builder.<LivingBlockEntity>m_20704_(LivingBlockEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.98f, 0.98f)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_("melvavex:living_block"));
}
