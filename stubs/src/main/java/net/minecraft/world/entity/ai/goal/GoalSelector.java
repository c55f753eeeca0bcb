// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): runs goals by priority each server tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }


    /**
     * Unlike the game's selector, no control flags or priority conflicts hold goals back here:
     * each usable goal starts, checked every tick.
     */
    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.m_8045_()) {
                e.running = false;
                e.goal.stop();
            } else if (!e.running && e.goal.m_8036_()) {
                e.running = true;
                e.goal.start();
            }
            if (e.running) e.goal.tick();
        }
    }
}
