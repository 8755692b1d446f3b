package jp.dormelix.ssbp.core.cache;

import java.lang.reflect.Type;

/**
 * Typed key/value store of the SDK.
 */
public interface SharePrefCache {
    void store(String key, String value);

    void store(String key, int value);

    void store(String key, long value);

    void store(String key, boolean value);

    /**
     * Stores the value as JSON text.
     */
    void storeJson(String key, Object value);

    /**
     * The JSON text under the key, parsed into plain lists, maps and strings; null when absent.
     */
    Object get(String key);

    /**
     * The JSON text under the key, parsed into the given type; null when absent.
     */
    Object get(String key, Type type);

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    /**
     * The value stored with storeEncrypt, decrypted; "" when absent.
     */
    String getDecrypt(String key);
}
