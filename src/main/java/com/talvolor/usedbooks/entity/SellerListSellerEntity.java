/*
 * Holds a list of sellers with the success flag and error fields. Each seller carries a name,
 * member id, avatar, city, a time text, a free-shipping condition text, an AgoTime string and
 * three counters. The outer list stays null until set and keeps the caller's list object. Every
 * seller field is stored and returned unchanged.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class SellerListSellerEntity {

	private List<SellersBean> Sellers;
	private boolean Success;
	private String ErrorMessage;
	private int ErrorNumber;

	public List<SellersBean> getSellers() {
		return Sellers;
	}

	public void setSellers(List<SellersBean> Sellers) {
		this.Sellers = Sellers;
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

	public static class SellersBean {
		private String Name;
		private String MemberId;
		private String Avator;
		private String City;
		private String CheckinTime;
		/**
		 * The free-shipping condition is kept as text, not parsed into a threshold. Comparing it
		 * with an order total needs parsing by the caller.
		 */
		private String FreeshippingConditions;
		/**
		 * AgoTime and CheckinTime are separate strings, and AgoTime is not computed from
		 * CheckinTime here.
		 */
		private String AgoTime;
		/**
		 * The three counters are ints that start at 0 and are never incremented by this class. A
		 * seller with no counts set reads 0 for OnSaleBooksNum, SaledBooksNum and
		 * SellerNoShowTimes alike.
		 */
		private int OnSaleBooksNum;
		private int SaledBooksNum;
		private int SellerNoShowTimes;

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

		public int getSellerNoShowTimes() {
			return SellerNoShowTimes;
		}

		public void setSellerNoShowTimes(int SellerNoShowTimes) {
			this.SellerNoShowTimes = SellerNoShowTimes;
		}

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

		public String getFreeshippingConditions() {
			return FreeshippingConditions;
		}

		public void setFreeshippingConditions(String FreeshippingConditions) {
			this.FreeshippingConditions = FreeshippingConditions;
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

		public String getCheckinTime() {
			return CheckinTime;
		}

		public void setCheckinTime(String CheckinTime) {
			this.CheckinTime = CheckinTime;
		}

		public String getAgoTime() {
			return AgoTime;
		}

		public void setAgoTime(String AgoTime) {
			this.AgoTime = AgoTime;
		}
	}
}
