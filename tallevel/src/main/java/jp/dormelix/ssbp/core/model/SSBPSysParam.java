/*
 * A server parameter as a read-only string key and string value.
 */
package jp.dormelix.ssbp.core.model;

/**
 * One server system parameter.
 */
public class SSBPSysParam {
    private String sysKey;
    private String sysValue;

    public String getSysKey() {
        return sysKey;
    }

    public String getSysValue() {
        return sysValue;
    }
}
