/*
 * Holds a review of one sale order: the order id, a delivery-speed rate, a Token string and one
 * quality rate per order item. Unlike the other order types here, it has no success flag or error
 * fields. Nothing checks the range of either rate.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class SaleOrderReviewRequestEntity {

	private String SaleOrderId;
	private int DeliverySpeedRate;
	private String Token;

	private List<QualityRatesBean> QualityRates;

	public String getSaleOrderId() {
		return SaleOrderId;
	}

	public void setSaleOrderId(String SaleOrderId) {
		this.SaleOrderId = SaleOrderId;
	}

	public int getDeliverySpeedRate() {
		return DeliverySpeedRate;
	}

	public void setDeliverySpeedRate(int DeliverySpeedRate) {
		this.DeliverySpeedRate = DeliverySpeedRate;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String Token) {
		this.Token = Token;
	}

	public List<QualityRatesBean> getQualityRates() {
		return QualityRates;
	}

	public void setQualityRates(List<QualityRatesBean> QualityRates) {
		this.QualityRates = QualityRates;
	}

	/**
	 * Pairs an OrderItemId with an int rate. The list accepts any entries, so two rates for the
	 * same item id are not prevented.
	 */
	public static class QualityRatesBean {
		private String OrderItemId;
		private int QualityRate;

		public String getOrderItemId() {
			return OrderItemId;
		}

		public void setOrderItemId(String OrderItemId) {
			this.OrderItemId = OrderItemId;
		}

		public int getQualityRate() {
			return QualityRate;
		}

		public void setQualityRate(int QualityRate) {
			this.QualityRate = QualityRate;
		}
	}

}
