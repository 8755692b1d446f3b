/*
 * Reports success of the terms step, or an authentication error.
 */
package jp.co.valvilio.pointpartner.fendadex.data.remote;

import jp.co.valvilio.pointpartner.fendadex.data.remote.error.RPSDKAuthError;

public interface TermsAndConditionListener {
    void onSuccess();

    void onError(RPSDKAuthError error);
}
