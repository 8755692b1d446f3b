/*
 * Holds a web page's WebView and swipe-refresh layout, a navigation bar with back, forward, home
 * and reload buttons, and an error view. The setters store the listener or one of four flags and
 * call requestRebind. executeBindings shows or hides the navigation bar and error view, and
 * enables back and forward from the flags. When a listener is set, it also routes each button to
 * one of the listener's methods. The flags come from callers; nothing here reads the WebView's own
 * history.
 */
package jp.zalnoria.roco.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.component.listener.WebPageListener;

/** Binding of layout/fragment_web: the web view, its navigation bar and its error state. */
public class FragmentWebBinding extends AppViewDataBinding {
    public final WebView webView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The navigation and error views are private, so they change only through the flags applied in
     * executeBindings.
     */
    private final View navigation;
    private final View buttonBack;
    private final View buttonForward;
    private final View buttonHome;
    private final View buttonReload;
    private final View error;
    private WebPageListener mListener;
    /**
     * Only enables or disables the back button; it stays visible either way, and the same holds
     * for mCanGoForward and the forward button.
     */
    private boolean mCanGoBack;
    private boolean mCanGoForward;
    private boolean mShowNavigation;
    private boolean mHasError;

    public FragmentWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        webView = root.findViewById(R.id.web_view);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        navigation = root.findViewById(R.id.navigation);
        buttonBack = root.findViewById(R.id.button_back);
        buttonForward = root.findViewById(R.id.button_forward);
        buttonHome = root.findViewById(R.id.button_home);
        buttonReload = root.findViewById(R.id.button_reload);
        error = root.findViewById(R.id.error);
        invalidateAll();
    }

    public WebPageListener getListener() {
        return mListener;
    }

    public void setListener(WebPageListener listener) {
        mListener = listener;
        requestRebind();
    }

    public boolean getCanGoBack() {
        return mCanGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        mCanGoBack = canGoBack;
        requestRebind();
    }

    public boolean getCanGoForward() {
        return mCanGoForward;
    }

    public void setCanGoForward(boolean canGoForward) {
        mCanGoForward = canGoForward;
        requestRebind();
    }

    public boolean getShowNavigation() {
        return mShowNavigation;
    }

    public void setShowNavigation(boolean showNavigation) {
        mShowNavigation = showNavigation;
        requestRebind();
    }

    public boolean getHasError() {
        return mHasError;
    }

    public void setHasError(boolean hasError) {
        mHasError = hasError;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Both use GONE, so a hidden navigation bar or error view takes no room.
        navigation.setVisibility(mShowNavigation ? View.VISIBLE : View.GONE);
        error.setVisibility(mHasError ? View.VISIBLE : View.GONE);
        // A disabled View does not run its click listener, so goBack and goForward are reached
        // only while the matching flag is true.
        buttonBack.setEnabled(mCanGoBack);
        buttonForward.setEnabled(mCanGoForward);
        // Copied to a final local because the anonymous listeners below must capture a final
        // variable; each captures the listener of this pass.
        final WebPageListener listener = mListener;
        // Returning here leaves in place whatever click listeners an earlier pass installed; the
        // visibility and enabled state above are applied in both cases.
        if (listener == null) return;
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goBack();
            }
        });
        buttonForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goForward();
            }
        });
        // Home calls goToHistoryStart on the listener, not a load of a fixed address, so where it
        // leads is up to the listener.
        buttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goToHistoryStart();
            }
        });
        buttonReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reload();
            }
        });
    }
}
