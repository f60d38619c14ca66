/*
 * Holds an invite count, an invite amount, a success flag, error text and an error number, each
 * read and written through a plain getter/setter pair with no checks.
 */
package com.talvolor.usedbooks.entity;

public class MemberInviteEntity {
    private int InvokeNum;
    /**
     * Unlike the amounts in the other holders this one is an int, so it cannot carry a fractional
     * part.
     */
    private int InvokeAmount;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public int getInvokeNum() {
        return InvokeNum;
    }

    public void setInvokeNum(int invokeNum) {
        InvokeNum = invokeNum;
    }

    public int getInvokeAmount() {
        return InvokeAmount;
    }

    public void setInvokeAmount(int invokeAmount) {
        InvokeAmount = invokeAmount;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        ErrorNumber = errorNumber;
    }
}
