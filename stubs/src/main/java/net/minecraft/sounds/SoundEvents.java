// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): vanilla sound events the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent BEACON_ACTIVATE = of("block.beacon.activate");
    public static final SoundEvent WITHER_SPAWN = of("entity.wither.spawn");
    public static final SoundEvent f_11739_ = of("block.beacon.power_select");
    public static final SoundEvent f_11874_ = of("item.firecharge.use");
    public static final SoundEvent f_11887_ = of("block.enchantment_table.use");
    public static final SoundEvent f_11894_ = of("entity.ender_dragon.growl");
    public static final SoundEvent f_12032_ = of("block.lava.pop");
    public static final SoundEvent f_12090_ = of("entity.lightning_bolt.thunder");
    public static final Holder.Reference<SoundEvent> f_12214_ = new Holder.Reference<>(of("block.note_block.harp"));
    public static final SoundEvent f_12312_ = of("block.piston.extend");

    /**
     * Makes unregistered events, while Minecraft's constants are registered in the sound event
     * registry.
     */
    static SoundEvent of(String id) {
        return SoundEvent.createVariableRangeEvent(new ResourceLocation(id));
    }
}
