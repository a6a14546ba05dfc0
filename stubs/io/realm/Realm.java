/*
 * Stand-in for the Realm database (Realm cannot run on the JVM): a working in-memory object store.
 * There is one store per database file (the configuration's name in the app's files folder), kept
 * while the process lives, so a new files folder starts empty. Stored objects are the model
 * instances themselves: createObject returns the stored object, and queries and sorts read the
 * declared fields by name through reflection.
 *
 * Transactions run one at a time in the order they were started. execute runs on the calling
 * thread; a transaction started while another one's execute is running on this thread waits for
 * it and then runs, and one started from another thread waits for the lock. OnSuccess and OnError
 * are posted to the caller's Looper (the main Looper when the caller has none). A failing execute
 * is cancelled: the objects it created are dropped and the ones it deleted come back (field values
 * it changed on objects stored before stay changed).
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final String TAG = "Realm";
    private static final Map<String, Realm> sRealms = new HashMap<>();
    private static Context sContext;

    private final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();
    private final RealmSchema mSchema = new RealmSchema();
    private final ReentrantLock mTransactionLock = new ReentrantLock(true);
    private final ArrayDeque<Runnable> mQueuedTransactions = new ArrayDeque<>();
    private long mSchemaVersion;

    private Realm(long schemaVersion) {
        mSchemaVersion = schemaVersion;
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Opens the store of the configuration's file, creating it empty at the configured schema
     * version. A store saved at another version is migrated first.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (sContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before Realm.getInstance");
        }
        String path = new File(sContext.getFilesDir(), configuration.getName()).getAbsolutePath();
        Realm realm = sRealms.get(path);
        if (realm == null) {
            realm = new Realm(configuration.getSchemaVersion());
            sRealms.put(path, realm);
        } else if (realm.mSchemaVersion != configuration.getSchemaVersion()) {
            realm.migrate(configuration);
        }
        return realm;
    }

    private void migrate(RealmConfiguration configuration) {
        long newVersion = configuration.getSchemaVersion();
        if (newVersion < mSchemaVersion) {
            throw new IllegalArgumentException("Schema version " + newVersion
                    + " is lower than the stored version " + mSchemaVersion);
        }
        if (configuration.getMigration() != null) {
            configuration.getMigration().migrate(new DynamicRealm(mSchema), mSchemaVersion, newVersion);
        } else if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
            mTables.clear();
        } else {
            throw new IllegalStateException("Migration from schema version " + mSchemaVersion
                    + " to " + newVersion + " is needed");
        }
        mSchemaVersion = newVersion;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores and returns a new object of a class that has no primary key.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (primaryKeyField(clazz) != null) {
            throw new IllegalStateException(clazz.getSimpleName()
                    + " has a primary key: use createObject(Class, Object)");
        }
        return store(clazz, newObject(clazz));
    }

    /**
     * Stores and returns a new object whose @PrimaryKey field holds primaryKeyValue. Throws when
     * the class has no primary key or an object with this key is already stored.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field key = primaryKeyField(clazz);
        if (key == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key");
        }
        for (E stored : table(clazz)) {
            if (valueEquals(readField(key, stored), primaryKeyValue)) {
                throw new IllegalArgumentException("An object of " + clazz.getSimpleName()
                        + " with primary key " + primaryKeyValue + " already exists");
            }
        }
        E object = newObject(clazz);
        try {
            key.set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return store(clazz, object);
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        Runnable pending = new Runnable() {
            @Override
            public void run() {
                runTransaction(transaction, onSuccess, onError, handler);
            }
        };
        if (mTransactionLock.isHeldByCurrentThread()) {
            // Started from inside a running execute: it runs once that transaction is done.
            mQueuedTransactions.add(pending);
            return;
        }
        mTransactionLock.lock();
        try {
            for (Runnable next = pending; next != null; next = mQueuedTransactions.poll()) {
                next.run();
            }
        } finally {
            mTransactionLock.unlock();
        }
    }

    private void runTransaction(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                final Transaction.OnError onError, Handler handler) {
        Map<Class<?>, List<RealmObject>> before = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : mTables.entrySet()) {
            before.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
        try {
            transaction.execute(this);
        } catch (final Throwable error) {
            mTables.clear();
            mTables.putAll(before);
            if (onError != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError.onError(error);
                    }
                });
            } else {
                Log.e(TAG, "Transaction failed and was cancelled", error);
            }
            return;
        }
        if (onSuccess != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess.onSuccess();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> table(Class<E> clazz) {
        List<RealmObject> table = mTables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            mTables.put(clazz, table);
        }
        return (List<E>) (List<?>) table;
    }

    /**
     * Removes exactly the given objects (by identity) from the class's table.
     */
    <E extends RealmObject> void deleteObjects(Class<E> clazz, Collection<E> objects) {
        Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        deleted.addAll(objects);
        Iterator<E> stored = table(clazz).iterator();
        while (stored.hasNext()) {
            if (deleted.contains(stored.next())) {
                stored.remove();
            }
        }
    }

    private <E extends RealmObject> E store(Class<E> clazz, E object) {
        table(clazz).add(object);
        return object;
    }

    private static <E extends RealmObject> E newObject(Class<E> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getSimpleName()
                    + " needs a public no-argument constructor", e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    /**
     * The declared field of a model class, by name.
     */
    static Field field(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in "
                    + clazz.getSimpleName());
        }
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Integer values compare by number, whatever their boxed type; other values with equals.
     */
    static boolean valueEquals(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
