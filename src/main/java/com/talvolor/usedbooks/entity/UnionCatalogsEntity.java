/*
 * Holds the list of union catalogs, each an AllCatalogsBean with a name, an id and an IsBold flag,
 * alongside the Success, ErrorMessage and ErrorNumber status fields. Every accessor is a direct
 * field read or write.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionCatalogsEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    /**
     * Null until set. The getter hands back the same list instance, not a copy.
     */
    private List<AllCatalogsBean> AllCatalogs;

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

    public List<AllCatalogsBean> getAllCatalogs() {
        return AllCatalogs;
    }

    public void setAllCatalogs(List<AllCatalogsBean> AllCatalogs) {
        this.AllCatalogs = AllCatalogs;
    }

    public static class AllCatalogsBean {
        private String BookCatalogName;
        private String BookCatalogId;
        /**
         * False unless set. This class attaches no display behaviour to it.
         */
        private boolean IsBold;

        public String getBookCatalogName() {
            return BookCatalogName;
        }

        public void setBookCatalogName(String BookCatalogName) {
            this.BookCatalogName = BookCatalogName;
        }

        public String getBookCatalogId() {
            return BookCatalogId;
        }

        public void setBookCatalogId(String BookCatalogId) {
            this.BookCatalogId = BookCatalogId;
        }

        /**
         * Because the field is IsBold, the getter becomes isIsBold, and java.beans introspection
         * reports the property as isBold.
         */
        public boolean isIsBold() {
            return IsBold;
        }

        public void setIsBold(boolean IsBold) {
            this.IsBold = IsBold;
        }
    }
}
