package jp.dormelix.ssbp.core.model;

/**
 * A locale of the server: its id, name, the device locales it covers (comma list) and whether it
 * is the default (1).
 */
public class SSBPLocale {
    private String localeId;
    private String localeName;
    private String localeStrings;
    private int localeDefault;

    public String getLocaleId() {
        return localeId;
    }

    public String getLocaleName() {
        return localeName;
    }

    public String getLocaleStrings() {
        return localeStrings;
    }

    public int getLocaleDefault() {
        return localeDefault;
    }
}
