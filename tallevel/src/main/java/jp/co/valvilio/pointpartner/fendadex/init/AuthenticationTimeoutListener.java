package jp.co.valvilio.pointpartner.fendadex.init;

/** The view of {@link InitPresenter}; {@link RPCInitActivity} is the one implementation. */
interface AuthenticationTimeoutListener {
}
