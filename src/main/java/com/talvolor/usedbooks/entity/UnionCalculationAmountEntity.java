/*
 * Carries the amounts returned for a union order: total, discount, payable and postage prices as
 * doubles, plus the Success, ErrorMessage and ErrorNumber status fields. No amount is computed
 * here. For example, PayablePrice is whatever was last set, not TotalPrice minus DiscountPrice
 * plus PostPrice.
 */
package com.talvolor.usedbooks.entity;

/**
 * Has the same fields as UnionCalculationJoinAmountEntity but is a separate class, so neither can
 * be assigned to the other.
 */
public class UnionCalculationAmountEntity {

    private double TotalPrice;
    private double DiscountPrice;
    private double PayablePrice;
    private double PostPrice;
    /**
     * False until set, so a freshly built instance reads as not successful.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(double DiscountPrice) {
        this.DiscountPrice = DiscountPrice;
    }

    public double getPayablePrice() {
        return PayablePrice;
    }

    public void setPayablePrice(double PayablePrice) {
        this.PayablePrice = PayablePrice;
    }

    public double getPostPrice() {
        return PostPrice;
    }

    public void setPostPrice(double PostPrice) {
        this.PostPrice = PostPrice;
    }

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
}
