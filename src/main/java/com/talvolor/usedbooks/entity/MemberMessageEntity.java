/*
 * Holds a member's messages as a two-level structure: the outer object carries the request outcome
 * and a list of day groups, and each group carries a day string and the messages under it. Each
 * message entry holds order identifiers, shipping details, book details, a time string and status
 * codes. No method sorts, groups or filters anything. The lists are stored and returned as the
 * same references that were handed in, so changing a returned list changes the holder's content.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class MemberMessageEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until setMessages is called, so iterating it without a check on an unfilled instance
     * fails with a NullPointerException.
     */
    private List<MessagesBean> Messages;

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

    public List<MessagesBean> getMessages() {
        return Messages;
    }

    public void setMessages(List<MessagesBean> Messages) {
        this.Messages = Messages;
    }

    /**
     * One day's group of messages: Day labels the group as a string and MessageInfo lists its
     * entries. Nothing here checks that an entry's Checkintime falls on that day.
     */
    public static class MessagesBean {

        private String Day;
        private List<MessageInfoBean> MessageInfo;

        public String getDay() {
            return Day;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        public List<MessageInfoBean> getMessageInfo() {
            return MessageInfo;
        }

        public void setMessageInfo(List<MessageInfoBean> MessageInfo) {
            this.MessageInfo = MessageInfo;
        }

        /**
         * One message entry; because it is a static nested class it keeps no reference to the
         * enclosing group and can be created on its own.
         */
        public static class MessageInfoBean {

            private String PushMessageId;
            private String SaleOrderId;
            /**
             * OrderType, OrderStatus and the Status field below are bare int codes, and this class
             * defines no constants or mapping for their values.
             */
            private int OrderType;
            private int OrderStatus;
            private String LogisticsCompany;
            private String ExpressNo;
            private String Title;
            private String Subject;
            private String Content;
            private String Author;
            private String IconUrl;
            /**
             * Spelled with a lowercase t, unlike CheckinTime in the other holders, so its
             * accessors are getCheckintime and setCheckintime.
             */
            private String Checkintime;
            private int Status;
            /**
             * EntityId is a plain string alongside SaleOrderId and PushMessageId; nothing here
             * relates the three or requires any of them to be set.
             */
            private String EntityId;

            public String getPushMessageId() {
                return PushMessageId;
            }

            public void setPushMessageId(String PushMessageId) {
                this.PushMessageId = PushMessageId;
            }

            public String getSaleOrderId() {
                return SaleOrderId;
            }

            public void setSaleOrderId(String SaleOrderId) {
                this.SaleOrderId = SaleOrderId;
            }

            public int getOrderStatus() {
                return OrderStatus;
            }

            public void setOrderStatus(int OrderStatus) {
                this.OrderStatus = OrderStatus;
            }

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

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getSubject() {
                return Subject;
            }

            public void setSubject(String Subject) {
                this.Subject = Subject;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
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

            public String getCheckintime() {
                return Checkintime;
            }

            public void setCheckintime(String Checkintime) {
                this.Checkintime = Checkintime;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getOrderType() {
                return OrderType;
            }

            public void setOrderType(int orderType) {
                OrderType = orderType;
            }

            public String getEntityId() {
                return EntityId;
            }

            public void setEntityId(String entityId) {
                EntityId = entityId;
            }
        }
    }

}
