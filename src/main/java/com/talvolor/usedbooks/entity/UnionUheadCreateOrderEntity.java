/*
 * Carries the result of creating an order: an order id and a member id next to a success flag, an
 * error message and an error number. It has the same fields and accessors as UnionRePublishEntity
 * but is a separate type. Every method only stores or returns one field.
 */
package com.talvolor.usedbooks.entity;

public class UnionUheadCreateOrderEntity {

    private String UnionSaleOrderId;
    private String MemberId;
    /**
     * Defaults to false, so an instance that was never filled reads as a failure; the two ids may
     * still be null even when this is true.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public String getUnionSaleOrderId() {
        return UnionSaleOrderId;
    }

    public void setUnionSaleOrderId(String UnionSaleOrderId) {
        this.UnionSaleOrderId = UnionSaleOrderId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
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
