package jp.zalnoria.roco.model;

/**
 * Every model supplies a long id. PaymentRule draws its id from a counter.
 */
public abstract class BaseModel {
    public abstract long getId();
}
