// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final String id;

    public MobEffect(String id) {
        this.id = id;
    }

    @Override
    public String toString() { return "minecraft:" + id; }
}
