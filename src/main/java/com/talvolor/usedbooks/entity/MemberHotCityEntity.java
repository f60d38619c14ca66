/*
 * Describes the hot-city reply in three nested levels. The reply holds a list of groups, each
 * group holds an initials label and a list of cities, and each city holds only a name. The classes
 * only store data in the order received, and no sorting or grouping is done here.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

/**
 * Result of Member/HotCity: cities grouped by initial ("热门" is the hot-city group).
 */
public class MemberHotCityEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * Categories is null, not empty, when the reply has no Categories; iterating a null list
     * throws NullPointerException.
     */
    private List<CategoriesBean> Categories;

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

    public List<CategoriesBean> getCategories() {
        return Categories;
    }

    public void setCategories(List<CategoriesBean> Categories) {
        this.Categories = Categories;
    }

    public static class CategoriesBean {

        private String Initials;
        private List<CitysBean> Citys;

        public String getInitials() {
            return Initials;
        }

        public void setInitials(String Initials) {
            this.Initials = Initials;
        }

        public List<CitysBean> getCitys() {
            return Citys;
        }

        public void setCitys(List<CitysBean> Citys) {
            this.Citys = Citys;
        }

        /**
         * CitysBean is nested inside CategoriesBean, so outside code refers to it as
         * MemberHotCityEntity.CategoriesBean.CitysBean.
         */
        public static class CitysBean {

            private String Name;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
