/*
 * Lists the social services the app offers. Gson reads each one from JSON by its lowercase name
 * through SerializedName. getInfo bundles a service's display text and icon resources with the
 * ScreenName and StaticWebPage constants of the same name, so adding a service requires matching
 * constants in both of those enums.
 */
package jp.zalnoria.roco.define;

import kotlin.NoWhenBranchMatchedException;

import com.google.gson.annotations.SerializedName;

import jp.co.fujiyakuhin.seims.R;

// 各種ソーシャル
public enum Social {
    @SerializedName("facebook")
    Facebook,
    @SerializedName("twitter")
    Twitter,
    @SerializedName("instagram")
    Instagram,
    @SerializedName("line")
    Line,
    @SerializedName("pinterest")
    Pinterest;

    public final SocialInfo getInfo() {
        switch (this) {
            // Each case builds its SocialInfo from resources and constants that share the
            // service's name. For example, Twitter gives R.string.social_twitter,
            // R.drawable.social_icon_twitter, ScreenName.Twitter and StaticWebPage.Twitter.
            case Facebook: return new SocialInfo(R.string.social_facebook, R.drawable.social_icon_facebook, ScreenName.Facebook, StaticWebPage.Facebook);
            case Twitter: return new SocialInfo(R.string.social_twitter, R.drawable.social_icon_twitter, ScreenName.Twitter, StaticWebPage.Twitter);
            case Instagram: return new SocialInfo(R.string.social_instagram, R.drawable.social_icon_instagram, ScreenName.Instagram, StaticWebPage.Instagram);
            case Line: return new SocialInfo(R.string.social_line, R.drawable.social_icon_line, ScreenName.Line, StaticWebPage.Line);
            case Pinterest: return new SocialInfo(R.string.social_pinterest, R.drawable.social_icon_pinterest, ScreenName.Pinterest, StaticWebPage.Pinterest);
            // This case is reached only by a constant without its own case above. A new constant
            // added without a case makes getInfo throw here.
            default: throw new NoWhenBranchMatchedException();
        }
    }
}
