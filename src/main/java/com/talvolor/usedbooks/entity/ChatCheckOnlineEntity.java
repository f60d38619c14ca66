/*
 * Holds the reply to an online check: IsOnline plus the status fields. Both booleans default to
 * false, so an instance whose fields were never set reads as not online and not successful.
 */
package com.talvolor.usedbooks.entity;

public class ChatCheckOnlineEntity {
    /**
     * IsOnline : true
     * Success : true
     * ErrorMessage :
     * ErrorNumber : 0
     */

    private boolean IsOnline;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    /**
     * This getter is named isIsOnline, so JavaBeans introspection reports the property as isOnline
     * rather than by the field name.
     */
    public boolean isIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(boolean IsOnline) {
        this.IsOnline = IsOnline;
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
