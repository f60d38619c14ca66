/*
 * Holds one result record as plain mutable data: a success flag with an error message and number,
 * one sale-order block, and three member blocks kept in separate slots for the current, previous
 * and next member. No method computes, validates or converts anything; each getter returns the
 * stored field and each setter overwrites it, so a value is only as complete as whatever filled
 * it. Nested objects start out null and numbers at zero until set, so code walking from the root
 * down to an address or express entry must check each level for null. The three member types share
 * one field layout but are distinct classes, each with its own nested address and express types,
 * so data moves between them only by copying field by field.
 */
package com.talvolor.usedbooks.entity;

/**
 * The getter and setter names follow JavaBeans rules, so bean-based tools see properties such as
 * memberInfo and success, while anything binding by field name sees the capitalized MemberInfo and
 * Success; renaming a field or an accessor can change which of the two names a mapper matches.
 */
public class UnionUnionInfoEntity {

    /**
     * Null until setMemberInfo is called; the getter returns this same object rather than a copy,
     * so edits made through it change this record.
     */
    private MemberInfoBean MemberInfo;
    /**
     * Same fields as MemberInfo but typed PrevMemberInfoBean, so a MemberInfoBean cannot be stored
     * here; its values have to be copied one by one into a new PrevMemberInfoBean.
     */
    private PrevMemberInfoBean PrevMemberInfo;
    /**
     * Typed NextMemberInfoBean for the same reason as PrevMemberInfo; it is null until set, and
     * nothing links it to the other two member slots.
     */
    private NextMemberInfoBean NextMemberInfo;
    /**
     * Order-level data for the record; null until set, and it carries no reference to any of the
     * three member blocks.
     */
    private UnionSaleOrderInfoBean UnionSaleOrderInfo;
    /**
     * Defaults to false, so a record whose flag was never set reads as unsuccessful.
     */
    private boolean Success;
    /**
     * ErrorMessage defaults to null and ErrorNumber to 0; nothing here ties either one to Success,
     * so a caller has to set all three together to keep them consistent.
     */
    private String ErrorMessage;
    private int ErrorNumber;

    /**
     * Returns the stored reference, so a null result means setMemberInfo was never called or was
     * given null.
     */
    public MemberInfoBean getMemberInfo() {
        return MemberInfo;
    }

    public void setMemberInfo(MemberInfoBean MemberInfo) {
        this.MemberInfo = MemberInfo;
    }

    public PrevMemberInfoBean getPrevMemberInfo() {
        return PrevMemberInfo;
    }

    public void setPrevMemberInfo(PrevMemberInfoBean PrevMemberInfo) {
        this.PrevMemberInfo = PrevMemberInfo;
    }

    public NextMemberInfoBean getNextMemberInfo() {
        return NextMemberInfo;
    }

    public void setNextMemberInfo(NextMemberInfoBean NextMemberInfo) {
        this.NextMemberInfo = NextMemberInfo;
    }

    public UnionSaleOrderInfoBean getUnionSaleOrderInfo() {
        return UnionSaleOrderInfo;
    }

    public void setUnionSaleOrderInfo(UnionSaleOrderInfoBean UnionSaleOrderInfo) {
        this.UnionSaleOrderInfo = UnionSaleOrderInfo;
    }

    /**
     * Uses the is prefix for a boolean, so bean naming exposes this as the property success rather
     * than isSuccess.
     */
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
     * Member block for the current slot. Its field list is repeated exactly in PrevMemberInfoBean
     * and NextMemberInfoBean, so a field added here has to be added, with its getter and setter,
     * to both of those as well to keep the three in step.
     */
    public static class MemberInfoBean {

