/*
 * Stand-in for Realm's RealmConfiguration (Realm cannot run on the JVM): names the database file
 * of the in-memory store and says how Realm.getInstance treats an older stored schema version.
 */
package io.realm;

public class RealmConfiguration {
    private final String mName;
    private final long mSchemaVersion;
    private final RealmMigration mMigration;
    private final boolean mDeleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
        mSchemaVersion = builder.mSchemaVersion;
        mMigration = builder.mMigration;
        mDeleteRealmIfMigrationNeeded = builder.mDeleteRealmIfMigrationNeeded;
    }

    String getName() {
        return mName;
    }

    long getSchemaVersion() {
        return mSchemaVersion;
    }

    RealmMigration getMigration() {
        return mMigration;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return mDeleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private String mName = "default.realm";
        private long mSchemaVersion;
        private RealmMigration mMigration;
        private boolean mDeleteRealmIfMigrationNeeded;

        /**
         * Any name is kept here, null or empty too, unlike Realm, which throws
         * IllegalArgumentException for those.
         */
        public Builder name(String name) {
            mName = name;
            return this;
        }

        /**
         * A negative version is kept here, unlike Realm, which throws IllegalArgumentException.
         */
        public Builder schemaVersion(long schemaVersion) {
            mSchemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            mMigration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            mDeleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
