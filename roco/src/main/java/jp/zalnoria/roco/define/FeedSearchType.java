/*
 * Kinds of feed search: normal, clipped, by category or conditional.
 */
package jp.zalnoria.roco.define;

public enum  FeedSearchType {
    Normal,
    Clipped,
    Category,
    Conditional
}
