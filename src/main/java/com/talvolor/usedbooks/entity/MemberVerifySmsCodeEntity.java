/*
 * Carries the SMS sign-in reply as plain fields with accessors: the status triple, the session
 * token, the device token and the avatar. The field is spelt Avator, and its accessors getAvator
 * and setAvator keep that spelling, unlike the Avatar fields of the order entities.
 */
package com.talvolor.usedbooks.entity;

/**
 * Result of Member/VerifySmsCode (sign-in): the session token, the push device token and the
 * avatar (empty when the profile is not yet complete).
 */
public class MemberVerifySmsCodeEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    private String Token;
    private String DeviceToken;
    /**
     * An absent Avator reads null, so any test for an empty value should also cover null.
     */
    private String Avator;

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

    public String getAvator() {
        return Avator;
    }

    public void setAvator(String Avator) {
        this.Avator = Avator;
    }
}
