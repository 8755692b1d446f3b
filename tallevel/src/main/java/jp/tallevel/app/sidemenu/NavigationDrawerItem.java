/*
 * Describes one side-menu entry: its title, an optional destination URL, an optional analytics
 * resource id and the way the destination is opened. All the static init overloads funnel into the
 * five-argument one, which sets the transition to WEB_VIEW; setMoveType can replace it afterwards.
 * On a tap, onClickNavigationMovePage parses the URL, builds a ScreenView labelled from the
 * analytics id and hands both to the chosen TransitionType constant. That constant's showContent
 * then starts a browser, a custom tab, the web view screen, another app or the in-app URI handler.
 * The calling activity is finished afterwards only if the item was created with that flag set.
 */
package jp.tallevel.app.sidemenu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import jp.co.lanches.engagementanalytics.ScreenView;
import jp.tallevel.app.R;
import jp.tallevel.core.manager.UriPageMoveManager;
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper;
import jp.tallevel.core.toolkit.log.MGReLogger;
import jp.tallevel.core.toolkit.str.ResourceUtils;
import jp.tallevel.core.ui.util.UriPageMoveListener;
import jp.tallevel.webview.MGReWebViewNavigationType;
import jp.tallevel.webview.ui.MGReWebViewActivity;

/**
 * 表示用アイテムデータ
 */
public class NavigationDrawerItem implements NavigationItemListener {

    // タイトル
    private String mTitle;
    // 表示遷移タイプ
    private TransitionType mTransitionType;
    // GA
    private Integer mGaId;
    // 有効/無効
    private boolean mEnabled;
    // 遷移先
    private String mMoveUrl;

    /**
     * When true, the activity that was tapped is finished right after the destination has been
     * started.
     */
    private boolean movePageToFinish = false;

    /**
     * データ作成フラグメソッド
     */
    public static NavigationDrawerItem init(@NonNull String title) {
        // Title-only items are disabled and carry no URL or analytics id, so a tap passes a null
        // URI to the transition.
        return init(title, false, null, null, false);
    }

    /**
     * データ作成フラグメソッド
     */
    public static NavigationDrawerItem init(@NonNull String title, @NonNull String moveUrl) {
        // Items built here are enabled and have a URL but no analytics id, so getGaLabel returns
        // null for them.
        return init(title, true, moveUrl, null, false);
    }

    /**
     * データ作成フラグメソッド
     */
    public static NavigationDrawerItem init(@NonNull String title, @NonNull String moveUrl, int gaId, boolean movePageToFinish) {
        return init(title, true, moveUrl, gaId, movePageToFinish);
    }

    /**
     * Replaces the WEB_VIEW default that init sets, and it must be called before the item is
     * tapped to take effect.
     */
    public void setMoveType(TransitionType transitionType) {
        mTransitionType = transitionType;
    }

    /**
     * データ作成フラグメソッド
     */
    public static NavigationDrawerItem init(
            @NonNull String title,
            boolean enabled,
            @Nullable String moveUrl,
            @Nullable Integer gaId,
            boolean movePageToFinish) {
        NavigationDrawerItem navigationDrawerItem = new NavigationDrawerItem();
        navigationDrawerItem.mTransitionType = TransitionType.WEB_VIEW;
        navigationDrawerItem.mTitle = title;
        navigationDrawerItem.mEnabled = enabled;
        navigationDrawerItem.mMoveUrl = moveUrl;
        navigationDrawerItem.mGaId = gaId;
        navigationDrawerItem.movePageToFinish = movePageToFinish;
        return navigationDrawerItem;
    }

    /**
     * タイトルを取得する
     */
    @Override
    public String getNavigationTitle() {
        return mTitle;
    }

    /**
     * ページ移動 メニュータップ時
     */
    @Override
    public void onClickNavigationMovePage(@NonNull Activity activity) {
        // A null URL stays null rather than being parsed, so each transition receives the URI
        // exactly as the item was given it.
        Uri moveUri = mMoveUrl == null ? null : Uri.parse(mMoveUrl);
        // The label is null when no analytics id was set.
        ScreenView screenView = new ScreenView(getGaLabel(), null, null);
        // answerStatusCode is always false on this path.
        mTransitionType.showContent(activity, moveUri, false, screenView, this);
        // Checked after showContent so that the new screen is started before this activity goes
        // away.
        if (movePageToFinish) {
            activity.finish();
        }
    }

