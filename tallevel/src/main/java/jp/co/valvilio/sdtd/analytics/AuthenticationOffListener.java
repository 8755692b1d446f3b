/*
 * Maps logout method codes to event names; any code but 1 or 2 is "other".
 */
package jp.co.valvilio.sdtd.analytics;

final class AuthenticationOffListener {

    static String logoutMethodName(int method) {
        return method == 1 ? "single" : method == 2 ? "global" : "other";
    }
}
