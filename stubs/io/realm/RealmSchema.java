/*
 * Stand-in for Realm's RealmSchema (Realm cannot run on the JVM): a record of class schemas kept
 * with the in-memory store and edited by migrations. Objects are stored by their Java class, so
 * this record does not change how they are stored.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> mClasses = new HashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        mClasses.put(className, objectSchema);
        return objectSchema;
    }

    /**
     * Returns null when the class is not in the schema.
     */
    public RealmObjectSchema get(String className) {
        return mClasses.get(className);
    }

    public void remove(String className) {
        mClasses.remove(className);
    }
}
