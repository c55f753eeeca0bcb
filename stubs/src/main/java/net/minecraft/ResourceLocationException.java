// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): bad resource id.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
