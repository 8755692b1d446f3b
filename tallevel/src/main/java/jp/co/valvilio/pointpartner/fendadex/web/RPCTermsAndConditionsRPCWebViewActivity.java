package jp.co.valvilio.pointpartner.fendadex.web;

import android.net.Uri;

import jp.co.valvilio.pointpartner.fendadex.HostSettings;
import jp.co.valvilio.pointpartner.fendadex.RPCManager;
import prefs.SharedPreferencesStore;

/**
 * The terms page. Its agree button leads to "&lt;page&gt;/accept", with mail_magazine=1 when the
 * member opts in to the mail magazine; that ends the screen with RESULT_OK. Back declines.
 */
public class RPCTermsAndConditionsRPCWebViewActivity extends RPCWebViewActivity {

    protected String getTermsPath() {
        return "/engine/terms";
    }

    private String getTermsUrl() {
        return HostSettings.url((RPCManager.INSTANCE.isStaging()
                ? "https://stg.app.partner-points.example" : "https://app.partner-points.example") + getTermsPath());
    }

    @Override
    protected String getStartUrl() {
        return getTermsUrl();
    }

    @Override
    protected boolean handleRedirect(String url) {
        if (!url.startsWith(getTermsUrl() + "/accept")) {
            return false;
        }
        if ("1".equals(Uri.parse(url).getQueryParameter("mail_magazine"))) {
            new SharedPreferencesStore(this).setRegisterPermission(true);
        }
        onAccepted();
        return true;
    }

    protected void onAccepted() {
        setResult(RESULT_OK);
        finish();
    }
}
