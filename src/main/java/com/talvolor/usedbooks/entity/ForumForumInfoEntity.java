/*
 * Bundles one forum's summary with a list of its threads, a success flag and error details. Forum
 * is a single ForumBean that stays null until setForum is called. Threads holds ThreadsBean
 * entries for posts, each with a subject, content, counts, and the names and avatars of the poster
 * and replier. All accessors just store and return values, with lists and nested objects kept by
 * reference.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class ForumForumInfoEntity {


    /**
     * A single nested object, not a list. getForum returns the same instance given to setForum, so
     * edits made through it are seen by every holder of that reference.
     */
    private ForumBean Forum;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Threads is null until setThreads runs; the setter keeps the caller's list rather than
     * copying it.
     */
    private List<ThreadsBean> Threads;

    public ForumBean getForum() {
        return Forum;
    }

    public void setForum(ForumBean Forum) {
        this.Forum = Forum;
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

    public List<ThreadsBean> getThreads() {
        return Threads;
    }

    public void setThreads(List<ThreadsBean> Threads) {
        this.Threads = Threads;
    }

    /**
     * Field for field the same as ForumBookInfoEntity.ForumsBean, yet a separate static class;
     * moving data between the two needs a copy of each field.
     */
    public static class ForumBean {

        private String ForumId;
        private String ForumNo;
        private String Title;
        private String IconUrl;
        private String Subject;
        private int Type;
        private int MemberNum;
        private int ThreadNum;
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

    /**
     * A static nested record of one thread; Hits and PostNum are stored counts that start at 0 and
     * are not derived from any other field.
     */
    public static class ThreadsBean {

        private String ThreadId;
        private String Subject;
        private String Content;
        /**
         * IsGood defaults to false, so a thread never given setIsGood(true) reads as not marked.
         */
        private boolean IsGood;
        private int Hits;
        private int PostNum;
        /**
         * The replier and poster names and avatars are independent strings; the replier fields may
         * be set without the poster fields and the other way round.
         */
        private String RepliesAvatar;
        private String PostAvatar;
        private String PostName;
        private String RepliesName;
        /**
         * HoursAgo is text here too, matching the forum summary's field of the same name.
         */
        private String HoursAgo;

        public String getThreadId() {
            return ThreadId;
        }

        public void setThreadId(String ThreadId) {
            this.ThreadId = ThreadId;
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

        /**
         * By JavaBeans introspection, a boolean getter named isIsGood yields the property name
         * isGood, while the field itself is IsGood; tools that read properties and tools that read
         * fields therefore see different names.
         */
        public boolean isIsGood() {
            return IsGood;
        }

        public void setIsGood(boolean IsGood) {
            this.IsGood = IsGood;
        }

        public int getHits() {
            return Hits;
        }

        public void setHits(int Hits) {
            this.Hits = Hits;
        }

        public int getPostNum() {
            return PostNum;
        }

        public void setPostNum(int PostNum) {
            this.PostNum = PostNum;
        }

        public String getRepliesAvatar() {
            return RepliesAvatar;
        }

        public void setRepliesAvatar(String RepliesAvatar) {
            this.RepliesAvatar = RepliesAvatar;
        }

        public String getPostAvatar() {
            return PostAvatar;
        }

        public void setPostAvatar(String PostAvatar) {
            this.PostAvatar = PostAvatar;
        }

        public String getPostName() {
            return PostName;
        }

        public void setPostName(String PostName) {
            this.PostName = PostName;
        }

        public String getRepliesName() {
            return RepliesName;
        }

        public void setRepliesName(String RepliesName) {
            this.RepliesName = RepliesName;
        }

        public String getHoursAgo() {
            return HoursAgo;
        }

        public void setHoursAgo(String HoursAgo) {
            this.HoursAgo = HoursAgo;
        }
    }
}
