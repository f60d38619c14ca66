/*
 * Holds a success flag, error text, an error number and a mobile-registered flag, each behind a
 * plain getter/setter pair.
 */
package com.talvolor.usedbooks.entity;

public class MemberSendSmsCodeEntity {
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Defaults to false, so an unfilled instance looks the same as a reply saying the number is
     * not registered; Success, also false by default, tells the two apart.
     */
    private boolean MobileRegistered;

    public boolean isMobileRegistered() {
        return MobileRegistered;
    }

    public void setMobileRegistered(boolean mobileRegistered) {
        MobileRegistered = mobileRegistered;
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
