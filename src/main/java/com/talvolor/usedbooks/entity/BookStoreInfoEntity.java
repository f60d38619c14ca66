/*
 * Holds one bookstore's detail response: the status fields Success, ErrorNumber and ErrorMessage,
 * the store as a BookStoreBean, a list of banner strings and a list of PhotosBean entries. Every
 * member is a stored field with a plain getter and setter, and nothing is computed, checked or
 * copied. A list handed to a setter is the same object its getter later returns, so a change made
 * through either reference is seen by both. Fields that are never set keep Java defaults: null for
 * the store, strings and lists, false for Success and 0 for numbers, so readers must check for
 * null before use.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;
import java.util.List;

public class BookStoreInfoEntity {

    /**
     * BookStore is null until setBookStore is called. getBookStore returns this same instance, so
     * edits made through it change this response.
     */
    private BookStoreBean BookStore;
    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    /**
     * Banners here are bare strings, unlike the BannersBean objects in BooksHomePageEntity. The
     * list is null until set.
     */
    private List<String> Banners;
    /**
     * Each element is a PhotosBean, and the list is not copied in or out. PhotosBean being
     * Serializable does not make this outer class Serializable.
     */
    private List<PhotosBean> Photos;

    public BookStoreBean getBookStore() {
        return BookStore;
    }

    public void setBookStore(BookStoreBean BookStore) {
        this.BookStore = BookStore;
    }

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

    public List<String> getBanners() {
        return Banners;
    }

    public void setBanners(List<String> Banners) {
        this.Banners = Banners;
    }

    public List<PhotosBean> getPhotos() {
        return Photos;
    }

    public void setPhotos(List<PhotosBean> Photos) {
        this.Photos = Photos;
    }

    /**
     * Store record with the same fields as BookStoreListNearBookStoreEntity.BookStoresBean, but it
     * is a separate type, so one cannot be passed where the other is expected and copying between
     * them goes field by field. Unlike PhotosBean, it is not Serializable.
     */
    public static class BookStoreBean {

        private String BookStoreId;
        private String Name;
        private String Brand;
        private String Address;
        private String City;
        private String IconUrl;
        private String Logo;
        /**
         * Longitude and Latitude are doubles and both read 0.0 when unset. Because 0.0 is also a
         * valid coordinate, a zero alone does not show that the position is missing.
         */
        private double Longitude;
        private double Latitude;
        private String Phone;
        private String Area;
        private String OpeningHours;
        private int Hits;
        /**
         * Distance is an int, so it holds whole numbers only. This class does not fix its unit and
         * does not derive it from the coordinates.
         */
        private int Distance;

        /**
         * Reads IndexNo, which is declared below. Java lets a method use a field declared later in
         * the class, so this order has no effect.
         */
        public int getIndexNo() {
            return IndexNo;
        }

        public void setIndexNo(int indexNo) {
            IndexNo = indexNo;
        }

        private int IndexNo;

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

    /**
     * Implements Serializable, and its fields are only String, int and boolean, all of which Java
     * can serialize. A new field of a type that is not Serializable would make writing an instance
     * fail with NotSerializableException.
     */
    public static class PhotosBean implements Serializable{

        private String BookStorePhotoId;
        private String Subject;
        private String IconUrl;
        /**
         * Type is a bare int, and this class defines no meaning for its values.
         */
        private int Type;
        private int Hits;
        private String AgoTime;
        private String Name;
        private String Avatar;
        private boolean IsSelf;
        private boolean IsAdmin;

        /**
         * Width and Height are ints declared below and default to 0 when unset, so 0 can mean
         * either unset or a real zero size. Integer division by either one throws
         * ArithmeticException when it is 0, so callers must check it first.
         */
        public int getWidth() {
            return Width;
        }

        public void setWidth(int width) {
            Width = width;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int height) {
            Height = height;
        }

        private  int Width;

        private  int Height;


        public String getBookStorePhotoId() {
            return BookStorePhotoId;
        }

        public void setBookStorePhotoId(String BookStorePhotoId) {
            this.BookStorePhotoId = BookStorePhotoId;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getHits() {
            return Hits;
        }

        public void setHits(int Hits) {
            this.Hits = Hits;
        }

        public String getAgoTime() {
            return AgoTime;
        }

        public void setAgoTime(String AgoTime) {
            this.AgoTime = AgoTime;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        /**
         * This getter is named isIsSelf, so JavaBeans introspection reports the property as
         * isSelf. The IsAdmin pair below, isAdmin and setAdmin, reports its property as admin.
         * Tools that work from accessor names see these names, not the field names.
         */
        public boolean isIsSelf() {
            return IsSelf;
        }

        public void setIsSelf(boolean IsSelf) {
            this.IsSelf = IsSelf;
        }

        /**
         * Reads IsAdmin. Its setter is setAdmin, without the Is prefix the field has.
         */
        public boolean isAdmin() {
            return IsAdmin;
        }

        public void setAdmin(boolean admin) {
            IsAdmin = admin;
        }
    }
}
