/*
 * Kinds of source that an exchange can draw from.
 */
package jp.zalnoria.roco.define;

/**
 * 交換元
 */
public enum ExchangeFrom {
    Point,
    Stamp,
    Checkpoint
}
