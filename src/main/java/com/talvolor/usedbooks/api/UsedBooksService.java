/*
 * Declares the client's remote calls as a Retrofit interface: each method maps one POST path to a
 * typed Call whose response body is converted into an entity class. Most methods take a
 * RequestBody that the caller builds and Retrofit sends unchanged. The methods marked @Multipart
 * take a list of MultipartBody.Part objects for form uploads instead. The interface holds no state
 * of its own. Each returned Call runs once through execute or enqueue and must be cloned to be
 * sent again. Many action endpoints share DeviceReportEntity as their result type instead of a
 * type of their own.
 */
package com.talvolor.usedbooks.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.talvolor.usedbooks.entity.AlipayCreateOrderEntity;
import com.talvolor.usedbooks.entity.AlipayTransferEntity;
import com.talvolor.usedbooks.entity.AuthorFilterOptionsEntity;
import com.talvolor.usedbooks.entity.AuthorLikeEntity;
import com.talvolor.usedbooks.entity.AuthorListBooksEntity;
import com.talvolor.usedbooks.entity.AuthorListEntity;
import com.talvolor.usedbooks.entity.BookDetailEntity;
import com.talvolor.usedbooks.entity.BookIndexEntity;
import com.talvolor.usedbooks.entity.BookInfoEntity;
import com.talvolor.usedbooks.entity.BookRequestAllEntity;
import com.talvolor.usedbooks.entity.BookRequestInfoEntity;
import com.talvolor.usedbooks.entity.BookRequestLikeRecommendationEntity;
import com.talvolor.usedbooks.entity.BookRequestPublishEntity;
import com.talvolor.usedbooks.entity.BookRequestRecommendBooksEntity;
import com.talvolor.usedbooks.entity.BookRequestSystemRecommendBooksEntity;
import com.talvolor.usedbooks.entity.BookScanEntity;
import com.talvolor.usedbooks.entity.BookStoreInfoEntity;
import com.talvolor.usedbooks.entity.BookStoreListNearBookStoreEntity;
import com.talvolor.usedbooks.entity.BooksAllCatalogEntity;
import com.talvolor.usedbooks.entity.BooksCatalogBooksEntity;
import com.talvolor.usedbooks.entity.BooksCatalogsEntity;
import com.talvolor.usedbooks.entity.BooksHomePageEntity;
import com.talvolor.usedbooks.entity.BooksListBookEntity;
import com.talvolor.usedbooks.entity.BooksSearchEntity;
import com.talvolor.usedbooks.entity.ChatCheckOnlineEntity;
import com.talvolor.usedbooks.entity.ChatMemberInfoEntity;
import com.talvolor.usedbooks.entity.ChatTokenEntity;
import com.talvolor.usedbooks.entity.ColumnListBooksEntity;
import com.talvolor.usedbooks.entity.ColumnListEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.ForumBookInfoEntity;
import com.talvolor.usedbooks.entity.ForumForumInfoEntity;
import com.talvolor.usedbooks.entity.ForumMyThreadsEntity;
import com.talvolor.usedbooks.entity.ForumThreadInfoEntity;
import com.talvolor.usedbooks.entity.ForumUpvoteEntity;
import com.talvolor.usedbooks.entity.MemberAddressesEntity;
import com.talvolor.usedbooks.entity.MemberAllCatalogBookListEntity;
import com.talvolor.usedbooks.entity.MemberBalanceEntity;
import com.talvolor.usedbooks.entity.MemberBalanceHistoryEntity;
import com.talvolor.usedbooks.entity.MemberBindMobileEntity;
import com.talvolor.usedbooks.entity.MemberBuyOrdersEntity;
import com.talvolor.usedbooks.entity.MemberCouponsEntity;
import com.talvolor.usedbooks.entity.MemberHomePageBadgeEntity;
import com.talvolor.usedbooks.entity.MemberHotCityEntity;
import com.talvolor.usedbooks.entity.MemberIndexEntity;
import com.talvolor.usedbooks.entity.MemberInviteEntity;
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
import com.talvolor.usedbooks.entity.SellerListSellerEntity;
import com.talvolor.usedbooks.entity.TenpayCreateOrderEntity;
import com.talvolor.usedbooks.entity.TenpayWeChatOAuthEntity;
import com.talvolor.usedbooks.entity.UnionBookInfoEntity;
import com.talvolor.usedbooks.entity.UnionCalculationAmountEntity;
import com.talvolor.usedbooks.entity.UnionCalculationJoinAmountEntity;
import com.talvolor.usedbooks.entity.UnionCatalogBooksEntity;
import com.talvolor.usedbooks.entity.UnionCatalogsEntity;
import com.talvolor.usedbooks.entity.UnionHeadResultEntity;
import com.talvolor.usedbooks.entity.UnionMemberCreateOrderEntity;
import com.talvolor.usedbooks.entity.UnionMemberJoinUnionEntity;
import com.talvolor.usedbooks.entity.UnionMemberUnionSubmitInfoEntity;
import com.talvolor.usedbooks.entity.UnionMySaleOrdersEntity;
import com.talvolor.usedbooks.entity.UnionMyUnionInfoEntity;
import com.talvolor.usedbooks.entity.UnionRePublishEntity;
import com.talvolor.usedbooks.entity.UnionSearchHistoryEntity;
import com.talvolor.usedbooks.entity.UnionSearchResultEntity;
import com.talvolor.usedbooks.entity.UnionSubmitInfoEntity;
import com.talvolor.usedbooks.entity.UnionUheadCreateOrderEntity;
import com.talvolor.usedbooks.entity.UnionUnionInfoEntity;
import com.talvolor.usedbooks.entity.UnionUnionMemberResultEntity;
import com.talvolor.usedbooks.entity.UnionUnionSaleOrdersEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

