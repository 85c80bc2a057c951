/*
 * Hosts the main screen. Its bottom navigation bar swaps the home and "my" fragments inside one
 * container, while the two middle items start separate activities for a result. The selected index
 * pos is saved across state loss, and onAttachFragment relinks restored fragments so that
 * showFragment shows them instead of adding them again. At start-up the screen registers with
 * EventBus, may show a first-login binding dialog, and runs a version check whose callbacks can
 * fetch and show a promotion dialog. onResume loads or updates offline cache data when a static
 * flag allows it, and onDestroy resets that flag.
 */
package com.dorrovel.xkd.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Bind;

import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.XKDDialogActivity;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.lixiankaidan.cache.CacheData;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.TipUtils;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.VersionUpdateUtils;
import com.dorrovel.xkd.view.activity.WebViewActivity;
import com.dorrovel.xkd.view.activity.accounting.AccountingNewActivity;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.fast.FastBillingFragment;
import com.dorrovel.xkd.view.activity.group.PostListFragment;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.fragment.HomeFragment;
import com.dorrovel.xkd.view.fragment.MyFragment;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.UserPermissionBean;
import com.minenor.baselibrary.net.ServerApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Callback;
import retrofit2.Response;

public class MainTabActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

	/**
	 * The fragment fields stay null until a fragment is added or reattached; showFragment tests
	 * them to choose between add and show.
	 */
	private HomeFragment homeFragment;
	private PostListFragment postFragment;
	private MyFragment myFragment;
	FragmentTransaction transaction;
	/**
	 * The index of the navigation menu item to show. Selection code sets it only to 0 (home) or 3
	 * (my).
	 */
	private int pos;
	/**
	 * The list is static, so it outlives each activity instance; it is cleared in initView,
	 * onNewIntent and onDestroy.
	 */
	public static List<UserPermissionBean.DataBean> mPermissionList = new ArrayList<>();

	@Bind(R.id.navigation)
	BottomNavigationViewEx navigation;


	@Override
	protected int getContentViewId() {
		return R.layout.activity_main_tab;
	}

	@Override
	protected void initView() {
		mPermissionList.clear();
		navigation.enableAnimation(false);
		navigation.enableShiftingMode(false);
		navigation.enableItemShiftingMode(false);
		navigation.setOnNavigationItemSelectedListener(this);

		// Registration lets the tagged onFinish subscriber receive events; onDestroy unregisters
		// it.
		EventBus.getDefault().register(this);
		showDialog();
		// The promotion dialog is requested from the first callback, and from the second one only
		// when updated is false.
		VersionUpdateUtils.versionUpdate(this, false, () -> {
			//有升级的情况，显示活动
			showActivityDialog();
		}, (updated) -> {
			//没有升级的情况，显示活动
			if (!updated) {
				showActivityDialog();
			}
		});
	}

	/**
	 * Fetches promotion settings with type 3 and shows the dialog only when the response code is
	 * "0" and data.enable is 1. Request errors are ignored and JSON errors are only printed.
	 */
	private void showActivityDialog() {
		Map<String, String> map = new HashMap<>();
		map.put("type", "3");
		OkHttpUtils.get()
				.params(map)
				.url(ApiManager.xkdActivity)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						Log.i("xie", "onResponse==" + response);

						try {
							JSONObject jsonObject = new JSONObject(response);
							if ("0".equals(jsonObject.getString("code"))) {
								// The data entry is read as a string and parsed into its own
								// object.
								JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
								int enable = jsonObject1.getInt("enable");
								if (1 == enable) {
									String url = jsonObject1.getString("url");
									String background = jsonObject1.getString("background");
									int close = jsonObject1.getInt("close");
									if (null != url) {
										// Appends the user, store and token as query parameters. A
										// returned url p becomes
										// p?userID=<uId>&storeID=<storeId>&token=<token>.
										String url1 = url + "?userID=" + uId+"&storeID=" + storeId+ "&token=" + SharedPreferencesUtil.getToken();

										// A close value of 1 becomes true. Tapping the dialog
										// opens the built url in WebViewActivity with isActivity
										// set to 2.
										DialogUtils.showXKDActivityDialog(MainTabActivity.this, background, 1 == close ? true : false, () -> {
											Intent intent = new Intent(MainTabActivity.this, WebViewActivity.class);
											intent.putExtra("url", url1);
											intent.putExtra("isActivity", 2);
											startActivity(intent);
										});
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void showDialog() {
		// The dialog appears only while the stored name status is "0"; a successful binding
		// changes it to "1", so the dialog is not shown again.
		if (TextUtils.equals("0", SharedPreferencesUtil.getNameStatus(this))) {
			DialogUtils.showFirstLoginDialog(this, (dialog, name, account) -> {
				TipUtils.getInstance().showProgressDialog(MainTabActivity.this, "请稍后...");
				// The progress dialog stays up until the bind request answers, whether it succeeds
				// or fails.
				RetrofitUtils.getInstance().create(ServerApi.class).bingInviteUser(uId + "", storeId + "", name, account).enqueue(new Callback<CommBean>() {
					@Override
					public void onResponse(retrofit2.Call<CommBean> call, Response<CommBean> response) {
						TipUtils.getInstance().dismissProgressDialog();
						// The server message is shown whenever a body exists, including when the
						// bind was rejected.
						if (response.body() != null) {
							ToastUtils.showToastTop(MainTabActivity.this, response.body().msg);
						}
						// Only an HTTP 200 response with body code "0" stores status "1", posts
						// the "WWWWW"-tagged event and closes the dialog; any other outcome leaves
						// the dialog open for another try.
						if (response.isSuccessful()) {
							if (response.code() == 200) {
								if (TextUtils.equals(response.body().code, "0")) {
									SharedPreferencesUtil.setNameStatus(MainTabActivity.this, "1");
									EventBus.getDefault().post("", "WWWWW");
									dialog.dismiss();
								}
							}
						}
					}

					@Override
					public void onFailure(retrofit2.Call<CommBean> call, Throwable e) {
						TipUtils.getInstance().dismissProgressDialog();
						// On a network failure the progress dialog is hidden and the binding
						// dialog stays open.
						ToastUtils.showToastTop(MainTabActivity.this, "绑定失败");
					}
				});
			});
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		// Returns to the first tab, removes the old fragments and drops the references, so
		// showFragment creates fresh instances.
		pos = 0;
		mPermissionList.clear();
		// commitAllowingStateLoss lets the removal go through even after instance state has been
		// saved, where commit would throw.
		FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
		if (null != homeFragment) {
			removeTransaction.remove(homeFragment);
		}
		if (null != postFragment) {
			removeTransaction.remove(postFragment);
		}
		if (null != myFragment) {
			removeTransaction.remove(myFragment);
		}
		removeTransaction.commitAllowingStateLoss();
		homeFragment = null;
		postFragment = null;
		myFragment = null;
		// A null tint list shows the icons in their own colors.
		navigation.setItemIconTintList(null);
		// Selecting the item fires onNavigationItemSelected, which builds a new home fragment
		// because the fields were just cleared.
		navigation.setSelectedItemId(navigation.getMenu().getItem(pos).getItemId());

		super.onNewIntent(intent);
	}

	@Override
	protected void initData() {
		navigation.setItemIconTintList(null);
		// The selection fires onNavigationItemSelected, which adds or shows the fragment for pos.
		navigation.setSelectedItemId(navigation.getMenu().getItem(pos).getItemId());
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		outState.putInt("pos", pos);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initStateData(Bundle savedInstanceState) {
		//当内存出现异常的时候,这里记录数据,恢复前的页面
		if (savedInstanceState != null) {
			// When the key is missing, pos falls back to 0, the home tab.
			pos = savedInstanceState.getInt("pos", 0);
		}
		super.initStateData(savedInstanceState);
	}

	@Override
	public void onAttachFragment(@NonNull Fragment fragment) {
		//用于异常数据恢复
		if (fragment instanceof HomeFragment) {
			// Reattached fragments are stored here so that showFragment shows them instead of
			// adding duplicates to the container.
			homeFragment = (HomeFragment) fragment;
		} else if (fragment instanceof FastBillingFragment) {
			// FastBillingFragment is not kept in a field
		} else if (fragment instanceof PostListFragment) {
			postFragment = (PostListFragment) fragment;
		} else if (fragment instanceof MyFragment) {
			myFragment = (MyFragment) fragment;
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Each selection uses a fresh transaction; hideAllFragment and showFragment both work on
		// it before the single commit.
		transaction = getSupportFragmentManager().beginTransaction();
		switch (item.getItemId()) {
			case R.id.homeFragment:
				pos = 0;
				hideAllFragment(transaction);
				showFragment(transaction, false);
				return true;
			case R.id.fastFragment:
				// These two items leave pos unchanged and start activities with the shared request
				// code 101. For example, on home (pos 0), tapping post and getting RESULT_OK back
				// selects item 0 again.
				Intent concise = new Intent(this, ConciseBillingActivity.class);
				startActivityForResult(concise, 101);
				return true;
			case R.id.postFragment:
				Intent submitProcess = new Intent(this, AccountingNewActivity.class);
				startActivityForResult(submitProcess, 101);

				return true;
			case R.id.myFragment:
				pos = 3;
				hideAllFragment(transaction);
				showFragment(transaction, false);
				return true;
		}
		// Unknown ids return false, so the bar does not mark them as selected.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Only an OK result for request 101 reselects the tab at pos.
		if (resultCode == RESULT_OK) {
			if (requestCode == 101) {
				navigation.setSelectedItemId(navigation.getMenu().getItem(pos).getItemId());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* F展示防止重复创建 */
	private void showFragment(FragmentTransaction transaction, boolean isRefresh) {
		// Each handled case adds its fragment the first time it is shown and shows it afterwards,
		// then commits the same transaction that carries the hides. Index 1 commits nothing.
		switch (pos) {
			case 0:
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
					transaction.add(R.id.home_container, homeFragment);
				} else {
					transaction.show(homeFragment);
				}
				transaction.commitAllowingStateLoss();
				break;
			case 1:
				break;
			case 2:
				if (postFragment == null) {
					postFragment = new PostListFragment();
					transaction.add(R.id.home_container, postFragment);
				} else {
					transaction.show(postFragment);
					// isRefresh only matters for an existing post fragment, which reloads after
					// being shown.
					if (isRefresh) {
						postFragment.refresh();
					}
				}
				transaction.commitAllowingStateLoss();
				break;
			case 3:
				if (myFragment == null) {
					myFragment = new MyFragment();
					transaction.add(R.id.home_container, myFragment);
				} else {
					transaction.show(myFragment);
				}
				transaction.commitAllowingStateLoss();
				break;
			default:
				break;
		}
	}

	/**
	 * 隐藏所有的fragment
	 *
	 * @param transaction
	 */
	public void hideAllFragment(FragmentTransaction transaction) {
		// Every created fragment except the one for pos is hidden, so the fragment that is shown
		// next is the only visible one.
		if (null != homeFragment && pos != 0) {
			transaction.hide(homeFragment);
		}
		if (null != postFragment && pos != 2) {
			transaction.hide(postFragment);
		}
		if (null != myFragment && pos != 3) {
			transaction.hide(myFragment);
		}
	}

	@Override
	public void onBackPressed() {
		// Child fragments get the first chance to handle back; the default behaviour runs only
		// when none of them consumes it.
		if (!BackHandlerHelper.handleBackPress(this)) {
			super.onBackPressed();
		}
	}

	/**
	 * Any EventBus post tagged "finish" closes this activity.
	 */
	@Subscriber(tag = "finish")
	private void onFinish(String message) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPermissionList.clear();
		EventBus.getDefault().unregister(this);
		// Resetting the flag makes the next onResume of a new instance run cacheData again.
		XKDDialogActivity.isNeedCache = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!XKDDialogActivity.isNeedCache) {
			return;
		}
		cacheData();
	}

	public void cacheData() {
		// It uses the application context, not this activity.
		CacheData cacheData = new CacheData(App.getAppContext());
		// The stored need-cache value, keyed by SharedPreferencesUtil.Did and defaulting to true,
		// chooses between a full load of customer and goods data and an update of the existing
		// cache.
		if (SharedPreferencesUtil.getIsNeedCache(SharedPreferencesUtil.Did(this), this, true)) {
			Log.i("xie", "onResume==需要缓存");
			cacheData.loadCustomData();
			cacheData.loadGoodsData();
		} else {
			Log.i("xie", "onResume==不需要缓存，需要更新");
			cacheData.upDataCache();
		}
	}

}
