/*
 * Holds one page of book requests as plain mutable beans. An outer envelope carries paging
 * counters, a success flag and error details, plus a list of request records. Each request holds
 * keywords, photos and recommendations, and each recommendation holds its own photos and
 * recommended books. No method computes anything: every getter returns exactly what the matching
 * setter last stored, and fields nobody set stay at Java defaults (0, false or null). The nested
 * classes are static, so each can be built alone and filled in any order.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Envelope for one page of results. A freshly constructed instance reads Success as false,
 * ErrorNumber as 0 and ErrorMessage as null, so it looks like a failure until a caller sets
 * Success.
 */
public class BookRequestAllEntity {

    /**
     * The four paging counters are independent ints that nothing here derives or cross-checks. For
     * example, TotalNum 45 with PageSize 10 only yields TotalPages 5 if a caller stores 5 itself,
     * and Page is never compared against TotalPages.
     */
    private int TotalNum;
    private int TotalPages;
    private int PageSize;
    private int Page;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until setBookRequests is called, so callers iterating it must handle null as well as an
     * empty list.
     */
    private List<BookRequestsBean> BookRequests;

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int TotalNum) {
        this.TotalNum = TotalNum;
    }

    public int getTotalPages() {
        return TotalPages;
    }

    public void setTotalPages(int TotalPages) {
        this.TotalPages = TotalPages;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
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
     * Returns the stored list object itself, so adding to or removing from the result changes this
     * entity's contents.
     */
    public List<BookRequestsBean> getBookRequests() {
        return BookRequests;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * through this entity.
     */
    public void setBookRequests(List<BookRequestsBean> BookRequests) {
        this.BookRequests = BookRequests;
    }

    /**
     * One request record in the page. Its member fields describe the poster, and its three lists
     * hold keywords, photos and recommendations.
     */
    public static class BookRequestsBean {

        private String BookRequestId;
        private String MemberId;
        private String MemberName;
        private String MemberAvator;
        /**
         * Kept as a raw String; no parsing or format check happens here.
         */
        private String Checkintime;
        private String Content;
        /**
         * AnswerNum and RecommendBookNum are stored counts, separate from the lists. For example,
         * setting Recommendations to three entries leaves AnswerNum at whatever was last set, 0 by
         * default.
         */
        private int AnswerNum;
        private int RecommendBookNum;
        private List<String> Keywords;
        /**
         * Typed by the PhotosBean nested directly in BookRequestsBean, which BookRequestInfoEntity
         * also reuses for its photos.
         */
        private List<PhotosBean> Photos;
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

        public List<PhotosBean> getPhotos() {
            return Photos;
        }

        public void setPhotos(List<PhotosBean> Photos) {
            this.Photos = Photos;
        }

        public List<RecommendationsBean> getRecommendations() {
            return Recommendations;
        }

        public void setRecommendations(List<RecommendationsBean> Recommendations) {
            this.Recommendations = Recommendations;
        }

        /**
         * Photo metadata with integer dimensions and an OrderNo. Nothing here sorts a photo list
         * by OrderNo, so a List of these keeps whatever order it was built in.
         */
        public static class PhotosBean {

            private int Width;
            private int Height;
            private String Url;
            private int OrderNo;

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

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public int getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(int OrderNo) {
                this.OrderNo = OrderNo;
            }
        }

        /**
         * One recommendation answering a request. It repeats the poster fields of the request and
         * adds a like count, two per-viewer flags, photos and recommended books.
         */
        public static class RecommendationsBean {

            private String RecommendationId;
            private String MemberId;
            private String MemberName;
            private String MemberAvator;
            private String Checkintime;
            /**
             * A stored number, not computed from anything in this class; toggling IsLike does not
             * change it.
             */
            private int LikesNum;
            private String Content;
            /**
             * Both flags default to false; their accessors are named isIsLike and isIsSelf.
             */
            private boolean IsLike;
            private boolean IsSelf;
            /**
             * Refers to RecommendationsBean.PhotosBean, a separate class from
             * BookRequestsBean.PhotosBean despite identical fields. A list of one cannot be
             * assigned to a field of the other, so moving photos between levels means copying each
             * field.
             */
            private List<PhotosBean> Photos;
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

            public List<PhotosBean> getPhotos() {
                return Photos;
            }

            public void setPhotos(List<PhotosBean> Photos) {
                this.Photos = Photos;
            }

            public List<RecommendBooksBean> getRecommendBooks() {
                return RecommendBooks;
            }

            public void setRecommendBooks(List<RecommendBooksBean> RecommendBooks) {
                this.RecommendBooks = RecommendBooks;
            }

            /**
             * Same four fields as BookRequestsBean.PhotosBean but a distinct type, so instances
             * are not interchangeable with it.
             */
            public static class PhotosBean {

                private int Width;
                private int Height;
                private String Url;
                private int OrderNo;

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

                public String getUrl() {
                    return Url;
                }

                public void setUrl(String Url) {
                    this.Url = Url;
                }

                public int getOrderNo() {
                    return OrderNo;
                }

                public void setOrderNo(int OrderNo) {
                    this.OrderNo = OrderNo;
                }
            }

            /**
             * Minimal book reference shown under a recommendation. BookId and OriginalBookId are
             * both free Strings and nothing links or validates them.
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
