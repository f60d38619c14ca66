/*
 * Holds one result record for a member list: a success flag with an error message and number, a
 * few header texts, and a list of member entries. Every method only reads or overwrites a field,
 * so nothing checks that the header, the flag and the list agree. The list starts as null, not
 * empty, until setUnionMembers is called, and it is stored and returned by reference.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionUnionMemberResultEntity {
    /**
     * UnionSaleOrderTime : 集结时间
     * Title : 主标题
     * ReceiptName : 收货人姓名
     * ReceiptMobile : 收货人手机
     * ReceiptAddress : 收货人地址
     * PlanDeliveryTime : 计划配送日期
     */

    private String UnionSaleOrderTime;
    /**
     * The receipt fields are plain text holding one set of delivery details for the whole record,
     * separate from each member entry's City.
     */
    private String Title;
    private String ReceiptName;
    private String ReceiptMobile;
    private String ReceiptAddress;
    private String PlanDeliveryTime;
    /**
     * Defaults to false and is not linked to ErrorMessage or ErrorNumber, so a caller sets all
     * three together.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until set, so looping over it on an unfilled record throws NullPointerException; the
     * setter keeps the caller's list itself, so adding to that list later changes this record too.
     */
    private List<UnionMembersBean> UnionMembers;

    public String getUnionSaleOrderTime() {
        return UnionSaleOrderTime;
    }

    public void setUnionSaleOrderTime(String UnionSaleOrderTime) {
        this.UnionSaleOrderTime = UnionSaleOrderTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getReceiptName() {
        return ReceiptName;
    }

    public void setReceiptName(String ReceiptName) {
        this.ReceiptName = ReceiptName;
    }

    public String getReceiptMobile() {
        return ReceiptMobile;
    }

    public void setReceiptMobile(String ReceiptMobile) {
        this.ReceiptMobile = ReceiptMobile;
    }

    public String getReceiptAddress() {
        return ReceiptAddress;
    }

    public void setReceiptAddress(String ReceiptAddress) {
        this.ReceiptAddress = ReceiptAddress;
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

    public List<UnionMembersBean> getUnionMembers() {
        return UnionMembers;
    }

    public void setUnionMembers(List<UnionMembersBean> UnionMembers) {
        this.UnionMembers = UnionMembers;
    }

    /**
     * One member entry: City is held directly instead of in a nested address, and TotalPrice and
     * NeedPayAmount are separate doubles with no relation enforced between them.
     */
    public static class UnionMembersBean {

        private String MemberId;
        private String Avator;
        private String Name;
        private double StarRate;
        private int UnionBuyTimes;
        private String City;
        private int PlanReadDays;
        private double TotalPrice;
        private double NeedPayAmount;
        private String CheckinTime;
        private int Type;
        /**
         * Text id stored as given; nothing checks its format or that it is set.
         */
        private String UnionSaleOrderId;
        /**
         * IsSelf and CanJoin default to false; their accessors isIsSelf and isCanJoin give the
         * bean properties isSelf and canJoin.
         */
        private boolean IsSelf;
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

        /**
         * The parameter is lowercase, so the bare City is the field; matching the names would need
         * this. to avoid assigning the parameter to itself.
         */
        public void setCity(String city) {
            City = city;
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

        public boolean isIsSelf() {
            return IsSelf;
        }

        public void setIsSelf(boolean IsSelf) {
            this.IsSelf = IsSelf;
        }

        public boolean isCanJoin() {
            return CanJoin;
        }

        public void setCanJoin(boolean CanJoin) {
            this.CanJoin = CanJoin;
        }
    }
}
