/*
 * Holds the reply to a like action: the resulting like count plus the shared Success, ErrorMessage
 * and ErrorNumber status fields, each behind a plain getter and setter.
 */
package com.talvolor.usedbooks.entity;

/**
 * Describe:点赞实体
 */
public class ForumUpvoteEntity {

    /**
     * Defaults to 0 until set, which reads the same as a real count of zero.
     */
    private int LikeNum;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public int getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(int LikeNum) {
        this.LikeNum = LikeNum;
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
