/*
 * Lists the steps that can run before the main screens, read by Gson from camelCase keys, and maps
 * each step to an IntroductoryFunctionInfo holding the launcher of the activity that carries it
 * out. getInfo builds a new info object on every call, taking the launcher from a static launcher
 * field or the Companion of the matching activity class.
 */
package jp.zalnoria.roco.define;

import kotlin.NoWhenBranchMatchedException;

import com.google.gson.annotations.SerializedName;

import jp.zalnoria.roco.component.activity.AgreementActivity;
import jp.zalnoria.roco.component.activity.ExitActivity;
import jp.zalnoria.roco.component.activity.InitialRestorationInfoActivity;
import jp.zalnoria.roco.component.activity.InitializationActivity;
import jp.zalnoria.roco.component.activity.LocationPermissionActivity;
import jp.zalnoria.roco.component.activity.RegistrationEntryActivity;
import jp.zalnoria.roco.component.activity.TutorialActivity;
import jp.zalnoria.roco.model.IntroductoryFunctionInfo;

/**
 * 事前機能種別
 */
public enum IntroductoryFunction {
    @SerializedName("initialization") Initialization,
    @SerializedName("tutorial") Tutorial,
    @SerializedName("locationPermission") LocationPermission,
    @SerializedName("agreement") Agreement,
    @SerializedName("registration") Registration,
    @SerializedName("initialRestorationInfo") InitialRestorationInfo,
    @SerializedName("exit") Exit;

    public final IntroductoryFunctionInfo getInfo() {
        switch (this) {
            case Initialization: return new IntroductoryFunctionInfo(InitializationActivity.launcher, false, 2, null);
            case Tutorial: return new IntroductoryFunctionInfo(TutorialActivity.Companion, false, 2, null);
            // LocationPermission is the only step built with the two-argument constructor and
            // passes true, while every other step passes false together with the same trailing 2
            // and null.
            case LocationPermission: return new IntroductoryFunctionInfo(LocationPermissionActivity.launcher, true);
            case Agreement: return new IntroductoryFunctionInfo(AgreementActivity.Companion, false, 2, null);
            case Registration: return new IntroductoryFunctionInfo(RegistrationEntryActivity.Launcher, false, 2, null);
            case InitialRestorationInfo: return new IntroductoryFunctionInfo(InitialRestorationInfoActivity.launcher, false, 2, null);
            case Exit: return new IntroductoryFunctionInfo(ExitActivity.launcher, false, 2, null);
        }

        // The switch covers all seven constants, so this throw is reached only by a constant
        // without a case.
        throw new NoWhenBranchMatchedException();
    }
}
