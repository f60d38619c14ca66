/*
 * Holds a member's sale orders with summary counts and a request outcome, and nests each order's
 * line items inside it. Data runs down three levels: the outer holder lists SaleOrdersBean orders,
 * and each order lists SaleOrderItemsBean items. The counters, the totals on an order and the
 * prices on an item are stored as given. No method derives one value from another or checks that
 * they agree.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The nested order and item classes implement Serializable, but this outer holder does not, so
 * writing it with Java object serialization throws NotSerializableException.
 */
public class MemberSaleOrdersEntity {

    /**
     * TotalNum, PayNum and SentNum are independent ints. TotalNum is not tied to the size of
     * SaleOrders, so the two can differ.
     */
    private int TotalNum;
    private int PayNum;
    private int SentNum;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    private List<SaleOrdersBean> SaleOrders;

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }

    public int getPayNum() {
        return PayNum;
    }

    public void setPayNum(int payNum) {
        PayNum = payNum;
    }

    public int getSentNum() {
        return SentNum;
    }

    public void setSentNum(int sentNum) {
        SentNum = sentNum;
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

    public List<SaleOrdersBean> getSaleOrders() {
        return SaleOrders;
    }

    public void setSaleOrders(List<SaleOrdersBean> SaleOrders) {
        this.SaleOrders = SaleOrders;
    }

    /**
     * As a static nested class it holds no reference to the outer holder and can be serialized by
     * itself. With no serialVersionUID declared, the runtime derives one from the class structure,
     * so adding or renaming fields makes instances serialized earlier unreadable.
     */
    public static class SaleOrdersBean implements Serializable {

        private String SaleOrderId;
        private String MemberId;
        private String Avator;
        private String Name;
        /**
         * PayAmount, TotalPrice and Discount are stored separately. For example, setting
         * TotalPrice to 30.0 and Discount to 5.0 leaves PayAmount at 0.0 until it is set, because
         * nothing here subtracts one from another.
         */
        private double PayAmount;
        private double TotalPrice;
        private double Discount;
        private int Status;
        /**
         * Serializing an order writes this list too, which succeeds only if the List
         * implementation passed in is itself serializable, as ArrayList is. Unlike the sibling
         * fields, its name starts with a lowercase letter.
         */
        private List<SaleOrderItemsBean> saleOrderItems;

        public String getSaleOrderId() {
            return SaleOrderId;
        }

        public void setSaleOrderId(String SaleOrderId) {
            this.SaleOrderId = SaleOrderId;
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

        public List<SaleOrderItemsBean> getSaleOrderItems() {
            return saleOrderItems;
        }

        public void setSaleOrderItems(List<SaleOrderItemsBean> saleOrderItems) {
            this.saleOrderItems = saleOrderItems;
        }

        /**
         * Also Serializable, and as with its parent the serial version is derived from the class
         * structure, so changing its fields breaks reading items that were serialized earlier.
         */
        public static class SaleOrderItemsBean implements Serializable {

            private String OrderItemId;
            private String BookId;
            private String BookOriginalId;
            private String Title;
            private String Author;
            private String IconUrl;
            /**
             * SalePrice and Price are two separate doubles, and no rule here links them; no line
             * total such as SalePrice times Num is stored.
             */
            private double SalePrice;
            private double Price;
            /**
             * Num and Quality are plain ints, with no bounds or code table in this class.
             */
            private int Num;
            private int Quality;

            public String getOrderItemId() {
                return OrderItemId;
            }

            public void setOrderItemId(String OrderItemId) {
                this.OrderItemId = OrderItemId;
            }

            public String getBookId() {
                return BookId;
            }

            public void setBookId(String BookId) {
                this.BookId = BookId;
            }

            public String getBookOriginalId() {
                return BookOriginalId;
            }

            public void setBookOriginalId(String BookOriginalId) {
                this.BookOriginalId = BookOriginalId;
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

            public void setQuality(int Quality) {
                this.Quality = Quality;
            }
        }
    }
}
