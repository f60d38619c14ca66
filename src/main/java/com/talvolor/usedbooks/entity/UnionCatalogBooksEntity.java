/*
 * Holds one page of books from a union catalog: TotalCount, the Success, ErrorMessage and
 * ErrorNumber status fields, and a list of BooksBean entries. Each BooksBean carries ids, an icon
 * URL, a title, an order count and three prices. All accessors simply store or return fields, with
 * no validation or copying.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionCatalogBooksEntity {

    /**
     * Independent of Books: nothing here sets it from the list size. For example, TotalCount can
     * be 120 while Books holds 20 entries, or Books can be null.
     */
    private int TotalCount;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    /**
     * Null until setBooks runs. getBooks returns this same list object, so changes made through it
     * affect this instance.
     */
    private List<BooksBean> Books;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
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

    public void setBooks(List<BooksBean> Books) {
        this.Books = Books;
    }

    /**
     * One catalog entry. It is static, so it is built on its own and placed into the Books list.
     */
    public static class BooksBean {
        private String UnionSaleBookId;
        private String BookOriginalId;
        private String IconUrl;
        private String Title;
        /**
         * LowPrice, SalePrice and Price are three unrelated doubles here. No ordering between them
         * is enforced, and each is 0.0 when unset.
         */
        private double LowPrice;
        /**
         * An int that defaults to 0, so an entry with no count set reads as having zero orders.
         */
        private int OrdersNum;
        private double SalePrice;
        private double Price;

        public String getUnionSaleBookId() {
            return UnionSaleBookId;
        }

        public void setUnionSaleBookId(String UnionSaleBookId) {
            this.UnionSaleBookId = UnionSaleBookId;
        }

        public String getBookOriginalId() {
            return BookOriginalId;
        }

        public void setBookOriginalId(String BookOriginalId) {
            this.BookOriginalId = BookOriginalId;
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

        public double getLowPrice() {
            return LowPrice;
        }

        public void setLowPrice(double LowPrice) {
            this.LowPrice = LowPrice;
        }

        public int getOrdersNum() {
            return OrdersNum;
        }

        public void setOrdersNum(int OrdersNum) {
            this.OrdersNum = OrdersNum;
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
