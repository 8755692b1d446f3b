package io.realm;

/** Stand-in for Realm's model base class (see {@link Realm}): a plain object with no managed state. */
public abstract class RealmObject {
}
