/*
 * Shows the payment screen for either a list of second-hand sale orders (type 0) or a single union
 * order (any other type), and pays through WeChat, Alipay or the wallet balance. The order to pay
 * comes from the intent extras, and its pay info is fetched from the server. The result fills the
 * views and starts a 15-minute countdown. The pay button picks one of six request methods by the
 * checked radio button and saleType. A balance payment finishes every activity and opens a result
 * screen. A WeChat or Alipay order instead hands the server's data to that SDK, after saving
 * payId, saleType and unionSaleOrderId under "config" preferences. The Alipay outcome comes back
 * through payHandler, which reads those saved values to ask the server to confirm the payment.
 */
package com.talvolor.usedbooks.activity.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.utils.ConstUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.AppManager;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.activity.mine.BuyOrdersActivity;
import com.talvolor.usedbooks.activity.spellbook.NewBookOrdersActivity;
import com.talvolor.usedbooks.activity.spellbook.OpenGroupSucceedActivity;
import com.talvolor.usedbooks.activity.spellbook.SpellBookSucceedActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.AlipayCreateOrderEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.entity.PayResult;
import com.talvolor.usedbooks.entity.SaleOrderPayInfoEntity;
import com.talvolor.usedbooks.entity.TenpayCreateOrderEntity;
import com.talvolor.usedbooks.ui.CustomRadioGroup;
import com.talvolor.usedbooks.ui.LoadingDialog;
import com.talvolor.usedbooks.util.TextCountDownTimer;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class PayActivity extends BaseActivity {

	@BindView(R.id.pay_iv_back) ImageView payIvBack;
	@BindView(R.id.pay_tv_saleOrderNo) TextView payTvSaleOrderNo;
	@BindView(R.id.pay_tv_amount) TextView payTvAmount;
	@BindView(R.id.pay_tv_checkinTime) TextView payTvCheckinTime;
	@BindView(R.id.pay_tv_balance) TextView payTvBalance;
	@BindView(R.id.pay_rb_balance) RadioButton payRbBalance;
	@BindView(R.id.pay_btn) Button payBtn;
	@BindView(R.id.pay_rg) CustomRadioGroup payRg;

	/**
	 * 0 means the order is identified by saleOrderIds, and any other value means unionSaleOrderId.
	 * For union orders, the values 1, 2 and 3 also choose which screen opens after a successful
	 * payment.
	 */
	private int saleType;
	/**
	 * Set only when saleType is nonzero, otherwise null. The invoke methods store it in
	 * preferences either way, so null can be saved there.
	 */
	private String unionSaleOrderId;
	/**
	 * Set only when saleType is 0. Gson serializes it as a JSON array in the request bodies.
	 */
	private ArrayList<String> saleOrderIds;

	private LoadingDialog loadingDialog;
	private Context context;
	/**
	 * Overwritten by every pay-info response, failed ones included. showPayInfo reads it only
	 * after a successful response.
	 */
	private SaleOrderPayInfoEntity payInfo;
	private IWXAPI wxApi;
	/**
	 * Created in showPayInfo and cancelled in onDestroy, so ticks stop writing to the text view
	 * once the screen is destroyed.
	 */
	private TextCountDownTimer timer;
	//微信支付常量
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * A missing "type" extra defaults to 0, the sale-order path. initView relies on the context
	 * assigned here, so this must run before it.
	 */
	@Override protected void initData() {
		context = this;
		saleType = getIntent().getIntExtra("type", 0);
		if (saleType == 0) {
			saleOrderIds = getIntent().getStringArrayListExtra("saleOrderIds");
		} else {
			unionSaleOrderId = getIntent().getStringExtra("unionSaleOrderId");
		}
	}

	@Override protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.act_pay);
		ButterKnife.bind(this);
		initLoadingDialog();
		// Uses the context set in initData. The same wxApi instance later sends the PayReq built
		// in invokeWechatPay.
		wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true); //wechat app_id
		wxApi.registerApp(WX_APP_ID);

		//返回
		payIvBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		//确认支付
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Body for the sale-order path, holding the token and the id list under key
				// SaleOrderIds. The union methods build their own body keyed by UnionSaleOrderId.
				HashMap map = new HashMap();
				map.put("Token", UsedBooksApplication.instance.getToken());
				map.put("SaleOrderIds", saleOrderIds);
				// If no button is checked, or the id matches no case, the click does nothing.
				switch (payRg.getCheckedRadioButtonId()) {
					case R.id.pay_rb_wx:
						LogUtils.e("微信支付");
						if (saleType == 0) {
							payWechatSale(new Gson().toJson(map));
						} else {
							payWechatUnion();
						}
						break;
					case R.id.pay_rb_alipay:
						LogUtils.e("支付宝支付");
						if (saleType == 0) {
							payAlipaySale(new Gson().toJson(map));
						} else {
							payAlipayUnion();
						}
						break;
					// showPayInfo hides this button when the server says the balance cannot cover
					// the order.
					case R.id.pay_rb_balance:
						LogUtils.e("余额支付");
						if (saleType == 0) {
							payBalanceSale(new Gson().toJson(map));
						} else {
							payBalanceUnion();
						}
						break;
				}
			}
		});
	}

	private void initLoadingDialog() {
		loadingDialog = new LoadingDialog(this, "玩命加载中...");
	}

	/**
	 * The timer is cancelled before super.onDestroy so the countdown cannot keep updating
	 * payTvCheckinTime after the activity ends.
	 */
	@Override protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Chooses the endpoint by saleType. On the sale-order path the id list goes under key
	 * SaleOrderId here, while the pay requests use SaleOrderIds.
	 */
	@Override protected void loadData() {
		if (saleType == 0) {
			HashMap map = new HashMap();
			map.put("Token", UsedBooksApplication.instance.getToken());
			map.put("SaleOrderId", saleOrderIds);
			loadSaleOrderPayInfo(new Gson().toJson(map));
		} else {
			loadUnionSaleOrderPayInfo();
		}
	}

	//二手商品订单的支付信息
	private void loadSaleOrderPayInfo(String json) {
		// Shown before enqueueing and dismissed first in both callbacks, so every outcome closes
		// it.
		loadingDialog.show();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), json);
		ApiClient.getInstance().createHttpsService().fetchSaleOrderPayInfo(body)
				.enqueue(new Callback<SaleOrderPayInfoEntity>() {
					@Override public void onResponse(Call<SaleOrderPayInfoEntity> call,
							Response<SaleOrderPayInfoEntity> response) {
						loadingDialog.dismiss();
						// Retrofit gives a null body for a non-2xx response, which is reported
						// with the generic error toast. A parsed body with isSuccess false shows
						// the server's own message instead.
						payInfo = response.body();
						if (payInfo == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (payInfo.isSuccess()) {
							showPayInfo();
						} else {
							ToastUtils.showShortToastSafe(payInfo.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<SaleOrderPayInfoEntity> call,
							Throwable t) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	//联合订单支付信息
	private void loadUnionSaleOrderPayInfo() {
		// Same flow as loadSaleOrderPayInfo, but keyed by the single union order id and sent to a
		// different endpoint. Both paths end in showPayInfo.
		HashMap map = new HashMap();
		map.put("Token", UsedBooksApplication.instance.getToken());
		map.put("UnionSaleOrderId", unionSaleOrderId);
		loadingDialog.show();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
		ApiClient.getInstance().createHttpsService().fetchUnionPayInfo(body)
				.enqueue(new Callback<SaleOrderPayInfoEntity>() {
					@Override public void onResponse(Call<SaleOrderPayInfoEntity> call,
							Response<SaleOrderPayInfoEntity> response) {
						loadingDialog.dismiss();
						payInfo = response.body();
						if (payInfo == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (payInfo.isSuccess()) {
							showPayInfo();
						} else {
							ToastUtils.showShortToastSafe(payInfo.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<SaleOrderPayInfoEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	/**
	 * Must run only with a non-null, successful payInfo, which both loaders guarantee before
	 * calling it. Each call starts a new timer and replaces the field.
	 */
	private void showPayInfo() {
		//显示订单编号
		payTvSaleOrderNo.setText(
				new StringBuffer("二叔-").append(payInfo.getSaleOrderNo()));
		//显示实付金额
		final double amount = payInfo.getAmount();
		// String.valueOf on a double keeps the decimal point, so 12.0 shows as "12.0" and 12.5 as
		// "12.5".
		payTvAmount.setText(String.valueOf(amount));
		//订单提交时间
		String checkinTimeStr = payInfo.getCheckinTime();
		//订单提交距现在的毫秒数
		long intervalTime = TimeUtils.getTimeSpanByNow(checkinTimeStr, ConstUtils.TimeUnit.MSEC);
		// Time left in the 15-minute window. For example, an order checked in 5 minutes ago gives
		// intervalTime 300000, and countTime = 900000 − 300000 = 600000 ms.
		final long countTime = 15 * 60 * 1000 - intervalTime;
		//显示倒计时15分钟
		timer =
				new TextCountDownTimer(payTvCheckinTime, countTime, 1000);
		timer.start();

		//显示钱包余额
		payTvBalance.setText(
				"(可用余额：¥" + payInfo.getAvailableBalance() + ")");

		//判断余额够不够
		if (payInfo.isCanPayWithBalance()) {
			payRbBalance.setVisibility(View.VISIBLE);
		} else {
			payRbBalance.setVisibility(View.GONE);
		}

		//确认支付
		payBtn.setText(new StringBuffer("确认支付 ").append(amount).append("元"));
	}

	//钱包余额支付  二手
	private void payBalanceSale(String json) {
		//request body
		loadingDialog.show();
		// Sends the JSON built by the click handler. On success, finishAll closes the whole
		// activity stack, this activity included, before BuyOrdersActivity is started from
		// context.
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), json);
		ApiClient.getInstance().createHttpsService().createBalancePayOrder(body)
				.enqueue(new Callback<DeviceReportEntity>() {
					@Override public void onResponse(Call<DeviceReportEntity> call,
							Response<DeviceReportEntity> response) {
						loadingDialog.dismiss();
						DeviceReportEntity entity = response.body();
						if (entity == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (entity.isSuccess()) {
							ToastUtils.showShortToastSafe("余额支付成功");
							//关闭所有Activity
							AppManager.getInstance().finishAll();
							Intent intent = new Intent(context, BuyOrdersActivity.class);
							startActivity(intent);
						} else {
							ToastUtils.showShortToastSafe(entity.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<DeviceReportEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	//钱包余额支付  联合
	private void payBalanceUnion() {
		// After a successful balance payment the destination depends on the saleType field. A
		// value of 1 opens NewBookOrdersActivity. The values 2 and 3 open OpenGroupSucceedActivity
		// and SpellBookSucceedActivity respectively, both carrying unionSaleOrderId. Any other
		// value opens nothing after finishAll.
		HashMap map = new HashMap();
		map.put("Token", UsedBooksApplication.instance.getToken());
		map.put("UnionSaleOrderId", unionSaleOrderId);
		//request body
		loadingDialog.show();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
		ApiClient.getInstance().createHttpsService().createBalancePayUnionOrder(body)
				.enqueue(new Callback<DeviceReportEntity>() {
					@Override public void onResponse(Call<DeviceReportEntity> call,
							Response<DeviceReportEntity> response) {
						loadingDialog.dismiss();
						DeviceReportEntity entity = response.body();
						if (entity == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (entity.isSuccess()) {
							ToastUtils.showShortToastSafe("余额支付成功");
							AppManager.getInstance().finishAll();
							if (saleType == 1) {

								Intent intent = new Intent(context, NewBookOrdersActivity.class);
								startActivity(intent);
							} else if (saleType == 2) {
								Intent intent = new Intent(context,
										OpenGroupSucceedActivity.class);
								intent.putExtra("unionSaleOrderId", unionSaleOrderId);
								startActivity(intent);
							} else if (saleType == 3) {
								Intent intent = new Intent(context,
										SpellBookSucceedActivity.class);
								intent.putExtra("unionSaleOrderId", unionSaleOrderId);
								startActivity(intent);
							}
						} else {
							ToastUtils.showShortToastSafe(entity.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<DeviceReportEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	//微信支付
	private void payWechatSale(String json) {
		// The server creates the WeChat prepay order. Only a successful reply reaches
		// invokeWechatPay with its TenPayInfo.
		loadingDialog.show();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), json);
		ApiClient.getInstance().createHttpsService().createTenpayOrder(body)
				.enqueue(new Callback<TenpayCreateOrderEntity>() {
					@Override public void onResponse(Call<TenpayCreateOrderEntity> call,
							Response<TenpayCreateOrderEntity> response) {
						loadingDialog.dismiss();
						TenpayCreateOrderEntity entity = response.body();
						if (entity == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (entity.isSuccess()) {
							//微信支付的信息
							invokeWechatPay(entity.getTenPayInfo());
						} else {
							ToastUtils.showShortToastSafe(entity.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<TenpayCreateOrderEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	//微信支付 联合
	private void payWechatUnion() {
		// Union counterpart of payWechatSale, sending UnionSaleOrderId instead of the sale id
		// list. It feeds the same invokeWechatPay.
		HashMap map = new HashMap();
		map.put("Token", UsedBooksApplication.instance.getToken());
		map.put("UnionSaleOrderId", unionSaleOrderId);
		loadingDialog.show();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
		ApiClient.getInstance().createHttpsService().createTenpayUnionOrder(body)
				.enqueue(new Callback<TenpayCreateOrderEntity>() {
					@Override public void onResponse(Call<TenpayCreateOrderEntity> call,
							Response<TenpayCreateOrderEntity> response) {
						loadingDialog.dismiss();
						TenpayCreateOrderEntity entity = response.body();
						if (entity == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (entity.isSuccess()) {
							//微信支付的信息
							invokeWechatPay(entity.getTenPayInfo());
						} else {
							ToastUtils.showShortToastSafe(entity.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<TenpayCreateOrderEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	/**
	 * Saves the pending payment to the "config" preferences before leaving the app, so the values
	 * outlive the switch to WeChat. Every PayReq field is copied unchanged from the server reply,
	 * and none is computed locally.
	 */
	private void invokeWechatPay(TenpayCreateOrderEntity.TenPayInfoBean infoBean) {
		//保存支付信息
		SPUtils sp = new SPUtils("config");
		// Overwrites any earlier values, so only the most recent pending payment is remembered.
		sp.putString("payId", infoBean.getPayId());
		sp.putInt("payType", saleType);
		sp.putString("unionSaleOrderId", unionSaleOrderId);
		//调起微信
		PayReq req = new PayReq();
		//微信appId
		req.appId = infoBean.getAppId();
		//合作商户Id
		req.partnerId = infoBean.getPartnerId();
		//预支付Id
		req.prepayId = infoBean.getPrepayId();
		//随机串
		req.nonceStr = infoBean.getNonceStr();
		//时间戳
		req.timeStamp = infoBean.getTimeStamp();
		//扩展字段
		req.packageValue = infoBean.getPackage();
		//签名
		req.sign = infoBean.getSign();
		//调用微信
		wxApi.sendReq(req);
	}

	//支付宝支付
	private void payAlipaySale(String json) {
		// The server creates the Alipay order, and a successful reply passes its AliPayInfo to
		// invokeAlipay.
		loadingDialog.show();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), json);
		ApiClient.getInstance().createHttpsService().createAlipayOrder(body)
				.enqueue(new Callback<AlipayCreateOrderEntity>() {
					@Override public void onResponse(Call<AlipayCreateOrderEntity> call,
							Response<AlipayCreateOrderEntity> response) {
						loadingDialog.dismiss();
						AlipayCreateOrderEntity entity = response.body();
						if (entity == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (entity.isSuccess()) {
							//支付宝的支付信息
							invokeAlipay(entity.getAliPayInfo());
						} else {
							ToastUtils.showShortToastSafe(entity.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<AlipayCreateOrderEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	//支付宝支付  联合
	private void payAlipayUnion() {
		// Union counterpart of payAlipaySale, keyed by UnionSaleOrderId and feeding the same
		// invokeAlipay.
		HashMap map = new HashMap();
		map.put("Token", UsedBooksApplication.instance.getToken());
		map.put("UnionSaleOrderId", unionSaleOrderId);
		loadingDialog.show();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
		ApiClient.getInstance().createHttpsService().createAlipayUnionOrder(body)
				.enqueue(new Callback<AlipayCreateOrderEntity>() {
					@Override public void onResponse(Call<AlipayCreateOrderEntity> call,
							Response<AlipayCreateOrderEntity> response) {
						loadingDialog.dismiss();
						AlipayCreateOrderEntity entity = response.body();
						if (entity == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (entity.isSuccess()) {
							//支付宝的支付信息
							invokeAlipay(entity.getAliPayInfo());
						} else {
							ToastUtils.showShortToastSafe(entity.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<AlipayCreateOrderEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	/**
	 * Stores the same three preference keys as invokeWechatPay, which payHandler later reads back.
	 * The server's return_url field is what gets passed to PayTask.pay as the order string.
	 */
	private void invokeAlipay(AlipayCreateOrderEntity.AliPayInfoBean aliPayInfo) {

		//保存支付信息
		SPUtils sp = new SPUtils("config");
		sp.putString("payId", aliPayInfo.getPayId());
		sp.putInt("payType", saleType);
		sp.putString("unionSaleOrderId", unionSaleOrderId);
		//调起支付宝
		final String payInfo = aliPayInfo.getReturn_url();
		Runnable payRunnable = new Runnable() {

			@Override public void run() {
				//构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity.this);
				//调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				// The result is posted with what = 1 to payHandler, so the toasts and confirm
				// requests that follow run on the main thread.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread here. Only messages with what == 1 are acted on.
	 */
	@SuppressLint("HandlerLeak") private Handler payHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			PayResult payResult;
			switch (msg.what) {
				case 1:
					payResult = new PayResult((String) msg.obj);
					//支付宝返回此次支付结果
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();

					//判断resultStatus为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						SPUtils sp = new SPUtils("config");
						//查询支付结果
						String payId = sp.getString("payId");
						// This local saleType, read back from preferences, shadows the field and
						// only chooses between the two confirm calls. confirmAlipayUnion still
						// routes its success screen by the field saleType and unionSaleOrderId.
						int saleType = sp.getInt("payType");
						if (saleType == 0) {
							HashMap map = new HashMap();
							map.put("Token", UsedBooksApplication.instance.getToken());
							map.put("PayId", payId);
							// The confirm request identifies the payment only by the saved PayId,
							// not by order ids.
							confirmAlipaySale(new Gson().toJson(map));
						} else {
							confirmAlipayUnion(payId);
						}
					} else {
						//判断resultStatus为"8000"则代表支付结果待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							ToastUtils.showShortToastSafe("支付结果确认中");
						} else {
							//其他值判断为支付失败
							ToastUtils.showShortToastSafe("支付失败");
						}
					}
					break;
			}
		}
	};

	//支付宝支付,确认结果
	private void confirmAlipaySale(String json) {
		// Tells the server the Alipay payment finished. On success it clears the stack and opens
		// BuyOrdersActivity, the same ending as payBalanceSale.
		loadingDialog.show();
		//request body
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), json);
		ApiClient.getInstance().createHttpsService().alipayPaymentCompleted(body)
				.enqueue(new Callback<DeviceReportEntity>() {
					@Override public void onResponse(Call<DeviceReportEntity> call,
							Response<DeviceReportEntity> response) {
						loadingDialog.dismiss();
						DeviceReportEntity entity = response.body();
						if (entity == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (entity.isSuccess()) {
							ToastUtils.showShortToastSafe("支付宝支付成功");
							AppManager.getInstance().finishAll();
							Intent intent = new Intent(context, BuyOrdersActivity.class);
							startActivity(intent);
						} else {
							ToastUtils.showShortToastSafe(entity.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<DeviceReportEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}

	//支付宝支付,确认结果 联合
	private void confirmAlipayUnion(String payId) {
		// Union confirm keyed by PayId. On success it routes like payBalanceUnion, using this
		// instance's saleType and unionSaleOrderId fields rather than the values saved in
		// preferences.
		HashMap map = new HashMap();
		map.put("Token", UsedBooksApplication.instance.getToken());
		map.put("PayId", payId);
		loadingDialog.show();
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
		ApiClient.getInstance().createHttpsService().alipayUnionPaymentCompleted(body)
				.enqueue(new Callback<DeviceReportEntity>() {
					@Override public void onResponse(Call<DeviceReportEntity> call,
							Response<DeviceReportEntity> response) {
						loadingDialog.dismiss();
						DeviceReportEntity entity = response.body();
						if (entity == null) {
							ToastUtils.showShortToastSafe("请求出错！");
						} else if (entity.isSuccess()) {
							ToastUtils.showShortToastSafe("支付宝支付成功");
							AppManager.getInstance().finishAll();
							if (saleType == 1) {

								Intent intent = new Intent(context, NewBookOrdersActivity.class);
								startActivity(intent);
							} else if (saleType == 2) {
								Intent intent = new Intent(context,
										OpenGroupSucceedActivity.class);
								intent.putExtra("unionSaleOrderId", unionSaleOrderId);
								startActivity(intent);
							} else if (saleType == 3) {
								Intent intent = new Intent(context,
										SpellBookSucceedActivity.class);
								intent.putExtra("unionSaleOrderId", unionSaleOrderId);
								startActivity(intent);
							}
						} else {
							ToastUtils.showShortToastSafe(entity.getErrorMessage());
						}
					}

					@Override public void onFailure(Call<DeviceReportEntity> call,
							Throwable thr) {
						loadingDialog.dismiss();
						ToastUtils.showShortToastSafe("请求出错！");
					}
				});
	}
}
