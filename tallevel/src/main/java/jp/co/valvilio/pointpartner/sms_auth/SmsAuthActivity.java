/*
 * Runs the SMS authentication flow as three pager pages: phone number, code and completion. It
 * forwards user input and lifecycle events to SmsAuthPresenter, which is built with this activity
 * as its view, and offers show methods that switch pages, open dialogs or replace the pager with
 * an error page. Dialogs end through the small listener classes, which call showPhoneStep,
 * showCodeStep or finishWithResult. Completion is reported as a local broadcast or by accepting
 * terms, depending on whether the partner is logged in, and onStop saves the latest status to
 * SMS_AUTH_PREF.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fendadex.analytics.AuthAnalytics;
import fendadex.auth.AuthErrorDialogFragment;
import fendadex.auth.AuthResponse;
import fendadex.auth.SmsAuthListener;
import fendadex.auth.SmsAuthView;
import smsauth.AuditLockedFragment;
import smsauth.UserLockedFragment;
import jp.co.valvilio.pointpartner.fendadex.R;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthTabLayout;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthViewPager;
import fendadex.core.ConnectivityReceiver;
import prefs.SharedPreferencesStore;

public class SmsAuthActivity extends AppCompatActivity implements SmsAuthView,
        PhoneStepCallback,
        CodeStepCallback,
        AuthCompleteListener,
        AuditLockedFragment.Callback,
        SmsAuthListener, ConnectivityReceiver.ConnectivityListener {

    /**
     * Created once and reused, so the extra added by markAuthenticated stays on it for every later
     * broadcast from finishWithResult or showCompletePage.
     */
    private final Intent completeIntent = new Intent("rakuten.intent.action.AUTHENTICATION_COMPLETE");
    private SmsAuthPresenter presenter;
    /**
     * Zero until setAuthParams runs; onStop saves whatever value it holds.
     */
    private int requestType;
    // UI objects
    private ProgressDialog progressDialog;
    private ImageView closeButton;
    // Pagers
    private SmsAuthViewPager viewPager;
    /**
     * Package-private so TabStyleListener can read its tab strip.
     */
    SmsAuthTabLayout tabLayout;
    private SmsAuthPagerAdapter pagerAdapter;
    private TextView pageTitle;
    private Toolbar toolbar;
    private FrameLayout errorContainer;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Set through setAuthenticated; onStop saves the server's result status only when this is true
     * and the partner is logged in.
     */
    private boolean authenticated;
    /**
     * Starts as an empty response, so onStop has an object to read even if setAuthParams never
     * ran.
     */
    private AuthResponse authCheckData = new AuthResponse();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpcsdk_sms_auth_activity_main);

        pagerAdapter = new SmsAuthPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.sms_auth_viewpager);
        tabLayout = findViewById(R.id.sms_auth_tabs);
        closeButton = findViewById(R.id.sms_auth_img_close);
        toolbar = findViewById(R.id.sms_auth_toolbar);
        pageTitle = findViewById(R.id.sms_auth_page_title);
        errorContainer = findViewById(R.id.sms_auth_error_fragment_container);

        PhoneStepFragment phoneStep = new PhoneStepFragment();
        CodeStepFragment codeStep = new CodeStepFragment();
        AuthCompletedFragment completedFragment = new AuthCompletedFragment();

        // Set up pagers
        pagerAdapter.setTitles(getResources().getStringArray(R.array.rpcsdk_sms_auth_tab_title));
        // The order fixes the page indexes used elsewhere (0 phone, 1 code, 2 complete), which the
        // casts in showPhoneStep and showCodeStep and the close and back switches rely on.
        pagerAdapter.setFragments(new Fragment[]{phoneStep, codeStep, completedFragment});
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTabListener(new TabStyleListener(this, viewPager));
        SmsAuthPresenter.setActivityListener(this);
        presenter = new SmsAuthPresenter(
                new SmsAuthApiClient(),
                this,
                new AuthAnalytics(this));
        // Execute check status
        presenter.onStatusReceived((AuthResponse) getIntent().getSerializableExtra("checkSmsAuthExtra"));
        closeButton.setOnClickListener(view -> {
            // Close maps page 0 to close(2) and page 1 to close(3); on the completion page it does
            // nothing, and showCompletePage hides the button there anyway.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    presenter.close(2);
                    break;

                case 1:
                    presenter.close(3);
                    break;

                default:
                    break;
            }
        });

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back mirrors the close button on pages 0 and 1 and runs showVerified on the
                // completion page, as its button does; it only finishes directly for an index
                // outside 0 to 2.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        presenter.close(2);
                        break;

                    case 1:
                        presenter.close(3);
                        break;

                    case 2:
                        presenter.showVerified();
                        break;

                    default:
                        finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The null check stops a second onResume from registering twice; onPause unregisters and
        // clears the field, so the next resume registers anew. Both calls use the application
        // context, which must match.
        if (null == connectivityReceiver) {
            connectivityReceiver = new ConnectivityReceiver(this);
            // register the receiver for connectivity changes
            this.getApplicationContext().registerReceiver(
                    connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            );
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();

        // Store the authentication status, result status and request type
        SharedPreferences authStatus = getSharedPreferences(
                "SMS_AUTH_PREF", MODE_PRIVATE);
        SharedPreferences.Editor editor = authStatus.edit();

        // AuthStatus always comes from authCheckData, while ResultStatus is the server's value
        // only when the partner is logged in and authenticated, and SYSTEM_ERROR otherwise. For
        // example, a logged-out user still gets SYSTEM_ERROR.
        if (new SharedPreferencesStore(this).getPartnerLoggedIn()) {
            if (authenticated) {
                editor.putString("AuthStatus", authCheckData.getAuthStatus());
                editor.putString("ResultStatus", authCheckData.getResultStatus());
            } else {
                editor.putString("AuthStatus", authCheckData.getAuthStatus());
                editor.putString("ResultStatus", "SYSTEM_ERROR");
            }
        } else {
            // State is LOGGED OUT
            editor.putString("AuthStatus", authCheckData.getAuthStatus());
            editor.putString("ResultStatus", "SYSTEM_ERROR");
        }
        editor.putInt("RequestType", requestType);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Because it unregisters in onPause, not onStop, connectivity changes are only heard while
        // the screen is in the foreground.
        if (null != connectivityReceiver) {
            this.getApplicationContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    public final void onResumed() {
        presenter.requestAuthStatus();
    }

    /**
     * The code step's request for another SMS goes to the presenter's retry path, not straight to
     * the API.
     */
    @Override
    public final void onRequestSmsCode() {
        presenter.showRetry();
    }

    @Override
    public final void onCodeEntered(String inputString) {
        presenter.verifyPinCode(inputString);
    }

    @Override
    public final void onPhoneNumberEntered(String inputString) {
        presenter.submitPhoneNumber(inputString);
    }

    public final void finishWithResult() {
        // Clears the audit lock first, so a finished flow leaves no lock behind.
        SmsAuthPreferences.clearAuditLock(this);
        // When the partner is logged out, completion is announced by local broadcast; when logged
        // in, terms acceptance is recorded instead. The caller then receives RESULT_OK.
        if (!new SharedPreferencesStore(this).getPartnerLoggedIn()) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(completeIntent);
        } else {
            new SharedPreferencesStore(getApplicationContext()).acceptTermsConditions();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * requestCode becomes the fragment tag. commitAllowingStateLoss lets the dialog be added even
     * after onSaveInstanceState, but it is then lost if the state is restored.
     */
    public final void showMessageDialog(String title, String message, String buttonName, String requestCode) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DialogFragment dialogFragment = new AuthErrorDialogFragment();
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        data.putString("action", buttonName);
        dialogFragment.setArguments(data);
        ft.add(dialogFragment, requestCode).commitAllowingStateLoss();
    }

    /**
     * true shows a new indeterminate, titleless loading dialog and keeps it in progressDialog;
     * false dismisses the dialog held and does nothing if none was shown.
     */
    public final void showProgress(boolean showProgress) {
        if (showProgress) {
            progressDialog = ProgressDialog.show(SmsAuthActivity.this, null,
                    getString(R.string.rpcsdk_sms_auth_loading), true);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Restores the views the error pages hide; the close button is not touched, so once
     * showCompletePage hides it, it stays hidden.
     */
    private void showMainContent() {
        // Clear the audit lock and show the pager content
        SmsAuthPreferences.clearAuditLock(this);
        errorContainer.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        pageTitle.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the keyboard, clears the audit lock and shows UserLockedFragment in place of the
     * pager; the toolbar and page title keep their current visibility.
     */
    public final void showConnectionErrorPage() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        SmsAuthPreferences.clearAuditLock(this);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sms_auth_error_fragment_container, new UserLockedFragment())
                .commitAllowingStateLoss();
    }

    /**
     * Sets the audit lock, while the other pages clear it; the toolbar shows only when
     * ApiLogging.config reports debug, and AuditLockedFragment replaces the pager.
     */
    public final void showSystemErrorPage() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        SmsAuthPreferences.setAuditLock(this);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        toolbar.setVisibility(ApiLogging.config.isDebug() ? View.VISIBLE : View.GONE);
        pageTitle.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sms_auth_error_fragment_container, new AuditLockedFragment())
                .commitAllowingStateLoss();
    }

    /**
     * A titleId of 0 means no title. The dialog cannot be cancelled, so its OK button and the
     * listener behind it are the only way on.
     */
    private void showDialog(int titleId, int messageId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this, R.style.RPCSDKSMSAuthTheme_Dialog_Alert)
                .setTitle(titleId == 0 ? null : getString(titleId))
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, listener)
                .show();
    }

    /** The server is down: the screen closes unless the audit lock is set. */
    public final void showServerDownDialog() {
        showDialog(0, R.string.rpcsdk_sms_auth_error_server_down, new AuditLockListener(this));
    }

    /** A code was sent a moment ago: it is to be entered. */
    public final void showPreviousRequestDialog() {
        showDialog(0, R.string.rpcsdk_sms_auth_error_previous_request, new CodeStepListener(this));
    }

    /** SMS authentication is switched off: the flow ends. */
    public final void showAuthDisabledDialog() {
        showDialog(0, R.string.rpcsdk_sms_auth_error_auth_disabled, new ResultDoneListener(this));
    }

    /** The member is authenticated already: the flow ends. */
    public final void showAuthenticatedDialog() {
        showDialog(0, R.string.rpcsdk_sms_auth_authenticated, new ResultFinishListener(this));
    }

    /** The code expired: back to the phone number. */
    public final void showTimeoutDialog() {
        showDialog(R.string.rpcsdk_sms_auth_error_timeout_title, R.string.rpcsdk_sms_auth_error_timeout_message,
                new PhoneStepListener(this));
    }

    /**
     * Uses the tagged fragment dialog rather than showDialog, with no title and the tag
     * ErrorDefaultDialog.
     */
    public final void showGenericError() {
        showMessageDialog(null, getString(R.string.rpcsdk_sms_auth_error_api_other_errors),
                getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorDefaultDialog");
    }

    /**
     * showMainContent first brings the pager back if an error page replaced it; the fragment is
     * reset before its tab is selected.
     */
    public final void showPhoneStep() {
        showMainContent();
        ((PhoneStepFragment) pagerAdapter.getItem(0)).reset();
        tabLayout.getTabAt(0).select();
        viewPager.setCurrentItem(0);
    }

    public final void showCodeStep() {
        showMainContent();
        ((CodeStepFragment) pagerAdapter.getItem(1)).reset();
        tabLayout.getTabAt(1).select();
        viewPager.setCurrentItem(1);
    }

    /**
     * Hides the keyboard, shows the completion page and announces completion with the same
     * logged-in branch as finishWithResult, without ending the screen or setting a result.
     */
    public final void showCompletePage() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

        showMainContent();
        // Hide the close button
        closeButton.setVisibility(View.INVISIBLE);
        tabLayout.getTabAt(2).select();
        viewPager.setCurrentItem(2);
        if (!new SharedPreferencesStore(this).getPartnerLoggedIn()) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(completeIntent);
        } else {
            new SharedPreferencesStore(getApplicationContext()).acceptTermsConditions();
        }
    }

    @Override
    public final void onCompleteClicked() {
        presenter.showVerified();
    }

    /**
     * Both values are read only in onStop, so they take effect in the status saved on the next
     * stop.
     */
    public final void setAuthParams(final AuthResponse authResponse, final int requestType) {
        this.authCheckData = authResponse;
        this.requestType = requestType;
    }

    @Override
    public final void setAuthenticated(final boolean authenticated) {
        this.authenticated = authenticated;
    }

    @Override
    public final void onHelpClicked() {
        presenter.openHelp();
    }

    /**
     * Opens the help URL from ApiLogging.config in an external viewer through ACTION_VIEW.
     */
    @Override
    public final void onRetryClicked() {
        Intent helpIntent = new Intent(Intent.ACTION_VIEW).setData(
                Uri.parse(ApiLogging.config.getHelpUrl()));
        startActivity(helpIntent);
    }

    /**
     * The extra is put on the shared completeIntent, so only broadcasts sent after this call carry
     * it.
     */
    public final void markAuthenticated() {
        completeIntent.putExtra("rakuten.intent.extra.AUTHENTICATED", true);
    }
}
