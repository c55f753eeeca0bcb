// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): double 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double x, y, z;
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        this.x = f_82479_ = x;
        this.y = f_82480_ = y;
        this.z = f_82481_ = z;
    }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

    public Vec3 m_82520_(double dx, double dy, double dz) { return add(dx, dy, dz); }

    public Vec3 m_82549_(Vec3 v) { return add(v.x, v.y, v.z); }

    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }

    public Vec3 m_82546_(Vec3 v) { return subtract(v); }

    public Vec3 m_82490_(double f) { return new Vec3(x * f, y * f, z * f); }

    public double lengthSqr() { return x * x + y * y + z * z; }

    public double m_82556_() { return lengthSqr(); }

    public double m_82553_() { return Math.sqrt(lengthSqr()); }

    public Vec3 normalize() {
        double l = m_82553_();
        return l < 1.0E-4 ? f_82478_ : new Vec3(x / l, y / l, z / l);
    }

    public Vec3 m_82541_() { return normalize(); }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
