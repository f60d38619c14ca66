/*
 * Groups a book name with a list of SameBooksBean entries. Each entry holds a member's avatar and
 * name, a check-in time, a score, an icon URL, a title, an author, a publisher, a sale price and
 * an original price, a book id, and integer quality and status codes. A success flag, error number
 * and message sit at the top level. Lists and values are stored and returned as given.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class BookIndexEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    private String BookName;
    /**
     * Stays null until setSameBooks is called, so code reading it from a fresh instance gets null
     * rather than an empty list.
     */
    private List<SameBooksBean> SameBooks;

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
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

    public List<SameBooksBean> getSameBooks() {
        return SameBooks;
    }

    public void setSameBooks(List<SameBooksBean> SameBooks) {
        this.SameBooks = SameBooks;
    }

    public static class SameBooksBean {

        private String MemberAvator;
        private String MemberName;
        /**
         * Held as a String; no parsing or format check happens in this class.
         */
        private String CheckinTime;
        /**
         * A double that defaults to 0.0; no range is enforced, so any value the setter receives is
         * kept.
         */
        private double Score;
        private String IconUrl;
        private String Title;
        private String Author;
        private String Publisher;
        private double SalePrice;
        private String BookId;
        /**
         * Quality and Status are raw ints whose codes are not defined in this class; both default
         * to 0, which cannot be told apart from an explicit 0.
         */
        private int Quality;
        private int Status;
        /**
         * Independent of SalePrice; nothing here keeps the two in any order, so a SalePrice of
         * 12.5 with an OriginalPrice of 10.0 is stored unchanged.
         */
        private double OriginalPrice;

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

        public String getBookId() {
            return BookId;
        }

        public void setBookId(String BookId) {
            this.BookId = BookId;
        }

        public int getQuality() {
            return Quality;
        }

        public void setQuality(int Quality) {
            this.Quality = Quality;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public double getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(double OriginalPrice) {
            this.OriginalPrice = OriginalPrice;
        }
    }
}
