/*
 * Holds a single unread-message count together with a success flag, error text and an error
 * number, each behind a plain getter/setter pair with no checks.
 */
package com.talvolor.usedbooks.entity;

public class MemberTotalUnMessageNumEntity {
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Defaults to 0, which looks the same as a real zero count; Success, false by default, tells
     * an unfilled instance apart.
     */
    private int UnReadMessageNum;

    public int getUnReadMessageNum() {
        return UnReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        UnReadMessageNum = unReadMessageNum;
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
