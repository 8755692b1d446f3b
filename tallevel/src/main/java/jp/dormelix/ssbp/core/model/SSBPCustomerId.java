package jp.dormelix.ssbp.core.model;

import java.io.Serializable;

/**
 * One external id of the device's user, e.g. a membership card number.
 */
public class SSBPCustomerId implements Serializable {
    private final String key;
    private final String value;

    public SSBPCustomerId(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
