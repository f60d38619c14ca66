/*
 * Carries a single book request with its recommendations, wrapped with a success flag and error
 * details, as mutable beans whose getters return what the setters stored. The request and
 * recommendation shapes mirror those in BookRequestAllEntity but are separate classes, so objects
 * of one cannot be passed where the other is expected. The one shared type is
 * BookRequestAllEntity.BookRequestsBean.PhotosBean, used for photos at both the request and
 * recommendation level. Unset fields stay 0, false or null.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Envelope for one request. A new instance has Success false and BookRequest null, so readers must
 * check both before using the request.
 */
public class BookRequestInfoEntity {

    /**
     * Null until setBookRequest runs; nothing here creates a default request.
     */
    private BookRequestBean BookRequest;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public BookRequestBean getBookRequest() {
        return BookRequest;
    }

    public void setBookRequest(BookRequestBean BookRequest) {
        this.BookRequest = BookRequest;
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
     * Same fields as BookRequestAllEntity.BookRequestsBean, but a different class, so converting
     * between them means copying each field.
     */
    public static class BookRequestBean {

        private String BookRequestId;
        private String MemberId;
        private String MemberName;
        private String MemberAvator;
        private String Checkintime;
        private String Content;
        /**
         * Stored counts, independent of the Recommendations list size; nothing keeps them in step.
         */
        private int AnswerNum;
        private int RecommendBookNum;
        private List<String> Keywords;
        /**
         * Shares its element type with BookRequestAllEntity.BookRequestsBean.getPhotos, so a photo
         * list taken from a list-page record can be passed straight to setPhotos here.
         */
        private List<BookRequestAllEntity.BookRequestsBean.PhotosBean> Photos;
        private List<RecommendationsBean> Recommendations;

        public String getBookRequestId() {
            return BookRequestId;
        }

        public void setBookRequestId(String BookRequestId) {
            this.BookRequestId = BookRequestId;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getMemberAvator() {
            return MemberAvator;
        }

        public void setMemberAvator(String MemberAvator) {
            this.MemberAvator = MemberAvator;
        }

        public String getCheckintime() {
            return Checkintime;
        }

        public void setCheckintime(String Checkintime) {
            this.Checkintime = Checkintime;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getAnswerNum() {
            return AnswerNum;
        }

        public void setAnswerNum(int AnswerNum) {
            this.AnswerNum = AnswerNum;
        }

        public int getRecommendBookNum() {
            return RecommendBookNum;
        }

        public void setRecommendBookNum(int RecommendBookNum) {
            this.RecommendBookNum = RecommendBookNum;
        }

        public List<String> getKeywords() {
            return Keywords;
        }

        public void setKeywords(List<String> Keywords) {
            this.Keywords = Keywords;
        }

        public List<BookRequestAllEntity.BookRequestsBean.PhotosBean> getPhotos() {
            return Photos;
        }

        /**
         * Stores the given reference, so the same list object can end up shared between a
         * list-page record and this request.
         */
        public void setPhotos(List<BookRequestAllEntity.BookRequestsBean.PhotosBean> Photos) {
            this.Photos = Photos;
        }

        public List<RecommendationsBean> getRecommendations() {
            return Recommendations;
        }

        public void setRecommendations(List<RecommendationsBean> Recommendations) {
            this.Recommendations = Recommendations;
        }

        /**
         * One recommendation on the single request. Its photo list uses the list-page request's
         * PhotosBean, not a class nested here.
         */
        public static class RecommendationsBean {

            private String RecommendationId;
            private String MemberId;
            private String MemberName;
            private String MemberAvator;
            private String Checkintime;
            private int LikesNum;
            private String Content;
            /**
             * Both flags default to false; the accessors are named isIsLike and isIsSelf.
             */
            private boolean IsLike;
            private boolean IsSelf;
            /**
             * Uses BookRequestAllEntity.BookRequestsBean.PhotosBean, whereas
             * BookRequestAllEntity's RecommendationsBean uses its own nested PhotosBean.
             * Recommendation photo lists from the list page therefore have to be copied element by
             * element before they fit here.
             */
            private List<BookRequestAllEntity.BookRequestsBean.PhotosBean> Photos;
            private List<RecommendBooksBean> RecommendBooks;

            public String getRecommendationId() {
                return RecommendationId;
            }

            public void setRecommendationId(String RecommendationId) {
                this.RecommendationId = RecommendationId;
            }

            public String getMemberId() {
                return MemberId;
            }

            public void setMemberId(String MemberId) {
                this.MemberId = MemberId;
            }

            public String getMemberName() {
                return MemberName;
            }

            public void setMemberName(String MemberName) {
                this.MemberName = MemberName;
            }

            public String getMemberAvator() {
                return MemberAvator;
            }

            public void setMemberAvator(String MemberAvator) {
                this.MemberAvator = MemberAvator;
            }

            public String getCheckintime() {
                return Checkintime;
            }

            public void setCheckintime(String Checkintime) {
                this.Checkintime = Checkintime;
            }

            public int getLikesNum() {
                return LikesNum;
            }

            public void setLikesNum(int LikesNum) {
                this.LikesNum = LikesNum;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public boolean isIsLike() {
                return IsLike;
            }

            public void setIsLike(boolean IsLike) {
                this.IsLike = IsLike;
            }

            public boolean isIsSelf() {
                return IsSelf;
            }

            public void setIsSelf(boolean IsSelf) {
                this.IsSelf = IsSelf;
            }

            public List<BookRequestAllEntity.BookRequestsBean.PhotosBean> getPhotos() {
                return Photos;
            }

            public void setPhotos(List<BookRequestAllEntity.BookRequestsBean.PhotosBean> Photos) {
                this.Photos = Photos;
            }

            public List<RecommendBooksBean> getRecommendBooks() {
                return RecommendBooks;
            }

            public void setRecommendBooks(List<RecommendBooksBean> RecommendBooks) {
                this.RecommendBooks = RecommendBooks;
            }

            /**
             * Separate class from BookRequestAllEntity's RecommendBooksBean despite the same four
             * String fields, so the two are not assignable to each other.
             */
            public static class RecommendBooksBean {

                private String BookId;
                private String OriginalBookId;
                private String Title;
                private String IconUrl;

                public String getBookId() {
                    return BookId;
                }

                public void setBookId(String BookId) {
                    this.BookId = BookId;
                }

                public String getOriginalBookId() {
                    return OriginalBookId;
                }

                public void setOriginalBookId(String OriginalBookId) {
                    this.OriginalBookId = OriginalBookId;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getIconUrl() {
                    return IconUrl;
                }

                public void setIconUrl(String IconUrl) {
                    this.IconUrl = IconUrl;
                }
            }
        }
    }
}
