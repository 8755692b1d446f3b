/*
 * Maps login method codes to event names; any code but 1 or 2 is "other".
 */
package jp.co.valvilio.sdtd.analytics;

final class LoginMethod {

    static String loginMethodName(int method) {
        return method == 1 ? "password" : method == 2 ? "one_tap" : "other";
    }
}
