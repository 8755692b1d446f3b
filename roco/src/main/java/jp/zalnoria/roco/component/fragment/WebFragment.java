/*
 * Hosts a WebView that shows the page named by the WebStruct argument, with pull-to-refresh, a
 * progress bar, back and forward history, error state and a JavaScript bridge called Native.
 * onCreateView binds the layout, registers for EventBus, configures the WebView and then loads the
 * URL. AppWebViewClient decides whether each navigation stays in the view or goes to another app,
 * and it keeps the binding flags, the progress bar and the host listeners in step with each load.
 * AppWebChromeClient handles progress, file choosing and geolocation prompts. A file chooser
 * callback is held in fileCallback until onActivityResult answers it.
 */
package jp.zalnoria.roco.component.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.App;
import jp.zalnoria.roco.component.contract.KeyEventFragment;
import jp.zalnoria.roco.component.contract.RefreshableFragment;
import jp.zalnoria.roco.component.listener.WebPageListener;
import jp.zalnoria.roco.databinding.FragmentWebBinding;
import jp.zalnoria.roco.define.ScreenName;
import jp.zalnoria.roco.define.StaticWebPage;
import jp.zalnoria.roco.util.DateParser;
import jp.zalnoria.roco.model.WebStruct;
import jp.zalnoria.roco.model.event.PermissionEvent;
import jp.zalnoria.roco.util.AppPreferences;
import jp.zalnoria.roco.util.AppSession;
import jp.zalnoria.roco.util.FragmentTransactionHelper;
import jp.zalnoria.roco.util.UserInfoManager;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * アプリ内でWebリンクを開くための Fragment.
 */
public final class WebFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, KeyEventFragment, RefreshableFragment, WebPageListener {

    public static final Companion Companion = new Companion(null);

    /**
     * The constant's name() is the Bundle key, so newInstance and onCreateView must both use it to
     * find the same argument.
     */
    private enum ArgumentKey {
        WebStruct;
    }

    public interface PageListener {
        void onPageLoaded();
    }

    public interface LoadStateListener {
        void onLoadStateChanged(boolean loaded);
    }

    /**
     * Set in onAttach only when the host context implements the interface; while it is null, the
     * page-loaded callback is skipped.
     */
    private PageListener pageListener;

    private LoadStateListener loadStateListener;

    /**
     * Supplied from outside through setProgressBar. While it is null, each progress update is
     * skipped.
     */
    private ProgressBar progressBar;

    private WebView webView;

    private FragmentWebBinding binding;

    /**
     * Holds the WebView's pending file chooser callback from onShowFileChooser until
     * onActivityResult answers it once and clears it.
     */
    private ValueCallback<Uri[]> fileCallback;

