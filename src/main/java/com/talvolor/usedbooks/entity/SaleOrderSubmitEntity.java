/*
 * Models the order-confirmation reply: per-seller groups with their books and amounts as
 * delivered, plus one default address and a list of usable coupons. The classes only store values,
 * and totals, shipping and coupon choice are not recomputed here. Its OwnersBean and BooksBean are
 * separate from the cart's classes of the same names and carry fewer fields: no seller id, no book
 * id and no selection flags.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Result of SaleOrder/Submit: the order to confirm, grouped by seller, with the default address
 * and the usable coupons.
 */
public class SaleOrderSubmitEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    private List<OwnersBean> Owners;
    /**
     * DefaultAddress is a single AddressEntity, the same type the address list uses, and it is
     * null when the reply omits it.
     */
    private AddressEntity DefaultAddress;
    /**
     * Coupons reuse CouponEntity, and the list is null when omitted or may be empty, which are two
     * different cases to test.
     */
    private List<CouponEntity> Coupons;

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

    public AddressEntity getDefaultAddress() {
        return DefaultAddress;
    }

    public void setDefaultAddress(AddressEntity DefaultAddress) {
        this.DefaultAddress = DefaultAddress;
    }

    public List<CouponEntity> getCoupons() {
        return Coupons;
    }

    public void setCoupons(List<CouponEntity> Coupons) {
        this.Coupons = Coupons;
    }

    public static class OwnersBean {

        /**
         * The group carries only the seller's name and avatar, with no OwnerId.
         */
        private String Name;
        private String Avatar;
        /**
         * TotalPrice and ExpressPrice are stored as received, and nothing here checks that
         * TotalPrice matches the books' prices.
         */
        private double TotalPrice;
        private double ExpressPrice;
        private List<BooksBean> Books;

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

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        public double getExpressPrice() {
            return ExpressPrice;
        }

        public void setExpressPrice(double ExpressPrice) {
            this.ExpressPrice = ExpressPrice;
        }

        public List<BooksBean> getBooks() {
            return Books;
        }

        public void setBooks(List<BooksBean> Books) {
            this.Books = Books;
        }

        /**
         * These are display rows only: without a BookId, these books cannot be matched back to
         * cart rows by id.
         */
        public static class BooksBean {

            private String IconUrl;
            private String Title;
            private String Author;
            private int Quality;
            private double Price;
            /**
             * Both prices are doubles with no rounding, so plain string conversion shows 12.5 as
             * "12.5", not "12.50", unless they are formatted.
             */
            private double SalePrice;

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

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public double getSalePrice() {
                return SalePrice;
            }

            public void setSalePrice(double SalePrice) {
                this.SalePrice = SalePrice;
            }
        }
    }
}
