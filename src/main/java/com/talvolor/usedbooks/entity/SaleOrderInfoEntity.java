/*
 * Holds one sale order's details as a three-level tree. The top object carries a delivery text, a
 * check-in time, an address and the order, plus the success flag and error fields. The order
 * carries buyer, amounts, status, timestamps and its line items. Every member is a plain field
 * with a getter and setter, so nothing is computed, checked or kept consistent between levels; for
 * instance PayAmount is not derived from TotalPrice, ExpressPrice and Discount. Object fields stay
 * null until set, numbers start at 0 and flags at false.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class SaleOrderInfoEntity {

	private String Express;
	/**
	 * SaleOrderBean has its own CheckinTime field. The two are separate, and setting one leaves
	 * the other unchanged.
	 */
	private String CheckinTime;
	/**
	 * getAddressBook returns null until this is set, so calling getProvince or getMobile on its
	 * result before then throws NullPointerException.
	 */
	private AddressBookBean AddressBook;
	private SaleOrderBean SaleOrder;
	private boolean Success;
	private String ErrorMessage;
	private int ErrorNumber;

	public String getExpress() {
		return Express;
	}

	public void setExpress(String express) {
		Express = express;
	}

	public String getCheckinTime() {
		return CheckinTime;
	}

	/**
	 * The parameter shadows the field, so this. is needed for the assignment to land. setExpress
	 * above can leave it out only because its parameter differs from the field in case.
	 */
	public void setCheckinTime(String CheckinTime) {
		this.CheckinTime = CheckinTime;
	}

	public AddressBookBean getAddressBook() {
		return AddressBook;
	}

	public void setAddressBook(AddressBookBean AddressBook) {
		this.AddressBook = AddressBook;
	}

	public SaleOrderBean getSaleOrder() {
		return SaleOrder;
	}

	public void setSaleOrder(SaleOrderBean SaleOrder) {
		this.SaleOrder = SaleOrder;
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

	public static class SaleOrderBean {
		private String SaleOrderId;
		private String MemberId;
		private String Avator;
		private String Name;
		/**
		 * The four amounts are plain doubles. No rounding is applied and no relation between them
		 * is enforced here, so formatting and any totals are left to the caller.
		 */
		private double PayAmount;
		private double TotalPrice;
		private double ExpressPrice;
		private double Discount;
		/**
		 * Status, PayMode and InfoMode are raw ints whose codes this class does not interpret.
		 * When unset they read 0, which cannot be told apart from a code of 0 that was actually
		 * set.
		 */
		private int Status;
		private String CheckinTime;
		/**
		 * PayTime, DeliveryTime and ReceivedTime are kept as text exactly as set. Nothing parses
		 * them or checks that they come in order.
		 */
		private String PayTime;
		private String DeliveryTime;
		private String ReceivedTime;
		private String Code;
		/**
		 * Named in lower camel case, unlike its neighbours, but the getter and setter still expose
		 * it as SaleOrderItems. The setter keeps the given list object itself rather than a copy.
		 */
		private List<SaleOrderItemsBean> saleOrderItems;
		private String SaleOrderNo;
		private int PayMode;
		private int InfoMode;

		public String getSaleOrderNo() {
			return SaleOrderNo;
		}

		public void setSaleOrderNo(String SaleOrderNo) {
			this.SaleOrderNo = SaleOrderNo;
		}

		public int getPayMode() {
			return PayMode;
		}

		public void setPayMode(int PayMode) {
			this.PayMode = PayMode;
		}

		public int getInfoMode() {
			return InfoMode;
		}

		public void setInfoMode(int InfoMode) {
			this.InfoMode = InfoMode;
		}

		public String getCheckinTime() {
			return CheckinTime;
		}

		public void setCheckinTime(String CheckinTime) {
			this.CheckinTime = CheckinTime;
		}

		public String getPayTime() {
			return PayTime;
		}

		public void setPayTime(String PayTime) {
			this.PayTime = PayTime;
		}

		public String getDeliveryTime() {
			return DeliveryTime;
		}

		public void setDeliveryTime(String DeliveryTime) {
			this.DeliveryTime = DeliveryTime;
		}

		public String getReceivedTime() {
			return ReceivedTime;
		}

		public void setReceivedTime(String ReceivedTime) {
			this.ReceivedTime = ReceivedTime;
		}

		public String getCode() {
			return Code;
		}

		public void setCode(String Code) {
			this.Code = Code;
		}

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

		public void setName(String name) {
			Name = name;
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

		public double getExpressPrice() {
			return ExpressPrice;
		}

		public void setExpressPrice(double ExpressPrice) {
			this.ExpressPrice = ExpressPrice;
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
		 * Describes one line of the order. This nested type shares its simple name with
		 * SaleOrderSeeReviewEntity.SaleOrderItemsBean, so the import decides which one a caller
		 * gets.
		 */
		public static class SaleOrderItemsBean {
			/**
			 * The same field name appears in SaleOrderReviewRequestEntity.QualityRatesBean, which
			 * pairs an OrderItemId with a rate.
			 */
			private String OrderItemId;
			private String BookId;
			private String BookOriginalId;
			private String Title;
			private String Author;
			private String IconUrl;
			/**
			 * SalePrice and Price are stored side by side and Num is a separate count. No line
			 * total is computed: for SalePrice 12.5 and Num 2 the caller must multiply to get
			 * 25.0.
			 */
			private double SalePrice;
			private double Price;
			private int Num;
			/**
			 * Quality is an int code, and this class gives it no meaning or range.
			 */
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

	/**
	 * The address entry for the order. Province, City, County and Address are separate strings, so
	 * joining them into one line is left to callers.
	 */
	public static class AddressBookBean {
		private String AddressBookId;
		private String MemberId;
		private String LinkMan;
		private String Province;
		private String City;
		private String County;
		private String Mobile;
		private String Postcode;
		private String Address;
		private String Tel;
		private boolean IsDefaultAddress;

		public String getMemberId() {
			return MemberId;
		}

		public void setMemberId(String MemberId) {
			this.MemberId = MemberId;
		}

		public String getAddressBookId() {
			return AddressBookId;
		}

		public void setAddressBookId(String AddressBookId) {
			this.AddressBookId = AddressBookId;
		}

		public String getLinkMan() {
			return LinkMan;
		}

		public void setLinkMan(String LinkMan) {
			this.LinkMan = LinkMan;
		}

		public String getProvince() {
			return Province;
		}

		public void setProvince(String Province) {
			this.Province = Province;
		}

		public String getCity() {
			return City;
		}

		public void setCity(String City) {
			this.City = City;
		}

		public String getCounty() {
			return County;
		}

		public void setCounty(String County) {
			this.County = County;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String Mobile) {
			this.Mobile = Mobile;
		}

		public String getPostcode() {
			return Postcode;
		}

		public void setPostcode(String Postcode) {
			this.Postcode = Postcode;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String Address) {
			this.Address = Address;
		}

		public String getTel() {
			return Tel;
		}

		public void setTel(String Tel) {
			this.Tel = Tel;
		}

		/**
		 * The getter is named isIsDefaultAddress because the field name already begins with Is.
		 * Callers use this exact method name.
		 */
		public boolean isIsDefaultAddress() {
			return IsDefaultAddress;
		}

		public void setIsDefaultAddress(boolean IsDefaultAddress) {
			this.IsDefaultAddress = IsDefaultAddress;
		}
	}
}