/**
 * No path here starts with a slash, so Retrofit resolves each one against the path of the base URL
 * given to the builder, and that base URL must end with a slash or the builder rejects it. Editing
 * a path string changes only the URL that is hit. The declared entity type alone decides how the
 * response is parsed.
 */
public interface UsedBooksService {

    @POST(value = "Books/CatalogBooks")
    Call<BooksCatalogBooksEntity> fetchCatalogBooks(@Body RequestBody body);

    /**
     * Member/Index and Owner/Index are separate paths with separate entities, so a caller needing
     * both makes two calls and gets two independent results.
     */
    @POST(value = "Member/Index")
    Call<MemberIndexEntity> fetchMemberIndex(@Body RequestBody body);

    @POST(value = "Owner/Index")
    Call<OwnerIndexEntity> fetchOwnerIndex(@Body RequestBody body);

    @POST(value = "Member/Balance")
    Call<MemberBalanceEntity> fetchMemberBalance(@Body RequestBody body);

    /**
     * The history list is a separate call from the balance above, so a screen showing both has to
     * wait for two Calls, which may complete in either order.
     */
    @POST(value = "Member/BalanceHistory")
    Call<MemberBalanceHistoryEntity> fetchMemberBalanceHistory(@Body RequestBody body);

    @POST(value = "Member/AllCatalogBookList")
    Call<MemberAllCatalogBookListEntity> fetchMemberAllCatalogBookList(@Body RequestBody body);

    /**
     * Sale orders and the buy orders at Member/BuyOrders are fetched through different paths and
     * entity types, so code changing one list does not touch the other.
     */
    @POST(value = "Member/SaleOrders")
    Call<MemberSaleOrdersEntity> fetchMemberSaleOrders(@Body RequestBody body);

    @POST(value = "Book/Detail")
    Call<BookDetailEntity> fetchBookDetail(@Body RequestBody body);

    @POST(value = "SaleOrder/ExpressCompanys")
    Call<SaleOrderExpressCompanysEntity> fetchSaleOrderExpressCompanys(@Body RequestBody body);

    @POST(value = "SaleOrder/SeeReview")
    Call<SaleOrderSeeReviewEntity> fetchSaleOrderSeeReview(@Body RequestBody body);

    @POST(value = "SaleOrder/Logistics")
    Call<SaleOrderLogisticsEntity> fetchSaleOrderLogistics(@Body RequestBody body);

    @POST(value = "SaleOrder/Info")
    Call<SaleOrderInfoEntity> fetchSaleOrderInfo(@Body RequestBody body);

    @POST(value = "Member/BuyOrders")
    Call<MemberBuyOrdersEntity> fetchMemberBuyOrders(@Body RequestBody body);

    /**
     * Cancel, remind-delivery and received all yield DeviceReportEntity, so a caller reads the
     * action's outcome from that shared entity's fields, and changing that class alters the
     * parsing of every such action.
     */
    @POST(value = "SaleOrder/Cancel")
    Call<DeviceReportEntity> cancelSaleOrder(@Body RequestBody body);

