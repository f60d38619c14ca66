/*
 * Holds data about a seller: counts of books on sale, sold and bought, the seller's name and
 * avatar, scores, a free-shipping text, a request outcome, and two nested lists of on-sale books
 * and member profiles. Each accessor only reads or assigns one field, so nothing checks that
 * OnSaleBooksNum matches the length of OnSaleBooks or that the scores stay in any range. Unset
 * fields keep Java defaults: null strings and lists, zeros and false.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;
import java.util.List;

public class OwnerIndexEntity {
    private int OnSaleBooksNum;
    private int SaledBooksNum;
    /**
     * The accessors are isIsSelf and setIsSelf, which gives bean introspection a property named
     * isSelf; the field is false when unset.
     */
    private boolean IsSelf;
    private String SellAvator;
    private String SellName;
    private int SellerNoShowTimes;
    /**
     * Kept as free text, unlike the numeric free-shipping thresholds in the member summary holder,
     * and nothing here parses it.
     */
    private String FreeshippingConditions;//包邮条件
    private int BoughtBooksNum;
    /**
     * BookScore, ExpressScore and TotalValue are doubles with no range enforced; for example,
     * setting a score to -1.0 stores -1.0 unchanged.
     */
    private double BookScore;
    private double ExpressScore;
    private double TotalValue;
    /**
     * Left unset it reads false, so an empty instance looks like a failed request.
     */
    private boolean Success;//请求数据状态
    private int ErrorNumber;
    private String ErrorMessage;

    public boolean isIsSelf() {
        return IsSelf;
    }

    public void setIsSelf(boolean isSelf) {
        IsSelf = isSelf;
    }

    public String getSellAvator() {
        return SellAvator;
    }

    public void setSellAvator(String sellAvator) {
        SellAvator = sellAvator;
    }

    public String getSellName() {
        return SellName;
    }

    public void setSellName(String sellName) {
        SellName = sellName;
    }

    public int getSellerNoShowTimes() {
        return SellerNoShowTimes;
    }

    public void setSellerNoShowTimes(int sellerNoShowTimes) {
        SellerNoShowTimes = sellerNoShowTimes;
    }

    public int getOnSaleBooksNum() {
        return OnSaleBooksNum;
    }

    public void setOnSaleBooksNum(int onSaleBooksNum) {
        OnSaleBooksNum = onSaleBooksNum;
    }

    public int getSaledBooksNum() {
        return SaledBooksNum;
    }

    public void setSaledBooksNum(int saledBooksNum) {
        SaledBooksNum = saledBooksNum;
    }

    public String getFreeshippingConditions() {
        return FreeshippingConditions;
    }

    public void setFreeshippingConditions(String freeshippingConditions) {
        FreeshippingConditions = freeshippingConditions;
    }

    public int getBoughtBooksNum() {
        return BoughtBooksNum;
    }

    public void setBoughtBooksNum(int boughtBooksNum) {
        BoughtBooksNum = boughtBooksNum;
    }

    public double getBookScore() {
        return BookScore;
    }

    public void setBookScore(double bookScore) {
        BookScore = bookScore;
    }

    public double getExpressScore() {
        return ExpressScore;
    }

    public void setExpressScore(double expressScore) {
        ExpressScore = expressScore;
    }

    public double getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(double totalValue) {
        TotalValue = totalValue;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        ErrorNumber = errorNumber;
    }

    /**
     * These two list fields are declared after the accessors above but behave like any other
     * field: they start as null until their setters run, and the getters hand back the stored list
     * itself.
     */
    private List<OnSaleBooksBean> OnSaleBooks;
    private List<MemberInfosBean> MemberInfos;

    public List<OnSaleBooksBean> getOnSaleBooks() {
        return OnSaleBooks;
    }

    public void setOnSaleBooks(List<OnSaleBooksBean> onSaleBooks) {
        OnSaleBooks = onSaleBooks;
    }

    public List<MemberInfosBean> getMemberInfos() {
        return MemberInfos;
    }

    public void setMemberInfos(List<MemberInfosBean> memberInfos) {
        MemberInfos = memberInfos;
    }

    /**
     * Unlike MemberInfosBean below, this class does not implement Serializable, so passing it
     * through Java object serialization throws NotSerializableException.
     */
    public static class OnSaleBooksBean {

        private String MyBookId;
        private String BookId;
        private String Title;
        private double Price;
        private double SalePrice;
        private String IconUrl;
        /**
         * Status is a bare int code, and no constants for it are defined here.
         */
        private int Status;
        /**
         * Its accessors drop the Is prefix (isNewPriceMode and setNewPriceMode), so bean
         * introspection sees a property named newPriceMode while the field itself is named
         * IsNewPriceMode.
         */
        private boolean IsNewPriceMode;

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double salePrice) {
            SalePrice = salePrice;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public String getMyBookId() {
            return MyBookId;
        }

        public void setMyBookId(String myBookId) {
            MyBookId = myBookId;
        }

        public String getBookId() {
            return BookId;
        }

        public void setBookId(String bookId) {
            BookId = bookId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public boolean isNewPriceMode() {
            return IsNewPriceMode;
        }

        public void setNewPriceMode(boolean newPriceMode) {
            IsNewPriceMode = newPriceMode;
        }
    }

    /**
     * Being Serializable and static, it can be serialized without the enclosing holder, which is
     * not Serializable. With no serialVersionUID declared, changing its fields breaks reading
     * instances written before the change.
     */
    public static class MemberInfosBean implements Serializable {

        private String Name;
        private String Avator;
        private String City;
        private String Gender;
        /**
         * Birthday, like City and Gender, is a raw string with no parsing or format check.
         */
        private String Birthday;

        public String getAvator() {
            return Avator;
        }

        public void setAvator(String avator) {
            Avator = avator;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }
    }
}
