/*
 * Holds a member's purchase orders reply: per-status counters, the status trio and a list of
 * BuyOrdersBean, each listing its SaleOrderItemsBean lines. The counters are separate ints set
 * from outside, not derived from BuyOrders, so TotalNum can differ from the list size. Each
 * accessor reads or writes one field, and lists are stored and returned by reference.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Describe:获取我的购买订单
 */
public class MemberBuyOrdersEntity {

    /**
     * Defaults to 0 until set. The four status counters are not checked to add up to TotalNum: 2
     * waiting payment, 3 paid, 1 sent and 4 awaiting review sum to 10, but any TotalNum is
     * accepted.
     */
    private int TotalNum;
    private int WaitPayNum;
    private int PayNum;
    private int SentNum;
    private int WaitReviewNum;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    private List<BuyOrdersBean> BuyOrders;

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

    public int getPayNum() {
        return PayNum;
    }

    public void setPayNum(int PayNum) {
        this.PayNum = PayNum;
    }

    public int getSentNum() {
        return SentNum;
    }

    public void setSentNum(int SentNum) {
        this.SentNum = SentNum;
    }

    public int getWaitReviewNum() {
        return WaitReviewNum;
    }

    public void setWaitReviewNum(int WaitReviewNum) {
        this.WaitReviewNum = WaitReviewNum;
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

    public List<BuyOrdersBean> getBuyOrders() {
        return BuyOrders;
    }

    public void setBuyOrders(List<BuyOrdersBean> BuyOrders) {
        this.BuyOrders = BuyOrders;
    }

    /**
     * One purchase order with a member id, avatar and name, payment time and amounts, an int
     * status, an order id and its item lines.
     */
    public static class BuyOrdersBean {
        private String MemberId;
        private String Avator;
        private String Name;
        /**
         * PayAmount, TotalPrice, Discount and ExpressPrice are stored independently and nothing
         * computes one from the others; a caller wanting TotalPrice - Discount + ExpressPrice, as
         * 50.0 - 5.0 + 8.0 = 53.0, must compute it and compare with a tolerance, since these are
         * doubles.
         */
        private double PayAmount;
        private String PayTime;
        private double TotalPrice;
        private double Discount;
        /**
         * Status is a bare int with no range check.
         */
        private int Status;
        private double ExpressPrice;
        private String SaleOrderId;
        /**
         * Lowercase field name unlike its neighbours, with the accessor names unaffected; the list
         * is null until setSaleOrderItems runs.
         */
        private List<SaleOrderItemsBean> saleOrderItems;

        public String getSaleOrderId() {
            return SaleOrderId;
        }

        /**
         * Assigns without this. because the parameter starts lowercase; several setters below use
         * the same pattern and would stop changing the field if a parameter were renamed to match
         * its field exactly.
         */
        public void setSaleOrderId(String saleOrderId) {
            SaleOrderId = saleOrderId;
        }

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

        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double PayAmount) {
            this.PayAmount = PayAmount;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double Discount) {
            this.Discount = Discount;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public double getExpressPrice() {
            return ExpressPrice;
        }

        public void setExpressPrice(double ExpressPrice) {
            this.ExpressPrice = ExpressPrice;
        }

        public List<SaleOrderItemsBean> getSaleOrderItems() {
            return saleOrderItems;
        }

        public void setSaleOrderItems(List<SaleOrderItemsBean> saleOrderItems) {
            this.saleOrderItems = saleOrderItems;
        }

        /**
         * One line of an order: book identifiers, title, author and cover, both prices, an int
         * Quality and a quantity Num.
         */
        public static class SaleOrderItemsBean {
            private String Author;
            private String BookId;
            /**
             * BookOriginalId is kept alongside BookId as a separate identifier; nothing links or
             * validates the two.
             */
            private String BookOriginalId;
            private String Title;
            private String IconUrl;
            private double SalePrice;
            private double Price;
            private int Quality;
            /**
             * Num is not multiplied into either price here; a line total such as SalePrice 12.5
             * times Num 3 = 37.5 is left to the reader.
             */
            private int Num;
            private String OrderItemId;

            public String getOrderItemId() {
                return OrderItemId;
            }

            public void setOrderItemId(String orderItemId) {
                OrderItemId = orderItemId;
            }

            public String getBookId() {
                return BookId;
            }

            public void setBookId(String bookId) {
                BookId = bookId;
            }

            public String getBookOriginalId() {
                return BookOriginalId;
            }

            public void setBookOriginalId(String bookOriginalId) {
                BookOriginalId = bookOriginalId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getAuthor() {
                return Author;
            }

            public void setAuthor(String Author) {
                this.Author = Author;
            }

            public String getIconUrl() {
                return IconUrl;
            }

            public void setIconUrl(String IconUrl) {
                this.IconUrl = IconUrl;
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

            public int getNum() {
                return Num;
            }

            public void setNum(int Num) {
                this.Num = Num;
            }

            public int getQuality() {
                return Quality;
            }

            public void setQuality(int quality) {
                Quality = quality;
            }
        }
    }
}
