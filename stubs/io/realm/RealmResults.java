/*
 * Stand-in for Realm's RealmResults (Realm cannot run on the JVM): the objects a query found, as a
 * list of the stored objects themselves. sort returns a sorted copy; deleteAllFromRealm removes
 * exactly these objects from the store.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<E> mObjects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        mRealm = realm;
        mClass = clazz;
        mObjects = objects;
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * Sorts by the named field; null values come first in ascending order.
     */
    public RealmResults<E> sort(String fieldName, final Sort sortOrder) {
        final Field field = Realm.field(mClass, fieldName);
        List<E> sorted = new ArrayList<>(mObjects);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E first, E second) {
                Comparable<Object> a = (Comparable<Object>) Realm.readField(field, first);
                Comparable<Object> b = (Comparable<Object>) Realm.readField(field, second);
                int order = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(mRealm, mClass, sorted);
    }

    /**
     * Returns false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        if (mObjects.isEmpty()) {
            return false;
        }
        mRealm.deleteObjects(mClass, mObjects);
        mObjects.clear();
        return true;
    }
}
