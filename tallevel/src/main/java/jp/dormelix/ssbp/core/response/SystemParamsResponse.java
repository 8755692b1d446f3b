/*
 * getSysParams returns the stored list as is, so it can be null.
 */
package jp.dormelix.ssbp.core.response;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPSysParam;

public class SystemParamsResponse extends BaseResponse {
    private List<SSBPSysParam> sysParams;

    public List<SSBPSysParam> getSysParams() {
        return sysParams;
    }
}
