/*
 * Holds one reply from the scan lookup as plain fields, each with a getter and setter: the status
 * triple, then the found book's id, cover URL, title, author, publisher, city and price. No method
 * computes anything. Unset fields keep Java defaults, so a reply without Success reads false and
 * Price reads 0.0.
 */
package com.talvolor.usedbooks.entity;

/**
 * Result of Book/Scan: the catalogue book found for an ISBN. BookId is the catalogue (original) id.
 */
public class BookScanEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    private String BookId;
    /**
     * IconUrl is kept as a plain string, and nothing here checks that it is a well-formed URL.
     */
    private String IconUrl;
    private String Title;
    private String Author;
    private String Publisher;
    private String City;
    /**
     * Price is a double stored as received with no rounding, so showing it is left to the caller's
     * formatting.
     */
    private double Price;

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

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String Publisher) {
        this.Publisher = Publisher;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }
}