    @POST(value = "SaleOrder/RemindDelivery")
    Call<DeviceReportEntity> remindSaleOrderDelivery(@Body RequestBody body);

    @POST(value = "SaleOrder/Received")
    Call<DeviceReportEntity> confirmSaleOrderReceived(@Body RequestBody body);

    /**
     * Alipay/Transfer has its own AlipayTransferEntity, which is distinct from the
     * AlipayCreateOrderEntity returned by the two Alipay order-creation calls.
     */
    @POST(value = "Alipay/Transfer")
    Call<AlipayTransferEntity> alipayTransfer(@Body RequestBody body);

    /**
     * Despite the fetch prefix, this posts to SaleOrder/Review and yields DeviceReportEntity like
     * the other action calls, whereas fetchSaleOrderSeeReview at SaleOrder/SeeReview has an entity
     * of its own.
     */
    @POST(value = "SaleOrder/Review")
    Call<DeviceReportEntity> fetchSaleOrderReview(@Body RequestBody body);

    /**
     * The total count, the message types and the message list are three separate requests, so a
     * count shown to the user can come from a different moment than the list it describes.
     */
    @POST(value = "Member/TotalUnMessageNum")
    Call<MemberTotalUnMessageNumEntity> fetchMemberTotalUnMessageNum(@Body RequestBody body);

    @POST(value = "Member/MessageType")
    Call<MemberMessageTypeEntity> fetchMemberMessageType(@Body RequestBody body);

    @POST(value = "Member/Message")
    Call<MemberMessageEntity> fetchMemberMessage(@Body RequestBody body);

    /**
     * This marks messages read through Member/ReadMessage, and markAllMemberMessagesRead uses the
     * separate Member/ReadAll path. Both return only DeviceReportEntity, so a refreshed count
     * needs another call to fetchMemberTotalUnMessageNum.
     */
    @POST(value = "Member/ReadMessage")
    Call<DeviceReportEntity> markMemberMessageRead(@Body RequestBody body);

    @POST(value = "Member/SearchHistory")
    Call<MemberSearchHistoryEntity> fetchMemberSearchHistory(@Body RequestBody body);

    /**
     * Clearing the history returns DeviceReportEntity rather than a new history, so an updated
     * list needs another fetchMemberSearchHistory. Union search history at Union/SearchHistory is
     * a different path and is not cleared by this call.
     */
    @POST(value = "Member/ClearSearchHistory")
    Call<DeviceReportEntity> clearMemberSearchHistory(@Body RequestBody body);

    @POST(value = "Books/Search")
    Call<BooksSearchEntity> searchBooks(@Body RequestBody body);

    @POST(value = "Book/Remove")
    Call<DeviceReportEntity> removeBook(@Body RequestBody body);

    @POST(value = "Device/Report")
    Call<DeviceReportEntity> reportDevice(@Body RequestBody body);

    @Multipart
    @POST(value = "Member/AppendInfo")
    Call<DeviceReportEntity> appendMemberInfo(@Part List<MultipartBody.Part> param);

    /**
     * The union order actions that follow mirror the SaleOrder ones (remind delivery, received,
     * logistics, review) but post under the Union prefix, so a change on one side is not picked up
     * by the other.
     */
    @POST(value = "Union/GiveUpSpelling")
    Call<DeviceReportEntity> giveUpUnionSpelling(@Body RequestBody body);

    @POST(value = "Union/RemindDelivery")
    Call<DeviceReportEntity> remindUnionDelivery(@Body RequestBody body);

    @POST(value = "Union/Received")
    Call<DeviceReportEntity> confirmUnionReceived(@Body RequestBody body);

    /**
     * This call reuses SaleOrderLogisticsEntity, so union and sale-order logistics responses are
     * parsed by the same class, and changing that class affects both calls.
     */
    @POST(value = "Union/Logistics")
    Call<SaleOrderLogisticsEntity> fetchUnionLogistics(@Body RequestBody body);

    @POST(value = "Union/Review")
    Call<DeviceReportEntity> reviewUnion(@Body RequestBody body);

    @POST(value = "Union/MyUnionInfo")
    Call<UnionMyUnionInfoEntity> fetchMyUnionInfo(@Body RequestBody body);

