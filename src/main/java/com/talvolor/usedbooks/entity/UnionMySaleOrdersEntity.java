/*
 * Holds a set of union sale orders together with a counter for each order state and the Success,
 * ErrorMessage and ErrorNumber outcome fields. The outer class stores the counters and the order
 * list. Each UnionSaleOrderListBean entry stores one order's status codes, book details, prices
 * and delivery flags. All members are plain fields behind getters and setters, so no count is
 * checked against the list and nothing is computed. Until set, the list is null, counters are 0
 * and flags are false.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionMySaleOrdersEntity {

    /**
     * Every counter is stored, not derived. Nothing here sums the Wait counters and FinishNum into
     * TotalNum or compares TotalNum with the size of UnionSaleOrderList, so TotalNum can differ
     * from both.
     */
    private int TotalNum;
    private int WaitPayNum;
    private int WaitUnionNum;
    private int WaitDeliveryNum;
    private int WaitReceiveNum;
    private int WaitReviewNum;
    private int FinishNum;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until setUnionSaleOrderList runs. The getter returns this stored list itself, not a
     * copy.
     */
    private List<UnionSaleOrderListBean> UnionSaleOrderList;

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int TotalNum) {
        this.TotalNum = TotalNum;
    }

    public int getWaitPayNum() {
        return WaitPayNum;
    }

    public void setWaitPayNum(int WaitPayNum) {
        this.WaitPayNum = WaitPayNum;
    }

    public int getWaitUnionNum() {
        return WaitUnionNum;
    }

    public void setWaitUnionNum(int WaitUnionNum) {
        this.WaitUnionNum = WaitUnionNum;
    }

    public int getWaitDeliveryNum() {
        return WaitDeliveryNum;
    }

    public void setWaitDeliveryNum(int WaitDeliveryNum) {
        this.WaitDeliveryNum = WaitDeliveryNum;
    }

    public int getWaitReceiveNum() {
        return WaitReceiveNum;
    }

    public void setWaitReceiveNum(int WaitReceiveNum) {
        this.WaitReceiveNum = WaitReceiveNum;
    }

    public int getWaitReviewNum() {
        return WaitReviewNum;
    }

    public void setWaitReviewNum(int WaitReviewNum) {
        this.WaitReviewNum = WaitReviewNum;
    }

    public int getFinishNum() {
        return FinishNum;
    }

    public void setFinishNum(int FinishNum) {
        this.FinishNum = FinishNum;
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

    public List<UnionSaleOrderListBean> getUnionSaleOrderList() {
        return UnionSaleOrderList;
    }

    public void setUnionSaleOrderList(List<UnionSaleOrderListBean> UnionSaleOrderList) {
        this.UnionSaleOrderList = UnionSaleOrderList;
    }

    /**
     * One order row. It shares field names such as UnionSaleOrderId, PlanReadDays and
     * UnionSaleBookId with the union member and submit entities, but no code here links instances
     * of those types.
     */
    public static class UnionSaleOrderListBean {

        private String UnionSaleOrderId;
        /**
         * CheckinTime and UnionTime are unparsed strings, null until set.
         */
        private String CheckinTime;
        private String UnionTime;
        /**
         * OrderStatus, OrderMemberStatus and PrevOrderMemberStatus are bare ints. Any value is
         * accepted, and their codes are not defined in this class.
         */
        private int OrderStatus;
        private int OrderMemberStatus;
        /**
         * A separate field, so setting OrderMemberStatus does not move the old value into it; each
         * of the two is written only by its own setter.
         */
        private int PrevOrderMemberStatus;
        private int PlanReadDays;
        private String IconUrl;
        private String Title;
        private double Price;
        private double SalePrice;
        /**
         * PayAmount is stored apart from SaleNum and SalePrice and never computed from them. With
         * SaleNum 2 and SalePrice 10.5, PayAmount still holds whatever its setter last received,
         * or 0.0 if none.
         */
        private int SaleNum;
        private String Author;
        private String Publisher;
        /**
         * CanNotifyDelivery and CanDisplayDelivery are independent flags, both false until set.
         * Neither setter changes the other.
         */
        private boolean CanNotifyDelivery;
        private boolean CanDisplayDelivery;
        /**
         * A bare int with no range check, 0 until set.
         */
        private int MemberType;
        private double PayAmount;
        private String UnionSaleBookId;

        public String getUnionSaleOrderId() {
            return UnionSaleOrderId;
        }

        public void setUnionSaleOrderId(String UnionSaleOrderId) {
            this.UnionSaleOrderId = UnionSaleOrderId;
        }

        public String getCheckinTime() {
            return CheckinTime;
        }

        public void setCheckinTime(String CheckinTime) {
            this.CheckinTime = CheckinTime;
        }

        public String getUnionTime() {
            return UnionTime;
        }

        public void setUnionTime(String UnionTime) {
            this.UnionTime = UnionTime;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public int getOrderMemberStatus() {
            return OrderMemberStatus;
        }

        public void setOrderMemberStatus(int OrderMemberStatus) {
            this.OrderMemberStatus = OrderMemberStatus;
        }

        public int getPrevOrderMemberStatus() {
            return PrevOrderMemberStatus;
        }

        public void setPrevOrderMemberStatus(int PrevOrderMemberStatus) {
            this.PrevOrderMemberStatus = PrevOrderMemberStatus;
        }

        public int getPlanReadDays() {
            return PlanReadDays;
        }

        public void setPlanReadDays(int PlanReadDays) {
            this.PlanReadDays = PlanReadDays;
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

        public int getSaleNum() {
            return SaleNum;
        }

        public void setSaleNum(int SaleNum) {
            this.SaleNum = SaleNum;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public String getPublisher() {
            return Publisher;
        }

        public void setPublisher(String Publisher) {
            this.Publisher = Publisher;
        }

        public boolean isCanNotifyDelivery() {
            return CanNotifyDelivery;
        }

        public void setCanNotifyDelivery(boolean CanNotifyDelivery) {
            this.CanNotifyDelivery = CanNotifyDelivery;
        }

        public boolean isCanDisplayDelivery() {
            return CanDisplayDelivery;
        }

        public void setCanDisplayDelivery(boolean CanDisplayDelivery) {
            this.CanDisplayDelivery = CanDisplayDelivery;
        }

        public int getMemberType() {
            return MemberType;
        }

        public void setMemberType(int MemberType) {
            this.MemberType = MemberType;
        }

        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double PayAmount) {
            this.PayAmount = PayAmount;
        }

        public String getUnionSaleBookId() {
            return UnionSaleBookId;
        }

        /**
         * Assigns without this. because the lowercase parameter unionSaleBookId does not shadow
         * the field UnionSaleBookId. A parameter named exactly like the field would make this a
         * self-assignment.
         */
        public void setUnionSaleBookId(String unionSaleBookId) {
            UnionSaleBookId = unionSaleBookId;
        }
    }


}
