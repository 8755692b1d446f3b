package io.realm;

/** Stand-in for Realm's model base class (see {@link Realm}): the realm keeps such objects as they are. */
public abstract class RealmObject {
}
