/*
 * Carries a member's profile details, book and order counters, balances, shipping-fee settings and
 * a request outcome in one mutable holder. No method does more than read or write a single field,
 * so nothing is validated, derived or kept consistent across fields here. A caller reading a count
 * gets exactly what was last set. Fields left unset keep Java defaults: null for the strings, 0 or
 * 0.0 for counts and amounts, and false for the flags, so an untouched instance reports failure.
 */
package com.talvolor.usedbooks.entity;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled in
 * field by field through the setters, in any order.
 */
public class MemberIndexEntity {
    private String MemberId;
    private String Name;
    private String Avator;
    /**
     * Birthday and the CheckinTime below are kept as raw strings; no date parsing or format check
     * happens in this class, so the format is whatever the setter received.
     */
    private String Birthday;
    private String Gender;
    private String City;
    private String CheckinTime;
    /**
     * This counter and OnSaleBooksNum are stored independently; neither is computed from or
     * checked against the other, so no combined on-sale figure is available here.
     */
    private int OnSaleBooksNumOldPriceMode;
    private int OnSaleBooksNum;
    private int SaledBooksNum;
    /**
     * UnBooksNum, InBooksNum and BuyBooksNum, like the order counters further down, are plain ints
     * with no bounds, and nothing stops a negative value.
     */
    private int UnBooksNum;
    private int InBooksNum;
    private int BuyBooksNum;
    private int CouponNum;
    private String InviteCode;
    /**
     * Money values are doubles, so arithmetic on them uses binary floating point: adding 0.1 and
     * 0.2 gives 0.30000000000000004, which matters when summing or comparing amounts.
     */
    private double AvailableBalance;
    private double ProfitAmount;
    /**
     * Its accessors are isIsBindingWx and setIsBindingWx, so bean introspection sees a boolean
     * property named isBindingWx rather than bindingWx.
     */
    private boolean IsBindingWx;
    private int UnionOrderNum;
    private int InUnionOrderNum;
    private int PayNewBookOrderNum;
    private int InPayNewBookOrderNum;
    /**
     * These four shipping values sit side by side, and no method here combines them; any fee or
     * free-shipping decision based on them is worked out outside this class.
     */
    private double BaseExpressPrice;
    private double ExtraBookExpressPrice;
    private int FreeShippingBookNumThreshold;
    private double FreeShippingTotalPriceThreshold;
    /**
     * Defaults to false, so an instance that was never filled in reads as a failed result;
     * ErrorMessage stays null and ErrorNumber stays 0 until they are set.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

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

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCheckinTime() {
        return CheckinTime;
    }

    public void setCheckinTime(String CheckinTime) {
        this.CheckinTime = CheckinTime;
    }

    public int getOnSaleBooksNumOldPriceMode() {
        return OnSaleBooksNumOldPriceMode;
    }

    public void setOnSaleBooksNumOldPriceMode(int OnSaleBooksNumOldPriceMode) {
        this.OnSaleBooksNumOldPriceMode = OnSaleBooksNumOldPriceMode;
    }

    public int getOnSaleBooksNum() {
        return OnSaleBooksNum;
    }

    public void setOnSaleBooksNum(int OnSaleBooksNum) {
        this.OnSaleBooksNum = OnSaleBooksNum;
    }

    public int getSaledBooksNum() {
        return SaledBooksNum;
    }

    public void setSaledBooksNum(int SaledBooksNum) {
        this.SaledBooksNum = SaledBooksNum;
    }

    public int getUnBooksNum() {
        return UnBooksNum;
    }

    public void setUnBooksNum(int UnBooksNum) {
        this.UnBooksNum = UnBooksNum;
    }

    public int getInBooksNum() {
        return InBooksNum;
    }

    public void setInBooksNum(int InBooksNum) {
        this.InBooksNum = InBooksNum;
    }

    public int getBuyBooksNum() {
        return BuyBooksNum;
    }

    public void setBuyBooksNum(int BuyBooksNum) {
        this.BuyBooksNum = BuyBooksNum;
    }

    public int getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(int CouponNum) {
        this.CouponNum = CouponNum;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String InviteCode) {
        this.InviteCode = InviteCode;
    }

    public double getAvailableBalance() {
        return AvailableBalance;
    }

    public void setAvailableBalance(double AvailableBalance) {
        this.AvailableBalance = AvailableBalance;
    }

    public double getProfitAmount() {
        return ProfitAmount;
    }

    public void setProfitAmount(double ProfitAmount) {
        this.ProfitAmount = ProfitAmount;
    }

    public boolean isIsBindingWx() {
        return IsBindingWx;
    }

    public void setIsBindingWx(boolean IsBindingWx) {
        this.IsBindingWx = IsBindingWx;
    }

    public int getUnionOrderNum() {
        return UnionOrderNum;
    }

    public void setUnionOrderNum(int UnionOrderNum) {
        this.UnionOrderNum = UnionOrderNum;
    }

    public int getInUnionOrderNum() {
        return InUnionOrderNum;
    }

    public void setInUnionOrderNum(int InUnionOrderNum) {
        this.InUnionOrderNum = InUnionOrderNum;
    }

    public int getPayNewBookOrderNum() {
        return PayNewBookOrderNum;
    }

    public void setPayNewBookOrderNum(int PayNewBookOrderNum) {
        this.PayNewBookOrderNum = PayNewBookOrderNum;
    }

    public int getInPayNewBookOrderNum() {
        return InPayNewBookOrderNum;
    }

    public void setInPayNewBookOrderNum(int InPayNewBookOrderNum) {
        this.InPayNewBookOrderNum = InPayNewBookOrderNum;
    }

    public double getBaseExpressPrice() {
        return BaseExpressPrice;
    }

    public void setBaseExpressPrice(double BaseExpressPrice) {
        this.BaseExpressPrice = BaseExpressPrice;
    }

    public double getExtraBookExpressPrice() {
        return ExtraBookExpressPrice;
    }

    public void setExtraBookExpressPrice(double ExtraBookExpressPrice) {
        this.ExtraBookExpressPrice = ExtraBookExpressPrice;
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
}