    @POST(value = "Union/UnionHeadResult")
    Call<UnionHeadResultEntity> fetchUnionHeadResult(@Body RequestBody body);

    @POST(value = "Union/MemberJoinUnion")
    Call<UnionMemberJoinUnionEntity> fetchMemberJoinUnion(@Body RequestBody body);

    @POST(value = "Union/MemberUnionSubmitInfo")
    Call<UnionMemberUnionSubmitInfoEntity> fetchMemberUnionSubmitInfo(@Body RequestBody body);

    /**
     * CalculationJoinAmount and CalculationAmount are distinct paths with distinct entities, so
     * the amount a caller gets depends on which of the two it sends to.
     */
    @POST(value = "Union/CalculationJoinAmount")
    Call<UnionCalculationJoinAmountEntity> fetchUnionCalculationJoinAmount(@Body RequestBody body);

    @POST(value = "Union/MemberCreateOrder")
    Call<UnionMemberCreateOrderEntity> createMemberUnionOrder(@Body RequestBody body);

    @POST(value = "Union/UnionMemberResult")
    Call<UnionUnionMemberResultEntity> fetchUnionMemberResult(@Body RequestBody body);

    /**
     * Both BalancePay creation calls return DeviceReportEntity, unlike the Alipay and Tenpay
     * creation calls, which each return an order entity of their own.
     */
    @POST(value = "BalancePay/CreateOrder")
    Call<DeviceReportEntity> createBalancePayOrder(@Body RequestBody body);

    @POST(value = "BalancePay/UnionCreateOrder")
    Call<DeviceReportEntity> createBalancePayUnionOrder(@Body RequestBody body);

    @POST(value = "Union/UnionSaleOrders")
    Call<UnionUnionSaleOrdersEntity> fetchUnionSaleOrders(@Body RequestBody body);

    @POST(value = "Union/RePublish")
    Call<UnionRePublishEntity> republishUnion(@Body RequestBody body);

    /**
     * Union/UnionSaleOrderInfo and Union/SubmitInfo both parse into UnionSubmitInfoEntity, so any
     * field added for one response also appears, possibly unset, for the other.
     */
    @POST(value = "Union/UnionSaleOrderInfo")
    Call<UnionSubmitInfoEntity> fetchUnionSaleOrderInfo(@Body RequestBody body);

    /**
     * The update path and Union/UheadCreateOrder share UnionUheadCreateOrderEntity, so the create
     * call and the update call return the same result shape.
     */
    @POST(value = "Union/UheadUpdateOrder")
    Call<UnionUheadCreateOrderEntity> updateUnionHeadOrder(@Body RequestBody body);

    /**
     * Direct delivery takes a plain RequestBody, while deliverUnion at Union/Delivery is
     * multipart. The two differ in both path and body format.
     */
    @POST(value = "Union/DirectDelivery")
    Call<DeviceReportEntity> directUnionDelivery(@Body RequestBody body);

    @POST(value = "Union/UnionInfo")
    Call<UnionUnionInfoEntity> fetchUnionInfo(@Body RequestBody body);

    @POST(value = "Union/SearchHistory")
    Call<UnionSearchHistoryEntity> fetchUnionSearchHistory(@Body RequestBody body);

    @POST(value = "Union/SearchResult")
    Call<UnionSearchResultEntity> fetchUnionSearchResult(@Body RequestBody body);

    @POST(value = "Union/RemoveOrder")
    Call<DeviceReportEntity> removeUnionOrder(@Body RequestBody body);

    @POST(value = "Member/HomePageBadge")
    Call<MemberHomePageBadgeEntity> fetchMemberHomePageBadge(@Body RequestBody body);

    /**
     * BookRequest/All, BookRequest/Mine and BookRequest/ListWithMyAnswer all return
     * BookRequestAllEntity, so one list-handling path in callers can serve all three.
     */
    @POST(value = "BookRequest/All")
    Call<BookRequestAllEntity> fetchAllBookRequests(@Body RequestBody body);

    @POST(value = "BookRequest/Mine")
    Call<BookRequestAllEntity> fetchMyBookRequests(@Body RequestBody body);

    /**
     * Online and Offline are separate paths that each return only DeviceReportEntity, so the
     * book's new state has to be fetched again to be seen.
     */
    @POST(value = "Book/Online")
    Call<DeviceReportEntity> putBookOnline(@Body RequestBody body);

