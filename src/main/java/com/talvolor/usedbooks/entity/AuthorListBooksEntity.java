/*
 * Holds a success flag, an error number and an error message together with a list of books whose
 * element type is the nested BooksBean of ColumnListBooksEntity.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class AuthorListBooksEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * Because the element type is shared, any change to ColumnListBooksEntity.BooksBean also
     * changes what this list holds.
     */
    private List<ColumnListBooksEntity.BooksBean> Books;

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

    public List<ColumnListBooksEntity.BooksBean> getBooks() {
        return Books;
    }

    public void setBooks(List<ColumnListBooksEntity.BooksBean> Books) {
        this.Books = Books;
    }
}
