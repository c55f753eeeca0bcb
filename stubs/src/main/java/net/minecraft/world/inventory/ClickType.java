// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): kinds of slot clicks.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
