/*
 * Declares the app's HTTP API as a Retrofit service. Each method maps to a POST at a path relative
 * to the Retrofit base URL and returns a Call that has not yet run, typed with the entity the
 * response body is converted into. Most methods take a prebuilt RequestBody that is sent as it is.
 * The six marked @Multipart take a list of parts for uploads. Many actions that only report an
 * outcome share DeviceReportEntity as their result. An implementation comes from Retrofit.create,
 * and each Call must be executed or enqueued; a Call runs only once, so it must be cloned to
 * repeat.
 */
package com.talvolor.usedbooks.interfaces;

import com.talvolor.usedbooks.entity.AlipayCreateOrderEntity;
import com.talvolor.usedbooks.entity.AlipayTransferEntity;
import com.talvolor.usedbooks.entity.BookDetailEntity;
import com.talvolor.usedbooks.entity.BookIndexEntity;
import com.talvolor.usedbooks.entity.BookInfoEntity;
import com.talvolor.usedbooks.entity.BookScanEntity;
import com.talvolor.usedbooks.entity.BooksAllCatalogEntity;
import com.talvolor.usedbooks.entity.BooksCatalogBooksEntity;
import com.talvolor.usedbooks.entity.BooksCatalogsEntity;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.entity.BooksListBookEntity;
import com.talvolor.usedbooks.entity.BooksSearchEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.MemberAddressesEntity;
import com.talvolor.usedbooks.entity.MemberAllCatalogBookListEntity;
import com.talvolor.usedbooks.entity.MemberBalanceEntity;
import com.talvolor.usedbooks.entity.MemberBalanceHistoryEntity;
import com.talvolor.usedbooks.entity.MemberBindMobileEntity;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity;
import com.talvolor.usedbooks.entity.MemberCouponsEntity;
import com.talvolor.usedbooks.entity.MemberHotCityEntity;
import com.talvolor.usedbooks.entity.MemberIndexEntity;
import com.talvolor.usedbooks.entity.MemberMessageEntity;
import com.talvolor.usedbooks.entity.MemberMessageTypeEntity;
import com.talvolor.usedbooks.entity.MemberSaleOrdersEntity;
import com.talvolor.usedbooks.entity.MemberSearchHistoryEntity;
import com.talvolor.usedbooks.entity.MemberSendSmsCodeEntity;
import com.talvolor.usedbooks.entity.MemberTotalUnMessageNumEntity;
import com.talvolor.usedbooks.entity.MemberUpdateAddressEntity;
import com.talvolor.usedbooks.entity.MemberVerifySmsCodeEntity;
import com.talvolor.usedbooks.entity.OwnerIndexEntity;
import com.talvolor.usedbooks.entity.SaleOrderBuyEntity;
import com.talvolor.usedbooks.entity.SaleOrderCartEntity;
import com.talvolor.usedbooks.entity.SaleOrderExpressCompanysEntity;
import com.talvolor.usedbooks.entity.SaleOrderInfoEntity;
import com.talvolor.usedbooks.entity.SaleOrderLogisticsEntity;
import com.talvolor.usedbooks.entity.SaleOrderPayInfoEntity;
import com.talvolor.usedbooks.entity.SaleOrderSeeReviewEntity;
import com.talvolor.usedbooks.entity.SaleOrderSubmitEntity;
import com.talvolor.usedbooks.entity.TenpayCreateOrderEntity;
import com.talvolor.usedbooks.entity.TenpayWeChatOAuthEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 网络请求服务接口
 */

public interface UsedBooksApiServer {
    /**
     * No converter touches a RequestBody parameter: its bytes and content type go out exactly as
     * the caller built them. Only the response is converted, here into AlipayCreateOrderEntity.
     */
    @POST("Alipay/CreateOrder")
    Call<AlipayCreateOrderEntity> alipayCreateOrder(@Body RequestBody body);

    /**
     * Like most status-only actions here, the result is read as DeviceReportEntity rather than an
     * entity of its own.
     */
    @POST("Alipay/PaymentCompleted")
    Call<DeviceReportEntity> alipayPaymentCompleted(@Body RequestBody body);

    @POST("Alipay/Transfer")
    Call<AlipayTransferEntity> alipayTransfer(@Body RequestBody body);

