/*
 * Holds a member's coupon reply: the status trio plus a list of CouponEntity items, with a plain
 * getter and setter for each field.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Describe:会员优惠券实体
 */
public class MemberCouponsEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Lowercase field name unlike the status fields; the list is null until set and is returned by
     * reference, so changes made through the getter's result change this entity.
     */
    private List<CouponEntity> memberCoupons;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }

    public List<CouponEntity> getMemberCoupons() {
        return memberCoupons;
    }

    public void setMemberCoupons(List<CouponEntity> memberCoupons) {
        this.memberCoupons = memberCoupons;
    }

}
