/*
 * Stand-in for Realm's RealmObject (Realm cannot run on the JVM): the base class of the stored
 * model classes. The in-memory store reads and writes their declared fields by name.
 */
package io.realm;

public abstract class RealmObject {
}