    @POST(value = "Book/Offline")
    Call<DeviceReportEntity> takeBookOffline(@Body RequestBody body);

    /**
     * Creating an Alipay order returns AlipayCreateOrderEntity, while the completion call at
     * Alipay/PaymentCompleted returns DeviceReportEntity. Nothing in this interface links the two
     * calls, so any sequencing is done by the caller.
     */
    @POST(value = "Alipay/CreateOrder")
    Call<AlipayCreateOrderEntity> createAlipayOrder(@Body RequestBody body);

    @POST(value = "Alipay/PaymentCompleted")
    Call<DeviceReportEntity> alipayPaymentCompleted(@Body RequestBody body);

    /**
     * Updating the device token and verifying it at Device/VerifyToken are different paths. Both
     * return DeviceReportEntity, the same type as Device/Report.
     */
    @POST(value = "Device/UpdateDeviceToken")
    Call<DeviceReportEntity> updateDeviceToken(@Body RequestBody body);

    @POST(value = "SaleOrder/DirectDelivery")
    Call<DeviceReportEntity> directSaleOrderDelivery(@Body RequestBody body);

    @POST(value = "Member/Invite")
    Call<MemberInviteEntity> fetchMemberInvite(@Body RequestBody body);

    /**
     * The chat token, member info and online check are three independent requests with three
     * separate entity types.
     */
    @POST(value = "Chat/ChatToken")
    Call<ChatTokenEntity> fetchChatToken(@Body RequestBody body);

    @POST(value = "Chat/MemberInfo")
    Call<ChatMemberInfoEntity> fetchChatMemberInfo(@Body RequestBody body);

    @POST(value = "Chat/CheckOnline")
    Call<ChatCheckOnlineEntity> checkChatOnline(@Body RequestBody body);

    @POST(value = "Book/Refresh")
    Call<DeviceReportEntity> refreshBook(@Body RequestBody body);

    /**
     * Refresh and Duplicate act on a book but return only DeviceReportEntity, so any resulting
     * book data must be requested again.
     */
    @POST(value = "Book/Duplicate")
    Call<DeviceReportEntity> duplicateBook(@Body RequestBody body);

    @POST(value = "Member/RemoveShoppingCart")
    Call<DeviceReportEntity> removeMemberShoppingCart(@Body RequestBody body);

    @POST(value = "SaleOrder/SetStoreDiscount")
    Call<DeviceReportEntity> setSaleOrderStoreDiscount(@Body RequestBody body);

    /**
     * Union catalogs, their books and single book info form separate calls, each with its own
     * entity type.
     */
    @POST(value = "Union/Catalogs")
    Call<UnionCatalogsEntity> fetchUnionCatalogs(@Body RequestBody body);

    @POST(value = "Union/CatalogBooks")
    Call<UnionCatalogBooksEntity> fetchUnionCatalogBooks(@Body RequestBody body);

    @POST(value = "Union/BookInfo")
    Call<UnionBookInfoEntity> fetchUnionBookInfo(@Body RequestBody body);

    @POST(value = "Union/SubmitInfo")
    Call<UnionSubmitInfoEntity> fetchUnionSubmitInfo(@Body RequestBody body);

    @POST(value = "Union/CalculationAmount")
    Call<UnionCalculationAmountEntity> fetchUnionCalculationAmount(@Body RequestBody body);

    @POST(value = "Union/UheadCreateOrder")
    Call<UnionUheadCreateOrderEntity> createUnionHeadOrder(@Body RequestBody body);

    /**
     * Union pay info reuses SaleOrderPayInfoEntity, which is the type returned by
     * fetchSaleOrderPayInfo at SaleOrder/PayInfo.
     */
    @POST(value = "Union/PayInfo")
    Call<SaleOrderPayInfoEntity> fetchUnionPayInfo(@Body RequestBody body);

    /**
     * The union variants of the Tenpay and Alipay calls parallel the plain ones: creation returns
     * the provider's order entity and completion returns DeviceReportEntity, each under a path
     * prefixed with Union.
     */
    @POST(value = "Tenpay/UnionCreateOrder")
    Call<TenpayCreateOrderEntity> createTenpayUnionOrder(@Body RequestBody body);

    @POST(value = "Tenpay/UnionPaymentCompleted")
    Call<DeviceReportEntity> tenpayUnionPaymentCompleted(@Body RequestBody body);

