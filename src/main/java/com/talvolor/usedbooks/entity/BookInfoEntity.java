/*
 * Holds the full data for one book in a single Serializable object: ids, title and text fields,
 * prices, quality and status codes, member name and avatar with four counters, city and catalogue
 * fields, flags for host, forum and cart, and a read-hit count. It also holds lists of visitor and
 * tag strings and a list of PhotosBean images, each with width, height and URL, plus the success
 * flag, error number and message. Every setter stores its argument as given, and the list getters
 * return the stored references, so edits made through them change this object.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every non-transient field, so serializing an instance works
 * only when each list held at runtime and each of its elements is Serializable; PhotosBean
 * implements Serializable, which covers Photos entries, and String already covers Tags and
 * NewVisitors.
 */
public class BookInfoEntity implements Serializable {

    private String MemberId;
    /**
     * Kept as free text; nothing here parses it into a number or a rule.
     */
    private String FreeshippingConditions;
    private String BookId;
    private boolean IsHost;
    /**
     * Named OriginalBookId here but BookOriginalId in BookDetailEntity, so code copying between
     * the two classes has to map these names by hand; no link to BookId is enforced.
     */
    private String OriginalBookId;
    private String IconUrl;
    private String Title;
    private String Author;
    private String BuyDate;
    /**
     * An int code with no range check; it defaults to 0, like Status, ReadHits and the counters.
     */
    private int Quality;
    private double Price;
    private double SalePrice;
    private String MemberAvator;
    private String MemberName;
    /**
     * SellerNoShowTimes, OnSaleBooksNum, SaledBooksNum and BoughtBooksNum are independent ints;
     * nothing here keeps them consistent with one another.
     */
    private int SellerNoShowTimes;
    private int OnSaleBooksNum;
    private int SaledBooksNum;
    private int BoughtBooksNum;
    private String Description;
    private String Summary;
    private int Status;
    private String City;
    private String CataLogName;
    private String CataLogId;
    private String Publisher;
    /**
     * The accessors are isForum and setForum rather than isIsForum, so the JavaBeans property is
     * forum while field-based tools see IsForum.
     */
    private boolean IsForum;
    private boolean InCart;
    private int ReadHits;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * NewVisitors and Tags hold plain Strings; both are null until set and are stored by
     * reference, not copied.
     */
    private List<String> NewVisitors;
    private List<String> Tags;
    private List<PhotosBean> Photos;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getFreeshippingConditions() {
        return FreeshippingConditions;
    }

    public void setFreeshippingConditions(String FreeshippingConditions) {
        this.FreeshippingConditions = FreeshippingConditions;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public boolean isIsHost() {
        return IsHost;
    }

    public void setIsHost(boolean IsHost) {
        this.IsHost = IsHost;
    }

    public String getOriginalBookId() {
        return OriginalBookId;
    }

    public void setOriginalBookId(String OriginalBookId) {
        this.OriginalBookId = OriginalBookId;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String BuyDate) {
        this.BuyDate = BuyDate;
    }

    public int getQuality() {
        return Quality;
    }

    public void setQuality(int Quality) {
        this.Quality = Quality;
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

    public String getMemberAvator() {
        return MemberAvator;
    }

    public void setMemberAvator(String MemberAvator) {
        this.MemberAvator = MemberAvator;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    public int getSellerNoShowTimes() {
        return SellerNoShowTimes;
    }

    public void setSellerNoShowTimes(int SellerNoShowTimes) {
        this.SellerNoShowTimes = SellerNoShowTimes;
    }

    public int getOnSaleBooksNum() {
        return OnSaleBooksNum;
    }

    public void setOnSaleBooksNum(int OnSaleBooksNum) {
        this.OnSaleBooksNum = OnSaleBooksNum;
    }

    public int getSaledBooksNum() {
        return SaledBooksNum;
    }

    public void setSaledBooksNum(int SaledBooksNum) {
        this.SaledBooksNum = SaledBooksNum;
    }

    public int getBoughtBooksNum() {
        return BoughtBooksNum;
    }

    public void setBoughtBooksNum(int BoughtBooksNum) {
        this.BoughtBooksNum = BoughtBooksNum;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCataLogName() {
        return CataLogName;
    }

    public void setCataLogName(String CataLogName) {
        this.CataLogName = CataLogName;
    }

    public String getCataLogId() {
        return CataLogId;
    }

    public void setCataLogId(String CataLogId) {
        this.CataLogId = CataLogId;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String Publisher) {
        this.Publisher = Publisher;
    }

    public boolean isForum() {
        return IsForum;
    }

    public void setForum(boolean Forum) {
        // The parameter is named Forum, not IsForum, so the bare IsForum here is the field and the
        // assignment needs no this prefix.
        IsForum = Forum;
    }

    public boolean isInCart() {
        return InCart;
    }

    public void setInCart(boolean InCart) {
        this.InCart = InCart;
    }

    public int getReadHits() {
        return ReadHits;
    }

    public void setReadHits(int ReadHits) {
        this.ReadHits = ReadHits;
    }

    public List<String> getNewVisitors() {
        return NewVisitors;
    }

    public void setNewVisitors(List<String> NewVisitors) {
        this.NewVisitors = NewVisitors;
    }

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

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

    public List<PhotosBean> getPhotos() {
        return Photos;
    }

    public void setPhotos(List<PhotosBean> Photos) {
        this.Photos = Photos;
    }

    public static class PhotosBean implements Serializable {

        /**
         * Width and Height are ints that default to 0, so a photo whose size was never set reports
         * 0 by 0.
         */
        private int Width;
        private int Height;
        private String Url;

        public int getWidth() {
            return Width;
        }

        public void setWidth(int Width) {
            this.Width = Width;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int Height) {
            this.Height = Height;
        }

        public String getUrl() {
            return Url;
        }

        /**
         * Stores the URL string unchanged; nothing here checks that it is well formed.
         */
        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