    @Multipart
    @POST("Book/AppendCover")
    Call<DeviceReportEntity> appendCover(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("Member/AppendInfo")
    Call<DeviceReportEntity> appendInfo(@Part List<MultipartBody.Part> parts);

    /**
     * Uses its own entity, MemberBindMobileEntity, unlike the status-only actions around it.
     */
    @POST("Member/BindMobile")
    Call<MemberBindMobileEntity> bindMobile(@Body RequestBody body);

    /**
     * Taking a book offline, putting it online and removing it all return only DeviceReportEntity.
     */
    @POST("Book/Offline")
    Call<DeviceReportEntity> bookOffline(@Body RequestBody body);

    @POST("Book/Online")
    Call<DeviceReportEntity> bookOnline(@Body RequestBody body);

    /**
     * Publishing and updating a book are multipart, so files and fields travel together. Removal,
     * by contrast, uses a plain body.
     */
    @Multipart
    @POST("Book/Publish")
    Call<DeviceReportEntity> bookPublish(@Part List<MultipartBody.Part> parts);

    @POST("Book/Remove")
    Call<DeviceReportEntity> bookRemove(@Body RequestBody body);

    @Multipart
    @POST("Book/Update")
    Call<DeviceReportEntity> bookUpdate(@Part List<MultipartBody.Part> parts);

    @POST("Books/Search")
    Call<BooksSearchEntity> booksSearch(@Body RequestBody body);

    @POST("Member/CartAddBook")
    Call<DeviceReportEntity> cartAddBook(@Body RequestBody body);

    @POST("Member/ClearSearchHistory")
    Call<DeviceReportEntity> clearSearchHistory(@Body RequestBody body);

    /**
     * The methods named get… are still POST requests with a body, so even a read needs a
     * RequestBody from the caller.
     */
    @POST("Member/Addresses")
    Call<MemberAddressesEntity> getAddresses(@Body RequestBody body);

    @POST("Books/AllCatalog")
    Call<BooksAllCatalogEntity> getAllCatalog(@Body RequestBody body);

    @POST("Member/AllCatalogBookList")
    Call<MemberAllCatalogBookListEntity> getAllCatalogBookList(@Body RequestBody body);

    @POST("Member/BalanceHistory")
    Call<MemberBalanceHistoryEntity> getBalanceHistory(@Body RequestBody body);

    @POST("Book/Detail")
    Call<BookDetailEntity> getBookDetail(@Body RequestBody body);

    @POST("Book/Index")
    Call<BookIndexEntity> getBookIndex(@Body RequestBody body);

    @POST("Book/Info")
    Call<BookInfoEntity> getBookInfo(@Body RequestBody body);

    @POST("Books/Catalogs")
    Call<BooksCatalogsEntity> getBooksCatalogs(@Body RequestBody body);

    @POST("Books/CatalogBooks")
    Call<BooksCatalogBooksEntity> getCatalogBooks(@Body RequestBody body);

    @POST("Member/Coupons")
    Call<MemberCouponsEntity> getCoupons(@Body RequestBody body);

    @POST("SaleOrder/ExpressCompanys")
    Call<SaleOrderExpressCompanysEntity> getExpressCompanys(@Body RequestBody body);

    @POST("Books/HomePage")
    Call<BooksHomePageEntity> getHomePage(@Body RequestBody body);

    @POST("Member/HotCity")
    Call<MemberHotCityEntity> getHotCity(@Body RequestBody body);

    @POST("Books/ListBook")
    Call<BooksListBookEntity> getListBook(@Body RequestBody body);

    @POST("Member/Balance")
    Call<MemberBalanceEntity> getMemberBalance(@Body RequestBody body);

    @POST("Member/BuyOrders")
    Call<MemberBuyOrdersEntity> getMemberBuyOrders(@Body RequestBody body);

    @POST("Member/Index")
    Call<MemberIndexEntity> getMemberIndex(@Body RequestBody body);

    @POST("Member/Message")
    Call<MemberMessageEntity> getMemberMessage(@Body RequestBody body);

    @POST("Member/MessageType")
    Call<MemberMessageTypeEntity> getMessageType(@Body RequestBody body);

    @POST("Owner/Index")
    Call<OwnerIndexEntity> getOwnerIndex(@Body RequestBody body);

    @POST("SaleOrder/Info")
    Call<SaleOrderInfoEntity> getSaleOrderInfo(@Body RequestBody body);

    @POST("SaleOrder/Logistics")
    Call<SaleOrderLogisticsEntity> getSaleOrderLogistics(@Body RequestBody body);

    /**
     * Returns MemberSaleOrdersEntity, whose SaleOrdersBean items are the rows
     * ToSellMerchantAdapter binds.
     */
    @POST("Member/SaleOrders")
    Call<MemberSaleOrdersEntity> getSaleOrders(@Body RequestBody body);

    @POST("Member/SearchHistory")
    Call<MemberSearchHistoryEntity> getSearchHistory(@Body RequestBody body);

    @POST("Member/TotalUnMessageNum")
    Call<MemberTotalUnMessageNumEntity> getTotalUnMessageNum(@Body RequestBody body);

    @POST("Member/ReadMessage")
    Call<DeviceReportEntity> readMessage(@Body RequestBody body);

    @POST("Member/RemoveAddress")
    Call<DeviceReportEntity> removeAddress(@Body RequestBody body);

    /**
     * The device endpoints for reporting, updating the device token and verifying the token all
     * return DeviceReportEntity.
     */
    @POST("Device/Report")
    Call<DeviceReportEntity> report(@Body RequestBody body);

    @POST("SaleOrder/Buy")
    Call<SaleOrderBuyEntity> saleOrderBuy(@Body RequestBody body);

    @POST("SaleOrder/Cancel")
    Call<DeviceReportEntity> saleOrderCancel(@Body RequestBody body);

    @POST("SaleOrder/Cart")
    Call<SaleOrderCartEntity> saleOrderCart(@Body RequestBody body);

    /**
     * Delivery is multipart, while DirectDelivery below takes a plain body, so a caller picks one
     * of two request shapes for a delivery.
     */
    @Multipart
    @POST("SaleOrder/Delivery")
    Call<DeviceReportEntity> saleOrderDelivery(@Part List<MultipartBody.Part> parts);

    @POST("SaleOrder/DirectDelivery")
    Call<DeviceReportEntity> saleOrderDirectDelivery(@Body RequestBody body);

    @POST("SaleOrder/PayInfo")
    Call<SaleOrderPayInfoEntity> saleOrderPayInfo(@Body RequestBody body);

    @POST("SaleOrder/Received")
    Call<DeviceReportEntity> saleOrderReceived(@Body RequestBody body);

    @POST("SaleOrder/RemindDelivery")
    Call<DeviceReportEntity> saleOrderRemindDelivery(@Body RequestBody body);

    /**
     * Review posts a review and returns only a status; SeeReview below returns the review content
     * as SaleOrderSeeReviewEntity.
     */
    @POST("SaleOrder/Review")
    Call<DeviceReportEntity> saleOrderReview(@Body RequestBody body);

    @POST("SaleOrder/SeeReview")
    Call<SaleOrderSeeReviewEntity> saleOrderSeeReview(@Body RequestBody body);

    /**
     * Submit and Buy return different entities, SaleOrderSubmitEntity and SaleOrderBuyEntity, even
     * though both are sale-order actions.
     */
    @POST("SaleOrder/Submit")
    Call<SaleOrderSubmitEntity> saleOrderSubmit(@Body RequestBody body);

    @POST("Book/Scan")
    Call<BookScanEntity> scan(@Body RequestBody body);

    /**
     * Sending and verifying an SMS code return separate entities, MemberSendSmsCodeEntity and
     * MemberVerifySmsCodeEntity.
     */
    @POST("Member/SendSmsCode")
    Call<MemberSendSmsCodeEntity> sendSmsCode(@Body RequestBody body);

    @POST("Member/SetDefaultAddress")
    Call<DeviceReportEntity> setDefaultAddress(@Body RequestBody body);

    /**
     * Mirrors the Alipay pair, with CreateOrder returning its own entity and PaymentCompleted
     * returning DeviceReportEntity.
     */
    @POST("Tenpay/CreateOrder")
    Call<TenpayCreateOrderEntity> tenpayCreateOrder(@Body RequestBody body);

    @POST("Tenpay/PaymentCompleted")
    Call<DeviceReportEntity> tenpayPaymentCompleted(@Body RequestBody body);

    @POST("Member/UpdateAddress")
    Call<MemberUpdateAddressEntity> updateAddress(@Body RequestBody body);

    @POST("Device/UpdateDeviceToken")
    Call<DeviceReportEntity> updateDeviceToken(@Body RequestBody body);

    /**
     * The last of the six multipart methods: member info updates go out as parts, like AppendInfo
     * above.
     */
    @Multipart
    @POST("Member/UpdateInfo")
    Call<DeviceReportEntity> updateInfo(@Part List<MultipartBody.Part> parts);

    @POST("Member/VerifySmsCode")
    Call<MemberVerifySmsCodeEntity> verifySmsCode(@Body RequestBody body);

    @POST("Device/VerifyToken")
    Call<DeviceReportEntity> verifyToken(@Body RequestBody body);

    /**
     * Sits under the Tenpay path but is an OAuth call, returning TenpayWeChatOAuthEntity.
     */
    @POST("Tenpay/WeChatOAuth")
    Call<TenpayWeChatOAuthEntity> weChatOAuth(@Body RequestBody body);

}
