/*
 * Shows one tab of book requests as a paged list with pull-to-refresh, load-on-scroll-to-end and a
 * delete dialog. The status argument (1, 2 or 3) picks which of three endpoints initListener
 * calls, and every request carries the shared page counter. Each callback compares the page it was
 * sent with against 1 to decide whether to replace or append rows, and it steps the counter back
 * through restorePage when a later page fails. A swipe resets page to 1, and reaching the last row
 * while idle increments it. A delete first records the row position, shows the dialog, and calls
 * deleteBookRequest on confirm.
 */
package com.talvolor.usedbooks.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.adapter.BookRequestAdapter;
import com.talvolor.usedbooks.activity.requestbook.RequestBookDetailActivity;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.BaseRecyclerAdapter;
import com.talvolor.usedbooks.entity.BookRequestAllEntity;
import com.talvolor.usedbooks.entity.DeviceReportEntity;
import com.talvolor.usedbooks.listener.OnRefreshListener;
import com.talvolor.usedbooks.util.SpaceItemDecoration;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class RequestBookCategoryFragment extends BaseFragment {
	@BindView(R.id.request_rv)
	RecyclerView requestRv;
	@BindView(R.id.request_refresh)
	SwipeRefreshLayout requestRefresh;
	@BindView(R.id.request_rl_null)
	RelativeLayout requestRlNull;
	@BindView(R.id.request_iv_null)
	ImageView requestIvNull;
	
	/**
	 * Tab selector read from the "status" argument. The values 1, 2 and 3 each choose an endpoint
	 * in initListener, and the value is also handed to the adapter.
	 */
	private int status;
	/**
	 * Bottom delete dialog, built once in initData so that the adapter's delete callback can call
	 * show() on it.
	 */
	private Dialog dialog;
	/**
	 * Public so RequestBookFragment can reset it to 1 before reloading. It is 1-based, and each
	 * callback compares the page its request was sent with against 1 to choose between replace
	 * and append.
	 */
	public int page = 1;
	private BookRequestAdapter adapter;
	/**
	 * Set when delete is asked for and read again when the delete request is built.
	 */
	private int selectedPosition;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_request_book_category, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initView() {
		// Must run before initData, which passes status to the adapter. The arguments must hold
		// this key; RequestBookFragment sets it to the tab index plus one.
		status = getArguments().getInt("status");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Built first so the dialog field is set before any row can ask for a delete.
		showDeleteDialog();
		
		requestRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// Starts with no items; rows arrive only through replaceItems and addItems in the load
		// callbacks.
		adapter = new BookRequestAdapter(getActivity(), null, R.layout.item_rv_request_book, status);
		requestRv.setAdapter(adapter);
		requestRv.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(14), 0, 0, 0));
		requestRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int itemCount = recyclerView.getAdapter().getItemCount();
				int itemPosition = manager.findLastVisibleItemPosition();
				int childCount = recyclerView.getChildCount();
				// --itemCount turns the count into the last index, so with 20 rows the last
				// visible position must be 19 before page 2 loads. childCount > 0 covers an empty
				// list, where findLastVisibleItemPosition returns NO_POSITION (-1), which would
				// otherwise equal 0 - 1.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && itemPosition == --itemCount
					&& childCount > 0) {
					page++;
					initListener();
				}
			}
		});
		requestRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Restarting at page 1 makes the callback replace the rows instead of appending to
				// them.
				page = 1;
				initListener();
			}
		});
		adapter.setListener(new OnRefreshListener() {
			@Override
			public void onRefresh(int position) {
				// Kept in a field because the dialog answers later; deleteBookRequest reads it
				// only after the user confirms.
				selectedPosition = position;
				dialog.show();
			}
		});
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent(getActivity(), RequestBookDetailActivity.class);
				// getItem(position) reads the adapter's current list, so the id passed on belongs
				// to the tapped row.
				intent.putExtra("bookRequestId", adapter.getItem(position).getBookRequestId());
				startActivity(intent);
			}
		});
	}
	
	private void showDeleteDialog() {
		View dlgView = getActivity().getLayoutInflater().inflate(R.layout.dlg_request_book, null);
		dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
		dialog.setContentView(dlgView, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// The window uses the menu animation style and spans the full width. Its y offset is set
		// to the display height, and the new attributes are applied through
		// onWindowAttributesChanged.
		window.setWindowAnimations(R.style.main_menu_animstyle); 
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		
		Button delete = (Button) dlgView.findViewById(R.id.delete);
		Button cancel = (Button) dlgView.findViewById(R.id.cancel);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the request is sent, and the outcome is reported only
				// by toast.
				dialog.dismiss();
				deleteBookRequest();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void initListener() {
		// The JSON body holds Token, PageSize fixed at 20 and the current page. A status outside 1
		// to 3 matches no case, so nothing is sent.
		HashMap<String, Object> params = new HashMap<>();
		params.put("Token", UsedBooksApplication.instance.getToken());
		params.put("PageSize", 20);
		params.put("Page", page);
		switch (status) {
			case 1: // 全部
				loadAllRequests(new Gson().toJson(params));
				break;
			case 2: // 我的提问
				loadMyQuestions(new Gson().toJson(params));
				break;
			case 3: // 我的回答
				loadMyAnswers(new Gson().toJson(params));
				break;
		}
	}

	private void loadMyAnswers(String paramJson) {
		// Captures the page at send time. A swipe, a scroll or a tab switch can change page before
		// the reply arrives, and the callback must judge this request rather than the latest one.
		final int requestPage = page;
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson);
		ApiClient.getInstance().createHttpsService().fetchBookRequestsWithMyAnswer(body).enqueue(new Callback<BookRequestAllEntity>() {
			@Override
			public void onResponse(Call<BookRequestAllEntity> call, Response<BookRequestAllEntity> response) {
				BookRequestAllEntity entity = response.body();
				// Retrofit yields a null body for a non-2xx response or an empty body. This is
				// handled like a failure: the page counter is rolled back and an error toast is
				// shown.
				if (entity == null) {
					restorePage(requestPage);
					ToastUtils.showShortToastSafe("请求出错！");
				} else if (entity.isSuccess()) {
					List<BookRequestAllEntity.BookRequestsBean> list = entity.getBookRequests();
					// On the first page, a non-empty list replaces the rows and shows the list,
					// while a null or empty one hides the list and shows the placeholder image.
					// Later pages append whatever came back.
					if (requestPage == 1) {
						if (list != null && list.size() > 0) {
							requestRefresh.setVisibility(View.VISIBLE);
							requestRlNull.setVisibility(View.GONE);
							adapter.replaceItems(list);
						} else {
							requestRefresh.setVisibility(View.GONE);
							requestRlNull.setVisibility(View.VISIBLE);
							requestIvNull.setImageResource(R.mipmap.answer_null);
						}
					} else {
						adapter.addItems(list);
					}
				} else {
					restorePage(requestPage);
					ToastUtils.showShortToastSafe(entity.getErrorMessage());
				}
				// The spinner stops on every outcome, including errors.
				if (requestRefresh.isRefreshing()) {
					requestRefresh.setRefreshing(false);
				}
			}

			@Override
			public void onFailure(Call<BookRequestAllEntity> call, Throwable t) {
				// A network or parsing failure gets the same rollback as a failed response.
				restorePage(requestPage);
				ToastUtils.showShortToastSafe("请求出错！");
				if (requestRefresh.isRefreshing()) {
					requestRefresh.setRefreshing(false);
				}
			}
		});
	}

	private void loadMyQuestions(String paramJson) {
		// Same flow as loadMyAnswers, against a different endpoint and with a different
		// placeholder image.
		final int requestPage = page;
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson);
		ApiClient.getInstance().createHttpsService().fetchMyBookRequests(body).enqueue(new Callback<BookRequestAllEntity>() {
			@Override
			public void onResponse(Call<BookRequestAllEntity> call, Response<BookRequestAllEntity> response) {
				BookRequestAllEntity entity = response.body();
				if (entity == null) {
					restorePage(requestPage);
					ToastUtils.showShortToastSafe("请求出错！");
				} else if (entity.isSuccess()) {
					List<BookRequestAllEntity.BookRequestsBean> list = entity.getBookRequests();
					if (requestPage == 1) {
						if (list != null && list.size() > 0) {
							requestRefresh.setVisibility(View.VISIBLE);
							requestRlNull.setVisibility(View.GONE);
							adapter.replaceItems(list);
						} else {
							requestRefresh.setVisibility(View.GONE);
							requestRlNull.setVisibility(View.VISIBLE);
							requestIvNull.setImageResource(R.mipmap.issue_null);
						}
					} else {
						adapter.addItems(list);
					}
				} else {
					restorePage(requestPage);
					ToastUtils.showShortToastSafe(entity.getErrorMessage());
				}
				if (requestRefresh.isRefreshing()) {
					requestRefresh.setRefreshing(false);
				}
			}

			@Override
			public void onFailure(Call<BookRequestAllEntity> call, Throwable t) {
				restorePage(requestPage);
				ToastUtils.showShortToastSafe("请求出错！");
				if (requestRefresh.isRefreshing()) {
					requestRefresh.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * Same flow as the other loaders, except that page 1 only replaces the rows and never switches
	 * between the list and the placeholder view.
	 */
	private void loadAllRequests(String paramJson) {
		final int requestPage = page;
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson);
		ApiClient.getInstance().createHttpsService().fetchAllBookRequests(body).enqueue(new Callback<BookRequestAllEntity>() {
			@Override
			public void onResponse(Call<BookRequestAllEntity> call, Response<BookRequestAllEntity> response) {
				BookRequestAllEntity entity = response.body();
				if (entity == null) {
					restorePage(requestPage);
					ToastUtils.showShortToastSafe("请求出错！");
				} else if (entity.isSuccess()) {
					if (requestPage == 1) {
						adapter.replaceItems(entity.getBookRequests());
					} else {
						adapter.addItems(entity.getBookRequests());
					}
				} else {
					restorePage(requestPage);
					ToastUtils.showShortToastSafe(entity.getErrorMessage());
				}
				if (requestRefresh.isRefreshing()) {
					requestRefresh.setRefreshing(false);
				}
			}

			@Override
			public void onFailure(Call<BookRequestAllEntity> call, Throwable t) {
				restorePage(requestPage);
				ToastUtils.showShortToastSafe("请求出错！");
				if (requestRefresh.isRefreshing()) {
					requestRefresh.setRefreshing(false);
				}
			}
		});
	}
	
	/**
	 * Steps the page back when a later page did not load, so the next scroll asks for it again.
	 */
	private void restorePage(int requestPage) {
		// Example: a scroll sends page 3 and it fails while page is still 3, so page returns to 2
		// and the next scroll asks for 3 again. If a swipe has meanwhile reset page to 1, page
		// differs from requestPage and the reset stands. A failed page 1 is never stepped back.
		if (requestPage > 1 && page == requestPage) {
			page--;
		}
	}

	private void deleteBookRequest() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("Token", UsedBooksApplication.instance.getToken());
		// The item is captured now, so the success callback looks for this same object even if
		// rows shifted while the request was in flight.
		final BookRequestAllEntity.BookRequestsBean item = adapter.getItem(selectedPosition);
		params.put("BookRequestId", item.getBookRequestId());
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
		ApiClient.getInstance().createHttpsService().removeBookRequest(body).enqueue(new Callback<DeviceReportEntity>() {
			@Override
			public void onResponse(Call<DeviceReportEntity> call, Response<DeviceReportEntity> response) {
				DeviceReportEntity entity = response.body();
				if (entity == null) {
					ToastUtils.showShortToastSafe("请求出错！");
				} else if (entity.isSuccess()) {
					// Removes the same row locally, wherever it now sits, instead of reloading
					// the page.
					int index = adapter.getItems().indexOf(item);
					// indexOf gives -1 once the row is gone, for example after a reload replaced
					// the list, and then nothing is removed.
					if (index >= 0) {
						adapter.removeItem(index);
					}
					ToastUtils.showShortToastSafe("提问删除成功！");
					// When the removal empties the list, the placeholder view replaces it and
					// keeps whatever image was last set on it.
					if (adapter.getItemCount() < 1) {
						requestRefresh.setVisibility(View.GONE);
						requestRlNull.setVisibility(View.VISIBLE);
					} else {
						requestRefresh.setVisibility(View.VISIBLE);
						requestRlNull.setVisibility(View.GONE);
					}
				} else {
					ToastUtils.showShortToastSafe(entity.getErrorMessage());
				}
			}

			@Override
			public void onFailure(Call<DeviceReportEntity> call, Throwable t) {
				ToastUtils.showShortToastSafe("请求出错！");
			}
		});
	}
}
