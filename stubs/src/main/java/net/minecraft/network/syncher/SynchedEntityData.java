// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): an entity's synced values.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();
    private final Entity owner;

    public SynchedEntityData(Entity owner) {
        this.owner = owner;
    }

    // ids count up along the class hierarchy, as in the game
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        Integer id = NEXT_IDS.get(owner);
        for (Class<?> c = owner.getSuperclass(); id == null && c != null; c = c.getSuperclass()) id = NEXT_IDS.get(c);
        if (id == null) id = 0;
        NEXT_IDS.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id());
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        // Stores a copy and notifies on every call, while Minecraft's set stores the value itself
        // and notifies only when it differs from the current one.
        values.put(key.id(), key.serializer().copy(value));
        owner.onSyncedDataUpdated(key);
    }
}
