/*
 * Wraps a list of column summaries with a success flag and error details. Each ColumnsBean carries
 * the same identifier, title, subtitle, icon and book count fields as the header of
 * ColumnListBooksEntity. It is a separate type with no books list, so values must be copied field
 * by field to move between the two.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class ColumnListEntity {



    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Columns is null until setColumns runs; setColumns keeps the caller's list reference, so
     * later changes to that list show through getColumns.
     */
    private List<ColumnsBean> Columns;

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

    public List<ColumnsBean> getColumns() {
        return Columns;
    }

    public void setColumns(List<ColumnsBean> Columns) {
        this.Columns = Columns;
    }

    public static class ColumnsBean {

        private String BookColumnId;
        private String Title;
        private String SubTitle;
        private String IconUrl;
        /**
         * BookNum defaults to 0 and holds only what setBookNum stored; it is not counted from any
         * list.
         */
        private int BookNum;

        public String getBookColumnId() {
            return BookColumnId;
        }

        public void setBookColumnId(String BookColumnId) {
            this.BookColumnId = BookColumnId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String SubTitle) {
            this.SubTitle = SubTitle;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getBookNum() {
            return BookNum;
        }

        public void setBookNum(int BookNum) {
            this.BookNum = BookNum;
        }
    }
}
