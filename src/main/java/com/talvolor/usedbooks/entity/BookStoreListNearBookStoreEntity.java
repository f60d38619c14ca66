/*
 * Holds a nearby-bookstores list response: the status fields plus a list of BookStoresBean store
 * records. All members are stored fields with getters and setters. No sorting, filtering or
 * distance calculation happens here, so the order in BookStores is whatever the setter was given.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class BookStoreListNearBookStoreEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;

    /**
     * BookStores is null until set. The getter returns the stored list itself, so sorting or
     * removing entries through it changes this object.
     */
    private List<BookStoresBean> BookStores;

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

    public List<BookStoresBean> getBookStores() {
        return BookStores;
    }

    public void setBookStores(List<BookStoresBean> BookStores) {
        this.BookStores = BookStores;
    }

    /**
     * Has the same field set as BookStoreInfoEntity.BookStoreBean but is declared as its own type.
     * A change to one class is not reflected in the other, so the two must be kept in step by hand
     * when both need the same data.
     */
    public static class BookStoresBean {
        /**
         * IndexNo is an int that defaults to 0. Nothing here checks that values are unique or
         * consecutive across the stores in the list.
         */
        private int IndexNo;
        private String BookStoreId;
        private String Name;
        private String Brand;
        private String Address;
        private String City;
        private String IconUrl;
        private String Logo;
        /**
         * Longitude and Latitude default to 0.0 when unset, and nothing here checks their range.
         */
        private double Longitude;
        private double Latitude;
        private String Phone;
        private String Area;
        private String OpeningHours;
        private int Hits;
        /**
         * Distance is stored as an int exactly as given. This class does not derive it from
         * Longitude and Latitude.
         */
        private int Distance;

        public int getIndexNo() {
            return IndexNo;
        }

        public void setIndexNo(int IndexNo) {
            this.IndexNo = IndexNo;
        }

        public String getBookStoreId() {
            return BookStoreId;
        }

        public void setBookStoreId(String BookStoreId) {
            this.BookStoreId = BookStoreId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getBrand() {
            return Brand;
        }

        public void setBrand(String Brand) {
            this.Brand = Brand;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public String getOpeningHours() {
            return OpeningHours;
        }

        public void setOpeningHours(String OpeningHours) {
            this.OpeningHours = OpeningHours;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public int getHits() {
            return Hits;
        }

        public void setHits(int Hits) {
            this.Hits = Hits;
        }

        public int getDistance() {
            return Distance;
        }

        public void setDistance(int Distance) {
            this.Distance = Distance;
        }
    }
}
