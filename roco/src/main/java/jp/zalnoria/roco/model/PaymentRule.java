/*
 * Models a pricing line of a number of people at a unit price, with an id drawn from a counter
 * shared by all instances. The Companion hands out ids in creation order and can reset the
 * counter; people can be stepped within 0 to 99, and isMutable starts true.
 */
package jp.zalnoria.roco.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaymentRule extends BaseModel {

    /**
     * Shared by every instance; after clearCount, new rules reuse ids from 0, so ids are unique
     * only between resets.
     */
    private static long count = 0;
    public static final Companion Companion = new Companion(null);
    private final long id;
    private int people;
    private int price;
    private boolean isMutable;

    public PaymentRule(int people, int price) {
        this.people = people;
        this.price = price;
        this.id = Companion.createId();
        this.isMutable = true;
    }

    public PaymentRule(int people, int price, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0 : people, (mask & 2) != 0 ? 0 : price);
    }

    public PaymentRule() {
        this(0, 0, 3, null);
    }

    public final int getPeople() {
        return this.people;
    }

    public final void setPeople(int people) {
        this.people = people;
    }

    public final int getPrice() {
        return this.price;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final int getSumPrice() {
        // For example 3 people at a price of 1200 give 3600.
        return this.price * this.people;
    }

    public final void incrementPeopleNumber() {
        // Clamped to 99 going up and 0 going down; setPeople bypasses these limits.
        this.people = Math.min(this.people + 1, 99);
    }

    public final void decrementPeopleNumber() {
        this.people = Math.max(this.people - 1, 0);
    }

    public final boolean isMutable() {
        return this.isMutable;
    }

    public final void setMutable(boolean isMutable) {
        this.isMutable = isMutable;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return "PaymentRule{" + "id=" + getId() + ", people=" + this.people + ", price=" + this.price + ", isMutable=" + this.isMutable + '}';
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns the current count and then advances it, so the first id is 0, the next 1, and so
         * on.
         */
        public final long createId() {
            long id = PaymentRule.count;
            PaymentRule.count = id + 1;
            return id;
        }

        public final void clearCount() {
            PaymentRule.count = 0;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
