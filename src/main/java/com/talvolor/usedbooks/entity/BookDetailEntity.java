/*
 * Holds one book's bibliographic and price data in flat fields: title, Seriers, author,
 * translator, summary, publisher, ISBN code, edition, binding, publish date, page count, language,
 * two ids, an icon URL, a price and a sale price. It also holds IsAdmin and IsHost flags and the
 * success flag, error number and message. There are no nested types or lists, and every accessor
 * passes values straight through.
 */
package com.talvolor.usedbooks.entity;

/**
 * 获取图书书目详细信息
 */

public class BookDetailEntity {

    private String Title;
    private String Seriers;
    private String Author;
    private String Translator;
    private String Summary;
    private String Publisher;
    private String IsbnCode;
    private String Edition;
    private String Binding;
    /**
     * Kept as the raw String it was set with; nothing in this class parses it or checks its
     * format.
     */
    private String PublishDate;
    /**
     * Defaults to 0 when never set, so a missing page count reads the same as zero pages.
     */
    private int Pages;
    private String Language;
    /**
     * BookId and BookOriginalId are separate fields with no link enforced here, so they may hold
     * the same value or different ones.
     */
    private String BookId;
    private String BookOriginalId;
    private String IconUrl;
    private double Price;
    /**
     * Price and SalePrice are independent doubles that both start at 0.0; nothing here requires
     * SalePrice to be at or below Price.
     */
    private double SalePrice;
    private boolean IsAdmin;
    /**
     * Success, ErrorMessage and ErrorNumber sit among the book fields, so one object carries both
     * the status and the data; nothing clears the book fields when Success is false.
     */
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Like IsAdmin, a boolean that starts false; its accessors isIsHost and setIsHost give a
     * JavaBeans property named isHost.
     */
    private boolean IsHost;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSeriers() {
        return Seriers;
    }

    public void setSeriers(String Seriers) {
        this.Seriers = Seriers;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getTranslator() {
        return Translator;
    }

    public void setTranslator(String Translator) {
        this.Translator = Translator;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String Publisher) {
        this.Publisher = Publisher;
    }

    public String getIsbnCode() {
        return IsbnCode;
    }

    public void setIsbnCode(String IsbnCode) {
        this.IsbnCode = IsbnCode;
    }

    public String getEdition() {
        return Edition;
    }

    public void setEdition(String Edition) {
        this.Edition = Edition;
    }

    public String getBinding() {
        return Binding;
    }

    public void setBinding(String Binding) {
        this.Binding = Binding;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String PublishDate) {
        this.PublishDate = PublishDate;
    }

    public int getPages() {
        return Pages;
    }

    public void setPages(int Pages) {
        this.Pages = Pages;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getBookOriginalId() {
        return BookOriginalId;
    }

    public void setBookOriginalId(String BookOriginalId) {
        this.BookOriginalId = BookOriginalId;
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

    public boolean isIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean IsAdmin) {
        this.IsAdmin = IsAdmin;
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

    public boolean isIsHost() {
        return IsHost;
    }

    public void setIsHost(boolean IsHost) {
        this.IsHost = IsHost;
    }
}
