/*
 * Holds a list of logistics companies together with a success flag and error fields, and keeps one
 * selection flag per company. Each value goes in through a setter and comes back unchanged from
 * its getter, and nothing is validated or derived. The nested company type keeps its own checked
 * state. It renders as its display name through toString, so text built from a company object
 * shows that name.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class SaleOrderExpressCompanysEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Stays null until setLogisticsCompanys is called. The setter keeps the caller's list object
     * itself, so later changes to that list show through the getter.
     */
    private List<LogisticsCompanysBean> LogisticsCompanys;

    public static class LogisticsCompanysBean {

        private String LogisticsCompanyId;
        private String IconUrl;
        private String NickName;
        private String Code;
        
        //标记选中状态
        private boolean isChekced;
        
        /**
         * 物流公司id
         *
         * @return
         */
        public String getLogisticsCompanyId() {
            return LogisticsCompanyId;
        }

        public void setLogisticsCompanyId(String logisticsCompanyId) {
            LogisticsCompanyId = logisticsCompanyId;
        }

        /**
         * 物流公司小图标url
         *
         * @return
         */
        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        /**
         * 物流公司中文名称
         *
         * @return
         */
        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        /**
         * 物流公司字母编码
         *
         * @return
         */
        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public boolean isChekced() {
            return isChekced;
        }

        /**
         * The parameter has the same name as the field, so this. is what makes the assignment
         * reach the field. For a new object the flag starts false.
         */
        public void setChekced(boolean isChekced) {
            this.isChekced = isChekced;
        }

        /**
         * Returns NickName alone. That is null until setNickName is called, so string
         * concatenation or String.valueOf then yields "null".
         */
        @Override
        public String toString() {
            return NickName;
        }
        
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

    public List<LogisticsCompanysBean> getLogisticsCompanys() {
        return LogisticsCompanys;
    }

    public void setLogisticsCompanys(List<LogisticsCompanysBean> LogisticsCompanys) {
        this.LogisticsCompanys = LogisticsCompanys;
    }
}
