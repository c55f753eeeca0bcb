// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): key of one synced entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
