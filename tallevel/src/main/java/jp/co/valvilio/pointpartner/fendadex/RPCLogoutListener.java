/*
 * Told when a logout finishes, or that it failed without details.
 */
package jp.co.valvilio.pointpartner.fendadex;

public interface RPCLogoutListener {
    void onLoggedOut();

    void onError();
}
