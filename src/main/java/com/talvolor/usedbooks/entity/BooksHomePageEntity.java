/*
 * Holds the home page response: the status fields, a list of BannersBean, and a list of
 * HomePagesBean sections that each carry their own BooksBean list. It also holds a list of union
 * books typed by UnionCatalogBooksEntity.BooksBean, a PopupAdBean that may be null, a Maxim string
 * and a list of TopSellersBean. All members are stored values with getters and setters, nothing is
 * derived, and lists are returned as the same objects that were set. Field declarations are
 * scattered between the methods, but Java gives every field class scope, so a getter above its
 * field's declaration still reads it.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class BooksHomePageEntity {

    private List<BannersBean> Banners;
    private List<HomePagesBean> HomePages;
    /**
     * The element type is the BooksBean nested in UnionCatalogBooksEntity, not
     * HomePagesBean.BooksBean. These are different classes, so a list of one cannot be assigned to
     * the other without converting each item.
     */
    private List<UnionCatalogBooksEntity.BooksBean> UnionBooks;
    private int ErrorNumber;
    private String ErrorMessage;
    private boolean Success;

    /**
     * PopupAd is a single object and is null when none was set, so callers must check it before
     * reading its id or photo URL.
     */
    private PopupAdBean PopupAd;


    public PopupAdBean getPopupAd() {
        return PopupAd;
    }

    public void setPopupAd(PopupAdBean popupAd) {
        PopupAd = popupAd;
    }

    public String getMaxim() {
        return Maxim;
    }

    public void setMaxim(String maxim) {
        Maxim = maxim;
    }

    /**
     * Maxim is a single String, null until set. Its accessors sit above the declaration.
     */
    private  String Maxim;

    public List<TopSellersBean> getTopSellers() {
        return TopSellers;
    }

    public void setTopSellers(List<TopSellersBean> topSellers) {
        TopSellers = topSellers;
    }

    /**
     * TopSellers is null until set, and the getter returns this list itself.
     */
    private List<TopSellersBean> TopSellers;

    public List<BannersBean> getBanners() {
        return Banners;
    }

    public void setBanners(List<BannersBean> Banners) {
        this.Banners = Banners;
    }

    public List<HomePagesBean> getHomePages() {
        return HomePages;
    }

    public void setHomePages(List<HomePagesBean> HomePages) {
        this.HomePages = HomePages;
    }

    public List<UnionCatalogBooksEntity.BooksBean> getUnionBooks() {
        return UnionBooks;
    }

    public void setUnionBooks(List<UnionCatalogBooksEntity.BooksBean> UnionBooks) {
        this.UnionBooks = UnionBooks;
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

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }


    /**
     * Holds two string fields, an id and a photo URL. No URL format is checked.
     */
    public static class PopupAdBean{

        private String PopupAdId;
        private String PhotoUrl;

        public String getPopupAdId() {
            return PopupAdId;
        }

        public void setPopupAdId(String PopupAdId) {
            this.PopupAdId = PopupAdId;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }
    }


    /**
     * One seller entry. The field and its accessors are spelled Avator, which differs from
     * PhotosBean's getAvatar, so code handling both types must call the getter that matches each
     * one.
     */
    public static class TopSellersBean {

        private String MemberId;
        private String Name;
        private String Avator;
        private String City;

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAvator() {
            return Avator;
        }

        public void setAvator(String Avator) {
            this.Avator = Avator;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }
    }

    /**
     * Unlike the plain-string banners in BookStoreInfoEntity, each banner here carries a photo
     * URL, a target Url, a Type, a Title and a Summary. Type is a String here, while
     * HomePagesBean.Type is an int.
     */
    public static class BannersBean {

        private String PhotoUrl;
        private String Url;
        private String Type;
        private String Title;
        private String Summary;

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }
    }

    /**
     * One home page section, made up of an int Type, an icon, a title and its own list of books.
     * Books is null until set.
     */
    public static class HomePagesBean {

        private int Type;
        private String Icon;
        private String Title;

        /**
         * The elements are the BooksBean class nested just below. Code outside this class refers
         * to it as BooksHomePageEntity.HomePagesBean.BooksBean.
         */
        private List<BooksBean> Books;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public List<BooksBean> getBooks() {
            return Books;
        }

        public void setBooks(List<BooksBean> Books) {
            this.Books = Books;
        }

        /**
         * Being a static nested class, it can be created without a HomePagesBean instance. It has
         * the same fields as BooksListBookEntity.BooksBean plus Status, but it is its own type.
         */
        public static class BooksBean {
            private String BookId;
            private String IconUrl;
            private String Title;
            private String Author;


            public String getPublisher() {
                return Publisher;
            }

            public void setPublisher(String publisher) {
                Publisher = publisher;
            }

            private String Publisher;

            public String getBookId() {
                return BookId;
            }

            public void setBookId(String BookId) {
                this.BookId = BookId;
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

            public int getQuality() {
                return Quality;
            }

            public void setQuality(int Quality) {
                this.Quality = Quality;
            }

            public double getSalePrice() {
                return SalePrice;
            }

            public void setSalePrice(double SalePrice) {
                this.SalePrice = SalePrice;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public String getBookOriginalId() {
                return BookOriginalId;
            }

            public void setBookOriginalId(String BookOriginalId) {
                this.BookOriginalId = BookOriginalId;
            }


            public int getNum() {
                return Num;
            }

            public void setNum(int Num) {
                this.Num = Num;
            }


            /**
             * Quality is an int and the prices are doubles, so they default to 0 and 0.0 when
             * unset. Because the prices are doubles, decimal amounts are held as binary
             * approximations.
             */
            private int Quality;
            private double SalePrice;
            private double Price;
            private String BookOriginalId;
            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

            /**
             * Status and Num default to 0, and nothing here checks their values.
             */
            private int Status;
            private int Num;
        }
    }

}
