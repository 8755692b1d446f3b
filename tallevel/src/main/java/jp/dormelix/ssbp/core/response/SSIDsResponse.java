/*
 * getSsidList never returns null: with no list it returns a fresh empty one.
 */
package jp.dormelix.ssbp.core.response;

import java.util.ArrayList;
import java.util.List;

public class SSIDsResponse extends BaseResponse {
    private List<String> ssids;

    public List<String> getSsidList() {
        return ssids == null ? new ArrayList<>() : ssids;
    }
}
