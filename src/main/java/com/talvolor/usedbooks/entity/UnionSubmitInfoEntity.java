/*
 * Gathers the values needed before an order is submitted: a planned number of reading days, two
 * amounts, a default address, one book record and a list of coupons, plus a success flag, an error
 * message and an error number. Every method only stores or returns one field, and no amount is
 * computed from another. For example, PayAmount is not reduced by any coupon or raised by
 * PostAmount here. Reference fields start null, and numeric fields start at zero until set.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionSubmitInfoEntity {

    /**
     * Int that defaults to 0; the setter accepts any value, including zero or a negative number.
     */
    private int PlanReadDays;
    /**
     * PayAmount and PostAmount are separate doubles, so any total of the two must be computed by
     * the caller and carries binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double PayAmount;
    private double PostAmount;
    /**
     * Null until set; getDefaultAddress returns the stored object itself, so a caller must check
     * it for null before reading any address field.
     */
    private AddressEntity DefaultAddress;
    private BookInfoBean BookInfo;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until setCoupons is called, and an empty list is stored just as it is given. The getter
     * returns the same list reference, so edits made through it change this object.
     */
    private List<CouponEntity> Coupons;

    public int getPlanReadDays() {
        return PlanReadDays;
    }

    public void setPlanReadDays(int PlanReadDays) {
        this.PlanReadDays = PlanReadDays;
    }

    public double getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(double PayAmount) {
        this.PayAmount = PayAmount;
    }

    public double getPostAmount() {
        return PostAmount;
    }

    public void setPostAmount(double PostAmount) {
        this.PostAmount = PostAmount;
    }

    public AddressEntity getDefaultAddress() {
        return DefaultAddress;
    }

    public void setDefaultAddress(AddressEntity DefaultAddress) {
        this.DefaultAddress = DefaultAddress;
    }

    public BookInfoBean getBookInfo() {
        return BookInfo;
    }

    public void setBookInfo(BookInfoBean BookInfo) {
        this.BookInfo = BookInfo;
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

    public List<CouponEntity> getCoupons() {
        return Coupons;
    }

    /**
     * The parameter name differs in case from the field, so the bare Coupons on the left resolves
     * to the field without needing the this qualifier.
     */
    public void setCoupons(List<CouponEntity> coupons) {
        Coupons = coupons;
    }

    /**
     * Static nested, so it can be created on its own; it describes one book with two ids, text
     * details, two prices, a quality code and a count.
     */
    public static class BookInfoBean {

        private String BookOriginalId;
        private String UnionSaleBookId;
        private String Title;
        private String Author;
        private String Translator;
        /**
         * Price and SalePrice are independent doubles, and nothing here relates them or checks
         * that either one is positive.
         */
        private double Price;
        private String IconUrl;
        /**
         * Quality is a bare int code and Num is a count; both default to 0, and neither value is
         * range-checked.
         */
        private int Quality;
        private int Num;
        private double SalePrice;
        private String Publisher;

        public String getBookOriginalId() {
            return BookOriginalId;
        }

        public void setBookOriginalId(String BookOriginalId) {
            this.BookOriginalId = BookOriginalId;
        }

        public String getUnionSaleBookId() {
            return UnionSaleBookId;
        }

        public void setUnionSaleBookId(String UnionSaleBookId) {
            this.UnionSaleBookId = UnionSaleBookId;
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

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getQuality() {
            return Quality;
        }

        public void setQuality(int Quality) {
            this.Quality = Quality;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double SalePrice) {
            this.SalePrice = SalePrice;
        }

        public String getPublisher() {
            return Publisher;
        }

        public void setPublisher(String Publisher) {
            this.Publisher = Publisher;
        }
    }
}
