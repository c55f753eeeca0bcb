// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): key binding counting its presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final String category;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
    }

    public int getKey() {
        return key;
    }

    // one press of the bound key
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
