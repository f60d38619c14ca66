/*
 * Holds a catalog list response: the status fields plus a list of CatalogsBean entries, each
 * pairing a catalog id with its name. Only the nested CatalogsBean is Serializable; the outer
 * response is not. As a result, only individual entries, not the whole response, can go through
 * Java serialization.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;
import java.util.List;

public class BooksCatalogsEntity {

    /**
     * Success : true
     * ErrorNumber : 0
     * ErrorMessage :
     * Catalogs : [{"BookCatalogId":"0801","BookCatalogName":"教育"},{"BookCatalogId":"1001","BookCatalogName":"英语"},{"BookCatalogId":"0201","BookCatalogName":"小说"},{"BookCatalogId":"0401","BookCatalogName":"法律"}]
     */

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * BookCatalogId : 0801
     * BookCatalogName : 教育
     */

    private List<CatalogsBean> Catalogs;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    /**
     * Returns the stored list without copying it, or null if it was never set.
     */
    public List<CatalogsBean> getCatalogs() {
        return Catalogs;
    }

    public void setCatalogs(List<CatalogsBean> Catalogs) {
        this.Catalogs = Catalogs;
    }

    /**
     * Both fields are String, which is Serializable, so a whole entry can be written. Adding a
     * field of a type that is not Serializable would break that.
     */
    public static class CatalogsBean implements Serializable {
        private String BookCatalogId;
        private String BookCatalogName;

        public String getBookCatalogId() {
            return BookCatalogId;
        }

        public void setBookCatalogId(String BookCatalogId) {
            this.BookCatalogId = BookCatalogId;
        }

        public String getBookCatalogName() {
            return BookCatalogName;
        }

        public void setBookCatalogName(String BookCatalogName) {
            this.BookCatalogName = BookCatalogName;
        }
    }
}
