/*
 * Groups a success flag, an error number and an error message with a nested AliPayInfoBean that
 * carries a pay id and two URL strings; AliPayInfo stays null until setAliPayInfo is called.
 */
package com.talvolor.usedbooks.entity;

public class AlipayCreateOrderEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    private AliPayInfoBean AliPayInfo;


    public static class AliPayInfoBean {
        private String PayId;
        private String Return_url;

        public String getReturn_url() {
            return Return_url;
        }

        public void setReturn_url(String return_url) {
            // The parameter is spelled return_url, so the bare Return_url here is the field;
            // giving the parameter the field's exact name would turn this line into a
            // self-assignment.
            Return_url = return_url;
        }

        public String getReturn_EncodeUrl() {
            return Return_EncodeUrl;
        }

        public void setReturn_EncodeUrl(String return_EncodeUrl) {
            Return_EncodeUrl = return_EncodeUrl;
        }


        /**
         * Declared after its accessors; the order of declarations inside a Java class does not
         * affect access to a field.
         */
        private String Return_EncodeUrl;

        public String getPayId() {
            return PayId;
        }

        public void setPayId(String PayId) {
            this.PayId = PayId;
        }

    }

    public AliPayInfoBean getAliPayInfo() {
        return AliPayInfo;
    }

    public void setAliPayInfo(AliPayInfoBean aliPayInfo) {
        AliPayInfo = aliPayInfo;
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

}
