/*
 * Bridges the SSBPAdsManager singleton to a full-screen popup activity. The constructor registers
 * a popup listener and an interstitial listener on the manager. The manager's showAds, showAdTag
 * and showAdTagSs callbacks record the content type in mType. Each then passes the HTML to a
 * handler that shows the popup only when the HTML differs, ignoring case, from the last HTML
 * stored on the manager. onShow builds an Intent for SSBPAdsInterstitial carrying the HTML, an
 * optional URL, the ads id from the latest onData callback and the type ordinal, then marks the
 * manager as showing and starts it. The last HTML and the showing flag live on the manager, so
 * every SSBPAdsPopup built with the same context shares them.
 */
package jp.dormelix.ssbp.lite.ads;

import android.content.Context;
import android.content.Intent;

import jp.dormelix.ssbp.core.ads.SSBPAdsManager;
import jp.dormelix.ssbp.core.db.TSsbpAds;
import jp.dormelix.ssbp.core.logger.LogUtil;

public final class SSBPAdsPopup {
	/**
	 * Each constant's ordinal is sent to the popup activity as the "type" extra, so reordering
	 * these constants changes the number the activity receives.
	 */
	public enum AdsContent {
		NONE, SSBP, TAG, TAG_SS
	}
	
	/**
	 * Passed unchanged to the manager through setTimeShowPopup; how the interval is applied is
	 * decided there.
	 */
	public enum AdsTime {
		// 毎回 / 一度だけ
		TIME_ALWAYS, TIME_ONCE,
		/** 次回表示間隔 - 5分 */
		TIME_5M,
		/** 次回表示間隔 - 15分 */
		TIME_15M,
		/** 次回表示間隔 - 30分 */
		TIME_30M,
		/** 次回表示間隔 - 1時間 */
		TIME_1H,
		/** 次回表示間隔 - 3時間 */
		TIME_3H,
		/** 次回表示間隔 - 6時間 */
		TIME_6H,
		/** 次回表示間隔 - 12時間 */
		TIME_12H,
		/** 次回表示間隔 - 24時間 */
		TIME_24H
	}
	
	/** サイズ */
	public enum AdsSize {
		SMALL, MEDIUM, LARGE
	}


	private static final String TAG = SSBPAdsPopup.class.getSimpleName() + " - ";

	private final Context context;
	
	/**
	 * Ordinal of AdsContent, written by a listener callback just before it dispatches. onShow
	 * reads it, so it always describes the content being shown; it starts as NONE.
	 */
	private int mType = AdsContent.NONE.ordinal();
	/**
	 * Latest data delivered through onData, or null until the first delivery; onShow reads its
	 * adsId.
	 */
	private TSsbpAds mSsbpAds;
	
	// コンストラクタ
	public SSBPAdsPopup(Context context) {
		this.context = context;
		// Listeners are registered in the constructor, so callbacks can reach this instance as
		// soon as the manager delivers them.
		initData();
	}


	private void initData() {
		// アドの内部データ処理
		SSBPAdsManager.getInstance(context).setAdsPopupListener(onShowAdsPopupListener());
		SSBPAdsManager.getInstance(context).setAdsInterstitialListener(onShowAdsInterstitialListener());
	}

	/** 初期化する */
	public void initAds(AdsSize adsSize) {
		SSBPAdsManager.getInstance(context).initAdsPopup(adsSize);
	}
	/** アドの再読込する */
	public void onReloadAds() {
		// A reload is requested only while popups are enabled; when they are disabled the call
		// does nothing.
		if (SSBPAdsManager.getInstance(context).getAdsPopupEnable()) {
			SSBPAdsManager.getInstance(context).onRefreshPopup();
		}
	}
	
	public void setTimeShowPopup(AdsTime mAdsTime) {
		SSBPAdsManager.getInstance(context).setTimeShowPopup(mAdsTime);
	}
	
	
	public boolean getAdsPopupEnable() {
		return SSBPAdsManager.getInstance(context).getAdsPopupEnable();
	}
	
