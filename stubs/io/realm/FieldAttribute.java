/*
 * Stand-in for Realm's FieldAttribute (Realm cannot run on the JVM): an attribute recorded by
 * RealmObjectSchema.addField during a migration.
 */
package io.realm;

public enum FieldAttribute {
    REQUIRED
}
