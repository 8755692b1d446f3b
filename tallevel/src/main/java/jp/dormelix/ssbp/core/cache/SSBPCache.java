/*
 * Wraps the preferences in a process-wide singleton whose typed store methods write through apply
 * and whose readers fall back to the given default. JSON and encrypted reads never throw for bad
 * content: a parse or cipher failure is logged and read as null or "". storeEncrypt and getDecrypt
 * share the cipher helper, which builds a fresh AES cipher per call; values are kept as base64 IV,
 * a colon and base64 ciphertext.
 */
package jp.dormelix.ssbp.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.dormelix.ssbp.core.logger.LogUtil;

/**
 * The SDK's store: one SharedPreferences file, JSON through Gson, and AES for the values written
 * with storeEncrypt (the key is made on first use and kept in the same file).
 */
public class SSBPCache implements SharePrefCache {
    private static final String PREF_NAME = "ssbp_cache";
    private static final String KEY_AES = "_cache:aes_key";
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile SSBPCache instance;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private SSBPCache(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity passed
        // in.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first check skips the lock once the instance exists; the second, under the lock, stops
     * two racing threads from each creating one. The context of later calls is ignored.
     */
    public static SSBPCache getInstance(Context context) {
        if (instance == null) {
            synchronized (SSBPCache.class) {
                if (instance == null) {
                    instance = new SSBPCache(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void store(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    @Override
    public void store(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public void store(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    @Override
    public void store(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void storeJson(String key, Object value) {
        mPreferences.edit().putString(key, mGson.toJson(value)).apply();
    }

    @Override
    public Object get(String key) {
        // With Object.class Gson yields maps, lists, strings and, for numbers, Double values.
        return get(key, Object.class);
    }

    @Override
    public Object get(String key, Type type) {
        // Reading happens outside the try, so a key holding an int, long or boolean makes
        // getString throw to the caller rather than return null.
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtil.e("SSBPCache get %s failed: %s", key, e.getMessage());
            return null;
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void storeEncrypt(String key, String value) {
        try {
            // A new random 16-byte IV per write means the same text stored twice gives different
            // stored strings.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv);
            // A null value is encrypted as "", so getDecrypt returns "" for it just as for an
            // absent key.
            byte[] data = cipher.doFinal((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            // Base64 never produces ':', so the first colon in the stored string always separates
            // IV from ciphertext.
            store(key, Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (Exception e) {
            // On failure nothing is written and any earlier value under the key stays.
            LogUtil.e("SSBPCache storeEncrypt %s failed: %s", key, e.getMessage());
        }
    }

    @Override
    public String getDecrypt(String key) {
        // An absent key reads as "", which has no colon and so returns "" below.
        String stored = mPreferences.getString(key, "");
        int split = stored.indexOf(':');
        if (split < 0) {
            return "";
        }
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, Base64.decode(stored.substring(0, split), Base64.NO_WRAP));
            return new String(cipher.doFinal(Base64.decode(stored.substring(split + 1), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A wrong key, a damaged IV or bad padding all end here and read as "".
            LogUtil.e("SSBPCache getDecrypt %s failed: %s", key, e.getMessage());
            return "";
        }
    }

    /**
     * Synchronized so that two first-time callers cannot each generate and save a different key.
     */
    private synchronized Cipher cipher(int mode, byte[] iv) throws Exception {
        String aesKey = mPreferences.getString(KEY_AES, null);
        if (aesKey == null) {
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            aesKey = Base64.encodeToString(raw, Base64.NO_WRAP);
            // commit writes the key to disk before the cipher is built, instead of later as apply
            // does.
            mPreferences.edit().putString(KEY_AES, aesKey).commit();
        }
        // A 16-byte key gives AES-128; PKCS5 padding rounds the ciphertext up to whole 16-byte
        // blocks, so 5 bytes of text become 16 and 16 bytes become 32.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Base64.decode(aesKey, Base64.NO_WRAP), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
