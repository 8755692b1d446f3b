package jp.co.valvilio.sdtd.analytics;

import android.content.Context;

import java.util.HashMap;

/** Sends named events for the SMS authentication screens. */
public final class AuthEventTracker {

    public AuthEventTracker(Context context) {
    }

    public void track(String name, HashMap<String, Object> args) {
        new Analytics.Event(name, args).track();
    }
}
