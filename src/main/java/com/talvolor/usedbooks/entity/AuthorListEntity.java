/*
 * Holds a success flag, an error number and an error message, a TotalCount, and a list of
 * AuthorsBean entries. Each AuthorsBean carries two names, a country, an era, a brief text, an
 * icon URL, three counters and a like flag. All state is plain mutable fields with pass-through
 * accessors.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class AuthorListEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * Set independently of Authors; nothing here keeps it equal to Authors.size(), so a TotalCount
     * of 120 alongside a list of 20 entries is accepted as is.
     */
    private int TotalCount;
    private List<AuthorsBean> Authors;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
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

    public List<AuthorsBean> getAuthors() {
        return Authors;
    }

    /**
     * Stores the given list reference, null included; getAuthors returns that same reference, not
     * a copy.
     */
    public void setAuthors(List<AuthorsBean> Authors) {
        this.Authors = Authors;
    }

    public static class AuthorsBean {

        private String AuthorId;
        private String Name;
        private String EName;
        private String Country;
        private String Era;
        private String Brief;
        private String IconUrl;
        /**
         * FansNum, BookNum and SaleBookNum are ints that default to 0, and no check ties
         * SaleBookNum to BookNum.
         */
        private int FansNum;
        private int BookNum;
        private int SaleBookNum;
        private boolean IsLike;

        public String getAuthorId() {
            return AuthorId;
        }

        public void setAuthorId(String AuthorId) {
            this.AuthorId = AuthorId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getEName() {
            return EName;
        }

        public void setEName(String EName) {
            this.EName = EName;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String Country) {
            this.Country = Country;
        }

        public String getEra() {
            return Era;
        }

        public void setEra(String Era) {
            this.Era = Era;
        }

        public String getBrief() {
            return Brief;
        }

        public void setBrief(String Brief) {
            this.Brief = Brief;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getFansNum() {
            return FansNum;
        }

        public void setFansNum(int FansNum) {
            this.FansNum = FansNum;
        }

        public int getBookNum() {
            return BookNum;
        }

        public void setBookNum(int BookNum) {
            this.BookNum = BookNum;
        }

        public int getSaleBookNum() {
            return SaleBookNum;
        }

        public void setSaleBookNum(int SaleBookNum) {
            this.SaleBookNum = SaleBookNum;
        }

        /**
         * Because the field is IsLike, the accessors are isIsLike and setIsLike, so
         * JavaBeans-based tools see a property named isLike while field-based tools see IsLike.
         */
        public boolean isIsLike() {
            return IsLike;
        }

        public void setIsLike(boolean IsLike) {
            this.IsLike = IsLike;
        }
    }
}
