/*
 * Holds the outcome of a like action on a recommendation: a success flag, error details and the
 * resulting LikesNum, all defaulting to false, null or 0 until set.
 */
package com.talvolor.usedbooks.entity;

public class BookRequestLikeRecommendationEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Only a stored value; nothing here increments or decrements it.
     */
    private int LikesNum;

    public int getLikesNum() {
        return LikesNum;
    }

    /**
     * The parameter is lowercase, so the bare assignment targets the field. Renaming the parameter
     * to LikesNum would turn this into a self-assignment that leaves the field unchanged.
     */
    public void setLikesNum(int likesNum) {
        LikesNum = likesNum;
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
