/*
 * Holds one response about joining a union sale. It keeps an outcome trio (Success, ErrorMessage,
 * ErrorNumber), order-level values such as price, hits and times, a nested BookInfoBean for the
 * book, and lists of UnionMembersBean entries and notice strings. None of the three types
 * validates, computes or copies anything: each setter stores its argument and each getter returns
 * the stored value or reference. Until a setter runs, references are null, numbers 0 and booleans
 * false, so a fresh instance reads as unsuccessful with no members and no notices.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionMemberJoinUnionEntity {

    private BookInfoBean BookInfo;
    /**
     * Kept as raw text, which this class never parses or checks for format. It stays null if no
     * setter call stores a value.
     */
    private String UnionSaleOrderTime;
    private int Hits;
    /**
     * Held as a double, so amounts go through binary floating point. For example, 0.1 + 0.2 yields
     * 0.30000000000000004 rather than 0.3.
     */
    private double PayablePrice;
    private String PlanDeliveryTime;
    /**
     * Defaults to false. ErrorMessage and ErrorNumber are stored on their own, and nothing here
     * ties them to this flag or to each other.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until setUnionMembers runs. A null list and an empty list are distinct states that any
     * reader has to handle separately.
     */
    private List<UnionMembersBean> UnionMembers;
    private List<String> Notices;

    public BookInfoBean getBookInfo() {
        return BookInfo;
    }

    public void setBookInfo(BookInfoBean BookInfo) {
        this.BookInfo = BookInfo;
    }

    public String getUnionSaleOrderTime() {
        return UnionSaleOrderTime;
    }

    public void setUnionSaleOrderTime(String UnionSaleOrderTime) {
        this.UnionSaleOrderTime = UnionSaleOrderTime;
    }

    public int getHits() {
        return Hits;
    }

    public void setHits(int Hits) {
        this.Hits = Hits;
    }

    public double getPayablePrice() {
        return PayablePrice;
    }

    public void setPayablePrice(double PayablePrice) {
        this.PayablePrice = PayablePrice;
    }

    public String getPlanDeliveryTime() {
        return PlanDeliveryTime;
    }

    public void setPlanDeliveryTime(String PlanDeliveryTime) {
        this.PlanDeliveryTime = PlanDeliveryTime;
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
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this entity's contents.
     */
    public List<UnionMembersBean> getUnionMembers() {
        return UnionMembers;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setUnionMembers(List<UnionMembersBean> UnionMembers) {
        this.UnionMembers = UnionMembers;
    }

    public List<String> getNotices() {
        return Notices;
    }

    public void setNotices(List<String> Notices) {
        this.Notices = Notices;
    }

    /**
     * Book details for this response. It is a different type from the BookInfoBean nested in
     * UnionMemberUnionSubmitInfoEntity even though the simple names match, so code that uses both
     * must qualify each with its outer class.
     */
    public static class BookInfoBean {

        private String Title;
        private String Author;
        private String Translator;
        private String Summary;
        private String Publisher;
        private String IsbnCode;
        private String Edition;
        private String Binding;
        private String PublishDate;
        /**
         * Reads 0 both when unset and when explicitly set to zero; the class cannot tell the two
         * apart.
         */
        private int Pages;
        private String Language;
        private String BookOriginalId;
        private String IconUrl;
        /**
         * Price and SalePrice are independent doubles. Nothing here keeps SalePrice at or below
         * Price or derives one from the other.
         */
        private double Price;
        private double SalePrice;
        private String UnionSaleBookId;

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

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getPublisher() {
            return Publisher;
        }

        public void setPublisher(String Publisher) {
            this.Publisher = Publisher;
        }

        public String getIsbnCode() {
            return IsbnCode;
        }

        public void setIsbnCode(String IsbnCode) {
            this.IsbnCode = IsbnCode;
        }

        public String getEdition() {
            return Edition;
        }

        public void setEdition(String Edition) {
            this.Edition = Edition;
        }

        public String getBinding() {
            return Binding;
        }

        public void setBinding(String Binding) {
            this.Binding = Binding;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public int getPages() {
            return Pages;
        }

        public void setPages(int Pages) {
            this.Pages = Pages;
        }

        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String Language) {
            this.Language = Language;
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

        public String getUnionSaleBookId() {
            return UnionSaleBookId;
        }

        public void setUnionSaleBookId(String UnionSaleBookId) {
            this.UnionSaleBookId = UnionSaleBookId;
        }
    }

    /**
     * One entry of the UnionMembers list. It only stores what its setters receive, with the same
     * null, 0 and false defaults as the outer class.
     */
    public static class UnionMembersBean {

        private String MemberId;
        private String Name;
        private String Avator;
        private String City;
        private double StarRate;
        private int UnionBuyTimes;
        private int PlanReadDays;
        private double TotalPrice;
        private String CheckinTime;
        /**
         * Stored as a bare int with any value accepted. The meaning of each code is not defined in
         * this class.
         */
        private int Type;
        private String UnionSaleOrderId;
        /**
         * NeedPayAmount and TotalPrice are stored separately. No code here computes either one
         * from the other or from the outer PayablePrice.
         */
        private double NeedPayAmount;
        private boolean IsSelf;

        /**
         * The accessor for IsSelf is named isIsSelf, and callers have to use that exact name.
         */
        public boolean isIsSelf() {
            return IsSelf;
        }

        /**
         * Assigns without this. because the lowercase parameter isSelf does not shadow the field
         * IsSelf. Renaming the parameter to IsSelf would turn this line into a self-assignment.
         */
        public void setIsSelf(boolean isSelf) {
            IsSelf = isSelf;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String memberId) {
            MemberId = memberId;
        }

        public int getUnionBuyTimes() {
            return UnionBuyTimes;
        }

        public void setUnionBuyTimes(int unionBuyTimes) {
            UnionBuyTimes = unionBuyTimes;
        }

        /**
         * Reads CanJoin, whose field is declared further down. Source order of fields does not
         * affect access from methods, and the value defaults to false.
         */
        public boolean isCanJoin() {
            return CanJoin;
        }

        public void setCanJoin(boolean canJoin) {
            CanJoin = canJoin;
        }

        /**
         * Declared after its accessors but initialised like every other instance field, to false
         * before any constructor body runs.
         */
        private boolean CanJoin;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAvator() {
            return Avator;
        }

        public void setAvator(String Avator) {
            this.Avator = Avator;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public double getStarRate() {
            return StarRate;
        }

        public void setStarRate(double StarRate) {
            this.StarRate = StarRate;
        }

        public int getPlanReadDays() {
            return PlanReadDays;
        }

        public void setPlanReadDays(int PlanReadDays) {
            this.PlanReadDays = PlanReadDays;
        }

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        public double getNeedPayAmount() {
            return NeedPayAmount;
        }

        public void setNeedPayAmount(double NeedPayAmount) {
            this.NeedPayAmount = NeedPayAmount;
        }

        public String getCheckinTime() {
            return CheckinTime;
        }

        public void setCheckinTime(String CheckinTime) {
            this.CheckinTime = CheckinTime;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getUnionSaleOrderId() {
            return UnionSaleOrderId;
        }

        public void setUnionSaleOrderId(String UnionSaleOrderId) {
            this.UnionSaleOrderId = UnionSaleOrderId;
        }
    }
}
