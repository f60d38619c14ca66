/*
 * Holds one response as a tree of plain mutable objects: the outer object carries a success flag,
 * an error message and an error number, plus one member record and one sale-order record. The
 * member record in turn nests one address record and one shipping record. Every method only stores
 * or returns a single field, and nothing computes, checks or links values, so callers fill and
 * read the tree themselves. Reference fields start null and numbers start at zero until set, so a
 * fresh instance reports no success and error number 0.
 */
package com.talvolor.usedbooks.entity;

/**
 * Fields keep capitalized names, while the accessors use the usual get, set and is prefixes over
 * them, so the derived property names are built from those capitalized field names.
 */
public class UnionMyUnionInfoEntity {

    /**
     * Null until setMemberInfo is called; getMemberInfo returns the stored object itself, so edits
     * made through the returned reference change this response.
     */
    private MemberInfoBean MemberInfo;
    private UnionSaleOrderInfoBean UnionSaleOrderInfo;
    /**
     * Defaults to false, so an instance that was never filled reads as a failure; nothing here
     * ties it to ErrorMessage or ErrorNumber, which can each be set independently of it.
     */
    private boolean Success;
    private String ErrorMessage;
    /**
     * Plain int that defaults to 0; no code here gives its values any meaning or range.
     */
    private int ErrorNumber;

