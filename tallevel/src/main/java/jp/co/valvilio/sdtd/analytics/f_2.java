package jp.co.valvilio.sdtd.analytics;

import android.content.Context;

import java.util.HashMap;

/** Sends named events for the SMS authentication screens. */
public final class f_2 {

    public f_2(Context context) {
    }

    public void a(String name, HashMap<String, Object> args) {
        new Analytics.Event(name, args).track();
    }
}
