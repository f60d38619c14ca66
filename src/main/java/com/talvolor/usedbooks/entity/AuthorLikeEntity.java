/*
 * Pairs a success flag, an error number and an error message with a single FansNum count, all read
 * and written through plain accessors.
 */
package com.talvolor.usedbooks.entity;

public class AuthorLikeEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * An int that defaults to 0, so a count that was never set cannot be told apart from a real
     * zero.
     */
    private int FansNum;

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int FansNum) {
        this.FansNum = FansNum;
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
