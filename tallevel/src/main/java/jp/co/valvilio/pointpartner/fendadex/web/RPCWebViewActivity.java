/*
 * Shows a web page in a WebView, with a toolbar, a sliding progress bar and an error panel, and
 * reports back to its caller through the activity result. onCreate reads the start URL from the
 * intent data and the optional title and redirect target from intent extras, and it does so before
 * the first load. Navigations pass through handleRedirect, which ends the screen with RESULT_OK
 * once a URL contains the redirect target. Back walks the WebView history and ends with
 * RESULT_CANCELED when none is left, and a load error swaps the page for the error panel until
 * refresh calls reloadPage.
 */
package jp.co.valvilio.pointpartner.fendadex.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jp.co.valvilio.pointpartner.fendadex.R;

public class RPCWebViewActivity extends AppCompatActivity {

    /**
     * Protected, so subclasses that override getStartUrl or handleRedirect can reach the page.
     */
    protected WebView webView;

    private View progressView;
    private View errorView;
    /**
     * Null when the intent has no redirect extra, which makes handleRedirect do nothing.
     */
    private String redirectUrl;

    /**
     * Undoes the error state set by onReceivedError: it hides the error panel, shows the WebView
     * again, clears what it drew and reloads the current URL.
     */
    static void reloadPage(RPCWebViewActivity that) {
        that.errorView.setVisibility(View.GONE);
        that.webView.setVisibility(View.VISIBLE);
        that.webView.clearView();
        that.webView.reload();
    }

    /**
     * Overridable start point; by default it is the intent's data URI as a string, or null if the
     * intent carries none.
     */
    protected String getStartUrl() {
        return this.getIntent().getDataString();
    }
    /**
     * Matches by substring, not equality: with a redirect target of /done, a URL ending in
     * /done?code=1 matches and the screen finishes with RESULT_OK. It returns false in every case,
     * so the WebView still goes on to load the URL itself.
     */
    protected boolean handleRedirect(String url) {
        if (null != redirectUrl && url.contains(redirectUrl)) {
            this.setResult(RESULT_OK);
            this.finish();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rpcsdk_webview);
        webView = findViewById(R.id.rpcsdk_webview);
        progressView = findViewById(R.id.rpcsdk_webview_progress);
        errorView = findViewById(R.id.rpcsdk_webview_error);

        // Refresh button on the error panel; reloadPage is static and takes the activity
        // explicitly.
        this.findViewById(R.id.rpcsdk_btn_webview_refresh)
                .setOnClickListener(v -> reloadPage(RPCWebViewActivity.this));

        Toolbar toolbar = this.findViewById(R.id.rpcsdk_webview_toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is only applied when the toolbar became the action bar; without the extra
            // the default title stays.
            if (getIntent().hasExtra("rpcsdk.intent.extra.TITLE")) {
                this.getSupportActionBar().setTitle(getIntent().getStringExtra("rpcsdk.intent.extra.TITLE"));
            }
        }

        redirectUrl = getIntent().getStringExtra("rpcsdk.intent.extra.REDIRECT_URL");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // turn on cookies
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error hides the page and shows the error panel; only reloadPage,
                // through the refresh button, reverses this.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar slides up by its own height after 200 ms and is set GONE when
                // that slide ends; below 100 a bar that is GONE is shown and slides back down
                // after 500 ms, while a visible one is left as is.
                if (100 == newProgress) {
                    progressView.animate()
                            .translationY(-1 * progressView.getHeight())
                            .setStartDelay(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    progressView.setVisibility(View.GONE);
                                }
                            });
                } else if (progressView.getVisibility() == View.GONE) {
                    progressView.setVisibility(View.VISIBLE);
                    // The listener is cleared because a ViewPropertyAnimator keeps it across
                    // animations; left in place, the end of this slide-in would set the bar GONE
                    // again.
                    progressView.animate().translationY(0).setStartDelay(500)
                            .setListener(null);
                }
            }
        });

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // With no history left, back closes the screen as a cancel.
                    RPCWebViewActivity.this.setResult(RESULT_CANCELED);
                    finish();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
        // Loads last, after the clients and the back callback are in place, so redirects and
        // errors of the first load already reach them.
        webView.loadUrl(getStartUrl());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes without calling setResult, unlike the back path.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
