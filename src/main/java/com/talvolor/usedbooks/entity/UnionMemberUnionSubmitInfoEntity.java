/*
 * Holds the values returned for submitting a union order. These are planned delivery time and
 * reading days, four amounts, a default address, a nested book summary, a coupon list and the
 * Success, ErrorMessage and ErrorNumber outcome fields. Every member is a plain field behind a
 * getter and setter, so the object keeps whatever it is given and computes nothing. Unset
 * references read as null, numbers as 0 and Success as false.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionMemberUnionSubmitInfoEntity {

    private String PlanDeliveryTime;
    private int PlanReadDays;
    /**
     * MemberPayAmount, PayAmount, PostAmount and ShareDiscount are independent doubles. This class
     * never adds, subtracts or cross-checks them, so any total such as PayAmount plus PostAmount
     * is left to whoever reads them.
     */
    private double MemberPayAmount;
    private double PayAmount;
    private double PostAmount;
    private double ShareDiscount;
    /**
     * Holds only a reference to the address object, null when no address has been set.
     */
    private AddressEntity DefaultAddress;
    private BookInfoBean BookInfo;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until set. getCoupons returns this same list, so callers that modify it change the
     * entity.
     */
    private List<CouponEntity> Coupons;

    public String getPlanDeliveryTime() {
        return PlanDeliveryTime;
    }

    public void setPlanDeliveryTime(String PlanDeliveryTime) {
        this.PlanDeliveryTime = PlanDeliveryTime;
    }

    public int getPlanReadDays() {
        return PlanReadDays;
    }

    public void setPlanReadDays(int PlanReadDays) {
        this.PlanReadDays = PlanReadDays;
    }

    public double getMemberPayAmount() {
        return MemberPayAmount;
    }

    public void setMemberPayAmount(double MemberPayAmount) {
        this.MemberPayAmount = MemberPayAmount;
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

    public double getShareDiscount() {
        return ShareDiscount;
    }

    public void setShareDiscount(double ShareDiscount) {
        this.ShareDiscount = ShareDiscount;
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

    public void setCoupons(List<CouponEntity> Coupons) {
        this.Coupons = Coupons;
    }

    /**
     * A narrower book record than UnionMemberJoinUnionEntity.BookInfoBean. It adds Num and Quality
     * but has no summary, ISBN, page or language fields.
     */
    public static class BookInfoBean {

        private String IconUrl;
        private String Title;
        private String Author;
        private String Translator;
        private String Publisher;
        /**
         * Num and Quality are plain ints with no range check. 0 is both the default and a value a
         * setter may store.
         */
        private int Num;
        /**
         * SalePrice and Price are kept apart with no rule linking them. As doubles they can show
         * rounding in arithmetic: 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double SalePrice;
        private double Price;
        private int Quality;
        private String BookOriginalId;
        private String UnionSaleBookId;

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

        public String getTranslator() {
            return Translator;
        }

        public void setTranslator(String Translator) {
            this.Translator = Translator;
        }

        public String getPublisher() {
            return Publisher;
        }

        public void setPublisher(String Publisher) {
            this.Publisher = Publisher;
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

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public int getQuality() {
            return Quality;
        }

        public void setQuality(int Quality) {
            this.Quality = Quality;
        }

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
    }
}
