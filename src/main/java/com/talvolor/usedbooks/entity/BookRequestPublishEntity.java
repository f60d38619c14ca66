/*
 * Holds the outcome of publishing a book request: the new request's id, whether recommended books
 * exist for it, and the usual success flag and error details, all null, false or 0 until set.
 */
package com.talvolor.usedbooks.entity;

public class BookRequestPublishEntity {

    private String BookRequestId;
    /**
     * Defaults to false; its accessor is named isHasRecommendBooks.
     */
    private boolean HasRecommendBooks;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public String getBookRequestId() {
        return BookRequestId;
    }

    public void setBookRequestId(String BookRequestId) {
        this.BookRequestId = BookRequestId;
    }

    public boolean isHasRecommendBooks() {
        return HasRecommendBooks;
    }

    public void setHasRecommendBooks(boolean HasRecommendBooks) {
        this.HasRecommendBooks = HasRecommendBooks;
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
