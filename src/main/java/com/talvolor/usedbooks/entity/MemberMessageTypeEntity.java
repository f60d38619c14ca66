/*
 * Holds a request outcome plus a list of message-type summaries, each giving a type code, a
 * display name, an unread count, a content string and a time string. The accessors only read or
 * assign fields, so the list returned is the same one that was set.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class MemberMessageTypeEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * This is the one field in the holder whose name starts with a lowercase letter, so anything
     * that reads field names directly sees messageTypes, while the accessors are getMessageTypes
     * and setMessageTypes.
     */
    private List<MessageTypesBean> messageTypes;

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

    public List<MessageTypesBean> getMessageTypes() {
        return messageTypes;
    }

    public void setMessageTypes(List<MessageTypesBean> messageTypes) {
        this.messageTypes = messageTypes;
    }

    public static class MessageTypesBean {

        /**
         * A bare int code; this class defines no values for it.
         */
        private int ContentType;
        private String Name;
        /**
         * Unread count for one type; nothing here sums these counts across types.
         */
        private int UnReadMessageNum;
        private String Content;
        private String CheckinTime;

        public int getContentType() {
            return ContentType;
        }

        public void setContentType(int ContentType) {
            this.ContentType = ContentType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getUnReadMessageNum() {
            return UnReadMessageNum;
        }

        public void setUnReadMessageNum(int UnReadMessageNum) {
            this.UnReadMessageNum = UnReadMessageNum;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getCheckinTime() {
            return CheckinTime;
        }

        public void setCheckinTime(String CheckinTime) {
            this.CheckinTime = CheckinTime;
        }
    }
}
