/*
 * Carries a token string and a customer service identifier and name, alongside the same success
 * flag, error message and error number used by the chat member holder; setters store values as
 * given and getters return them unchanged.
 */
package com.talvolor.usedbooks.entity;

public class ChatTokenEntity {


    private String Token;
    private String CustomerServiceId;
    private String CustomerServiceName;
    /**
     * Success defaults to false and ErrorNumber to 0, so an instance whose setters were never
     * called reports no success and no error code.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getCustomerServiceId() {
        return CustomerServiceId;
    }

    public void setCustomerServiceId(String CustomerServiceId) {
        this.CustomerServiceId = CustomerServiceId;
    }

    public String getCustomerServiceName() {
        return CustomerServiceName;
    }

    public void setCustomerServiceName(String CustomerServiceName) {
        this.CustomerServiceName = CustomerServiceName;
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
