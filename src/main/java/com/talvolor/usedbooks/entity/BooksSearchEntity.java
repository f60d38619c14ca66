/*
 * Holds a book search response: the status fields and a list of BookSearchListBean results. Each
 * result combines book fields (id, title, author, publisher, prices and quality) with MemberAvator
 * and MemberName, a CheckinTime string and a double Score. Nothing here filters, ranks or sorts
 * the results, so the list order is whatever was set.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class BooksSearchEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;

    private List<BookSearchListBean> BookSearchList;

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
     * Returns the stored list without copying it, or null if it was never set.
     */
    public List<BookSearchListBean> getBookSearchList() {
        return BookSearchList;
    }

    public void setBookSearchList(List<BookSearchListBean> BookSearchList) {
        this.BookSearchList = BookSearchList;
    }

    /**
     * Shares its title, author, publisher and price fields with the BooksBean classes but has no
     * BookOriginalId or Num. It adds member and score fields, so it is a separate type.
     */
    public static class BookSearchListBean {
        private String BookId;
        private String IconUrl;
        private String Title;
        private String Author;
        private String Publisher;
        private double SalePrice;
        private double Price;

        public int getQuality() {
            return Quality;
        }

        public void setQuality(int quality) {
            Quality = quality;
        }

        /**
         * Quality is an int that defaults to 0. Its accessors sit above it, which Java allows.
         */
        private int Quality;

        public String getMemberAvator() {
            return MemberAvator;
        }

        public void setMemberAvator(String MemberAvator) {
            this.MemberAvator = MemberAvator;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getCheckinTime() {
            return CheckinTime;
        }

        public void setCheckinTime(String CheckinTime) {
            this.CheckinTime = CheckinTime;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        private String MemberAvator;
        private String MemberName;
        /**
         * CheckinTime is a String rather than a date type, so no parsing or time zone handling
         * happens here, and comparing two values compares their text.
         */
        private String CheckinTime;
        /**
         * Score is a double that defaults to 0.0, and its range is not checked.
         */
        private double Score;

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
    }
}
