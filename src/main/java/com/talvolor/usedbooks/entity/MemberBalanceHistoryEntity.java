/*
 * Holds a member's balance history as a two-level list. The reply carries the status trio and a
 * list of BalanceHistoryBean, each labelled by a Month string and holding its BalanceDetailsBean
 * entries. Each detail records one balance change with member and order ids, date and weekday
 * text, an int Type, a comment, a double Amount and an avatar. No method groups, sorts or totals
 * anything, so order is whatever the lists were given.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Describe:用户账号余额记录
 */
public class MemberBalanceHistoryEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    private List<BalanceHistoryBean> BalanceHistory;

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

    public List<BalanceHistoryBean> getBalanceHistory() {
        return BalanceHistory;
    }

    public void setBalanceHistory(List<BalanceHistoryBean> BalanceHistory) {
        this.BalanceHistory = BalanceHistory;
    }

    public static class BalanceHistoryBean {
        /**
         * Month is plain text; nothing checks that the details inside actually fall in it.
         */
        private String Month;
        private List<BalanceDetailsBean> BalanceDetails;

        public String getMonth() {
            return Month;
        }

        public void setMonth(String Month) {
            this.Month = Month;
        }

        public List<BalanceDetailsBean> getBalanceDetails() {
            return BalanceDetails;
        }

        public void setBalanceDetails(List<BalanceDetailsBean> BalanceDetails) {
            this.BalanceDetails = BalanceDetails;
        }

        public static class BalanceDetailsBean {
            private String MemberId;
            private String SaleOrderId;
            private String BalanceDetailId;
            private String Date;
            private String Week;
            /**
             * Type is a bare int with no named constants in this class, so its meaning lives with
             * whoever produces and reads it.
             */
            private int Type;
            private String Comment;
            /**
             * Amount is a double with no sign rule enforced; summing a month's entries such as
             * 12.5 and -3.2 gives 9.3 only up to floating-point rounding.
             */
            private double Amount;
            private String Avator;

            public String getMemberId() {
                return MemberId;
            }

            /**
             * Setters for MemberId and SaleOrderId assign the field without this., which works
             * only because the parameter starts lowercase; giving the parameter the field's exact
             * name would make the line assign the parameter to itself and leave the field
             * unchanged.
             */
            public void setMemberId(String memberId) {
                MemberId = memberId;
            }

            public String getSaleOrderId() {
                return SaleOrderId;
            }

            public void setSaleOrderId(String saleOrderId) {
                SaleOrderId = saleOrderId;
            }

            public String getBalanceDetailId() {
                return BalanceDetailId;
            }

            public void setBalanceDetailId(String BalanceDetailId) {
                this.BalanceDetailId = BalanceDetailId;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public double getAmount() {
                return Amount;
            }

            public void setAmount(double Amount) {
                this.Amount = Amount;
            }

            public String getComment() {
                return Comment;
            }

            public void setComment(String Comment) {
                this.Comment = Comment;
            }

            public String getDate() {
                return Date;
            }

            public void setDate(String Date) {
                this.Date = Date;
            }

            public String getWeek() {
                return Week;
            }

            public void setWeek(String Week) {
                this.Week = Week;
            }

            public String getAvator() {
                return Avator;
            }

            public void setAvator(String Avator) {
                this.Avator = Avator;
            }
        }
    }
}
