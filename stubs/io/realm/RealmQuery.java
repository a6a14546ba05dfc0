/*
 * Stand-in for Realm's RealmQuery (Realm cannot run on the JVM): equalTo conditions on declared
 * fields, read through reflection, all of which an object must meet to be found.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        mFields.add(Realm.field(mClass, fieldName));
        mValues.add(value);
        return this;
    }

    /**
     * The stored objects that meet every condition, in stored order.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : mRealm.table(mClass)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(mRealm, mClass, found);
    }

    private boolean matches(E object) {
        for (int i = 0; i < mFields.size(); i++) {
            if (!Realm.valueEquals(Realm.readField(mFields.get(i), object), mValues.get(i))) {
                return false;
            }
        }
        return true;
    }
}
