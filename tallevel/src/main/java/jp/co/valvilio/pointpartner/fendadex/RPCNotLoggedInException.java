package jp.co.valvilio.pointpartner.fendadex;

/** Thrown by the member APIs while no member is logged in. */
public class RPCNotLoggedInException extends Exception {
}
