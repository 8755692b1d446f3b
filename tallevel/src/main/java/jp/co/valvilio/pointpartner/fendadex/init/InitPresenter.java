/*
 * Decides what the init screen does next from login state and stored flags, driving the activity
 * to show the guide, login, terms or registration. initialize is the entry point: logged-in users
 * first get an access-token fetch, and then startFlow branches. Results of launched screens come
 * back through onActivityResult by request code. Token-task callbacks and mail-magazine listeners
 * re-enter this presenter to continue. Every completed path ends by finishing the activity, and
 * most pass through acceptAndFinish's steps first.
 */
package jp.co.valvilio.pointpartner.fendadex.init;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.auth.async.TokenTasks;
import barcode.sdk.BarcodeSdk;
import login.LoginManager;
import prefs.SharedPreferencesStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.co.valvilio.pointpartner.fendadex.R;

final class InitPresenter {
    private final RPCInitActivity activity;

    /**
     * Package-private because MagazineResponseListener writes to it directly.
     */
    final SharedPreferencesStore prefs;
    private final LoginManager loginManager;
    private final BarcodeSdk barcodeSdk;


    InitPresenter(SharedPreferencesStore prefs, LoginManager login, BarcodeSdk sdk, RPCInitActivity activity) {
        this.activity = activity;
        this.prefs = prefs;
        loginManager = login;
        barcodeSdk = sdk;
    }

    final void launchLogin() {
        activity.launchLogin();
    }

    /**
     * Reached from initialize when logged out, or through StartupCallback after the token fetch.
     */
    final void startFlow() {
        if (loginManager.isLoggedIn() && prefs.getTermsConditions()) {
            if (prefs.getRegisterPermission()) {
                // A pending register permission triggers the mail-magazine request first, and both
                // of its listeners end in acceptAndFinish.
                barcodeSdk.requestMailMagazine(new MagazineResponseListener(this), new MagazineErrorListener(this));
            } else {
                prefs.acceptTermsConditions();
                prefs.markUserGuideShown();
                activity.finish();
            }
        } else if (loginManager.isLoggedIn()) {
            // Logged in but terms not accepted: clear credentials, then ContinueCallback reruns
            // initialize whichever way the clear ends.
            activity.showProgress();
            TokenTasks.clearCredentials(new ContinueCallback(activity));
        } else if (prefs.getUserGuideShown()) {
            // The guide was already seen, so it is skipped and login opens with the spinner
            // showing.
            activity.showProgress();
            activity.launchLogin();
        } else {
            activity.launchUserGuide();
        }
    }

    /**
     * Static so that the magazine listeners, which hold only the presenter, can share the accept,
     * mark and finish sequence.
     */
    static void acceptAndFinish(InitPresenter presenter) {
        presenter.prefs.acceptTermsConditions();
        presenter.prefs.markUserGuideShown();
        presenter.activity.finish();
    }

    public final void initialize() {
        if (loginManager.isLoggedIn()) {
            TokenTasks.fetchAccessToken(new StartupCallback(this));
        } else {
            startFlow();
        }
    }

    /**
     * Receives the outcome of exchanging a login code, delivered by ConnectCallback.
     */
    public final void onSessionResult(boolean success) {
        if (success) {
            String userName = loginManager.getSession().getUserId();
            String userNameHash = null;

            // A null user id leaves the hash null, and that null is stored and passed to
            // clearCache.
            if (userName != null) {
                userNameHash = "";

                try {
                    // Each of the 16 MD5 digest bytes of the id's default-charset bytes becomes
                    // two hex digits, giving 32 characters; a byte of -1 formats as FF and ends as
                    // ff. If the algorithm is unavailable, the hash keeps the empty value set
                    // above.
                    final MessageDigest md = MessageDigest.getInstance("md5");
                    md.update(userName.getBytes());
                    final byte[] digest = md.digest();
                    final StringBuilder sb = new StringBuilder();

                    for (byte aDigest : digest) {
                        sb.append(String.format("%02X", aDigest));
                    }

                    userNameHash = sb.toString().toLowerCase();
                } catch (NoSuchAlgorithmException e) {
                    // Do nothing
                }
            }

            prefs.setHashedUsername(userNameHash);
            barcodeSdk.clearCache(userNameHash);

            // Terms already accepted means done; otherwise the terms screen opens, and its result
            // returns as 1002.
            if (prefs.getTermsConditions()) {
                activity.finish();
            } else {
                activity.launchTerms();
            }
        } else {
            // No dialog is built for an activity that is already finishing, and nothing else
            // happens then.
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RPCSDKTheme_Dialog_Alert);
                builder.setMessage(R.string.rpcsdk_connot_connext_message);
                builder.setPositiveButton(android.R.string.ok, null);
                // OK only dismisses; this listener is what reopens login after the failure.
                builder.setOnDismissListener(new DialogDismissListener(activity));
                builder.show();
            }
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the four below are ignored.
        switch (requestCode) {
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    if (prefs.getRegisterPermission()) {
                        barcodeSdk.requestMailMagazine(new MagazineResponseListener(this), new MagazineErrorListener(this));
                    } else {
                        prefs.acceptTermsConditions();
                        prefs.markUserGuideShown();
                        activity.finish();
                    }
                } else {
                    // Terms declined: clear credentials, then finish whether the clear succeeds or
                    // fails.
                    TokenTasks.clearCredentials(new FinishCallback(activity));
                }
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    // Relies on a non-null result Intent when the result is OK. A true register
                    // extra reopens login; otherwise the code extra is exchanged, and
                    // ConnectCallback reports to onSessionResult.
                    if (data.getBooleanExtra("register", false)) {
                        activity.launchLogin();
                    } else {
                        String authCode = data.getStringExtra("code");
                        TokenTasks.loginWithCode(authCode, new ConnectCallback(activity));
                    }
                    // Returning skips the finish below, which applies only to a login that did not
                    // return OK.
                    return;
                }
                activity.finish();
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    activity.showProgress();

                    // A missing button extra defaults to 0, which opens registration; only 1 goes
                    // to login.
                    if (data.getIntExtra("rakuten.pointcard.intent.extra.BUTTON", 0) == 1) {
                        activity.launchLogin();
                    } else {
                        activity.launchRegistration();
                    }
                } else {
                    activity.finish();
                }
                break;
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    activity.launchLogin();
                } else {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
