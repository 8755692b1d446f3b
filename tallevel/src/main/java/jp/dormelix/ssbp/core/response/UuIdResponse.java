/*
 * Reply carrying a UUID list and its version string, with a toString that appends both to the base
 * text for logging.
 */
package jp.dormelix.ssbp.core.response;

import android.text.TextUtils;

import java.util.ArrayList;

public class UuIdResponse extends BaseResponse {

    private static final long serialVersionUID = -5395366366752530642L;

    private String uuidListVersion;
    public String getUuIdListVersion() {
        return uuidListVersion;
    }
    public void setUuIdListVersion(String uuidListVersion) {
        this.uuidListVersion = uuidListVersion;
    }

    private ArrayList<String> uuids;
    /**
     * May give null when nothing was set; toString guards for that and prints an empty pair, as in
     * " uuidList:[]".
     */
    public ArrayList<String> getUuIdList() {
        return uuids;
    }
    public void setUuIdList(ArrayList<String> uuidList) {
        this.uuids = uuidList;
    }

    @Override
    public String toString() {
        String log = super.toString();

        log += " uuidListVersion:" + uuidListVersion;
        log += " uuidList:[";
        if (uuids != null) {
            log += TextUtils.join(" ", uuids);
        }
        log += "]";

        return log;
    }
}
