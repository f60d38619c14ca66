/*
 * Holds one forum thread reply as a tree of plain data holders. The outer object carries a success
 * flag, an error message and number, the thread header in a ThreadBean, and the replies as a list
 * of PostsBean. Each PostsBean may point to a quoted OriginalPostBean and to a list of ImagesBean.
 * No method computes or checks anything: each accessor reads or writes one field, so the tree is
 * only as consistent as whoever fills it. Unset fields keep Java defaults, which are false, 0, or
 * null for strings, nested beans and lists.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Describe:论坛模块实体类
 */
public class ForumThreadInfoEntity {

    /**
     * Stays null until setThread runs; nothing here ties its presence to Success, so a reader
     * cannot infer one from the other.
     */
    private ThreadBean Thread;
    /**
     * Success, ErrorMessage and ErrorNumber form the status trio repeated across these response
     * entities; the class never sets them itself, so a freshly built instance reports false, null
     * and 0.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    private List<PostsBean> Posts;

    public ThreadBean getThread() {
        return Thread;
    }

    public void setThread(ThreadBean Thread) {
        this.Thread = Thread;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing posts through the result
     * changes this entity; it is null until setPosts runs.
     */
    public List<PostsBean> getPosts() {
        return Posts;
    }

    public void setPosts(List<PostsBean> Posts) {
        this.Posts = Posts;
    }

    /**
     * Thread header with identifier and text fields plus two counters; Hits and PostNum are plain
     * ints set from outside, not counted from the Posts list, so PostNum can disagree with the
     * list size.
     */
    public static class ThreadBean {
        private String ThreadId;
        private String Title;
        private String Subject;
        private int Hits;
        private int PostNum;

        public String getThreadId() {
            return ThreadId;
        }

        public void setThreadId(String ThreadId) {
            this.ThreadId = ThreadId;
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
    }

    /**
     * One reply in the thread: post text and order number, author name, id, city and avatar with
     * two book counts, an IsLike flag, an optional quoted post and attached images.
     */
    public static class PostsBean {
        private String PostId;
        private String Content;
        private int OrderNo;
        private int LikeNum;
        /**
         * HoursAgo is held as text, not a number, so ordering or comparing posts by age needs
         * parsing first.
         */
        private String HoursAgo;
        private String MemberName;
        private String MemberId;
        private int OnSaleBooksNum;
        private int SaledBooksNum;
        private String City;
        /**
         * The accessor pair keeps the whole field name after the prefix, giving isIsLike and
         * setIsLike rather than isLike; the flag defaults to false until set.
         */
        private boolean IsLike;
        private String Avatar;
        /**
         * Null until setOriginalPost runs; nothing here distinguishes a reply that quotes nothing
         * from one whose quote was never filled in.
         */
        private OriginalPostBean OriginalPost;
        private List<ImagesBean> Images;

        public String getPostId() {
            return PostId;
        }

        public void setPostId(String PostId) {
            this.PostId = PostId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        public int getLikeNum() {
            return LikeNum;
        }

        public void setLikeNum(int LikeNum) {
            this.LikeNum = LikeNum;
        }

        public String getHoursAgo() {
            return HoursAgo;
        }

        public void setHoursAgo(String HoursAgo) {
            this.HoursAgo = HoursAgo;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public int getOnSaleBooksNum() {
            return OnSaleBooksNum;
        }

        public void setOnSaleBooksNum(int OnSaleBooksNum) {
            this.OnSaleBooksNum = OnSaleBooksNum;
        }

        public int getSaledBooksNum() {
            return SaledBooksNum;
        }

        public void setSaledBooksNum(int SaledBooksNum) {
            this.SaledBooksNum = SaledBooksNum;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public boolean isIsLike() {
            return IsLike;
        }

        public void setIsLike(boolean IsLike) {
            this.IsLike = IsLike;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public OriginalPostBean getOriginalPost() {
            return OriginalPost;
        }

        public void setOriginalPost(OriginalPostBean OriginalPost) {
            this.OriginalPost = OriginalPost;
        }

        /**
         * Returns the stored list reference directly, as getPosts does on the outer class, so
         * changes made through it land in this post.
         */
        public List<ImagesBean> getImages() {
            return Images;
        }

        public void setImages(List<ImagesBean> Images) {
            this.Images = Images;
        }

        /**
         * Quoted post kept as its own type with a subset of the PostsBean fields plus CheckinTime,
         * so a quote carries no images, author counts or nested quote of its own.
         */
        public static class OriginalPostBean {
            private String PostId;
            private String MemberName;
            private String Content;
            private int OrderNo;
            /**
             * CheckinTime is a String; no date format is parsed or enforced here.
             */
            private String CheckinTime;

            public String getPostId() {
                return PostId;
            }

            public void setPostId(String PostId) {
                this.PostId = PostId;
            }

            public String getMemberName() {
                return MemberName;
            }

            public void setMemberName(String MemberName) {
                this.MemberName = MemberName;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(int OrderNo) {
                this.OrderNo = OrderNo;
            }

            public String getCheckinTime() {
                return CheckinTime;
            }

            public void setCheckinTime(String CheckinTime) {
                this.CheckinTime = CheckinTime;
            }
        }

        /**
         * Image reference with pixel size; Width and Height default to 0 when unset. An aspect
         * ratio computed as Width / Height from 640 and 480 gives 1 in int arithmetic (1.333 only
         * after a cast to double), and with Height 0 the int division throws ArithmeticException.
         */
        public static class ImagesBean {
            private String Url;
            private int Width;
            private int Height;

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public int getWidth() {
                return Width;
            }

            public void setWidth(int Width) {
                this.Width = Width;
            }

            public int getHeight() {
                return Height;
            }

            public void setHeight(int Height) {
                this.Height = Height;
            }
        }
    }
}
