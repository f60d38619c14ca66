/*
 * Holds app-wide constants: server base addresses, a local storage path, share texts, integer
 * request codes and relative API endpoint paths. Every endpoint path is a Controller/Action pair
 * with no leading slash, and the API bases end with a slash. Joining one of each, for example
 * HTTPS_URL and BOOK_DETAIL, therefore gives the base followed by Book/Detail with exactly one
 * slash between them.
 */
package com.talvolor.usedbooks.utils;

import android.os.Environment;

import java.io.File;

public class Constant {
    /**
     * HTTP_URL and HTTPS_URL share the same host and api/ path and differ only in scheme, so an
     * endpoint path gives the same route on either base.
     */
    public static final String HTTP_URL = "http://www.books-server.example/ershuapi/api/";// 服务器地址
	public static final String HTTPS_URL = "https://www.books-server.example/ershuapi/api/";
    /**
     * IMAGE_URL lacks the trailing api/ segment of the API bases, so a path appended to it
     * resolves one level higher than an endpoint path would.
     */
    public static final String IMAGE_URL = "https://www.books-server.example/ershuapi/";

    /**
     * This is not a compile-time constant because it calls Environment, so it is computed once
     * when Constant is first initialized and is not inlined into callers. It joins the external
     * storage root and a folder name with File.separator.
     */
    public static final String FILE_NAME = Environment
		.getExternalStorageDirectory() + File.separator + "usedbooks";// 本地缓存地址
	public static final String SHARED_NAME = "config";// 用来存储的文件名

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";// 微信ID

	/**
	 * Both share addresses end with a slash, so a further path segment can be appended directly.
	 */
	public static final String SHARE_APP_URL = "http://www.books-server.example/ershum/share/download/";// APP分享地址
	public static final String SHARE_URL = "http://www.books-server.example/ershum/share/book/"; // 书籍分享地址
	public static final String SHARE_TITLE = "我在用“二叔”打理自己的图书，你也来吧";// 分享APP标题
	public static final String SHARE_DESCRIPTION = "还在为你的二手图书发愁吗，快来二叔，分享知识，收获友谊，取得收益！";// 分享APP描述信息
	
	/**
	 * The request codes 1 through 11 in this class are all distinct, so one handler can switch on
	 * any of them without two meanings colliding.
	 */
	public static final int PHOTO_CAMERA = 1; // 类型 拍照
	public static final int PHOTO_PICK = 2; // 类型 相册
	public static final int PHOTO_CUT = 3;	// 类型 裁剪
	
	/**
	 * These codes continue from 4 rather than restarting at 1, which keeps them apart from the
	 * photo codes above.
	 */
	public static final int CITY_SELECTION = 4;	// 类型 选择城市
	public static final int BOOK_CLASSIFY = 5; // 类型  图书分类
	public static final int MANAGER_ADDRESS = 6; // 类型 管理地址
	public static final int COUPON = 7; // 类型 优惠券

	/**
	 * The profile-field codes take 8 to 11, so a new request code must use a value above 11 to
	 * stay unique.
	 */
	public static final int UPDATE_BIRTHDAY = 8;// 用户信息 生日
	public static final int UPDATE_GENDER = 9;// 用户信息 性别
	public static final int UPDATE_NAME = 10;// 用户信息 姓名
	public static final int UPDATE_AVATOR = 11;// 用户信息 头像
	
	//首页
	public static final String SEND_SMS_CODE = "Member/SendSmsCode"; // 发送验证码
	public static final String VERIFY_SMS_CODE = "Member/VerifySmsCode"; // 校验验证码
	public static final String BOOKS_SEARCH = "Books/Search"; // 热门搜索
	public static final String CLEAR_SEARCH_HISTORY = "Member/ClearSearchHistory"; // 搜索清空
	public static final String SEARCH_HISTORY = "Member/SearchHistory"; // 搜索记录
	public static final String CART_ADD_BOOK = "Member/CartAddBook"; // 添加书籍
	public static final String BOOK_DETAIL = "Book/Detail"; // 书籍详情
	public static final String APPEND_INFO = "Member/AppendInfo"; // 添加用户信息
	
	//分类
	public static final String BOOKS_CATALOGS = "Books/Catalogs"; // 获取所有书籍类别
	public static final String BOOKS_CATALOGBOOKS = "Books/CatalogBooks"; // 一级书籍类别
	public static final String BOOKS_HOME_PAGE = "Books/HomePage";// 首页推荐
	public static final String BOOKS_INDEX = "Books/Index";// 搜索推荐

	public static final String ALL_CATALOG = "Books/AllCatalog"; // 全部分类
	/**
	 * Unlike the other catalog paths, which sit under Books, this one sits under the Member
	 * controller.
	 */
	public static final String ALL_CATALOG_BOOK_LIST = "Member/AllCatalogBookList"; // 通过ID获取书籍详情

