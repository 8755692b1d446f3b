/*
 * Holds one coupon: the server values (id, name, category, type, validity strings, creative) and
 * device-side state (favorite, used, new, deleted flags and their dates). The device flags are
 * ints with defaults, used 0, newCoupon 1 and isDeleted 0, so a freshly made coupon counts as
 * unused, new and not deleted. isCouponUsed and isCouponNew turn the two int flags into booleans
 * by comparing with exactly 1. Date fields are stored by reference through their setters.
 */
package jp.dormelix.ssbp.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Room entity `coupon` and the coupon of the server's coupon list. The server sends id, name,
 * category, type, validity and creative; the rest is kept on the device.
 */
public class SSBPCoupon implements Serializable {
    private String couponId;
    private String name;
    /**
     * An int, so it reads 0 when the source gives no value.
     */
    private int categoryId;
    private int type;
    /**
     * Validity and update times stay strings; nothing here parses or compares them as dates.
     */
    private String startAt;
    private String endAt;
    private String updatedAt;
    private SSBPCouponCreative creative;
    /**
     * Boxed, so it stays null until set; getFavorite then returns null, and using it directly in
     * an if throws NullPointerException.
     */
    private Boolean isFavorite;
    /**
     * Flag: 1 means used. Any other value, e.g. 2, reads as not used in isCouponUsed.
     */
    private int used = 0;
    private Date createdDate;
    private Date beaconCreatedDate;
    private Date favoriteCheckDate;
    /**
     * Starts at 1, so isCouponNew is true for a new instance until set to another value.
     */
    private int newCoupon = 1;
    private Date endNewDate;
    /**
     * Flag where 0 means kept; no helper reads it as a boolean.
     */
    private int isDeleted = 0;
    private Date deletedDate;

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

    public SSBPCouponCreative getCreative() {
        return creative;
    }

    public void setCreative(SSBPCouponCreative creative) {
        this.creative = creative;
    }

    /**
     * Named getFavorite for the field isFavorite; it returns the boxed value as stored.
     */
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

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getBeaconCreatedDate() {
        return beaconCreatedDate;
    }

    public void setBeaconCreatedDate(Date beaconCreatedDate) {
        this.beaconCreatedDate = beaconCreatedDate;
    }

    public Date getFavoriteCheckDate() {
        return favoriteCheckDate;
    }

    public void setFavoriteCheckDate(Date favoriteCheckDate) {
        this.favoriteCheckDate = favoriteCheckDate;
    }

    public int getNewCoupon() {
        return newCoupon;
    }

    public void setNewCoupon(int newCoupon) {
        this.newCoupon = newCoupon;
    }

    public Date getEndNewDate() {
        return endNewDate;
    }

    public void setEndNewDate(Date endNewDate) {
        this.endNewDate = endNewDate;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    /**
     * True only for used == 1; e.g. used 0 gives false and used 1 gives true.
     */
    public boolean isCouponUsed() {
        return used == 1;
    }

    /**
     * Compares with exactly 1, so setNewCoupon(0) or any other value makes it false.
     */
    public boolean isCouponNew() {
        return newCoupon == 1;
    }
}
