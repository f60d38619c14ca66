/*
 * Holds the amounts for joining a union order: total, discount, payable and postage prices, with
 * the Success, ErrorMessage and ErrorNumber status fields. Every accessor only stores or returns
 * its field, and no amount is derived from another.
 */
package com.talvolor.usedbooks.entity;

/**
 * Field-for-field identical to UnionCalculationAmountEntity yet a distinct type, so code handling
 * both needs two separate paths or a copy.
 */
public class UnionCalculationJoinAmountEntity {

    private double TotalPrice;
    private double DiscountPrice;
    /**
     * Stored as given. If TotalPrice is 50.0, DiscountPrice 5.0 and PostPrice 8.0, this still
     * reads 0.0 until setPayablePrice is called.
     */
    private double PayablePrice;
    private double PostPrice;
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
