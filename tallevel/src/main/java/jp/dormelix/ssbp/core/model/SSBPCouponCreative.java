/*
 * A serializable set of display fields for one coupon: brand, images, value, terms, contact URL,
 * map search word and three integer settings. The getters for brand name, use value and terms of
 * use replace null with a single space and store it, so callers always receive a non-empty string.
 * The other getters return null unchanged. The integer settings are boxed Integers, so an absent
 * value stays null instead of 0.
 */
package jp.dormelix.ssbp.core.model;

import java.io.Serializable;

public class SSBPCouponCreative implements Serializable {
    // クーポンの広告主名
    private String brandName;
    // クーポンの広告主ロゴ
    private String brandIcon;
    // クーポンの一覧用画像
    private String listImage;
    // クーポンの詳細用画像
    private String detailImage;
    // クーポンの使用価値
    private String useValue;
    // クーポンの利用に関する注意事項
    private String termsOfUse;
    // 問い合わせ先URL
    private String contactUrl;
    // 地図検索ワード
    private String mapSearchWord;
    // 利用制限
    private Integer useLimit;
    // 利用タイプ
    private Integer useType;
    // 外部ブラウザ利用フラグ
    private Integer ext_browser;

    /**
     * クーポンの広告主名を取得
     * @return
     */
    public String getBrandName() {
        // Once this getter runs, a null field becomes " " and stays so until set again; a single
        // space is non-empty for TextUtils.isEmpty, so callers cannot detect the missing value
        // that way.
        if (brandName == null) {
            brandName = " ";
        }
        return brandName;
    }

    /**
     * クーポンの広告主名を設定
     * @param brandName
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * クーポンの広告主ロゴを取得
     * @return
     */
    public String getBrandIcon() {
        // No default here: unlike the brand name, a null logo is returned as null.
        return brandIcon;
    }

    /**
     * クーポンの広告主ロゴを設定
     * @param brandIcon
     */
    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    /**
     * クーポンの一覧用画像を取得
     * @return
     */
    public String getListImage() {
        return listImage;
    }

    /**
     * クーポンの一覧用画像を設定
     * @param listImage
     */
    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    /**
     * クーポンの詳細用画像を取得
     * @return
     */
    public String getDetailImage() {
        return detailImage;
    }

    /**
     * クーポンの詳細用画像を設定
     * @param detailImage
     */
    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    /**
     * クーポンの使用価値を取得
     * @return
     */
    public String getUseValue() {
        // Same null-to-single-space rule as the brand name, stored back into the field.
        if (useValue == null) {
            useValue = " ";
        }
        return useValue;
    }

    /**
     * クーポンの使用価値を設定
     * @param useValue
     */
    public void setUseValue(String useValue) {
        this.useValue = useValue;
    }

    /**
     * クーポンの利用に関する注意事項を取得
     * @return
     */
    public String getTermsOfUse() {
        // Same rule again; setTermsOfUse(null) lets the next get store " " once more.
        if (termsOfUse == null) {
            termsOfUse = " ";
        }
        return termsOfUse;
    }

    /**
     * クーポンの利用に関する注意事項を設定
     * @param termsOfUse
     */
    public void setTermsOfUse(String termsOfUse) {
        this.termsOfUse = termsOfUse;
    }

    /**
     * 問い合わせ先URLを取得
     * @return
     */
    public String getContactUrl() {
        // Null is returned unchanged, so callers must check it before using it as a URL.
        return contactUrl;
    }

    /**
     * 問い合わせ先URLを設定
     * @param contactUrl
     */
    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    /**
     * 地図検索ワードを取得
     * @return
     */
    public String getMapSearchWord() {
        return mapSearchWord;
    }

    /**
     * 地図検索ワードを設定
     * @param mapSearchWord
     */
    public void setMapSearchWord(String mapSearchWord) {
        this.mapSearchWord = mapSearchWord;
    }

    /**
     * 利用制限を取得
     * @return
     */
    public Integer getUseLimit() {
        // Boxed, so null means no value; assigning the result to an int unboxes it and throws
        // NullPointerException when null.
        return useLimit;
    }

    /**
     * 利用制限を設定
     * @param useLimit
     */
    public void setUseLimit(Integer useLimit) {
        this.useLimit = useLimit;
    }

    /**
     * 利用タイプを取得
     * @return
     */
    public Integer getUseType() {
        return useType;
    }

    /**
     * 利用タイプを設定
     * @param useType
     */
    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    /**
     * 外部ブラウザ利用フラグを取得
     * @return
     */
    public Integer getExt_browser() {
        // Same boxing rule as useLimit, so a missing flag comes back as null, not 0.
        return ext_browser;
    }

    /**
     * 外部ブラウザ利用フラグを設定
     * @param ext_browser
     */
    public void setExt_browser(Integer ext_browser) {
        this.ext_browser = ext_browser;
    }
}
