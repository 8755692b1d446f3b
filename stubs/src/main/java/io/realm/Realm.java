package io.realm;

import android.content.Context;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native library does not load on the JVM. The
 * default realm lives in memory for the process: objects are kept per model class, written in transactions and
 * read by queries on their fields, which are reached through the accessors that Realm's annotation processor
 * generates (realmGet$field).
 */
public final class Realm {
    private static Context applicationContext;
    private static final Map<Class<?>, List<RealmObject>> store = new HashMap<>();
    private boolean inTransaction;
    private boolean closed;

    /** A block of writes. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        // A new instance comes back from every call, unlike Realm, which returns a
        // reference-counted instance cached per thread.
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            inTransaction = true;
            try {
                // If the block throws, the writes it made so far stay in the store, unlike Realm,
                // which cancels the transaction before rethrowing.
                transaction.execute(this);
            } finally {
                inTransaction = false;
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            List<E> found = new ArrayList<>();
            for (RealmObject object : objects(clazz)) found.add(clazz.cast(object));
            // The results are a snapshot of the objects at this moment, unlike Realm, whose
            // queries and results update live.
            return new RealmQuery<>(this, found);
        }
    }

    public void insert(RealmObject object) {
        checkWritable();
        objects(object.getClass()).add(object);
    }

    public void insert(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) insert(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWritable();
        objects(clazz).clear();
    }

    void deleteAll(Collection<? extends RealmObject> objects) {
        checkWritable();
        for (RealmObject object : objects) objects(object.getClass()).remove(object);
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private List<RealmObject> objects(Class<?> clazz) {
        List<RealmObject> list = store.get(clazz);
        if (list == null) store.put(clazz, list = new ArrayList<>());
        return list;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    private void checkWritable() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    /** A field's value, through the generated accessor. */
    static Object get(RealmObject object, String field) {
        try {
            Method getter = object.getClass().getMethod("realmGet$" + field);
            return getter.invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: '" + field + "'", e);
        }
    }
}
