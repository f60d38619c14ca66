/*
 * Holds the answer to a create-order request as plain fields with getters and setters: a success
 * flag, an error number and message, and a nested TenPayInfoBean with the values needed to start a
 * WeChat pay request. The nested bean is reached only through getTenPayInfo and may be null until
 * it is set. The class has no logic; every value is stored and returned exactly as it is given.
 */
package com.talvolor.usedbooks.entity;

/**
 * Result of Tenpay/CreateOrder and Tenpay/UnionCreateOrder: the WeChat pay request fields.
 */
public class TenpayCreateOrderEntity {

    /**
     * The getter for this flag is isSuccess, the usual bean form for a boolean; the three other
     * fields use get and set.
     */
    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * Null until setTenPayInfo is called, so callers must check it before reading the pay fields.
     */
    private TenPayInfoBean TenPayInfo;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public TenPayInfoBean getTenPayInfo() {
        return TenPayInfo;
    }

    public void setTenPayInfo(TenPayInfoBean TenPayInfo) {
        this.TenPayInfo = TenPayInfo;
    }

    /**
     * Static nested class, so instances need no outer TenpayCreateOrderEntity. All eight fields
     * are Strings, TimeStamp included, and are stored and returned without conversion.
     */
    public static class TenPayInfoBean {

        private String PayId;
        private String AppId;
        private String PartnerId;
        private String PrepayId;
        private String NonceStr;
        private String TimeStamp;
        /**
         * The getter for this field is getPackage, the same name as the field with the usual get
         * prefix.
         */
        private String Package;
        private String Sign;

        public String getPayId() {
            return PayId;
        }

        public void setPayId(String PayId) {
            this.PayId = PayId;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public String getPartnerId() {
            return PartnerId;
        }

        public void setPartnerId(String PartnerId) {
            this.PartnerId = PartnerId;
        }

        public String getPrepayId() {
            return PrepayId;
        }

        public void setPrepayId(String PrepayId) {
            this.PrepayId = PrepayId;
        }

        public String getNonceStr() {
            return NonceStr;
        }

        public void setNonceStr(String NonceStr) {
            this.NonceStr = NonceStr;
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String TimeStamp) {
            this.TimeStamp = TimeStamp;
        }

        public String getPackage() {
            return Package;
        }

        public void setPackage(String Package) {
            this.Package = Package;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }
    }
}