    @POST(value = "Alipay/UnionCreateOrder")
    Call<AlipayCreateOrderEntity> createAlipayUnionOrder(@Body RequestBody body);

    @POST(value = "Alipay/UnionPaymentCompleted")
    Call<DeviceReportEntity> alipayUnionPaymentCompleted(@Body RequestBody body);

    @POST(value = "Union/MySaleOrders")
    Call<UnionMySaleOrdersEntity> fetchUnionMySaleOrders(@Body RequestBody body);

    @POST(value = "Device/VerifyToken")
    Call<DeviceReportEntity> verifyDeviceToken(@Body RequestBody body);

    /**
     * Book/Publish is multipart, so its fields travel as form parts in list order rather than as a
     * single body.
     */
    @Multipart
    @POST(value = "Book/Publish")
    Call<DeviceReportEntity> publishBook(@Part List<MultipartBody.Part> param);

    @POST(value = "PopupAd/DisplayOff")
    Call<DeviceReportEntity> disablePopupAdDisplay(@Body RequestBody body);

    @POST(value = "Member/ReadAll")
    Call<DeviceReportEntity> markAllMemberMessagesRead(@Body RequestBody body);

    @POST(value = "Book/Report")
    Call<DeviceReportEntity> reportBook(@Body RequestBody body);

    /**
     * Book/UpdateBook takes a plain body, while updateBookParts posts multipart data to
     * Book/Update. These are different endpoints even though their paths are close.
     */
    @POST(value = "Book/UpdateBook")
    Call<DeviceReportEntity> updateBook(@Body RequestBody body);

    @POST(value = "BookRequest/ListWithMyAnswer")
    Call<BookRequestAllEntity> fetchBookRequestsWithMyAnswer(@Body RequestBody body);

    @POST(value = "BookRequest/Remove")
    Call<DeviceReportEntity> removeBookRequest(@Body RequestBody body);

    @POST(value = "BookRequest/Info")
    Call<BookRequestInfoEntity> fetchBookRequestInfo(@Body RequestBody body);

    /**
     * Liking a recommendation returns its own BookRequestLikeRecommendationEntity, whereas
     * removing one at BookRequest/RemoveRecommendation returns DeviceReportEntity.
     */
    @POST(value = "BookRequest/LikeRecommendation")
    Call<BookRequestLikeRecommendationEntity> likeBookRequestRecommendation(@Body RequestBody body);

    @POST(value = "BookRequest/RecommendBooks")
    Call<BookRequestRecommendBooksEntity> fetchBookRequestRecommendBooks(@Body RequestBody body);

    @POST(value = "BookRequest/RemoveRecommendation")
    Call<DeviceReportEntity> removeBookRequestRecommendation(@Body RequestBody body);

    @POST(value = "BookRequest/SystemRecommendBooks")
    Call<BookRequestSystemRecommendBooksEntity> fetchBookRequestSystemRecommendBooks(@Body RequestBody body);

    @POST(value = "Forum/BookInfo")
    Call<ForumBookInfoEntity> fetchForumBookInfo(@Body RequestBody body);

    @POST(value = "Forum/ForumInfo")
    Call<ForumForumInfoEntity> fetchForumInfo(@Body RequestBody body);

    @POST(value = "Forum/ThreadInfo")
    Call<ForumThreadInfoEntity> fetchForumThreadInfo(@Body RequestBody body);

    /**
     * Upvote yields ForumUpvoteEntity, but Forum/Complaint, like the multipart thread and reply
     * posts, yields DeviceReportEntity.
     */
    @POST(value = "Forum/Upvote")
    Call<ForumUpvoteEntity> upvoteForumThread(@Body RequestBody body);

    @POST(value = "Forum/Complaint")
    Call<DeviceReportEntity> complainForum(@Body RequestBody body);

    @POST(value = "Forum/MyThreads")
    Call<ForumMyThreadsEntity> fetchMyForumThreads(@Body RequestBody body);

    @POST(value = "Column/List")
    Call<ColumnListEntity> fetchColumnList(@Body RequestBody body);

    @POST(value = "Column/ListBooks")
    Call<ColumnListBooksEntity> fetchColumnBooks(@Body RequestBody body);

    /**
     * Authors and sellers each have list and filter-option calls, and both filter-option paths
     * parse into AuthorFilterOptionsEntity.
     */
    @POST(value = "Author/List")
    Call<AuthorListEntity> fetchAuthorList(@Body RequestBody body);

