/*
 * Hosts two interchangeable views of nearby book stores, a map and a list, in one container and
 * swaps between them with a toggle button. Fragments are hidden and shown rather than replaced, so
 * once both have been created they stay attached and each keeps its own state. The query settings
 * live in public fields of the activity, and loadNearbyStores sends them to the server. It then
 * hands the returned stores to whichever of the two fragments currently exist, found by tag.
 */
package com.talvolor.usedbooks.activity.bookstore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.UsedBooksApplication;
import com.talvolor.usedbooks.api2.ApiClient;
import com.talvolor.usedbooks.base.BaseActivity;
import com.talvolor.usedbooks.entity.BookStoreListNearBookStoreEntity;
import com.talvolor.usedbooks.fragment.BookStoreListFragment;
import com.talvolor.usedbooks.fragment.BookStoreMapFragment;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 附近书店
 */

public class BookStoreActivity extends BaseActivity {
    @BindView(R.id.store_iv_back)
    ImageView storeIvBack;
    @BindView(R.id.store_iv_switch)
    ImageView storeIvSwitch;

    /**
     * The fragment now visible in the container; switchFragment hides it before showing the next
     * one.
     */
    private Fragment currentFragment;

    /**
     * Last parsed server response; it keeps its previous value until a new response arrives and
     * becomes null when a response has no body.
     */
    public BookStoreListNearBookStoreEntity nearStoreResult;
    /**
     * Distance, keywords and coordinates are read only by loadNearbyStores, which sends whatever
     * they hold at call time, 0 or null if they were never set.
     */
    public int distance;
    public String keywords;
    public double latitude;
    public double longitude;
    /**
     * False at start, matching the map fragment that is added first; each tap of the switch button
     * flips it after swapping fragments.
     */
    private boolean isListMode;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_book_store);
        ButterKnife.bind(this);

        // On first creation the map fragment is added. After recreation the fragment manager has
        // already restored the fragments, so adding again would duplicate them; instead the loop
        // picks a visible one, and if several are visible the last in the list wins.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            currentFragment = new BookStoreMapFragment();
            transaction.add(R.id.store_frame, currentFragment, BookStoreMapFragment.TAG).commit();
        } else {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && !f.isHidden()) {
                    currentFragment = f;
                }
            }
        }

        storeIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        storeIvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isListMode) {
                    switchFragment(BookStoreMapFragment.TAG, BookStoreMapFragment.class);
                    // The button icon is swapped along with the fragment, so it differs between
                    // map mode and list mode.
                    storeIvSwitch.setImageResource(R.mipmap.switch_list);
                } else {
                    switchFragment(BookStoreListFragment.TAG, BookStoreListFragment.class);
                    storeIvSwitch.setImageResource(R.mipmap.icon_address);
                }
                isListMode = !isListMode;
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Hides the current fragment, then shows the one registered under the tag, creating it only
     * the first time it is needed; all steps go into one transaction, so the swap is applied at
     * once on commit.
     */
    private void switchFragment(String tag, Class<? extends Fragment> clazz) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        currentFragment = fragmentManager.findFragmentByTag(tag);
        if (currentFragment != null) {
            transaction.show(currentFragment);
        } else {
            try {
                // Creation needs a public no-argument constructor on the fragment class; any
                // reflection failure is only printed, and the transaction then commits with just
                // the hide.
                currentFragment = clazz.getConstructor().newInstance();
                transaction.add(R.id.store_frame, currentFragment, tag);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        transaction.commit();
    }

    /**
     * Sends the query as one JSON object keyed Token, Distance, Latitude, Longitude and Keywords,
     * and runs asynchronously, so results arrive in the callback and not as a return value.
     */
    public void loadNearbyStores() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UsedBooksApplication.instance.getToken());
        params.put("Distance", distance);
        params.put("Latitude", latitude);
        params.put("Longitude", longitude);
        params.put("Keywords", keywords);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        ApiClient.getInstance().createHttpsService().fetchNearBookStores(body)
                .enqueue(new Callback<BookStoreListNearBookStoreEntity>() {
                    @Override
                    public void onResponse(Call<BookStoreListNearBookStoreEntity> call, Response<BookStoreListNearBookStoreEntity> response) {
                        // Retrofit gives a null body when the HTTP status is not successful, so
                        // that case gets the generic error toast.
                        nearStoreResult = response.body();
                        if (nearStoreResult == null) {
                            ToastUtils.showShortToastSafe("请求出错！");
                        } else if (nearStoreResult.isSuccess()) {
                            // Both fragments may exist because switching only hides them, so each
                            // one found by tag receives the same store list.
                            FragmentManager manager = getSupportFragmentManager();
                            Fragment mapFragment = manager.findFragmentByTag(BookStoreMapFragment.TAG);
                            if (mapFragment != null) {
                                ((BookStoreMapFragment) mapFragment).addStoreMarkers(nearStoreResult.getBookStores());
                            }
                            Fragment listFragment = manager.findFragmentByTag(BookStoreListFragment.TAG);
                            if (listFragment != null) {
                                ((BookStoreListFragment) listFragment).showStores(nearStoreResult.getBookStores());
                            }
                        } else {
                            // The server answered but reported failure, so its own message is
                            // shown.
                            ToastUtils.showShortToastSafe(nearStoreResult.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BookStoreListNearBookStoreEntity> call, Throwable t) {
                        // Network or conversion failure; nearStoreResult keeps its previous value
                        // here.
                        ToastUtils.showShortToastSafe("请求出错！");
                    }
                });
    }
}