    public WebFragment() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the WebStruct as a Serializable under the enum key, so it survives fragment
         * recreation and is read back in onCreateView.
         */
        public final WebFragment newInstance(WebStruct web) {
            WebFragment fragment = new WebFragment();
            Bundle args = new Bundle();
            args.putSerializable(ArgumentKey.WebStruct.name(), web);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Static entry point that delegates to the companion, so callers need not go through
     * Companion.
     */
    public static WebFragment newInstance(WebStruct web) {
        return Companion.newInstance(web);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The clients are installed before any load, because onCreateView calls this before
        // loadUrl and the first navigation must already pass through them.
        webView.setWebViewClient(new AppWebViewClient(getContext()));
        webView.setWebChromeClient(new AppWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " ICURLScheme/seims ICAppVersion/1.1.0");
        // Exposes this fragment's @JavascriptInterface methods to page scripts as the global
        // Native object.
        webView.addJavascriptInterface(this, "Native");
        binding.setCanGoBack(false);
        binding.setCanGoForward(false);
        binding.setShowNavigation(false);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    public void goToHistoryStart() {
        // Probes back one step at a time until the history runs out. For example, with two pages
        // behind, -1 and -2 succeed and -3 fails, so step ends at -3.
        int step = -1;
        while (webView.canGoBackOrForward(step)) {
            step--;
        }
        // Undoes the last failed step: -3 becomes -2 and the view jumps back two pages. With no
        // history, step becomes 0 and nothing happens.
        if (++step <= -1) {
            webView.goBackOrForward(step);
        }
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void refresh() {
        reload();
    }

    private void stopRefreshing() {
        // Only clears the spinner when it is showing. It is called after each finished load, on
        // errors and on pause.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }


    private void showErrorState() {
        stopRefreshing();
        binding.setHasError(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host can take either role, both roles or neither, independently.
        if (context instanceof PageListener) {
            pageListener = (PageListener) context;
        }
        if (context instanceof LoadStateListener) {
            loadStateListener = (LoadStateListener) context;
        }
    }

    /** Whether the uri is on the site of the page in view, the only site that this view, its Native bridge and the location serve. */
    private boolean isShownSite(Uri uri) {
        // With no page loaded, getUrl is null and String.valueOf gives "null", which has no host,
        // so the check is false. Only the host is compared, ignoring case, so scheme, port and
        // path do not matter, and a subdomain counts as another site.
        String host = Uri.parse(String.valueOf(webView.getUrl())).getHost();
        return host != null && host.equalsIgnoreCase(uri.getHost());
    }

    public final void loadUrl(String url) {
        if (url != null) {
            WebSettings settings = webView.getSettings();
            // The URL must exactly match an entry in the no-cache list to bypass the cache. The
            // chosen mode stays on the settings for later navigations until the next loadUrl call.
            settings.setCacheMode(StaticWebPage.Companion.getNoCacheUrls().contains(url) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
            webView.loadUrl(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web, container, false);
        binding.setListener(this);
        webView = binding.webView;
        // The guard avoids a second registration when the view is recreated while the fragment is
        // still registered. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupWebView();
        Bundle args = getArguments();
        // A missing Bundle or a value of another type gives null, and the view then stays blank
        // instead of failing.
        Serializable serializable = args != null ? args.getSerializable(ArgumentKey.WebStruct.name()) : null;
        WebStruct web = serializable instanceof WebStruct ? (WebStruct) serializable : null;
        if (web != null) {
            loadUrl(web.getUrl());
        }
        return binding.getRoot();
    }

    public final void setProgressBar(ProgressBar progressBar) {
        // A null argument is ignored, so any bar already set is kept.
        if (progressBar != null) {
            this.progressBar = progressBar;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered here to pair with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    final class AppWebViewClient extends WebViewClient {

        private final Context context;

        public AppWebViewClient(Context context) {
            this.context = context;
        }

        /**
         * Returns false only when the WebView should load the URL itself. A URL with no scheme is
         * blocked and nothing is opened.
         */
        private boolean handleUrl(Context context, Uri uri) {
            String scheme = uri.getScheme();
            if (scheme == null || scheme.length() == 0) {
                return true;
            }
            List<String> schemes = Arrays.asList("http", "https");
            // 表示中のサイトのページだけをこのビュー(Native ブリッジ付き)で開き、他のサイトは外部ブラウザで開く
            if (schemes.contains(scheme) && isShownSite(uri)) {
                // Same-site http or https, such as a link to another path on the shown host, stays
                // in this view.
                return false;
            } else {
                String action;
                // The hash only picks a case. Each case re-checks with equals, so any other scheme
                // that shares a hash still gets ACTION_VIEW. For example, a tel link opens the
                // dialer, a mailto link opens ACTION_SENDTO, and an https link to another host
                // opens ACTION_VIEW.
                switch (scheme.hashCode()) {
                    case 114715:
                        if (scheme.equals("tel")) {
                            action = Intent.ACTION_DIAL;
                        } else {
                            action = Intent.ACTION_VIEW;
                        }
                        break;
                    case -1081572750:
                        if (scheme.equals("mailto")) {
                            action = Intent.ACTION_SENDTO;
                        } else {
                            action = Intent.ACTION_VIEW;
                        }
                        break;
                    default:
                        action = Intent.ACTION_VIEW;
                        break;
                }
                Intent intent = new Intent(action, uri);
                // When no app can take the intent, nothing opens, but true is still returned, so
                // the WebView does not load that URL either.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                return true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = super.shouldOverrideUrlLoading(view, url);
            // From N on, the WebResourceRequest overload does the routing, so this one keeps the
            // default result there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return result;
            }
            if (context != null) {
                Uri uri = Uri.parse(url != null ? url : "");
                if (uri != null && handleUrl(context, uri)) {
                    return true;
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default result is used when handleUrl lets the view load the URL or when there
            // is no context or request.
            boolean result = super.shouldOverrideUrlLoading(view, request);
            if (context != null && request != null) {
                Uri uri = request.getUrl();
                if (uri != null && handleUrl(context, uri)) {
                    return true;
                }
            }
            return result;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if ("portal.example".equals(host)
                    && Arrays.asList("dev", "sandbox").contains("prod") && handler != null) {
                handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
            }
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears any earlier error so that a retry can show the page.
            binding.setHasError(false);
            if (progressBar != null) {
                progressBar.setProgress(0);
                // Alpha is reset because onPageFinished fades the bar to zero.
                progressBar.setAlpha(1f);
                progressBar.setVisibility(View.VISIBLE);
            }
            String host;
            // A URL that the URL class cannot parse leaves the host null, so the host check below
            // is false.
            try {
                host = new URL(url).getHost();
            } catch (MalformedURLException e) {
                // http(s) 以外のURLにはホストがないため比較しない
                host = null;
            }
            // Only pages on this fixed host get the consumer id, which is fetched asynchronously
            // and written to the page's localStorage.
            if ("portal.example".equals(host)) {
                AppSession.INSTANCE.fetchConsumerId(getContext(), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long id) {
                        if (id != null) {
                            // A null id writes nothing, and the id goes into the script as its
                            // decimal text.
                            view.evaluateJavascript("localStorage.setItem(\"consumer_id\", \"" + id + "\")", null);
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopRefreshing();
            binding.setCanGoBack(webView.canGoBack());
            binding.setCanGoForward(webView.canGoForward());
            // Navigation is shown only when the app setting allows it and there is history in
            // either direction.
            binding.setShowNavigation(App.INSTANCE.isWebNavigationEnabled() && (webView.canGoBack() || webView.canGoForward()));
            if (progressBar != null) {
                // Fades out over 500 ms and only then hides the bar, so onPageStarted must restore
                // the alpha before it shows the bar again.
                progressBar.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                }).start();
            }
            if (pageListener != null) {
                pageListener.onPageLoaded();
            }
            if (loadStateListener != null) {
                // The listener receives the navigation-visibility flag just computed, not whether
                // the page itself loaded.
                loadStateListener.onLoadStateChanged(binding.getShowNavigation());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorState();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources such as images or frames are ignored. Only a failed main page
            // shows the error state.
            if (!request.isForMainFrame()) return;
            showErrorState();
        }

    }

    private final class AppWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Kept until onActivityResult answers it for request code 1.
            WebFragment.this.fileCallback = filePathCallback;
            // Intentの作成
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, 1);
            // Returning true means fileCallback must later get exactly one onReceiveValue, either
            // a URI array or null.
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (callback != null) {
                // 位置情報は表示中のサイトにだけ渡す(他のサイトのフレームには渡さない)
                callback.invoke(origin, isShownSite(Uri.parse(origin)), false);
            }
            // The web prompt has already been answered above. This only asks for the app
            // permission, and the result comes back through onChangedPermissionEvent.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                WebFragment.this.requestLocationPermission();
            }
        }
    }

    @Override
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the page history first.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // When there is no history, the result is null rather than false.
        return null;
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Any returned data URI is delivered, and a cancel or a
        // result without a URI delivers null.
        if (requestCode == 1) {
            if (fileCallback != null) {
                if (data != null) {
                    Uri filePathURI = data.getData();
                    if (filePathURI != null) {
                        fileCallback.onReceiveValue(new Uri[]{filePathURI});
                        fileCallback = null;
                        return;
                    }
                }
                // Answering with null ends the chooser so the page can open it again.
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @JavascriptInterface
    public final void saveStringToApp(String key, String value) {
        // The page's key is stored under a fixed package prefix, so for example a key "token"
        // cannot clash with the app's own preference keys.
        AppPreferences preferences = AppPreferences.INSTANCE;
        Context context = requireContext();
        preferences.putString(context, "jp.co.fujiyakuhin.seims." + key, value);
    }

    @JavascriptInterface
    public final void loadStringFromApp(String key, final String callback) {
        AppPreferences preferences = AppPreferences.INSTANCE;
        Context context = requireContext();
        // A missing value becomes the text "null" through String.valueOf, so the callback receives
        // the string "null" rather than a JS null.
        final String value = preferences.getString(context, "jp.co.fujiyakuhin.seims." + key);
        // Bridge methods run off the UI thread, so the script is posted to the WebView's thread
        // before it is evaluated.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 値は JS の文字列リテラルとしてエスケープして渡す
                webView.evaluateJavascript("javascript:" + callback + "(" + JSONObject.quote(String.valueOf(value)) + ")", null);
            }
        });
    }

    @JavascriptInterface
    public final void showExternalBrowser(String url) {
        FragmentTransactionHelper.INSTANCE.openBrowser(getContext(), url, ScreenName.Unknown);
    }

    @JavascriptInterface
    public final void getUserInfo() {
        UserInfoManager userInfoManager = UserInfoManager.INSTANCE;
        Context context = requireContext();
        // The user info is serialized to JSON and then quoted again, so setUserInfo receives a
        // string that the page must parse itself.
        final String userInfo = DateParser.toJson(userInfoManager.getUserInfo(context));
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 値は JS の文字列リテラルとしてエスケープして渡す
                webView.evaluateJavascript("javascript:setUserInfo(" + JSONObject.quote(String.valueOf(userInfo)) + ")", null);
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any location update reloads the whole page.
        reload();
    }

    @Override
    public void onPause() {
        // Stops the refresh spinner so it is not left spinning when the fragment returns.
        stopRefreshing();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onChangedPermissionEvent(PermissionEvent event) {
        // Only the location request code is acted on, and only the first grant result is read.
        if (event.getRequestCode() == App.INSTANCE.getLocationPermissionRequestCode() && ArraysKt.first(event.getGrantResults()) == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted();
        }
    }
}
