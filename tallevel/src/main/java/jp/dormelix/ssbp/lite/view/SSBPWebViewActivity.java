/*
 * Shows an offer's web page in a WebView sized and placed as a popup. getIntent packs the offer
 * into an Intent extra, and processIntent, called from onCreate and onNewIntent, picks the URL for
 * the offer's kind and loads it with JavaScript enabled, keeping link navigation inside the same
 * WebView. onResume sizes and positions the main layout from the offer's percentage fields. The
 * resume and pause pair toggles the offer manager's popup-display flag, and onDestroy asks the
 * manager to process any queued offer. Tapping close posts a "close" analytics event for the offer
 * before finishing.
 */
package jp.dormelix.ssbp.lite.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import jp.dormelix.ssbp.core.SSBPUtility;
import jp.dormelix.ssbp.core.db.TSsbpOffer;
import jp.dormelix.ssbp.core.model.SSBPOfferData;
import jp.dormelix.ssbp.lite.SSBPOfferManager;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsData;
import jp.dormelix.ssbp.lite.analytics.SSBPAnalyticsManager;
import jp.dormelix.ssbp.sdk.R;

public class SSBPWebViewActivity extends FragmentActivity {

  public static final String TAG = SSBPWebViewActivity.class.getSimpleName();
  /**
   * Key under which getIntent stores the offer and processIntent reads it back.
   */
  private static final String EXTRA_DATA = "intent_extra_offer_data";
  private WebView mWebView;
  private SSBPOfferData mOfferData;
  private ViewGroup rlMain;

  /**
   * FLAG_ACTIVITY_NEW_TASK lets this Intent be started from a context that is not an Activity.
   */
  public static Intent getIntent(Context context, SSBPOfferData offerData) {
    Intent intent = new Intent();
    intent.setClass(context, SSBPWebViewActivity.class);
    intent.putExtra(SSBPWebViewActivity.EXTRA_DATA, offerData);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sdk_webview);

    rlMain = findViewById(R.id.rlMain);
    mWebView = findViewById(R.id.sdk_webview);
    LinearLayout llClose = findViewById(R.id.sdk_ll_close);
    // The analytics event is posted before finish so it still reads the offer fields from
    // mOfferData.
    llClose.setOnClickListener(v -> {
      analytics(new SSBPAnalyticsData.Builder().setAction("close"));
      SSBPWebViewActivity.this.finish();
    });

    Intent intent = getIntent();
    if (intent == null) {
      finish();
    }
    processIntent(intent);
  }

  @Override
  public void onResume() {
    // Runs before super.onResume and reads mOfferData, so it relies on processIntent having set
    // the offer during onCreate.
    adjustWindow();
    super.onResume();
    // The flag stays true only between this resume and the matching onPause.
    SSBPOfferManager.setOfferPopupDisplayStatus(true);
  }

  @Override
  public void onPause() {
    super.onPause();
    SSBPOfferManager.setOfferPopupDisplayStatus(false);
  }

  @Override
  public void onDestroy() {
    // Queued offers are handed to the manager before the activity is torn down.
    SSBPOfferManager.processQueueIfExisted();
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    processIntent(intent);
  }

  private void processIntent(final Intent intent) {
    mOfferData = intent.getParcelableExtra(EXTRA_DATA);
    if (mOfferData == null) {
      finish();
      return;
    }

    String url = "";
    // A type of "url" (any case) uses the offer's url; otherwise an offer whose action matches the
    // "giftee" action uses resUrl; any other offer finishes the activity.
    if (mOfferData.type != null && mOfferData.type.equalsIgnoreCase("url")) {
      url = mOfferData.url;
    } else if (mOfferData.offerAction != null && mOfferData.offerAction.equalsIgnoreCase(TSsbpOffer.getDormelixEAction("giftee"))) {
      url = mOfferData.resUrl;
    } else {
      finish();
    }

    // Only a non-null URL that passes SSBPUtility.isValidURL is loaded; otherwise the WebView is
    // left without a page.
    if (url != null && SSBPUtility.isValidURL(url)) {
      mWebView.getSettings().setJavaScriptEnabled(true);
      mWebView.loadUrl(url);
      // Returning true after loading the URL in the same view keeps every clicked link in this
      // WebView, so no external browser is opened.
      mWebView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          view.loadUrl(url);
          return true;
        }
      });
    }
  }

  @Override
  public void finish() {
    super.finish();
    // The fade transition applies to every finish, including those triggered from processIntent
    // and from the close button.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override
  public void onBackPressed() {
    // Back first walks the WebView's own history and leaves the activity only when there is none.
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  // ------------------------------------------------------------------------
  // Sizes and positions the popup on screen
  // ------------------------------------------------------------------------
  private void adjustWindow () {

    // # display size
    int dispW = this.getResources().getDisplayMetrics().widthPixels;
    int dispH = this.getResources().getDisplayMetrics().heightPixels;

    // # relative size and position (percent of the display)
    int d_width = mOfferData.widthRate;
    int d_height= mOfferData.heightRate;
    int d_x = mOfferData.leftSPC;
    int d_y = mOfferData.topSPC;

    // # absolute size and position in pixels
    int w = d_width  * dispW / 100;
    int h = d_height * dispH / 100;
    int fx = d_x * dispW / 100;
    int fy = d_y * dispH / 100;

    // -------------------------------------------------
    // Size & location

    // Set size
    rlMain.getLayoutParams().width = w;
    rlMain.getLayoutParams().height = h;

    // Set location
    rlMain.setX( fx - toPx(this,5) );
    rlMain.setY( fy );
  }

  private int toPx(Context context, float dpVal) {
    // densityDpi / 160f keeps the fraction: at 480 dpi the factor is 3, so 5 dp becomes 15 px.
    return (int) (dpVal * (context.getResources().getDisplayMetrics().densityDpi / 160f));
  }

  private float toDp(Context context, int pxValue) {
    return pxValue/(context.getResources().getDisplayMetrics().densityDpi / 160);
  }

  /**
   * Fills the caller's builder, which already carries the action, with the offer's type, id,
   * receive time and send-log ids, then posts it.
   */
  private void analytics(SSBPAnalyticsData.Builder builder){
    SSBPAnalyticsManager.getInstance(this)
        .postEvent(builder
            .setType(SSBPAnalyticsManager.getTypeByOffer(mOfferData))
            .setMessageId(mOfferData.offerId)
            .setReceivedAt(mOfferData.receivedAt)
            .setLogCpnSendId(mOfferData.logCpnSendId)
            .setLogAreaCpnSendId(mOfferData.logAreaCpnSendId));
  }
}
