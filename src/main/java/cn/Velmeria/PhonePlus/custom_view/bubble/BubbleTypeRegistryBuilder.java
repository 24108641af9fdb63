/*
 * Collects registrations into two tables: `keyToId` maps a type key to an id, and `idToClass` maps
 * that id to its bubble class.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.util.SparseArray;
import android.util.SparseIntArray;

class BubbleTypeRegistryBuilder {
    int nextId = 1;
    final SparseIntArray keyToId = new SparseIntArray();
    final SparseArray<Class<? extends Bubble>> idToClass = new SparseArray<>();

    BubbleTypeRegistryBuilder() {
        // id 0 留给未知类型的气泡
        idToClass.put(0, BubbleUnkown.class);
    }

    /**
     * Registering the same key again overwrites its id in `keyToId`, while the earlier id's class
     * stays in `idToClass`.
     */
    void registerType(int typeKey, Class<? extends Bubble> cls) {
        keyToId.put(typeKey, nextId);
        idToClass.put(nextId, cls);
        ++nextId;
    }
}