	//个人信息
	public static final String LOAD_INFO = "Member/Index"; // 获取用户信息
	public static final String UPDATE_INFO = "Member/UpdateInfo"; // 更新用户信息
	public static final String ADDRESSES = "Member/Addresses"; // 获取所有地址
	public static final String SET_DEFAULT_ADDRESS = "Member/SetDefaultAddress"; // 设置默认地址
	public static final String MESSAGE_TYPE = "Member/MessageType";// 获取信息-地址
	public static final String MESSAGE_LIST = "Member/Message";// 获取信息-信息列表
	public static final String READ_MESSAGE = "Member/ReadMessage";// 标记已读-地址
	public static final String MEMBER_TOTAL_UN_MESSAGE_NUM = "Member/TotalUnMessageNum";// 读取未读信息总数
	public static final String UPDATE_ADDRESS = "Member/UpdateAddress"; // 添加或编辑地址
	public static final String REMOVE_ADDRESS = "Member/RemoveAddress"; // 删除地址
	public static final String UPDATE_DEVICE_TOKEN = "Device/UpdateDeviceToken";// 更新设备ID
	public static final String BALANCE = "Member/Balance";// 获取余额
	public static final String BALANCE_HISTORY = "Member/BalanceHistory";// 余额历史
	public static final String COUPONS = "Member/Coupons";// 获取优惠券
	public static final String MEMBER_BINDMOBILE = "Member/BindMobile";// 绑定手机
	public static final String HOT_CITY = "Member/HotCity";// 热门城市

	//购物车
	public static final String SALE_ORDER_BUY = "SaleOrder/Buy";// 购买
	public static final String SALE_ORDER_CART = "SaleOrder/Cart";// 购物车
	public static final String SALE_ORDER_SUBMIT = "SaleOrder/Submit";// 结算初始化
	public static final String SALE_ORDER_PAYINFO = "SaleOrder/PayInfo";// 去付款

	/**
	 * The Alipay and Tenpay groups both use CreateOrder and PaymentCompleted actions. Switching
	 * the payment method therefore changes only the controller prefix, not the action name.
	 */
	public static final String ALIPAY_CREATE_ORDER = "Alipay/CreateOrder";// 支付宝请求参数
	public static final String ALIPAY_PAYMENT_COMPLETED = "Alipay/PaymentCompleted";// 支付宝付款结果
	public static final String ALIPAY_TRANSFER = "Alipay/Transfer";// 支付宝转账

	public static final String TENPAY_CREATE_ORDER = "Tenpay/CreateOrder";// 微信支付请求参数
	public static final String TENPAY_PAYMENT_COMPLETED = "Tenpay/PaymentCompleted";// 微信支付结果
	public static final String TENPAY_WECHATOAUTH = "Tenpay/WeChatOAuth";// 微信支付Oauth

	//订单
	public static final String MEMBER_BUY_ORDERS = "Member/BuyOrders"; // 买入记录
	/**
	 * The buy and sell records are separate Member actions. The SaleOrder paths that follow act on
	 * a single order rather than on a list.
	 */
	public static final String MEMBER_SALE_ORDERS = "Member/SaleOrders"; // 卖出记录

	public static final String SALEORDER_INFO = "SaleOrder/Info";//获取订单详情
	public static final String SALEORDER_REMINDDELIVERY = "SaleOrder/RemindDelivery";//提醒发货
	public static final String SALEORDER_CANCEL = "SaleOrder/Cancel";//取消买单
	public static final String EXPRESS_COMPANYS = "SaleOrder/ExpressCompanys";//获取物流信息
	public static final String LOGISTICS = "SaleOrder/Logistics";//物流记录
	public static final String SALEORDER_DIRECTDELIVERY = "SaleOrder/DirectDelivery";//设置物流信息
	public static final String SEEREVIEW = "SaleOrder/SeeReview";//查看评价
	public static final String DELIVERY = "SaleOrder/Delivery";//发货
	public static final String RECEIVED = "SaleOrder/Received";//确认收货
	public static final String REVIEW = "SaleOrder/Review";//添加评论

	//用户
	public static final String OWNER_INDEX = "Owner/Index";//基本信息
	/**
	 * DEVICE_REPORT and UPDATE_DEVICE_TOKEN are distinct actions under the same Device controller,
	 * so choosing one does not reach the other.
	 */
	public static final String DEVICE_REPORT = "Device/Report";//上传设备ID
	public static final String VERIFY_TOKEN = "Device/VerifyToken";//校验Token

	//图书
	public static final String BOOK_INFO = "Book/Info";//图书信息
	public static final String BOOK_SCAN = "Book/Scan"; // 扫描
	public static final String BOOK_PUBLISH = "Book/Publish";//发布图书
	public static final String BOOK_REMOVE = "Book/Remove";//去除图书
	public static final String BOOK_APPEND_COVER = "Book/AppendCover";//添加图片
	public static final String BOOK_UPDATE = "Book/Update";//更新信息
	public static final String BOOK_OFFLINE = "Book/Offline";//下线图书
	public static final String BOOK_ONLINE = "Book/Online";//上线图书

	//首页
	public static final String BOOKS_HOME = "Books/Home";//首页
	/**
	 * BOOKS_HOME is a different path from BOOKS_HOME_PAGE even though both fall under a home-page
	 * heading.
	 */
	public static final String BOOKS_HOT = "Books/Hot";//热门图书
	/**
	 * BOOK_INDEX and BOOKS_INDEX differ only in the controller segment, Book versus Books, so the
	 * two constants reach different endpoints and must not be swapped.
	 */
	public static final String BOOK_INDEX = "Book/Index";//图书集合
	public static final String BOOKS_LIST_BOOK = "Books/ListBook";//搜索图书
}
