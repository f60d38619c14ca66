/*
 * Holds a member's on-sale books grouped by catalog. The outer reply carries the status trio and a
 * list of InSaleBooksBean, each naming a catalog and listing its AllCatalogBookListBean entries.
 * The two nested types implement Serializable while the outer class does not, so only the groups
 * and books can go through Java serialization. Each accessor just reads or writes one field.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:我的-在售目录书籍信息实体
 */
public class MemberAllCatalogBookListEntity {

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Unlike its siblings this field starts lowercase, though the getter and setter names come out
     * the same; the list is null until set and is returned by reference, not copied.
     */
    private List<InSaleBooksBean> inSaleBooks;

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

    public List<InSaleBooksBean> getInSaleBooks() {
        return inSaleBooks;
    }

    public void setInSaleBooks(List<InSaleBooksBean> inSaleBooks) {
        this.inSaleBooks = inSaleBooks;
    }

    /**
     * Serializable is declared without a serialVersionUID, so the JVM derives one from the class
     * shape; adding, removing or renaming a field changes it and stops data written under the
     * earlier shape from being read back. Serializing also needs the list implementation held in
     * AllCatalogBookList to be serializable.
     */
    public static class InSaleBooksBean implements Serializable {
        private String BookCatalogId;
        private String BookCatalogName;
        private List<AllCatalogBookListBean> AllCatalogBookList;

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

        public List<AllCatalogBookListBean> getAllCatalogBookList() {
            return AllCatalogBookList;
        }

        public void setAllCatalogBookList(List<AllCatalogBookListBean> AllCatalogBookList) {
            this.AllCatalogBookList = AllCatalogBookList;
        }

        public static class AllCatalogBookListBean implements Serializable{
            private String BookId;
            private String Title;
            private String IconUrl;
            /**
             * Price and SalePrice are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004;
             * round before showing or comparing them.
             */
            private double Price;
            private double SalePrice;
            /**
             * Quality and Status are bare ints with no range check; any value is stored as given.
             */
            private int Quality;
            private int Status;
            /**
             * Field IsNewPriceMode is exposed as isNewPriceMode and setNewPriceMode, dropping the
             * Is prefix, whereas IsLike in the forum entity keeps it in isIsLike.
             */
            private boolean IsNewPriceMode;

            public String getBookId() {
                return BookId;
            }

            public void setBookId(String BookId) {
                this.BookId = BookId;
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

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public double getSalePrice() {
                return SalePrice;
            }

            public void setSalePrice(double SalePrice) {
                this.SalePrice = SalePrice;
            }

            public int getQuality() {
                return Quality;
            }

            public void setQuality(int Quality) {
                this.Quality = Quality;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public boolean isNewPriceMode() {
                return IsNewPriceMode;
            }

            public void setNewPriceMode(boolean NewPriceMode) {
                IsNewPriceMode = NewPriceMode;
            }
        }
    }
}
