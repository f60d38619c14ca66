/*
 * Holds a success flag, error text, an error number and a list of sale order ids, each behind a
 * plain getter/setter pair that stores and returns values unchanged.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class SaleOrderBuyEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until it is set; the getter returns the stored list itself, so changes made to that
     * list show up in this holder.
     */
    private List<String> SaleOrderIds;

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

    public List<String> getSaleOrderIds() {
        return SaleOrderIds;
    }

    public void setSaleOrderIds(List<String> SaleOrderIds) {
        this.SaleOrderIds = SaleOrderIds;
    }
}