        /**
         * Identifier kept as text with no format or emptiness check; AddressBook carries its own
         * MemberId, and no code here keeps the two equal.
         */
        private String MemberId;
        private String Avator;
        private String Name;
        /**
         * Plain double with no range check; it starts at 0.0, which cannot be told apart from a
         * rating explicitly set to zero.
         */
        private double StarRate;
        /**
         * UnionBuyTimes and PlanReadDays start at 0 and accept any int, negatives included.
         */
        private int UnionBuyTimes;
        private int PlanReadDays;
        /**
         * Binary double, so sums drift: 0.1 + 0.2 gives 0.30000000000000004, which means totals
         * should be rounded before they are shown or compared.
         */
        private double TotalPrice;
        /**
         * Type and Status are bare ints; this class defines no allowed values, and 0 is what a
         * member never given one reports.
         */
        private int Type;
        private int Status;
        /**
         * Refers to the AddressBookBean nested inside MemberInfoBean, not one shared with the
         * other member types; null until set.
         */
        private AddressBookBean AddressBook;
        /**
         * Null until set; holds only two text fields and no link back to the member that owns it.
         */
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
         * Address entry for the current member; the address types under the other two member beans
         * declare the same fields but are separate classes, so instances are not interchangeable.
         */
        public static class AddressBookBean {

            private String MemberId;
            private String AddressBookId;
            private String LinkMan;
            private String Province;
            private String City;
            private String County;
            /**
             * Free-text line; Province, City and County are separate fields and nothing here joins
             * them into one address string.
             */
            private String Address;
            private String Mobile;
            /**
             * Defaults to false, so an address never marked reads as not the default one.
             */
            private boolean IsDefaultAddress;
            /**
             * Tel, Mobile and Postcode are strings, so leading zeros, plus signs and separators
             * are kept exactly as given; nothing checks their format.
             */
            private String Tel;
            private String Postcode;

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
             * The name is the boolean is prefix added to a field already called IsDefaultAddress,
             * so bean naming exposes the property isDefaultAddress; renaming either part changes
             * that property name.
             */
            public boolean isIsDefaultAddress() {
                return IsDefaultAddress;
            }

            public void setIsDefaultAddress(boolean IsDefaultAddress) {
                this.IsDefaultAddress = IsDefaultAddress;
            }
        }

        /**
         * Express entry for the current member: two strings, neither parsed, and CheckinTime here
         * is not compared with the order's own CheckinTime.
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
     * Previous-member slot with the same fields as MemberInfoBean, including its own nested
     * address and express classes, so an instance of one cannot be assigned to a variable of the
     * other.
     */
    public static class PrevMemberInfoBean {

        private String MemberId;
        private String Avator;
        private String Name;
        private double StarRate;
        private int UnionBuyTimes;
        private int PlanReadDays;
        private double TotalPrice;
        private int Type;
        private int Status;
        /**
         * Typed PrevMemberInfoBean.AddressBookBean, not MemberInfoBean.AddressBookBean, even
         * though both declare identical fields.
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
         * Same fields as the address type under MemberInfoBean; IsDefaultAddress again starts as
         * false and the phone and postcode fields are unchecked text.
         */
        public static class AddressBookBean {

            private String MemberId;
            private String AddressBookId;
            private String LinkMan;
            private String Province;
            private String City;
            private String County;
            private String Address;
            private String Mobile;
            private boolean IsDefaultAddress;
            private String Tel;
            private String Postcode;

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

            public boolean isIsDefaultAddress() {
                return IsDefaultAddress;
            }

            public void setIsDefaultAddress(boolean IsDefaultAddress) {
                this.IsDefaultAddress = IsDefaultAddress;
            }
        }

        /**
         * Same two text fields as the express type under MemberInfoBean, kept as a separate class.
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
     * Next-member slot with the same layout as the other two member types; a change to any one
     * layout has to be repeated here to keep them matching.
     */
    public static class NextMemberInfoBean {

        private String MemberId;
        private String Avator;
        private String Name;
        private double StarRate;
        private int UnionBuyTimes;
        private int PlanReadDays;
        private double TotalPrice;
        private int Type;
        private int Status;
        /**
         * Typed NextMemberInfoBean.AddressBookBean; null until set, like the address slots of the
         * other two member types.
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
         * Third copy of the address layout; values from either of the other address types must be
         * copied field by field to land here.
         */
        public static class AddressBookBean {

            private String MemberId;
            private String AddressBookId;
            private String LinkMan;
            private String Province;
            private String City;
            private String County;
            private String Address;
            private String Mobile;
            private boolean IsDefaultAddress;
            private String Tel;
            private String Postcode;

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

            public boolean isIsDefaultAddress() {
                return IsDefaultAddress;
            }

            public void setIsDefaultAddress(boolean IsDefaultAddress) {
                this.IsDefaultAddress = IsDefaultAddress;
            }
        }

