/*
 * Holds one coupon record for a member: identifiers, a status code, expiry date text, an image
 * address, a minimum total price, a face value, a description, a coupon number and a nickname. It
 * implements Serializable, and every field is a String or a primitive, so default Java
 * serialization can write the whole object without needing other serializable types.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;

public class CouponEntity implements Serializable {





    private String MemberCouponId;
    private String MemberId;
    private String CouponId;
    /**
     * Status is an int with no accepted range enforced here; it starts at 0 until setStatus is
     * called.
     */
    private int Status;
    /**
     * ExpireDate is kept as text, so any date comparison needs parsing elsewhere; the setter
     * accepts any string, including null.
     */
    private String ExpireDate;
    private String PhotoUrl;
    /**
     * LowTotalPrice and FaceValue are independent doubles that start at 0.0; nothing here relates
     * one to the other.
     */
    private double LowTotalPrice;
    private double FaceValue;
    private String Description;
    private String CouponNo;
    private String NickName;

    public String getMemberCouponId() {
        return MemberCouponId;
    }

    public void setMemberCouponId(String MemberCouponId) {
        this.MemberCouponId = MemberCouponId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String ExpireDate) {
        this.ExpireDate = ExpireDate;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }

    public double getLowTotalPrice() {
        return LowTotalPrice;
    }

    public void setLowTotalPrice(double LowTotalPrice) {
        this.LowTotalPrice = LowTotalPrice;
    }

    public double getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(double FaceValue) {
        this.FaceValue = FaceValue;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String CouponNo) {
        this.CouponNo = CouponNo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }
}
