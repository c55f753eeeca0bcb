// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): FML client setup event.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
