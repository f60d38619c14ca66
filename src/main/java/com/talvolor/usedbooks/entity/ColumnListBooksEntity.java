/*
 * Describes one book column: its header fields, a list of book entries, a success flag and error
 * details. The outer object only stores and returns what its setters receive, and the nested
 * BooksBean type holds per-book fields such as author, prices, publisher and seller data. Nothing
 * links the header count to the list, and the list is kept by reference rather than copied.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class ColumnListBooksEntity {


    private String BookColumnId;
    private String Title;
    private String SubTitle;
    private String IconUrl;
    /**
     * BookNum is stored apart from Books: setting a list of 3 entries leaves getBookNum at
     * whatever was last set, or 0 if it was never set.
     */
    private int BookNum;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Books is null until setBooks is called, so callers that iterate getBooks must handle a null
     * list.
     */
    private List<BooksBean> Books;

    public String getBookColumnId() {
        return BookColumnId;
    }

    public void setBookColumnId(String BookColumnId) {
        this.BookColumnId = BookColumnId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public int getBookNum() {
        return BookNum;
    }

    public void setBookNum(int BookNum) {
        this.BookNum = BookNum;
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

    public List<BooksBean> getBooks() {
        return Books;
    }

    /**
     * Stores the caller's list reference as is; adding to that list later also changes what
     * getBooks returns.
     */
    public void setBooks(List<BooksBean> Books) {
        this.Books = Books;
    }

    /**
     * A static nested type, so entries can be created without an outer ColumnListBooksEntity
     * instance; its IconUrl and Title are separate from the column's fields of the same names.
     */
    public static class BooksBean {

        private String BookOriginalId;

        private String Author;
        private String BookId;
        private String IconUrl;
        private String Title;
        private String Translator;
        /**
         * Price and LowPrice are independent doubles that both start at 0.0; no setter checks that
         * LowPrice is at or below Price.
         */
        private double Price;
        private double LowPrice;
        private String PublishDate;
        private String Publisher;
        private String SellerInfo;
        /**
         * SellerNum is a plain int kept separately from SellerInfo and SellerAvator; none of the
         * three is derived from another.
         */
        private int SellerNum;
        private String SellerAvator;

        public String getBookOriginalId() {
            return BookOriginalId;
        }

        /**
         * The parameter differs from the field only in case, so the unqualified assignment writes
         * the field without needing this.
         */
        public void setBookOriginalId(String bookOriginalId) {
            BookOriginalId = bookOriginalId;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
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

        public String getTranslator() {
            return Translator;
        }

        public void setTranslator(String Translator) {
            this.Translator = Translator;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getLowPrice() {
            return LowPrice;
        }

        public void setLowPrice(double LowPrice) {
            this.LowPrice = LowPrice;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public String getPublisher() {
            return Publisher;
        }

        public void setPublisher(String Publisher) {
            this.Publisher = Publisher;
        }

        public String getSellerInfo() {
            return SellerInfo;
        }

        public void setSellerInfo(String SellerInfo) {
            this.SellerInfo = SellerInfo;
        }

        public int getSellerNum() {
            return SellerNum;
        }

        public void setSellerNum(int SellerNum) {
            this.SellerNum = SellerNum;
        }

        public String getSellerAvator() {
            return SellerAvator;
        }

        public void setSellerAvator(String SellerAvator) {
            this.SellerAvator = SellerAvator;
        }
    }
}
