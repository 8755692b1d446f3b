/*
 * getLocales returns the stored list, which can be null; callers must check for null.
 */
package jp.dormelix.ssbp.core.response;

import java.util.List;

import jp.dormelix.ssbp.core.model.SSBPLocale;

public class LocalesResponse extends BaseResponse {
    private List<SSBPLocale> locales;

    public List<SSBPLocale> getLocales() {
        return locales;
    }
}