    public MemberInfoBean getMemberInfo() {
        return MemberInfo;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay unchanged.
     */
    public void setMemberInfo(MemberInfoBean MemberInfo) {
        this.MemberInfo = MemberInfo;
    }

    public UnionSaleOrderInfoBean getUnionSaleOrderInfo() {
        return UnionSaleOrderInfo;
    }

    public void setUnionSaleOrderInfo(UnionSaleOrderInfoBean UnionSaleOrderInfo) {
        this.UnionSaleOrderInfo = UnionSaleOrderInfo;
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
     * Static nested, so it can be created without an outer instance; it groups one member's
     * profile numbers with one address record and one shipping record.
     */
    public static class MemberInfoBean {

        private String MemberId;
        private String Avator;
        private String Name;
        /**
         * Any double is accepted, including negatives and NaN, because the setter stores the value
         * without a range check.
         */
        private double StarRate;
        private int UnionBuyTimes;
        private int PlanReadDays;
        /**
         * Stored as a double, so sums built from it carry binary rounding, for example 0.1 + 0.2
         * gives 0.30000000000000004. This field is separate from the order record's TotalPrice,
         * and nothing keeps the two equal.
         */
        private double TotalPrice;
        /**
         * Type and Status are bare int codes that default to 0; this class defines no constants or
         * checks for them.
         */
        private int Type;
        private int Status;
        /**
         * AddressBook and ExpressInfo stay null until set, so a chained read such as
         * getAddressBook().getCity() needs a null check first.
         */
        private AddressBookBean AddressBook;
        private ExpressInfoBean ExpressInfo;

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

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public AddressBookBean getAddressBook() {
            return AddressBook;
        }

        public void setAddressBook(AddressBookBean AddressBook) {
            this.AddressBook = AddressBook;
        }

        public ExpressInfoBean getExpressInfo() {
            return ExpressInfo;
        }

        public void setExpressInfo(ExpressInfoBean ExpressInfo) {
            this.ExpressInfo = ExpressInfo;
        }

        /**
         * Carries its own MemberId, separate from the enclosing member's MemberId, and nothing
         * checks that the two match.
         */
        public static class AddressBookBean {

            private String MemberId;
            private String AddressBookId;
            private String LinkMan;
            private String Postcode;
            private String Address;
            private String Tel;
            /**
             * Defaults to false, and no code here ensures that only one address is marked as
             * default.
             */
            private boolean IsDefaultAddress;
            private String Province;
            private String City;
            private String County;
            private String Mobile;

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
             * Because the field name already starts with Is, the is-prefix rule produces the
             * doubled isIsDefaultAddress; renaming either the field or this method changes the
             * property name that bean introspection derives.
             */
            public boolean isIsDefaultAddress() {
                return IsDefaultAddress;
            }

            public void setIsDefaultAddress(boolean IsDefaultAddress) {
                this.IsDefaultAddress = IsDefaultAddress;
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
        }

        /**
         * Both values are plain strings; CheckinTime is neither parsed nor checked against any
         * date format.
         */
        public static class ExpressInfoBean {

            private String Express;
            private String CheckinTime;

            public String getExpress() {
                return Express;
            }

            public void setExpress(String Express) {
                this.Express = Express;
            }

            public String getCheckinTime() {
                return CheckinTime;
            }

            public void setCheckinTime(String CheckinTime) {
                this.CheckinTime = CheckinTime;
            }
        }
    }

    /**
     * Holds one order's book details, its price breakdown, payment data and status timestamps. No
     * field is derived from the others, so PayAmount is not computed from TotalPrice, Discount and
     * ExpressPrice here, and a caller must set each of these values explicitly.
     */
    public static class UnionSaleOrderInfoBean {

        private String UnionSaleOrderId;
        private String Code;
        private String Title;
        private String Author;
        private String Publisher;
        /**
         * SalePrice and Price are independent doubles, and nothing requires SalePrice to be below
         * or equal to Price.
         */
        private double SalePrice;
        private double Price;
        private String IconUrl;
        /**
         * All time values in this bean are kept as strings, so comparing or sorting them depends
         * on the text format that the caller supplies.
         */
        private String ReadTime;
        private String EstimatedTime;
        private double TotalPrice;
        private double Discount;
        private double ExpressPrice;
        /**
         * Int count that defaults to 0; nothing here multiplies it by a price or checks it against
         * TotalPrice.
         */
        private int SaleNum;
        private double PayAmount;
        private String SaleOrderNo;
        /**
         * PayMode, Status and MemberType are bare int codes that default to 0, and no code here
         * maps them to meanings.
         */
        private int PayMode;
        private String PayTime;
        private String CheckinTime;
        private String DeliveryTime;
        private String Masstime;
        private String ReceivedTime;
        private int Status;
        /**
         * Defaults to false until set; no method here reads it or changes it based on Status.
         */
        private boolean CanNotifyDelivery;
        private int MemberType;
        private String Summary;
        private String UnionSaleBookId;

        public String getIconUrl() {
            return IconUrl;
        }

        /**
         * The parameter is lower-camel while the field is capitalized, so the bare name on the
         * left resolves to the field. Renaming the parameter to IconUrl would turn this line into
         * a self-assignment and leave the field unchanged. Most setters in this bean rely on the
         * same difference in case.
         */
        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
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

        public void setAuthor(String author) {
            Author = author;
        }

        public String getPublisher() {
            return Publisher;
        }

        public void setPublisher(String publisher) {
            Publisher = publisher;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double salePrice) {
            SalePrice = salePrice;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public String getReadTime() {
            return ReadTime;
        }

        public void setReadTime(String readTime) {
            ReadTime = readTime;
        }

        public String getEstimatedTime() {
            return EstimatedTime;
        }

        public void setEstimatedTime(String estimatedTime) {
            EstimatedTime = estimatedTime;
        }

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            TotalPrice = totalPrice;
        }

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double discount) {
            Discount = discount;
        }

        public double getExpressPrice() {
            return ExpressPrice;
        }

        public void setExpressPrice(double expressPrice) {
            ExpressPrice = expressPrice;
        }

        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double payAmount) {
            PayAmount = payAmount;
        }

        public String getSaleOrderNo() {
            return SaleOrderNo;
        }

        public void setSaleOrderNo(String saleOrderNo) {
            SaleOrderNo = saleOrderNo;
        }

        public int getPayMode() {
            return PayMode;
        }

        public void setPayMode(int payMode) {
            PayMode = payMode;
        }

        public String getCheckinTime() {
            return CheckinTime;
        }

        public void setCheckinTime(String checkinTime) {
            CheckinTime = checkinTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            PayTime = payTime;
        }

        public String getDeliveryTime() {
            return DeliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            DeliveryTime = deliveryTime;
        }

        public String getMasstime() {
            return Masstime;
        }

        public void setMasstime(String masstime) {
            Masstime = masstime;
        }

        public String getReceivedTime() {
            return ReceivedTime;
        }

        public void setReceivedTime(String receivedTime) {
            ReceivedTime = receivedTime;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }


        public int getMemberType() {
            return MemberType;
        }

        public void setMemberType(int memberType) {
            MemberType = memberType;
        }

        public String getUnionSaleOrderId() {
            return UnionSaleOrderId;
        }

        public void setUnionSaleOrderId(String unionSaleOrderId) {
            UnionSaleOrderId = unionSaleOrderId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public int getSaleNum() {
            return SaleNum;
        }

        /**
         * Unlike most setters in this bean, this one, setCanNotifyDelivery and setSummary reuse
         * the field's capitalized name as the parameter name, so they depend on the this qualifier
         * instead of a change of case.
         */
        public void setSaleNum(int SaleNum) {
            this.SaleNum = SaleNum;
        }

        public boolean isCanNotifyDelivery() {
            return CanNotifyDelivery;
        }

        public void setCanNotifyDelivery(boolean CanNotifyDelivery) {
            this.CanNotifyDelivery = CanNotifyDelivery;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getUnionSaleBookId() {
            return UnionSaleBookId;
        }

        public void setUnionSaleBookId(String unionSaleBookId) {
            UnionSaleBookId = unionSaleBookId;
        }
    }
}
