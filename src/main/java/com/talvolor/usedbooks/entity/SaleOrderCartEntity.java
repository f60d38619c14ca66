/*
 * Models the cart reply as two lists: sellers whose books can still be bought, each with shipping
 * values and books, and sellers whose books no longer can. The seller level and the book level of
 * the buyable list each carry an isChecked flag with isChecked and setChecked. The selection
 * therefore lives in the reply objects and is gone once the cart is fetched again. The invalid
 * level has books but no seller fields and no flag. Nothing here computes totals or shipping, and
 * the two BooksBean classes share field names but are separate types.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Result of SaleOrder/Cart: the books in the cart grouped by seller, and the books that can no
 * longer be bought. isChecked is the screen's own selection state.
 */
public class SaleOrderCartEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * Owners is null when the reply omits it, and each OwnersBean groups the books of one seller.
     */
    private List<OwnersBean> Owners;
    /**
     * Its rows are InvalidOwnersBean, a different type from OwnersBean, so an invalid group cannot
     * be placed in the Owners list.
     */
    private List<InvalidOwnersBean> InvalidOwners;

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

    public List<OwnersBean> getOwners() {
        return Owners;
    }

    public void setOwners(List<OwnersBean> Owners) {
        this.Owners = Owners;
    }

    public List<InvalidOwnersBean> getInvalidOwners() {
        return InvalidOwners;
    }

    public void setInvalidOwners(List<InvalidOwnersBean> InvalidOwners) {
        this.InvalidOwners = InvalidOwners;
    }

    public static class OwnersBean {

        /**
         * OwnerId is the only id on the seller level.
         */
        private String OwnerId;
        private String Name;
        private String Avatar;
        /**
         * BaseExpressPrice, FreeShippingBookNumThreshold and FreeShippingTotalPriceThreshold are
         * stored as received, and no method here compares them with the books' count or total.
         */
        private double BaseExpressPrice;
        private int FreeShippingBookNumThreshold;
        private double FreeShippingTotalPriceThreshold;
        private List<BooksBean> Books;
        // client-only selection state, not sent by the server
        private boolean isChecked;

        public String getOwnerId() {
            return OwnerId;
        }

        public void setOwnerId(String OwnerId) {
            this.OwnerId = OwnerId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public double getBaseExpressPrice() {
            return BaseExpressPrice;
        }

        public void setBaseExpressPrice(double BaseExpressPrice) {
            this.BaseExpressPrice = BaseExpressPrice;
        }

        public int getFreeShippingBookNumThreshold() {
            return FreeShippingBookNumThreshold;
        }

        public void setFreeShippingBookNumThreshold(int FreeShippingBookNumThreshold) {
            this.FreeShippingBookNumThreshold = FreeShippingBookNumThreshold;
        }

        public double getFreeShippingTotalPriceThreshold() {
            return FreeShippingTotalPriceThreshold;
        }

        public void setFreeShippingTotalPriceThreshold(double FreeShippingTotalPriceThreshold) {
            this.FreeShippingTotalPriceThreshold = FreeShippingTotalPriceThreshold;
        }

        public List<BooksBean> getBooks() {
            return Books;
        }

        public void setBooks(List<BooksBean> Books) {
            this.Books = Books;
        }

        /**
         * The seller flag and its books' flags are separate fields, and each setter changes only
         * its own field. Keeping the two levels consistent is therefore up to the caller.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        /**
         * The full name is SaleOrderCartEntity.OwnersBean.BooksBean. The simple name BooksBean
         * also names the invalid-book class below and the confirm-order rows, so each use must
         * pick the right one.
         */
        public static class BooksBean {

            private String BookId;
            private String IconUrl;
            private String Title;
            private String Author;
            /**
             * Quality is an int passed through as received, and this class maps it to nothing.
             */
            private int Quality;
            /**
             * SalePrice and Price are both binary doubles, so a sum such as 0.1 + 0.2 gives
             * 0.30000000000000004 unless it is rounded for display.
             */
            private double SalePrice;
            private double Price;
            // client-only selection state, not sent by the server
            private boolean isChecked;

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

            /**
             * The flag defaults to false, so a freshly parsed book is unselected.
             */
            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

        }
    }

    /**
     * This level has only a Books list, with no seller id, name or shipping value.
     */
    public static class InvalidOwnersBean {

        /**
         * Books is null when omitted, like the other list fields here.
         */
        private List<BooksBean> Books;

        public List<BooksBean> getBooks() {
            return Books;
        }

        public void setBooks(List<BooksBean> Books) {
            this.Books = Books;
        }

        /**
         * It has the same fields as the buyable book class minus isChecked, but it is a distinct
         * type, so moving a book between the two lists means copying fields, not casting.
         */
        public static class BooksBean {

            private String BookId;
            private String IconUrl;
            private String Title;
            private String Author;
            private int Quality;
            private double SalePrice;
            private double Price;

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
        }
    }
}
