/*
 * Stand-in for Realm's RealmObjectSchema (Realm cannot run on the JVM): the record of one class in
 * a RealmSchema (its fields with their types and attributes, and its primary key).
 */
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    private final Map<String, Class<?>> mFieldTypes = new LinkedHashMap<>();
    private final Map<String, List<FieldAttribute>> mFieldAttributes = new LinkedHashMap<>();
    private String mPrimaryKey;

    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        mFieldTypes.put(fieldName, fieldType);
        mFieldAttributes.put(fieldName, Arrays.asList(attributes));
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        mPrimaryKey = fieldName;
        return this;
    }
}
