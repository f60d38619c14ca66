/*
 * Hosts the book-request screen: a back button, a publish button and a tab strip over a pager
 * holding three RequestBookCategoryFragment pages. initView creates the titles and the pages,
 * giving each page a status equal to its index plus one, and initData wires the buttons and the
 * pager. Selecting a tab, or coming back from a successful publish, resets that page's counter to
 * 1 and calls its initListener to reload its first page.
 */
package com.talvolor.usedbooks.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.activity.requestbook.RequestBookPublishActivity;
import com.talvolor.usedbooks.base.BaseFragment;
import com.talvolor.usedbooks.base.FragmentTabAdapter;

import java.util.ArrayList;

public class RequestBookFragment extends BaseFragment {
	public static final String TAG = RequestBookFragment.class.getSimpleName();
	
	@BindView(R.id.request_iv_back)
	ImageView requestIvBack;
	@BindView(R.id.request_tv_issue)
	TextView requestTvIssue;
	@BindView(R.id.request_tl)
	TabLayout requestTl;
	@BindView(R.id.request_vp)
	ViewPager requestVp;
	/** 用于保存选项卡标题的列表 */
	private ArrayList<String> titles;
	/** 用于保存选项卡对应fragment的列表 */
	private ArrayList<Fragment> fragments;
	private FragmentTabAdapter pagerAdapter;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_request_book, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initView() {
		titles = new ArrayList<>();
		titles.add("全部");
		titles.add("我的提问");
		titles.add("我的回答");
		
		fragments = new ArrayList<>();
		// Page i gets status i + 1, so tab 0 maps to 1, tab 1 to 2 and tab 2 to 3, matching the
		// order of the titles added above.
		for (int i = 0; i < 3; i++) {
			RequestBookCategoryFragment fragment = new RequestBookCategoryFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("status", (i + 1));
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		requestIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		requestTvIssue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), RequestBookPublishActivity.class);
				// Request code 13 is matched again in onActivityResult.
				startActivityForResult(intent, 13);
			}
		});
		
		// Uses the child fragment manager because the pages live inside this fragment.
		pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
		requestVp.setAdapter(pagerAdapter);
		requestTl.setupWithViewPager(requestVp);
		requestVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The cast holds because every entry in fragments is a
				// RequestBookCategoryFragment, and positions index the same list that was given to
				// the adapter.
				RequestBookCategoryFragment fragment = (RequestBookCategoryFragment) fragments.get(position);
				fragment.page = 1;
				fragment.initListener();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 13:
				if (resultCode == Activity.RESULT_OK) {
					// Reloads only the tab now showing; the other tabs reload when they are next
					// selected.
					int currentItem = requestVp.getCurrentItem();
					RequestBookCategoryFragment fragment = (RequestBookCategoryFragment) fragments.get(currentItem);
					fragment.page = 1;
					fragment.initListener();
				}
				break;
			default:
				break;
		}
	}
}
