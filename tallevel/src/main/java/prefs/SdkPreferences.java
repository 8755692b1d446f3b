package prefs;

/** The SDK's preferences; {@link SharedPreferencesStore} is the one implementation. */
public interface SdkPreferences {
}