    /**
     * GAラベルを取得する
     */
    @Override
    public String getGaLabel() {
        String label = null;
        if (mGaId != null) {
            // The id is resolved as a string resource, so it must name a string resource rather
            // than hold a plain number.
            label = ResourceUtils.INSTANCE.getString(mGaId);
        }
        return label;
    }

    /**
     * 画面遷移方法
     */
    public enum TransitionType {
        /**
         * 外部ブラウザ
         */
        EXTERNAL_BROWSER {
            @Override
            void showContent(Activity activity, Uri uri, boolean answerStatusCode, ScreenView screenView, NavigationDrawerItem item) {
                // Any app that handles ACTION_VIEW for the URI may open it; if none is installed,
                // startActivity throws and a short error toast is shown instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MGReLogger.w(e);
                    Toast.makeText(activity, ResourceUtils.INSTANCE.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT).show();
                }
            }
        },
        /**
         * Chrome
         */
        CHROME {
            @Override
            void showContent(Activity activity, Uri uri, boolean answerStatusCode, final ScreenView screenView, final NavigationDrawerItem item) {
                try {
                    // The helper builds the custom tab intent for this activity; if nothing can
                    // handle the URI, the same error toast is shown.
                    CustomTabsIntent customTabsIntent = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(activity);
                    customTabsIntent.launchUrl(activity, uri);
                } catch (ActivityNotFoundException e) {
                    MGReLogger.w(e);
                    Toast.makeText(activity, ResourceUtils.INSTANCE.getString(R.string.error_can_not_display), Toast.LENGTH_SHORT).show();
                }
            }
        },
        /**
         * webview内での表示遷移
         */
        WEB_VIEW {
            @Override
            void showContent(Activity activity, Uri uri, boolean answerStatusCode, ScreenView screenView, NavigationDrawerItem item) {

                // The UNDEFINED navigation type is used only when the screen name equals the
                // withdrawal label string; any other name, including null, passes null.
                MGReWebViewNavigationType navigationType = ResourceUtils.INSTANCE.getString(R.string.ea_sidemenu_label_withdrawal).equals(screenView.getScreenName())
                        ? MGReWebViewNavigationType.UNDEFINED : null;
                activity.startActivity(MGReWebViewActivity.Companion.createIntent(uri, screenView, navigationType));
            }
        },
        /**
         * URLスキーム
         */
        URL_SCHEME {
            @Override
            void showContent(Activity activity, Uri uri, boolean answerStatusCode, ScreenView screenView, NavigationDrawerItem item) {
                try {
                    Intent intent = new Intent();
                    // The intent carries only data and no action, so the system resolves it from
                    // the URI alone.
                    intent.setData(uri);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        //指定したアプリが対応していない場合は、起動できるアプリを表示する
                        PackageManager packageManager = activity.getPackageManager();
                        // The URI path is looked up as a package name; a null launch intent, or
                        // one with no activity that can resolve it, leads to the app-not-found
                        // toast.
                        Intent appIntent = packageManager.getLaunchIntentForPackage(uri.getPath());
                        if (appIntent != null && appIntent.resolveActivity(packageManager) != null) {
                            activity.startActivity(appIntent);
                        } else {
                            Toast.makeText(activity, "対象のアプリが存在しませんでした。", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(activity, "対象のアプリが存在しませんでした。", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },
        /**
         * ディープリンク
         */
        DEEP_LINK {
            @Override
            void showContent(Activity activity, Uri uri, boolean answerStatusCode, ScreenView screenView, NavigationDrawerItem item) {
                // The activity is cast to UriPageMoveListener, so this constant may only be used
                // from activities that implement it; otherwise a ClassCastException is thrown.
                UriPageMoveManager.openUri(uri, (UriPageMoveListener) activity);
            }
        };

        /**
         * ページ移動を行う
         */
        abstract void showContent(Activity activity, Uri uri, boolean answerStatusCode, ScreenView screenView, NavigationDrawerItem item);
    }
}
