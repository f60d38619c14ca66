/*
 * Holds the response listing the books in one catalog: the status fields and a list of
 * AllCatalogBooksBean rows. Each row keeps its ids as strings and its prices as doubles. Nothing
 * here computes or checks these values, so a row's SalePrice and Price are exactly what was set.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class BooksCatalogBooksEntity {

    /**
     * Success : true
     * ErrorNumber : 0
     * ErrorMessage :
     * AllCatalogBooks : [{"BookId":"1714","BookOriginalId":"423","Title":"追风筝的人","SalePrice":28.8,"Price":45,"IconUrl":"""","Status":0,"Num":1}]
     */

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;

    /**
     * BookId : 1714
     * BookOriginalId : 423
     * Title : 追风筝的人
     * SalePrice : 28.8
     * Price : 45.0
     * IconUrl : """"
     * Status : 0
     * Num : 1
     */

    private List<AllCatalogBooksBean> AllCatalogBooks;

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
     * AllCatalogBooks is null until set, and the caller receives the stored list itself, not a
     * copy.
     */
    public List<AllCatalogBooksBean> getAllCatalogBooks() {
        return AllCatalogBooks;
    }

    public void setAllCatalogBooks(List<AllCatalogBooksBean> AllCatalogBooks) {
        this.AllCatalogBooks = AllCatalogBooks;
    }

    /**
     * Each row has two separate ids, BookId and BookOriginalId, which differ in the sample (1714
     * and 423). Code must not use one in place of the other.
     */
    public static class AllCatalogBooksBean {
        private String BookId;
        private String BookOriginalId;
        private String Title;
        /**
         * SalePrice and Price are doubles, so a value such as 28.8 is held as the nearest binary
         * fraction, not exactly, while 45 is stored as 45.0. Comparing or summing prices can
         * therefore show small rounding differences.
         */
        private double SalePrice;
        private double Price;
        private String IconUrl;
        /**
         * Status and Num are plain ints that default to 0. No meaning or range for them is
         * enforced here.
         */
        private int Status;
        private int Num;

        public String getBookId() {
            return BookId;
        }

        public void setBookId(String BookId) {
            this.BookId = BookId;
        }

        public String getBookOriginalId() {
            return BookOriginalId;
        }

        public void setBookOriginalId(String BookOriginalId) {
            this.BookOriginalId = BookOriginalId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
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

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }
    }
}
