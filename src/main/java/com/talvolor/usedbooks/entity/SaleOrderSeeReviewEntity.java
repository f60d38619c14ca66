/*
 * Holds a stored review of an order: one delivery-speed rate for the whole order, and a per-book
 * list of quality rates with icon links. It also carries the success flag and error fields. Values
 * go in through setters and come back unchanged.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class SaleOrderSeeReviewEntity {

    private int DeliverySpeedRate;
    private String ErrorMessage;
    private int ErrorNumber;
    private boolean Success;

    /**
     * Named in lower camel case, unlike the other fields. It is null until set, and the setter
     * keeps the given list object.
     */
    private List<SaleOrderItemsBean> saleOrderItems;

    public int getDeliverySpeedRate() {
        return DeliverySpeedRate;
    }

    public void setDeliverySpeedRate(int DeliverySpeedRate) {
        this.DeliverySpeedRate = DeliverySpeedRate;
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

    public List<SaleOrderItemsBean> getSaleOrderItems() {
        return saleOrderItems;
    }

    public void setSaleOrderItems(List<SaleOrderItemsBean> saleOrderItems) {
        this.saleOrderItems = saleOrderItems;
    }

    /**
     * A separate type from SaleOrderInfoEntity.SaleOrderBean.SaleOrderItemsBean despite the same
     * simple name. Here an item is identified by BookId rather than an order item id, and only the
     * rate and icon link are carried.
     */
    public static class SaleOrderItemsBean {
        private int QualityRate;
        private String BookId;
        private String IconUrl;

        public int getQualityRate() {
            return QualityRate;
        }

        public void setQualityRate(int QualityRate) {
            this.QualityRate = QualityRate;
        }

        public String getBookId() {
            return BookId;
        }

        public void setBookId(String BookId) {
            this.BookId = BookId;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }
    }
}