	public void setAdsPopupEnable(boolean bool) {
		SSBPAdsManager.getInstance(context).setAdsPopupEnable(bool);
	}
	
	
	/**
	 * SSBP アドの HTML が前回と異なる場合、ポップアップ表示する。
	 * @param html HTMLタグ
	 */
	private void onShowAds(String html){
		try {
			if (SSBPAdsManager.getInstance(context).getAdsPopupEnable()) {
				boolean isShow = false;
				// The first HTML is always shown. After that, HTML is shown only if it differs
				// ignoring case, so "<DIV>" after "<div>" is not shown. The stored HTML is updated
				// before onShow, so it counts as seen even when onShow skips because a popup is
				// already showing.
				if (SSBPAdsManager.getInstance(context).mAdsPopupHtml == null) {
					SSBPAdsManager.getInstance(context).mAdsPopupHtml = html;
					isShow = true;
				} else if (!SSBPAdsManager.getInstance(context).mAdsPopupHtml.equalsIgnoreCase(html)) {
					SSBPAdsManager.getInstance(context).mAdsPopupHtml = html;
					isShow = true;
				}
				LogUtil.w(TAG , "onShowAds - isShow=" + isShow);
				if (isShow) {
					onShow(html, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * タグアドの HTML が前回と異なる場合、リンクに http://localhost/ を指定してポップアップ表示する。
	 * @param html HTMLタグ
	 */
	private void onShowAdTag(String html){
		try {
			if (SSBPAdsManager.getInstance(context).getAdsPopupEnable()) {
				boolean isShow = false;
				if (SSBPAdsManager.getInstance(context).mAdsPopupHtml == null) {
					SSBPAdsManager.getInstance(context).mAdsPopupHtml = html;
					isShow = true;
				} else if (!SSBPAdsManager.getInstance(context).mAdsPopupHtml.equalsIgnoreCase(html)) {
					SSBPAdsManager.getInstance(context).mAdsPopupHtml = html;
					isShow = true;
				}
				if (isShow) {
					// Tag ads are the only content that passes a URL, a fixed local address; the
					// other two handlers pass null.
					onShow(html, "http://localhost/");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * タグアド (SS) の HTML が前回と異なる場合、ポップアップ表示する。
	 * @param html HTMLタグ
	 */
	private void onShowAdTagSs(String html){
		try {
			if (SSBPAdsManager.getInstance(context).getAdsPopupEnable()) {
				boolean isShow = false;
				if (SSBPAdsManager.getInstance(context).mAdsPopupHtml == null) {
					SSBPAdsManager.getInstance(context).mAdsPopupHtml = html;
					isShow = true;
				} else if (!SSBPAdsManager.getInstance(context).mAdsPopupHtml.equalsIgnoreCase(html)) {
					SSBPAdsManager.getInstance(context).mAdsPopupHtml = html;
					isShow = true;
				}
				if (isShow) {
					onShow(html, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * ポップアップ用リスナー
	 */
	private SSBPAdsManager.SSBPAdsListener onShowAdsPopupListener() {
		return new SSBPAdsManager.SSBPAdsListener() {
			@Override
			public void showAds(String html) {
				mType = AdsContent.SSBP.ordinal();
				onShowAds(html);
			}

			@Override
			public void showAdTag(String html) {
				mType = AdsContent.TAG.ordinal();
				onShowAdTag(html);
			}
			
			@Override
			public void showAdTagSs(String html) {
				mType = AdsContent.TAG_SS.ordinal();
				onShowAdTagSs(html);
			}

			@Override
			public void showNoData() {
				// Only the type is reset; a popup that is already showing stays open.
				mType = AdsContent.NONE.ordinal();
			}

			@Override
			public void onData(TSsbpAds data) {
				mSsbpAds = data;
			}
		};
	}
	
	/**
	 * インタースティシャル用リスナー
	 */
	private SSBPAdsManager.SSBPAdsInterstitialListener onShowAdsInterstitialListener() {
		return new SSBPAdsManager.SSBPAdsInterstitialListener() {
			@Override
			public void onClose() {
				LogUtil.e("%s - onShowAdsInterstitialListener - onClose", TAG);
			}
		};
	}
	
    /**
     * <ol>
     * <li>SSBP Ads 表示用</li>
     * <li>Tag Ads　表示用</li>
     * </ol>
     * @param mUrl 対象リンク
     */
    private void onShow(String html,String mUrl){
    	LogUtil.w(TAG, "onShow");
        // The showing flag lives on the manager and is only ever set to true here, so while it is
        // true no further popup is started.
        if (!isShowing())
        {
            try {
				Intent intent = new Intent(context, SSBPAdsInterstitial.class);
				// SINGLE_TOP with CLEAR_TOP reuses an existing SSBPAdsInterstitial instead of
				// stacking a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("html", html);
				intent.putExtra("url", mUrl);
				// The ads_id extra is added only when data has arrived and its id is non-blank
				// after trimming; otherwise the activity gets no ads_id at all.
				if (mSsbpAds != null &&
						mSsbpAds.adsId != null && mSsbpAds.adsId.trim().length() > 0) {
					intent.putExtra("ads_id", mSsbpAds.adsId);
				}
				intent.putExtra("type", mType);
				// The flag is set before startActivity, so a second callback that arrives while
				// the activity is launching is already blocked by isShowing.
				SSBPAdsManager.getInstance(context).mAdsPopupShowing = true;
				context.startActivity(intent);
            } catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

	/**
	 * 表示中のチェック
	 */
	private boolean isShowing(){
		return SSBPAdsManager.getInstance(context).mAdsPopupShowing;
	}
}
