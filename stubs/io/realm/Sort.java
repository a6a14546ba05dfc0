/*
 * Stand-in for Realm's Sort (Realm cannot run on the JVM): the order of RealmResults.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
