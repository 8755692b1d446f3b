package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/** Stand-in for Realm's query (see {@link Realm}): conditions on fields, sorting and a limit over a realm's objects. */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final List<E> objects;
    private long limit = Long.MAX_VALUE;

    RealmQuery(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        for (Iterator<E> it = objects.iterator(); it.hasNext(); ) {
            // A null value throws here, while Realm matches the objects whose field is null.
            if (!value.equals(Realm.get(it.next(), field))) it.remove();
        }
        return this;
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) {
        for (Iterator<E> it = objects.iterator(); it.hasNext(); ) {
            if (((Date) Realm.get(it.next(), field)).before(value)) it.remove();
        }
        return this;
    }

    public RealmQuery<E> lessThan(String field, Date value) {
        for (Iterator<E> it = objects.iterator(); it.hasNext(); ) {
            if (!((Date) Realm.get(it.next(), field)).before(value)) it.remove();
        }
        return this;
    }

    /** Ascending by a comparable field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field) {
        objects.sort(Comparator.comparing(object -> (Comparable) Realm.get(object, field)));
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        // A limit of 0 gives empty results here, while Realm rejects any limit below 1.
        this.limit = limit;
        return this;
    }

    /** The largest value of a numeric field, or null with no objects. */
    public Number max(String field) {
        Number max = null;
        for (E object : objects) {
            Number value = (Number) Realm.get(object, field);
            if (max == null || value.doubleValue() > max.doubleValue()) max = value;
        }
        return max;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>(objects.subList(0, (int) Math.min(limit, objects.size())));
        return new RealmResults<>(realm, found);
    }
}
