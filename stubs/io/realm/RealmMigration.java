/*
 * Stand-in for Realm's RealmMigration (Realm cannot run on the JVM): called by Realm.getInstance
 * when the stored schema version is older than the configured one.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
