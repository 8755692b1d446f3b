/*
 * Holds one coupon as flat fields so it can travel between Android components inside a Parcel.
 * parseFromCoupon fills it from an SSBPCoupon. It takes the id, dates, favorite and used state
 * from the coupon itself, and the brand, images, use rules and links from the object returned by
 * its getCreative(). writeToParcel and the Parcel constructor then carry the same twenty fields in
 * one fixed order, and the two must be kept in step.
 */
package jp.dormelix.ssbp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class represent coupon data.
 */
public class SSBPCouponData implements Parcelable {
    private static final String TAG = SSBPOfferData.class.getSimpleName();

    private String couponId;
    private String name;
    private int categoryId;
    private int type;
    private String startAt;
    private String endAt;
    private String updatedAt;
    private Boolean isFavorite;
    private int used;
    private String brandName;
    private String brandIcon;
    /**
     * Boxed, so it can be null in memory. Across a Parcel a null travels as -1 and comes back as
     * -1, not null, so a parceled copy cannot tell absent from -1. useType and ext_browser behave
     * the same way.
     */
    private Integer useLimit;
    private String listImage;
    private String detailImage;
    private Integer useType;
    private String useValue;
    private Integer ext_browser;
    private String termsOfUse;
    private String contactUrl;
    private String mapSearchWord;


    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public Integer getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(Integer useLimit) {
        this.useLimit = useLimit;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public String getUseValue() {
        return useValue;
    }

    public void setUseValue(String useValue) {
        this.useValue = useValue;
    }

    public Integer getExt_browser() {
        return ext_browser;
    }

    public void setExt_browser(Integer ext_browser) {
        this.ext_browser = ext_browser;
    }

    public String getTermsOfUse() {
        return termsOfUse;
    }

    public void setTermsOfUse(String termsOfUse) {
        this.termsOfUse = termsOfUse;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getMapSearchWord() {
        return mapSearchWord;
    }

    public void setMapSearchWord(String mapSearchWord) {
        this.mapSearchWord = mapSearchWord;
    }

    /**
     * Leaves every reference null and every int 0, so fill it with parseFromCoupon or the setters
     * before parceling it.
     */
    public SSBPCouponData() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field in one method without the other shifts every later read onto the wrong value.
     */
    public SSBPCouponData(Parcel in) {
        couponId = in.readString();
        name = in.readString();
        categoryId = in.readInt();
        type = in.readInt();
        startAt = in.readString();
        endAt = in.readString();
        updatedAt = in.readString();
        // Any non-zero byte reads as true. A favorite written as 1 comes back true and one written
        // as 0 comes back false, so after unparceling this is never null.
        isFavorite = in.readByte() != 0;
        used = in.readInt();
        brandName = in.readString();
        brandIcon = in.readString();
        // A null useLimit was written as -1, so it returns here as Integer -1; useType and
        // ext_browser below do the same.
        useLimit = in.readInt();
        listImage = in.readString();
        detailImage = in.readString();
        useType=in.readInt();
        useValue=in.readString();
        ext_browser=in.readInt();
        termsOfUse=in.readString();
        contactUrl=in.readString();
        mapSearchWord=in.readString();
    }

    /**
     * Android calls this static CREATOR to rebuild coupons from a Parcel. newArray returns a typed
     * array of the requested size with every slot null.
     */
    public static final Creator<SSBPCouponData> CREATOR = new Creator<SSBPCouponData>() {
        @Override
        public SSBPCouponData createFromParcel(Parcel in) {
            return new SSBPCouponData(in);
        }

        @Override
        public SSBPCouponData[] newArray(int size) {
            return new SSBPCouponData[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeString(name);
        dest.writeInt(categoryId);
        dest.writeInt(type);
        dest.writeString(startAt);
        dest.writeString(endAt);
        dest.writeString(updatedAt);
        // isFavorite is unboxed when written, so it needs a value before this coupon is parceled.
        // useLimit, useType and ext_browser write null as -1.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeInt(used);
        dest.writeString(brandName);
        dest.writeString(brandIcon);
        dest.writeInt(useLimit != null ? useLimit.intValue() : -1);
        dest.writeString(listImage);
        dest.writeString(detailImage);
        dest.writeInt(useType != null ? useType.intValue() : -1);
        dest.writeString(useValue);
        if (ext_browser != null) {
            dest.writeInt(ext_browser.intValue());
        }else{
            dest.writeInt(-1);
        }
        dest.writeString(termsOfUse);
        dest.writeString(contactUrl);
        dest.writeString(mapSearchWord);
    }

    /**
     * Overwrites every field from the given coupon. The first nine come from the coupon and the
     * rest from getCreative(), which is called again for each field. Nothing is checked, so null
     * values pass straight through; a null favorite will only fail later, in writeToParcel.
     */
    public void parseFromCoupon(SSBPCoupon coupon){
        this.couponId = coupon.getCouponId();
        this.name = coupon.getName();
        this.categoryId = coupon.getCategoryId();
        this.type = coupon.getType();
        this.startAt = coupon.getStartAt();
        this.endAt = coupon.getEndAt();
        this.updatedAt = coupon.getUpdatedAt();
        this.isFavorite = coupon.getFavorite();
        this.used = coupon.getUsed();
        this.brandName = coupon.getCreative().getBrandName();
        this.brandIcon = coupon.getCreative().getBrandIcon();
        this.useLimit = coupon.getCreative().getUseLimit();
        this.listImage = coupon.getCreative().getListImage();
        this.detailImage = coupon.getCreative().getDetailImage();
        this.useType = coupon.getCreative().getUseType();
        this.useValue = coupon.getCreative().getUseValue();
        this.ext_browser = coupon.getCreative().getExt_browser();
        this.termsOfUse = coupon.getCreative().getTermsOfUse();
        this.contactUrl = coupon.getCreative().getContactUrl();
        this.mapSearchWord = coupon.getCreative().getMapSearchWord();

    }
}