        /**
         * Third copy of the express layout; both fields are unparsed strings that start as null.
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
     * Order data: book details, prices, event times kept as text, and status codes as ints. The
     * amounts are independent doubles, and no method derives one from another, so whoever fills
     * the object decides whether they agree.
     */
    public static class UnionSaleOrderInfoBean {
        /**
         * ReadTime : 阅读时间
         * EstimatedTime : 预计时间
         * CheckinTime : 参团时间
         * PayTime : 支付时间
         * DeliveryTime : 发货时间
         * Masstime : 集结时间
         * ReceivedTime : 收货时间
         */

        private String UnionSaleOrderId;
        /**
         * Identifiers kept as text; no format, length or null check is applied.
         */
        private String UnionSaleBookId;
        private String IconUrl;
        private String Title;
        private String Author;
        private String Publisher;
        /**
         * SalePrice and Price are separate doubles; nothing enforces any order between them, so
         * either one may be the larger.
         */
        private double SalePrice;
        private double Price;
        /**
         * ReadTime, EstimatedTime and the other time fields below are strings that nothing here
         * parses; String.compareTo compares them character by character, so "9:00" sorts after
         * "10:00".
         */
        private String ReadTime;
        private String EstimatedTime;
        /**
         * Starts at 0 and accepts any int; TotalPrice is not recalculated from it when either one
         * changes.
         */
        private int SaleNum;
        private double TotalPrice;
        private double Discount;
        private double ExpressPrice;
        /**
         * Stored on its own; changing TotalPrice, Discount or ExpressPrice leaves PayAmount at
         * whatever value it was last given.
         */
        private double PayAmount;
        /**
         * Text rather than a number, so an order number with leading zeros keeps them.
         */
        private String SaleOrderNo;
        /**
         * Bare int with no allowed values defined here; an order never given a mode reports 0.
         */
        private int PayMode;
        private String CheckinTime;
        private String PayTime;
        private String DeliveryTime;
        /**
         * Spelled Masstime with a lowercase t in both the field and its accessors, so bean naming
         * exposes the property masstime.
         */
        private String Masstime;
        private String ReceivedTime;
        private String Code;
        /**
         * Status and MemberType are bare ints; 0 is what an order never given them reports.
         */
        private int Status;
        private int MemberType;
        /**
         * Defaults to false; its setter's parameter differs from the field only in case.
         */
        private boolean CanNotifyDelivery;
        private String Summary;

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

        public String getReadTime() {
            return ReadTime;
        }

        public void setReadTime(String ReadTime) {
            this.ReadTime = ReadTime;
        }

        public String getEstimatedTime() {
            return EstimatedTime;
        }

        public void setEstimatedTime(String EstimatedTime) {
            this.EstimatedTime = EstimatedTime;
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

        public double getExpressPrice() {
            return ExpressPrice;
        }

        public void setExpressPrice(double ExpressPrice) {
            this.ExpressPrice = ExpressPrice;
        }

        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double PayAmount) {
            this.PayAmount = PayAmount;
        }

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

        public String getMasstime() {
            return Masstime;
        }

        public void setMasstime(String Masstime) {
            this.Masstime = Masstime;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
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

        public String getUnionSaleBookId() {
            return UnionSaleBookId;
        }

        public void setUnionSaleBookId(String UnionSaleBookId) {
            this.UnionSaleBookId = UnionSaleBookId;
        }

        public int getSaleNum() {
            return SaleNum;
        }

        public void setSaleNum(int SaleNum) {
            this.SaleNum = SaleNum;
        }

        public boolean isCanNotifyDelivery() {
            return CanNotifyDelivery;
        }

        /**
         * The parameter is lowercase, so the bare name CanNotifyDelivery refers to the field; if
         * the parameter were renamed to match, this line would assign the parameter to itself
         * unless this. were added.
         */
        public void setCanNotifyDelivery(boolean canNotifyDelivery) {
            CanNotifyDelivery = canNotifyDelivery;
        }

        public String getSummary() {
            return Summary;
        }

        /**
         * Same pattern as setCanNotifyDelivery: the unqualified Summary is the field only because
         * the parameter name is lowercase.
         */
        public void setSummary(String summary) {
            Summary = summary;
        }
    }
}
