/*
 * Holds shipment tracking for an order: the carrier name, tracking number, a photo link, the
 * success flag and error fields, and a list of tracking entries. Each entry pairs an Express text
 * with a CheckinTime string. All values pass through setters and getters unchanged. The entry list
 * stays null until set and keeps the caller's list object, and its order is whatever order the
 * caller put in.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class SaleOrderLogisticsEntity {

    private String LogisticsCompany;
    private String ExpressNo;
    private String ExpressPhotoUrl;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    private List<LogisticsBean> Logistics;

    public String getLogisticsCompany() {
        return LogisticsCompany;
    }

    public void setLogisticsCompany(String LogisticsCompany) {
        this.LogisticsCompany = LogisticsCompany;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String ExpressNo) {
        this.ExpressNo = ExpressNo;
    }

    public String getExpressPhotoUrl() {
        return ExpressPhotoUrl;
    }

    public void setExpressPhotoUrl(String ExpressPhotoUrl) {
        this.ExpressPhotoUrl = ExpressPhotoUrl;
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

    public List<LogisticsBean> getLogistics() {
        return Logistics;
    }

    public void setLogistics(List<LogisticsBean> Logistics) {
        this.Logistics = Logistics;
    }

    /**
     * Each entry is just two strings. Nothing parses CheckinTime or sorts by it, so entries stay
     * in the caller's order.
     */
    public static class LogisticsBean {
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
