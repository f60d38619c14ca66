/*
 * Returns a list of forum summaries with a success flag and error details, reusing
 * ForumBookInfoEntity.ForumsBean as the element type instead of declaring its own.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class ForumMyThreadsEntity {



    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Forums is null until setForums runs; the list passed in is kept by reference, not copied.
     */
    private List<ForumBookInfoEntity.ForumsBean> Forums;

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

    public List<ForumBookInfoEntity.ForumsBean> getForums() {
        return Forums;
    }

    public void setForums(List<ForumBookInfoEntity.ForumsBean> Forums) {
        this.Forums = Forums;
    }


}
