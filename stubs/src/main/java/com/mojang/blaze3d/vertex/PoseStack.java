// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): matrix stack used while rendering.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.addLast(new Pose(new Matrix4f(last().pose)));
    }

    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("popPose without pushPose");
        poses.removeLast();
    }

    public void m_85837_(double x, double y, double z) {
        last().pose.translate((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) {
        last().pose.scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        last().pose.rotate(rotation);
    }

    public Pose last() {
        return poses.getLast();
    }

    /**
     * Holds only the pose matrix; the game's Pose also keeps a normal matrix, which its scale and
     * rotate calls update too.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f pose() {
            return pose;
        }
    }
}
