/*
 * Pairs each resource category with the type-name string Android uses for resource lookup, e.g.
 * Drawable gives "drawable" and Str gives "string".
 */
package jp.zalnoria.roco.define;

public enum ResourceType {
    Empty(""),
    Str("string"),
    Drawable("drawable"),
    Mipmap("mipmap");

    private final String rawValue;

    ResourceType(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
