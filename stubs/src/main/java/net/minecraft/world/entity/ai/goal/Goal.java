// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): base of AI goals.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean m_8036_();

    public boolean m_8045_() { return m_8036_(); }

    public void start() { }

    public void stop() { }

    public void tick() { }
}
