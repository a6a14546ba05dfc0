/*
 * Stand-in for Realm's DynamicRealm (Realm cannot run on the JVM): what a migration receives; it
 * gives access to the schema record kept with the in-memory store.
 */
package io.realm;

public class DynamicRealm {
    private final RealmSchema mSchema;

    DynamicRealm(RealmSchema schema) {
        mSchema = schema;
    }

    public RealmSchema getSchema() {
        return mSchema;
    }
}
