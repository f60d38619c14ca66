/*
 * Holds only the status triple of the address-update reply, with no data fields. Success is read
 * from isSuccess, which is false unless Success was set.
 */
package com.talvolor.usedbooks.entity;

/**
 * Result of Member/UpdateAddress.
 */
public class MemberUpdateAddressEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
