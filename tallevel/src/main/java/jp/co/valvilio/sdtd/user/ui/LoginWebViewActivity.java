package jp.co.valvilio.sdtd.user.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.co.valvilio.pointpartner.fendadex.web.RPCWebViewActivity;
import login.LoginManager;

/**
 * Web login: opens the sign-in service's authorize page of the registered web auth provider and,
 * when the page redirects to the provider's redirect URI, returns the authorization code as the
 * extra "code" with RESULT_OK. A redirect without a code returns RESULT_CANCELED.
 */
public class LoginWebViewActivity extends RPCWebViewActivity {

    private static final String EXTRA_AUTH_TYPE = "rpcsdk.intent.extra.AUTH_TYPE";

    private String getAuthType() {
        return getIntent().getStringExtra(EXTRA_AUTH_TYPE);
    }

    @Override
    protected String getStartUrl() {
        return LoginManager.instance.getSession().getAuthorizeUrl(getAuthType());
    }

    @Override
    protected boolean handleRedirect(String url) {
        String redirectUri = LoginManager.instance.getSession().getRedirectUri(getAuthType());
        if (redirectUri == null || !url.startsWith(redirectUri)) {
            return false;
        }
        String code = Uri.parse(url).getQueryParameter("code");
        if (code == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("code", code));
        }
        finish();
        return true;
    }

    /** Builds the intent that starts the web login. */
    public static final class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, LoginWebViewActivity.class);
        }

        /** Uses the web auth provider that the login manager registers by default. */
        public IntentBuilder defaultWebAuth() {
            intent.putExtra(EXTRA_AUTH_TYPE, "jid_web");
            return this;
        }

        /** The toolbar title. */
        public IntentBuilder title(String title) {
            intent.putExtra("rpcsdk.intent.extra.TITLE", title);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
