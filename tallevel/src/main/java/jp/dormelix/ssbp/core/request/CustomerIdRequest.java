/*
 * Holds a list of customer ids on top of the device id from DeviceRequest.
 */
package jp.dormelix.ssbp.core.request;

import java.util.ArrayList;
import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPCustomerId;

public class CustomerIdRequest extends DeviceRequest {

    private List<SSBPCustomerId> idList;
    /**
     * Creates the list on first use, so it never returns null and callers can add to the list it
     * returns.
     */
    public List<SSBPCustomerId> getCustomerIds() {
        if(idList == null) {
            idList = new ArrayList<>();
        }
        return idList;
    }

    public void setCustomerIds(List<SSBPCustomerId> customerIds) {
        this.idList = customerIds;
    }

}
