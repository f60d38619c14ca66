/*
 * Holds one page of system-recommended books for a request, with paging counters, a success flag,
 * error details and a list of BooksBean. It has the same shape as BookRequestRecommendBooksEntity
 * but with double prices, no recommend flag and a BooksBean that does not implement Serializable.
 * Getters return what setters stored, and unset fields stay 0, false or null.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class BookRequestSystemRecommendBooksEntity {

    /**
     * Stored as given; no check ties Page to TotalPages.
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
     * Returns the stored list reference, null until setBooks runs.
     */
    public List<BooksBean> getBooks() {
        return Books;
    }

    public void setBooks(List<BooksBean> Books) {
        this.Books = Books;
    }

    /**
     * Separate from BookRequestRecommendBooksEntity.BooksBean: it has no recommend flag and does
     * not implement Serializable, so instances cannot go through Java serialization.
     */
    public static class BooksBean {
        private String BookId;
        private String BookOriginalId;
        private String IconUrl;
        private String Title;
        private String Author;
        private int Quality;
        /**
         * Doubles here, so values like 12.5 are kept exactly as set, where the int prices of the
         * other BooksBean would hold only whole numbers.
         */
        private double SalePrice;
        private double Price;
        private int Num;
        private String Publisher;
        private int Status;

        public int getStatus() {
            return Status;
        }

        /**
         * The lowercase parameter keeps this bare assignment aimed at the field; giving it the
         * field's capitalized name would make it assign the parameter to itself.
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

        public void setBookOriginalId(String BookOriginalId) {
            this.BookOriginalId = BookOriginalId;
        }
    }
}
