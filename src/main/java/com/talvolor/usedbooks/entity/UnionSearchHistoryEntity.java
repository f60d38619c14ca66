/*
 * Holds a list of keyword strings together with a success flag, an error message and an error
 * number; each accessor only stores or returns one field.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionSearchHistoryEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    private List<String> Keywords;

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

    public List<String> getKeywords() {
        return Keywords;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getKeywords, and passing null leaves the field null.
     */
    public void setKeywords(List<String> Keywords) {
        this.Keywords = Keywords;
    }
}
