// Small working replacement of ObjectBox 1.x (io.objectbox): collects the entities MyObjectBox registers and builds an in-memory BoxStore.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo> entityInfoList = new ArrayList<>();
    Object context;
    int debugFlags;
    int maxReaders;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo entityInfo) {
        entityInfoList.add(entityInfo);
    }

    /** Takes the Android Context; the store keeps its data in memory, so it only holds on to it. */
    public BoxStoreBuilder androidContext(Object context) {
        this.context = context;
        return this;
    }

    public BoxStoreBuilder debugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
        return this;
    }

    /**
     * Kept but never read here; in ObjectBox this value caps the number of concurrent read
     * transactions.
     */
    public BoxStoreBuilder maxReaders(int maxReaders) {
        this.maxReaders = maxReaders;
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
