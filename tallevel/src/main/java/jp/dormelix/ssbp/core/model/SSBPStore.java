package jp.dormelix.ssbp.core.model;

import java.io.Serializable;

/**
 * A key/value pair of an offer's, an ad's or a region's texts and links.
 */
public class SSBPStore implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
