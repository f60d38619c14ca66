/*
 * Holds one response for a list of union sale orders: a total, per-status counts, a success flag
 * with an error message and number, and the order rows as nested beans. Every field is a plain
 * mutable property with a getter and setter and no checks. Unset ints read 0, booleans false, and
 * strings and the list null. Field names keep their capitalised spelling, and that spelling is
 * what any reflection-based mapper working from field names sees, so renaming a field changes the
 * mapping.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionUnionSaleOrdersEntity {

    /**
     * Nothing here ties TotalNum to the sum of the status counts below; each value is stored as
     * received.
     */
    private int TotalNum;
    private int WaitPayNum;
    private int WaitUnionNum;
    private int WaitDeliveryNum;
    private int WaitReceiveNum;
    private int WaitReviewNum;
    private int FinishNum;
    /**
     * Success is independent of ErrorMessage and ErrorNumber in this class, and callers decide
     * which to read. Because it defaults to false, an object that was never filled looks like a
     * failure.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until set, so callers must handle both a missing list and an empty one.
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

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<UnionSaleOrderListBean> getUnionSaleOrderList() {
        return UnionSaleOrderList;
    }

    public void setUnionSaleOrderList(List<UnionSaleOrderListBean> UnionSaleOrderList) {
        this.UnionSaleOrderList = UnionSaleOrderList;
    }

    /**
     * One order row with status codes, book details, prices, ids and times, stored without
     * validation.
     */
    public static class UnionSaleOrderListBean {

        /**
         * The four status fields are bare int codes with no range or meaning attached here, and an
         * absent value reads the same as an explicit 0.
         */
        private int OrderStatus;
        private int OrderMemberStatus;
        private int PrevOrderMemberStatus;
        private int NextOrderMemberStatus;


        private int PlanReadDays;
        private String IconUrl;
        private String Title;
        /**
         * Price, SalePrice and PayAmount are doubles, so arithmetic on them carries binary
         * rounding: 0.1 + 0.2 gives 0.30000000000000004. Round before displaying or comparing
         * amounts.
         */
        private double Price;
        private double SalePrice;
        private int SaleNum;
        private String Author;
        private String Publisher;

        /**
         * The two delivery flags are separate; one being true implies nothing about the other in
         * this class.
         */
        private boolean CanNotifyDelivery;
        private boolean CanDisplayDelivery;
        private int MemberType;
        /**
         * The order and book ids are strings, so they compare as text: "07" and "7" are different
         * ids.
         */
        private String UnionSaleOrderId;
        private double PayAmount;
        private String UnionSaleBookId;
        private String Summary;
        /**
         * CheckinTime and UnionTime are kept as raw strings; no date format is parsed or checked.
         */
        private String CheckinTime;

        private String UnionTime;

        public String getUnionTime() {
            return UnionTime;
        }

        /**
         * This setter and the next assign without "this." because their parameters are lower-case.
         * If you rename a parameter to match its field, add "this." or the field stays unset.
         */
        public void setUnionTime(String unionTime) {
            UnionTime = unionTime;
        }

        public String getCheckinTime() {
            return CheckinTime;
        }

        public void setCheckinTime(String checkinTime) {
            CheckinTime = checkinTime;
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

        public int getNextOrderMemberStatus() {
            return NextOrderMemberStatus;
        }

        public void setNextOrderMemberStatus(int NextOrderMemberStatus) {
            this.NextOrderMemberStatus = NextOrderMemberStatus;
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

        public String getUnionSaleOrderId() {
            return UnionSaleOrderId;
        }

        public void setUnionSaleOrderId(String UnionSaleOrderId) {
            this.UnionSaleOrderId = UnionSaleOrderId;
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

        public void setUnionSaleBookId(String UnionSaleBookId) {
            this.UnionSaleBookId = UnionSaleBookId;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }
    }
}
