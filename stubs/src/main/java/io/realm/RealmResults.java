package io.realm;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for Realm's query results (see {@link Realm}): a list of the found objects that can delete them. */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Deletes the found objects from the realm; inside a transaction only. */
    public boolean deleteAllFromRealm() {
        realm.deleteAll(objects);
        boolean any = !objects.isEmpty();
        objects.clear();
        return any;
    }
}
