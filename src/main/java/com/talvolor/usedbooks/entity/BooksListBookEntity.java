/*
 * Holds a book list response: the status fields and a list of BooksBean rows. Every member is a
 * stored field with a getter and setter, and the list is not copied. Fields that are never set
 * keep Java defaults of null, 0, 0.0 or false.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class BooksListBookEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;

    private List<BooksBean> Books;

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

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * response. Returns null if it was never set.
     */
    public List<BooksBean> getBooks() {
        return Books;
    }

    public void setBooks(List<BooksBean> Books) {
        this.Books = Books;
    }

    /**
     * Has the same fields as BooksHomePageEntity.HomePagesBean.BooksBean except Status. Because
     * they are separate classes, values move between them only by copying field by field.
     */
    public static class BooksBean {
        private String BookId;
        private String IconUrl;
        private String Title;
        private String Author;
        private String Publisher;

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

        public int getQuality() {
            return Quality;
        }

        public void setQuality(int Quality) {
            this.Quality = Quality;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double SalePrice) {
            this.SalePrice = SalePrice;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getBookOriginalId() {
            return BookOriginalId;
        }

        public void setBookOriginalId(String BookOriginalId) {
            this.BookOriginalId = BookOriginalId;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        /**
         * These fields are declared after the methods, but Java gives them class scope, so their
         * position has no effect. SalePrice and Price are doubles, so decimal prices are held as
         * binary approximations.
         */
        private int Quality;
        private double SalePrice;
        private double Price;
        private String BookOriginalId;
        /**
         * Num is an int that defaults to 0, and no bounds are checked.
         */
        private int Num;
    }
}
