/*
 * Holds two separate lists of book entries, both typed with the nested BooksBean class of
 * UnionCatalogBooksEntity, next to a success flag, an error message and an error number. The
 * accessors only store and return fields and never copy, merge or filter the lists.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class UnionSearchResultEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Both lists start null and are never combined or compared here, so a caller iterating either
     * one must handle null. A setter stores the caller's list itself, so later edits to that list
     * remain visible through the getter.
     */
    private List<UnionCatalogBooksEntity.BooksBean> UnknownBooks;
    private List<UnionCatalogBooksEntity.BooksBean> SpellBooks;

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

    public List<UnionCatalogBooksEntity.BooksBean> getUnknownBooks() {
        return UnknownBooks;
    }

    public void setUnknownBooks(List<UnionCatalogBooksEntity.BooksBean> UnknownBooks) {
        this.UnknownBooks = UnknownBooks;
    }

    public List<UnionCatalogBooksEntity.BooksBean> getSpellBooks() {
        return SpellBooks;
    }

    public void setSpellBooks(List<UnionCatalogBooksEntity.BooksBean> SpellBooks) {
        this.SpellBooks = SpellBooks;
    }

}
