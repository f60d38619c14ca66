/*
 * Holds one union sale book result: the Success, ErrorMessage and ErrorNumber status fields, the
 * CanCreate flag, the current union sale order id, one nested BookInfoBean, a list of
 * UnionMembersBean records and a list of notice strings. Each field is private and has a plain
 * getter and setter. Nothing validates, copies or derives a value, so a read returns exactly what
 * was last stored. Until a setter runs, booleans are false, the int is 0 and every reference,
 * including both lists, is null.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionBookInfoEntity {

    /**
     * Typed as this class's own nested BookInfoBean. It is a separate type from the same-named
     * nested class in UnionHeadResultEntity even though the fields match, so one cannot be passed
     * where the other is expected without copying each field.
     */
    private BookInfoBean BookInfo;
    /**
     * Defaults to false when never set, so a missing value reads the same as an explicit false.
     */
    private boolean CanCreate;
    /**
     * This outer order id is stored separately from each member's UnionSaleOrderId, and nothing
     * here checks that they agree.
     */
    private String CurrentUnionSaleOrderId;
    /**
     * Success, ErrorMessage and ErrorNumber are independent fields with no rule joining them. For
     * example, Success false with ErrorMessage null and ErrorNumber 0 is a state this object can
     * hold.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    /**
     * Null until setUnionMembers is called, so code that iterates it has to allow for null as well
     * as for an empty list.
     */
    private List<UnionMembersBean> UnionMembers;
    /**
     * Same null default as UnionMembers. Entries are plain strings with no structure imposed here.
     */
    private List<String> Notices;

    public BookInfoBean getBookInfo() {
        return BookInfo;
    }

    public void setBookInfo(BookInfoBean BookInfo) {
        this.BookInfo = BookInfo;
    }

    public boolean isCanCreate() {
        return CanCreate;
    }

    public void setCanCreate(boolean CanCreate) {
        this.CanCreate = CanCreate;
    }

    public String getCurrentUnionSaleOrderId() {
        return CurrentUnionSaleOrderId;
    }

    public void setCurrentUnionSaleOrderId(String CurrentUnionSaleOrderId) {
        this.CurrentUnionSaleOrderId = CurrentUnionSaleOrderId;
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
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this object's contents.
     */
    public List<UnionMembersBean> getUnionMembers() {
        return UnionMembers;
    }

    /**
     * Keeps the caller's list reference. Any later change the caller makes to that list shows up
     * through getUnionMembers.
     */
    public void setUnionMembers(List<UnionMembersBean> UnionMembers) {
        this.UnionMembers = UnionMembers;
    }

    public List<String> getNotices() {
        return Notices;
    }

    /**
     * Stores the given reference as is. Passing null puts the field back to its default state.
     */
    public void setNotices(List<String> Notices) {
        this.Notices = Notices;
    }

    /**
     * Book details together with two prices. It is static, so it can be created and filled without
     * an enclosing UnionBookInfoEntity.
     */
    public static class BookInfoBean {

        private String UnionSaleBookId;
        private String Title;
        private String Author;
        private String Translator;
        private String Summary;
        private String Publisher;
        private String IsbnCode;
        private String Edition;
        private String Binding;
        /**
         * Kept as a raw String. This class does no date parsing or format check.
         */
        private String PublishDate;
        /**
         * Reads 0 when unset, so a missing page count cannot be told apart from a stored zero.
         */
        private int Pages;
        private String Language;
        private String BookOriginalId;
        private String IconUrl;
        /**
         * Price and SalePrice are separate doubles with no rule between them. Nothing here keeps
         * SalePrice at or below Price, or derives one from the other.
         */
        private double Price;
        private double SalePrice;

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
     * One record per member in the UnionMembers list. Every value, including the IsSelf and
     * CanJoin flags, is held exactly as set.
     */
    public static class UnionMembersBean {
        private String MemberId;
        /**
         * The field, getter and setter all use the spelling Avator.
         */
        private String Avator;
        private String Name;
        /**
         * A raw int with no constants or range check here, so any value is accepted. It is 0 when
         * unset.
         */
        private int Type;
        private double StarRate;
        private int UnionBuyTimes;
        private boolean IsSelf;
        /**
         * TotalPrice and NeedPayAmount are stored independently. Neither is computed from the
         * other or from the book prices.
         */
        private double TotalPrice;
        private double NeedPayAmount;
        private String City;
        private int PlanReadDays;
        /**
         * Held as an unparsed String.
         */
        private String CheckinTime;
        private String UnionSaleOrderId;
        private boolean CanJoin;

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getAvator() {
            return Avator;
        }

        public void setAvator(String Avator) {
            this.Avator = Avator;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public double getStarRate() {
            return StarRate;
        }

        public void setStarRate(double StarRate) {
            this.StarRate = StarRate;
        }

        public int getUnionBuyTimes() {
            return UnionBuyTimes;
        }

        public void setUnionBuyTimes(int UnionBuyTimes) {
            this.UnionBuyTimes = UnionBuyTimes;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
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

        /**
         * The boolean field is named IsSelf and the getter adds the is prefix, giving isIsSelf.
         * java.beans introspection therefore reports the property as isSelf, not IsSelf.
         */
        public boolean isIsSelf() {
            return IsSelf;
        }

        public void setIsSelf(boolean IsSelf) {
            this.IsSelf = IsSelf;
        }

        /**
         * Follows the usual is-prefix pattern, so introspection reports this property as canJoin.
         */
        public boolean isCanJoin() {
            return CanJoin;
        }

        public void setCanJoin(boolean CanJoin) {
            this.CanJoin = CanJoin;
        }
    }
}