    @POST(value = "Author/FilterOptions")
    Call<AuthorFilterOptionsEntity> fetchAuthorFilterOptions(@Body RequestBody body);

    @POST(value = "Author/Like")
    Call<AuthorLikeEntity> likeAuthor(@Body RequestBody body);

    @POST(value = "Author/ListBooks")
    Call<AuthorListBooksEntity> fetchAuthorBooks(@Body RequestBody body);

    @POST(value = "Seller/ListSeller")
    Call<SellerListSellerEntity> fetchSellerList(@Body RequestBody body);

    /**
     * Reusing AuthorFilterOptionsEntity means seller and author filter responses share one class,
     * so changing that class affects both screens.
     */
    @POST(value = "Seller/FilterOptions")
    Call<AuthorFilterOptionsEntity> fetchSellerFilterOptions(@Body RequestBody body);

    @POST(value = "Member/UpdateExpressInfo")
    Call<DeviceReportEntity> updateMemberExpressInfo(@Body RequestBody body);

    @POST(value = "Member/BatchSubducePrice")
    Call<DeviceReportEntity> batchSubducePrice(@Body RequestBody body);

    /**
     * Listing nearby stores, fetching one store's info and removing a photo are plain-body calls.
     * Saving a photo at BookStore/SavePhoto is multipart.
     */
    @POST(value = "BookStore/ListNearBookStore")
    Call<BookStoreListNearBookStoreEntity> fetchNearBookStores(@Body RequestBody body);

    @POST(value = "BookStore/Info")
    Call<BookStoreInfoEntity> fetchBookStoreInfo(@Body RequestBody body);

    @POST(value = "BookStore/RemovePhoto")
    Call<DeviceReportEntity> removeBookStorePhoto(@Body RequestBody body);

    /**
     * Sending and verifying an SMS code are two calls with separate entities, and this interface
     * does not carry any code or state from one to the other.
     */
    @POST(value = "Member/SendSmsCode")
    Call<MemberSendSmsCodeEntity> sendMemberSmsCode(@Body RequestBody body);

    @Multipart
    @POST(value = "Book/Update")
    Call<DeviceReportEntity> updateBookParts(@Part List<MultipartBody.Part> param);

    @POST(value = "Member/VerifySmsCode")
    Call<MemberVerifySmsCodeEntity> verifyMemberSmsCode(@Body RequestBody body);

    /**
     * SaleOrder/Delivery is multipart, unlike directSaleOrderDelivery at SaleOrder/DirectDelivery,
     * which sends a plain body.
     */
    @Multipart
    @POST(value = "SaleOrder/Delivery")
    Call<DeviceReportEntity> deliverSaleOrder(@Part List<MultipartBody.Part> param);

    @POST(value = "Member/HotCity")
    Call<MemberHotCityEntity> fetchHotCities(@Body RequestBody body);

    @Multipart
    @POST(value = "Member/UpdateInfo")
    Call<DeviceReportEntity> updateMemberInfo(@Part List<MultipartBody.Part> param);

    @POST(value = "Tenpay/WeChatOAuth")
    Call<TenpayWeChatOAuthEntity> fetchTenpayWeChatOAuth(@Body RequestBody body);

    @Multipart
    @POST(value = "Book/AppendCover")
    Call<DeviceReportEntity> appendBookCover(@Part List<MultipartBody.Part> param);

    /**
     * Binding a mobile number returns MemberBindMobileEntity, a type separate from the SMS send
     * and verify results.
     */
    @POST(value = "Member/BindMobile")
    Call<MemberBindMobileEntity> bindMemberMobile(@Body RequestBody body);

    @Multipart
    @POST(value = "Union/Delivery")
    Call<DeviceReportEntity> deliverUnion(@Part List<MultipartBody.Part> param);

    /**
     * The path sent is Books/HomePage2, and that path string, not the method name, decides which
     * endpoint is hit.
     */
    @POST(value = "Books/HomePage2")
    Call<BooksHomePageEntity> fetchBooksHomePage(@Body RequestBody body);

    /**
     * Of all the multipart methods here, this is the only one whose result is not
     * DeviceReportEntity. It parses into BookRequestPublishEntity.
     */
    @Multipart
    @POST(value = "BookRequest/Publish")
    Call<BookRequestPublishEntity> publishBookRequest(@Part List<MultipartBody.Part> param);

