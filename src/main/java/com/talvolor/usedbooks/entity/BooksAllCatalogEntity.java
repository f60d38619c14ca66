/*
 * Holds the response that lists every book catalog: the status fields plus a list of
 * AllCatalogsBean entries, each pairing a name with an id. The catalog ids are kept as String, so
 * leading zeros survive; parsing one to int would turn the sample id 0201 into 201. Nothing is
 * computed or checked.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class BooksAllCatalogEntity {

    /**
     * Success : true
     * ErrorNumber : 0
     * ErrorMessage :
     * AllCatalogs : [{"BookCatalogName":"小说","BookCatalogId":"0201"},{"BookCatalogName":"文学","BookCatalogId":"0202"},{"BookCatalogName":"其他经管","BookCatalogId":"0302"},{"BookCatalogName":"教育\u003b零基础","BookCatalogId":"0801"}]
     */

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * BookCatalogName : 小说
     * BookCatalogId : 0201
     */

    private List<AllCatalogsBean> AllCatalogs;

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
     * Returns the stored list itself, or null if it was never set. No copy is made.
     */
    public List<AllCatalogsBean> getAllCatalogs() {
        return AllCatalogs;
    }

    public void setAllCatalogs(List<AllCatalogsBean> AllCatalogs) {
        this.AllCatalogs = AllCatalogs;
    }

    /**
     * Carries the same two fields as BooksCatalogsEntity.CatalogsBean but is a separate type and
     * is not Serializable, so the two are not interchangeable.
     */
    public static class AllCatalogsBean {
        private String BookCatalogName;
        private String BookCatalogId;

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
    }
}
