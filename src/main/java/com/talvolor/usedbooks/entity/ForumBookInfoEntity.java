/*
 * Gathers one book's descriptive data, such as title, author, translator, publisher, page count, a
 * rating and several long text sections, along with a list of related forum summaries, a success
 * flag and error details. The outer fields and the nested ForumsBean only store and return values.
 * ForumsBean is also the element type of ForumMyThreadsEntity's list, so changing its fields
 * changes both holders.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class ForumBookInfoEntity {




    /**
     * Primitive fields start at false, 0 or 0.0; String and list fields start at null until their
     * setters run.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    private String BookOriginalId;
    private String IconUrl;
    private String Title;
    private String Author;
    private String Translator;
    private String Publisher;
    private String PublishDate;
    /**
     * Pages is an int and DoubanRate a double; neither setter checks sign or range, so a negative
     * value is kept as given.
     */
    private int Pages;
    private double DoubanRate;
    private String Outline;
    private String Comment;
    private String Discuss;
    private String BackgroundInformation;
    private String Reading;
    /**
     * The getter and setter pass this list by reference with no copy; it is null when never set.
     */
    private List<ForumsBean> Forums;

    public String getBookOriginalId() {
        return BookOriginalId;
    }

    /**
     * The lower-case parameter differs from the field only in case, which lets the unqualified
     * assignment reach the field.
     */
    public void setBookOriginalId(String bookOriginalId) {
        BookOriginalId = bookOriginalId;
    }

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

    public String getTranslator() {
        return Translator;
    }

    public void setTranslator(String Translator) {
        this.Translator = Translator;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String Publisher) {
        this.Publisher = Publisher;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String PublishDate) {
        this.PublishDate = PublishDate;
    }

    public int getPages() {
        return Pages;
    }

    public void setPages(int Pages) {
        this.Pages = Pages;
    }

    public double getDoubanRate() {
        return DoubanRate;
    }

    public void setDoubanRate(double DoubanRate) {
        this.DoubanRate = DoubanRate;
    }

    public String getOutline() {
        return Outline;
    }

    public void setOutline(String Outline) {
        this.Outline = Outline;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getDiscuss() {
        return Discuss;
    }

    public void setDiscuss(String Discuss) {
        this.Discuss = Discuss;
    }

    public String getBackgroundInformation() {
        return BackgroundInformation;
    }

    public void setBackgroundInformation(String BackgroundInformation) {
        this.BackgroundInformation = BackgroundInformation;
    }

    public String getReading() {
        return Reading;
    }

    public void setReading(String Reading) {
        this.Reading = Reading;
    }

    /**
     * The success, error message and error number accessors sit after the book accessors, although
     * their fields are declared first; this order has no effect on behavior.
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

    public List<ForumsBean> getForums() {
        return Forums;
    }

    public void setForums(List<ForumsBean> Forums) {
        this.Forums = Forums;
    }

    /**
     * A static nested summary of one forum. ForumForumInfoEntity.ForumBean declares the same
     * fields but is a distinct class, so an instance of one cannot be passed where the other is
     * expected.
     */
    public static class ForumsBean {

        private String ForumId;
        private String ForumNo;
        private String Title;
        private String IconUrl;
        private String Subject;
        /**
         * Type is an int code with no values defined in this class; MemberNum and ThreadNum are
         * counts stored as set, not computed.
         */
        private int Type;
        private int MemberNum;
        private int ThreadNum;
        /**
         * HoursAgo is a String, not a number, so arithmetic on it needs parsing first.
         */
        private String HoursAgo;

        public String getForumId() {
            return ForumId;
        }

        public void setForumId(String ForumId) {
            this.ForumId = ForumId;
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

        public String getForumNo() {
            return ForumNo;
        }

        public void setForumNo(String ForumNo) {
            this.ForumNo = ForumNo;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getMemberNum() {
            return MemberNum;
        }

        public void setMemberNum(int MemberNum) {
            this.MemberNum = MemberNum;
        }

        public int getThreadNum() {
            return ThreadNum;
        }

        public void setThreadNum(int ThreadNum) {
            this.ThreadNum = ThreadNum;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getHoursAgo() {
            return HoursAgo;
        }

        public void setHoursAgo(String HoursAgo) {
            this.HoursAgo = HoursAgo;
        }
    }
}
