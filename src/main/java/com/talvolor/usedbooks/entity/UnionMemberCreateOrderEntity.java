/*
 * Carries the reply to creating a union member order: the order id, the member id, and the
 * Success, ErrorMessage and ErrorNumber status fields. Each accessor only reads or writes its
 * field.
 */
package com.talvolor.usedbooks.entity;

public class UnionMemberCreateOrderEntity {

    /**
     * Null until set. Nothing here checks that it is present when Success is true.
     */
    private String UnionSaleOrderId;
    private String MemberId;
    /**
     * Defaults to false, so an instance left unfilled reads as a failed result.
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
