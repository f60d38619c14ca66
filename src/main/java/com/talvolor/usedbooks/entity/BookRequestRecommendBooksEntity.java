/*
 * Holds one page of books recommended for a request, with paging counters, a success flag, error
 * details and a list of BooksBean. Prices are ints here, unlike the double prices in
 * BookRequestSystemRecommendBooksEntity. Only the nested BooksBean implements Serializable. Its
 * String, int and boolean fields let single book instances go through Java serialization without
 * the envelope around them.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;
import java.util.List;

public class BookRequestRecommendBooksEntity {

    /**
     * Page and TotalPages are stored as given; nothing checks that Page does not exceed
     * TotalPages.
     */
    private int TotalPages;
    private int Page;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    private List<BooksBean> Books;

    public int getTotalPages() {
        return TotalPages;
    }

    public void setTotalPages(int TotalPages) {
        this.TotalPages = TotalPages;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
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

    /**
     * Returns the stored list itself, null until setBooks runs, so changes made through it alter
     * this entity.
     */
    public List<BooksBean> getBooks() {
        return Books;
    }

    public void setBooks(List<BooksBean> Books) {
        this.Books = Books;
    }

    /**
     * Serializable so a single book can be serialized apart from the page; every field is a String
     * or primitive, which Java serialization handles directly.
     */
    public static class BooksBean implements Serializable {
        private String BookId;
        private String BookOriginalId;
        private String IconUrl;
        private String Title;
        private String Author;
        private int Quality;
        /**
         * SalePrice and Price are ints here, so assigning from the double prices of the
         * system-recommendation BooksBean needs an explicit cast that drops any fraction, e.g.
         * 12.5 becomes 12.
         */
        private int SalePrice;
        private int Price;
        private int Num;
        private String Publisher;
        /**
         * Lowercase field whose accessors are isRecommend and setRecommend; defaults to false.
         */
        private boolean isRecommend;
        private int Status;

        public int getStatus() {
            return Status;
        }

        /**
         * The lowercase parameter makes the bare assignment hit the field; the same holds in
         * setBookOriginalId and setRecommend, where matching the field's case would make the
         * assignment a no-op.
         */
        public void setStatus(int status) {
            Status = status;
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

        public int getQuality() {
            return Quality;
        }

        public void setQuality(int Quality) {
            this.Quality = Quality;
        }

        public int getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(int SalePrice) {
            this.SalePrice = SalePrice;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public String getPublisher() {
            return Publisher;
        }

        public void setPublisher(String Publisher) {
            this.Publisher = Publisher;
        }

        public String getBookOriginalId() {
            return BookOriginalId;
        }

        public void setBookOriginalId(String bookOriginalId) {
            BookOriginalId = bookOriginalId;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        public void setRecommend(boolean recommend) {
            isRecommend = recommend;
        }
    }
}
