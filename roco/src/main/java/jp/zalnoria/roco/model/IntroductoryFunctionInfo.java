/*
 * Holds an ActivityLauncher together with a forced flag, both fixed at construction; the mask
 * constructor forwards to the two-argument one, replacing the flag with false when bit 2 is set.
 */
package jp.zalnoria.roco.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import jp.zalnoria.roco.component.activity.ActivityLauncher;

public class IntroductoryFunctionInfo {
    private final ActivityLauncher activity;
    private final boolean isForced;

    public IntroductoryFunctionInfo(ActivityLauncher activity, boolean isForced) {
        this.activity = activity;
        this.isForced = isForced;
    }

    /**
     * Only bit 2 is checked, and it sets isForced to false. The activity is always passed through
     * unchanged.
     */
    public IntroductoryFunctionInfo(ActivityLauncher activityLauncher, boolean isForced, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(activityLauncher, (mask & 2) != 0 ? false : isForced);
    }

    /**
     * Returns the launcher exactly as it was passed in, including null, since neither constructor
     * checks it.
     */
    public final ActivityLauncher getActivity() {
        return this.activity;
    }

    public final boolean isForced() {
        return this.isForced;
    }
}
