/*
 * Carries the reply to binding a mobile number: the status triple plus two tokens, held as plain
 * fields with accessors and no logic. It has the same Token and DeviceToken pair as the SMS
 * sign-in result but no avatar field.
 */
package com.talvolor.usedbooks.entity;

/**
 * Result of Member/BindMobile (WeChat sign-in completed with a mobile number).
 */
public class MemberBindMobileEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * Token reads null when the reply omits it, as any unset object field does.
     */
    private String Token;
    private String DeviceToken;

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

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String DeviceToken) {
        this.DeviceToken = DeviceToken;
    }
}
