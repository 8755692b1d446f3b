/*
 * Resolves the URL of each static web page. A URL from AppConfig's per-page setting takes
 * priority. Without one, getUrl builds a path on IdProvider's base URL or returns a fixed external
 * address. Gson reads the constants by camelCase names, and Companion.getNoCacheUrls collects the
 * URLs of pages that must not be cached.
 */
package jp.zalnoria.roco.define;

import kotlin.NoWhenBranchMatchedException;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.zalnoria.roco.AppConfig;
import jp.zalnoria.roco.IdProvider;
import jp.zalnoria.roco.model.StaticWebPageSetting;

public enum StaticWebPage {
    // APP_INFO
    @SerializedName("termsOfUse")
    TermsOfUse,
    @SerializedName("privacyPolicy")
    PrivacyPolicy,

    // SETTING
    @SerializedName("question")
    Question,
    @SerializedName("inquiry")
    Inquiry,
    @SerializedName("website")
    Website,
    @SerializedName("mileageHelp")
    MileageHelp,

    // SOCIAL
    @SerializedName("facebook")
    Facebook,
    @SerializedName("twitter")
    Twitter,
    @SerializedName("instagram")
    Instagram,
    @SerializedName("line")
    Line,
    @SerializedName("pinterest")
    Pinterest,
    @SerializedName("license")
    License;


    /**
     * A single static holder, so callers reach getNoCacheUrls as StaticWebPage.Companion without
     * an instance.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        // キャッシュさせない場所のURLを取得する
        public final List<String> getNoCacheUrls() {
            // Builds a new list on every call, in declaration order. Because getUrl reads the
            // current config, the result reflects the settings at call time.
            List<String> urls = new ArrayList<>();
            for (StaticWebPage page : StaticWebPage.values()) {
                // getNoCache returns true for every page, so every constant's URL is added,
                // including fallback URLs.
                if (page.getNoCache()) {
                    urls.add(page.getUrl());
                }
            }
            return urls;
        }
    }

    public final String getUrl() {
        // 設定からURLを取得する
        StaticWebPageSetting setting = AppConfig.getInstance().getStaticWebPageSetting(this);
        if (setting != null) {
            return setting.getUrl();
        }

        // 設定から取得できない場合はハードコーディングの値
        switch (this) {
            case TermsOfUse: return IdProvider.INSTANCE.getBaseUrl() + "/APP_INFO/TERMS_OF_USE.html";
            case PrivacyPolicy: return IdProvider.INSTANCE.getBaseUrl() + "/APP_INFO/PRIVACY_POLICY.html";
            case Question: return IdProvider.INSTANCE.getBaseUrl() + "/QUESTION/QUESTION.html";
            case Inquiry: return IdProvider.INSTANCE.getBaseUrl() + "/INQUIRY/INQUIRY.html";
            case Website: return IdProvider.INSTANCE.getBaseUrl() + "/OFFICIAL_WEBSITE_DEMO/OFFICIAL_WEBSITE_DEMO.html";
            case MileageHelp: return IdProvider.INSTANCE.getBaseUrl() + "/MILEAGE/HELP.html";
            // The social pages fall back to fixed public addresses that do not depend on the base
            // URL.
            case Facebook: return "https://www.facebook.com/";
            case Twitter: return "https://twitter.com/";
            case Instagram: return "https://www.instagram.com/";
            case Line: return "https://line.me/";
            case Pinterest: return "https://www.pinterest.jp/";
            // License is loaded from the app's bundled asset file rather than from a server.
            case License: return "file:///android_asset/license.html";
            // This case is reached only by a constant without its own case here.
            default: throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns true for every constant, so no page is cached.
     */
    public final boolean getNoCache() {
        return true;
    }
}
