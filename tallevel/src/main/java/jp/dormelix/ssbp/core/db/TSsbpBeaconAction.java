package jp.dormelix.ssbp.core.db;

/**
 * A row of the beacon action table.
 */
public class TSsbpBeaconAction {
    public Integer _id = -1;
    public String beaconId = "";
    public Integer status = 0;
    public String used = "";
    public String created = "";
    public String updated = "";
}