    /**
     * Book/Scan takes a plain RequestBody and returns BookScanEntity, so whatever scan data is
     * sent has to be packed into that body by the caller.
     */
    @POST(value = "Book/Scan")
    Call<BookScanEntity> scanBook(@Body RequestBody body);

    @Multipart
    @POST(value = "BookRequest/Recommend")
    Call<DeviceReportEntity> recommendBookRequest(@Part List<MultipartBody.Part> param);

    @POST(value = "Books/Catalogs")
    Call<BooksCatalogsEntity> fetchBooksCatalogs(@Body RequestBody body);

    @Multipart
    @POST(value = "Forum/AddThread")
    Call<DeviceReportEntity> addForumThread(@Part List<MultipartBody.Part> param);

    @POST(value = "Book/Info")
    Call<BookInfoEntity> fetchBookInfo(@Body RequestBody body);

    @Multipart
    @POST(value = "Forum/Replies")
    Call<DeviceReportEntity> replyForum(@Part List<MultipartBody.Part> param);

    @POST(value = "Book/Index")
    Call<BookIndexEntity> fetchBookIndex(@Body RequestBody body);

    @Multipart
    @POST(value = "BookStore/SavePhoto")
    Call<DeviceReportEntity> saveBookStorePhoto(@Part List<MultipartBody.Part> param);

    /**
     * Adding to the cart returns DeviceReportEntity, so the cart contents come from a separate
     * call to fetchSaleOrderCart at SaleOrder/Cart.
     */
    @POST(value = "Member/CartAddBook")
    Call<DeviceReportEntity> addBookToMemberCart(@Body RequestBody body);

    @POST(value = "SaleOrder/Cart")
    Call<SaleOrderCartEntity> fetchSaleOrderCart(@Body RequestBody body);

    /**
     * Submit returns SaleOrderSubmitEntity. Buy at SaleOrder/Buy and pay info at SaleOrder/PayInfo
     * are further separate calls, each with its own entity type.
     */
    @POST(value = "SaleOrder/Submit")
    Call<SaleOrderSubmitEntity> submitSaleOrder(@Body RequestBody body);

    @POST(value = "Member/Addresses")
    Call<MemberAddressesEntity> fetchMemberAddresses(@Body RequestBody body);

    /**
     * Setting a default and removing an address both return DeviceReportEntity, while
     * Member/UpdateAddress returns MemberUpdateAddressEntity.
     */
    @POST(value = "Member/SetDefaultAddress")
    Call<DeviceReportEntity> setDefaultMemberAddress(@Body RequestBody body);

    @POST(value = "Member/RemoveAddress")
    Call<DeviceReportEntity> removeMemberAddress(@Body RequestBody body);

    @POST(value = "Member/UpdateAddress")
    Call<MemberUpdateAddressEntity> updateMemberAddress(@Body RequestBody body);

    @POST(value = "Member/Coupons")
    Call<MemberCouponsEntity> fetchMemberCoupons(@Body RequestBody body);

    @POST(value = "SaleOrder/Buy")
    Call<SaleOrderBuyEntity> buySaleOrder(@Body RequestBody body);

    @POST(value = "SaleOrder/PayInfo")
    Call<SaleOrderPayInfoEntity> fetchSaleOrderPayInfo(@Body RequestBody body);

    /**
     * Tenpay creation returns TenpayCreateOrderEntity, and its completion call at
     * Tenpay/PaymentCompleted returns DeviceReportEntity. This mirrors the Alipay pair.
     */
    @POST(value = "Tenpay/CreateOrder")
    Call<TenpayCreateOrderEntity> createTenpayOrder(@Body RequestBody body);

    @POST(value = "Tenpay/PaymentCompleted")
    Call<DeviceReportEntity> tenpayPaymentCompleted(@Body RequestBody body);

    /**
     * Books/ListBook and Books/AllCatalog are separate from Books/Catalogs and Books/CatalogBooks,
     * and each of the four parses into a different entity type.
     */
    @POST(value = "Books/ListBook")
    Call<BooksListBookEntity> fetchBooksListBook(@Body RequestBody body);

    @POST(value = "Books/AllCatalog")
    Call<BooksAllCatalogEntity> fetchBooksAllCatalog(@Body RequestBody body);
}
