/*
 * Wraps the search-history reply: the status triple and a list of rows, each row a single Keyword
 * string. Nothing here removes duplicates or reorders the keywords, so the list stays exactly as
 * delivered.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Result of Member/SearchHistory.
 */
public class MemberSearchHistoryEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * SearchHistories is left null when the reply omits the list, so a missing history and an
     * empty one are different values.
     */
    private List<SearchHistoriesBean> SearchHistories;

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

    public List<SearchHistoriesBean> getSearchHistories() {
        return SearchHistories;
    }

    public void setSearchHistories(List<SearchHistoriesBean> SearchHistories) {
        this.SearchHistories = SearchHistories;
    }

    /**
     * Each row is an object holding one Keyword rather than a bare string.
     */
    public static class SearchHistoriesBean {

        private String Keyword;

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String Keyword) {
            this.Keyword = Keyword;
        }
    }
}
