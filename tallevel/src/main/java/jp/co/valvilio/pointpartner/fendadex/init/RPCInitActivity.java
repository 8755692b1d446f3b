/*
 * Hosts the initialization flow as an activity. onCreate builds the presenter over the shared
 * login manager and barcode SDK instances, then registers one result launcher per child screen.
 * The presenter starts only on a fresh creation. Each launcher forwards its result to the
 * presenter's onActivityResult under a fixed request code. The launch methods and showProgress are
 * the hooks that the presenter and its callbacks call back into.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import barcode.sdk.BarcodeSdk;
import jp.co.valvilio.pointpartner.fendadex.R;
import jp.co.valvilio.pointpartner.fendadex.RPCManager;
import jp.co.valvilio.pointpartner.fendadex.userguide.RPCUserGuideActivity;
import jp.co.valvilio.pointpartner.fendadex.web.RPCTermsAndConditionsRPCWebViewActivity;
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity;
import login.LoginManager;
import prefs.SharedPreferencesStore;

/**
 * 初期化チェック
 */
public class RPCInitActivity extends FragmentActivity implements AuthenticationTimeoutListener {

    private ActivityResultLauncher<Intent> loginLauncher;
    private ActivityResultLauncher<Intent> termsLauncher;
    private ActivityResultLauncher<Intent> guideLauncher;
    private ActivityResultLauncher<Intent> registrationLauncher;

    private View progressView;
    /**
     * Package-private because the callback classes in this package reach the presenter through it.
     */
    InitPresenter presenter;

    public final void launchTerms() {
        Intent intent = new Intent(this, RPCTermsAndConditionsRPCWebViewActivity.class);
        termsLauncher.launch(intent);
    }

    public final void launchUserGuide() {
        Intent intent = new Intent(this, RPCUserGuideActivity.class);
        guideLauncher.launch(intent);
    }

    public final void launchLogin() {
        Intent intent = new LoginWebViewActivity.IntentBuilder(this).defaultWebAuth().title(getString(R.string.rpcsdk_r_point_card_title)).build();
        loginLauncher.launch(intent);
    }

    public final void launchRegistration() {
        Intent intent = RPCManager.INSTANCE.newRegisterIntent(this);
        registrationLauncher.launch(intent);
    }

    /**
     * This class has no method that hides the spinner again once shown.
     */
    public final void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpcsdk_activity_init);

        // Must be looked up before the presenter can run, since showProgress dereferences it.
        progressView = findViewById(R.id.rpcsdk_init_progress);

        presenter = new InitPresenter(new SharedPreferencesStore(getApplicationContext()), LoginManager.instance, BarcodeSdk.instance, this);
        // Launchers must be registered during creation, before the activity starts, as the
        // Activity Result API requires. The request codes are login 1004, terms 1002, guide 1005
        // and registration 1006.
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> presenter.onActivityResult(1004, result.getResultCode(), result.getData()));
        termsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> presenter.onActivityResult(1002, result.getResultCode(), result.getData()));
        guideLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> presenter.onActivityResult(1005, result.getResultCode(), result.getData()));
        registrationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> presenter.onActivityResult(1006, result.getResultCode(), result.getData()));

        // On recreation the flow is not restarted; results for screens launched earlier still
        // arrive through the launchers registered above.
        if (savedInstanceState == null) {
            presenter.initialize();
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        loginLauncher.unregister();
        termsLauncher.unregister();
        guideLauncher.unregister();
        registrationLauncher.unregister();
    }
}
