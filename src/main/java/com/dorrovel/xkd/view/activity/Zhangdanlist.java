/*
 * Shows a store's sales bills as one paged list, merging order records from one API with photo
 * bills from another, plus a search box and a filter popup. initData loads order pages, counted by
 * pageIndex and pageTotal. While photo-bill pages remain (subIsLoadMore) or unmerged photo bills
 * wait in takeAllData, each order page passes through getTakeData, which fetches the photo-bill
 * page with the same index, merges it by date and marks the day headers. Typing resets to page 1
 * and posts the keyword to mHandler, which runs onSearch. Emptying the box reloads the full list.
 * Filter state lives in fields that the popup writes and every request reads, and each list
 * response is dropped if pageIndex has moved since it was sent.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Zhangdan;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.bill.BillDetailsActivity;
import com.dorrovel.xkd.view.activity.take.TackPictureBillInfoActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.PhotoBillBean;
import com.minenor.baselibrary.net.ServerApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter calls onLoadMoreRequested when the list scrolls to its end, which drives paging.
 */
public class Zhangdanlist extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

	@Bind(R.id.status_bar)
	View statusBar;
	@Bind(R.id.iv_public_titlebar_left_1)
	ImageView ivPublicTitlebarLeft1;
	@Bind(R.id.ll_public_titlebar_left)
	LinearLayout llPublicTitlebarLeft;
	@Bind(R.id.tv_public_titlebar_right)
	TextView tvPublicTitlebarRight;
	@Bind(R.id.ll_public_titlebar_right)
	LinearLayout llPublicTitlebarRight;
	@Bind(R.id.tv_public_titlebar_center)
	TextView tvPublicTitlebarCenter;
	@Bind(R.id.swipe_target)
	RecyclerView swipeTarget;
	@Bind(R.id.multipleStatusView)
	MultipleStatusView multipleStatusView;
	@Bind(R.id.et_activity_kehuguanli_search)
	EditText etActivityKehuguanliSearch;
	@Bind(R.id.ll_activity_kehuguanli_bg)
	LinearLayout llActivityKehuguanliBg;
	@Bind(R.id.search_clear)
	ImageView searchClear; //搜索框清除键
	/**
	 * Holds the customer name picked through the filter popup. It is set with customer_id in
	 * onActivityResult and cleared with it on reset.
	 */
	private String name = "";
	private int pageIndex = 1;   //请求动态数据 默认展示第一页
	/**
	 * Total number of order pages, read only from a first-page response. onSearch forces it to 1,
	 * so load-more ends after a search result.
	 */
	private int pageTotal = 1;
	private CustomAdapter adapter;
	/**
	 * Sent as "status" with every order request, and this class never changes it from 0.
	 */
	private int status = 0;
	/**
	 * Date part of the item that last opened a day header. It carries across pages so that a day
	 * continuing onto the next page gets no second header, and it is reset to "" before page 1 is
	 * merged.
	 */
	private String time = "";
	/**
	 * 0 means no customer filter, because the parameter is sent only when the value is above 0.
	 */
	private int customer_id;   //客户id
	/**
	 * Dates in "yyyy-MM-dd" form, built from the picker text. An empty value is sent as an empty
	 * parameter.
	 */
	private String startTime = "";
	private String endTime = "";
	private long lastTime;//记录最后一次hasTextChange 点击的时间
	private long currentTime; //记录当前时间
	/**
	 * Lives in the popup layout, so it exists only after the popup has been built once.
	 * onActivityResult can only run after that, since the customer picker is launched from the
	 * popup.
	 */
	private TextView mingzi;
	private PopupWindow saixuanPopWin;
	@Bind(R.id.ll_saitop)
	LinearLayout ll_saitop;
	@Bind(R.id.ll_saixuan)
	LinearLayout ll_saixuan;
	@Bind(R.id.iv_saixuantu)
	ImageView iv_saixuantu;
	@Bind(R.id.tv_khnum)
	TextView tv_khnum;
	@Bind(R.id.tv_topce)
	TextView tv_topce;
	/**
	 * Parts of the chosen start date, used as the end picker's minimum. kyue is zero-based so that
	 * it can go straight into Calendar.set.
	 */
	private int knian;
	private int kri;
	private int kyue;
	@Bind(R.id.ll_dakai)
	LinearLayout ll_dakai;
	/**
	 * "1" while the revoked-bills toggle is on, otherwise "". Sent as "revokes" with order
	 * requests.
	 */
	private String cexiao ="";
	/**
	 * True while the sales total is masked with asterisks.
	 */
	private boolean isHide;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gyswl);
		// Binding must come before anything else here, because every later step uses the bound
		// views.
		ButterKnife.bind(this);
		// Registration lets onRefulsh receive "refulsh_list" events. It is undone in onDestroy.
		EventBus.getDefault().register(this);
		ll_saitop.setVisibility(View.VISIBLE);
		iv_saixuantu.setImageResource(R.drawable.saixuanxia);
		initStatusBar(statusBar);
		initTitleBar();
		// initView must run before initData, because the response callbacks write to the adapter
		// it creates.
		initView();
		initData(0); //0查询列表 1查询总计
	}
	/**
	 * 初始化顶部TitleBar
	 */
	private void initTitleBar() {
		tvPublicTitlebarCenter.setText("销售账单");
		ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
		ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
		llPublicTitlebarLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 666 is the request code of the customer picker launched from the popup. Only result code
		// 66 carries the name and customer_id extras.
		if (requestCode == 666 && resultCode == 66) {
			mingzi.setText(data.getStringExtra("name"));
			customer_id = data.getIntExtra("customer_id", 0);
			name = mingzi.getText().toString().trim();
		}
	}
	private void initView() {
		// The total starts masked and untagged, so the first reveal fetches it with initData(1).
		tv_khnum.setText("开单总销售额: ***");
		Utils.setDrawableRight(this, tv_khnum, R.mipmap.iv_hide_icon);
		isHide = true;
		swipeTarget.setLayoutManager(new LinearLayoutManager(this));
		adapter = new CustomAdapter(R.layout.zhangdanitem);
		// Passing the RecyclerView lets the adapter detect the end of the list and call back into
		// this activity.
		adapter.setOnLoadMoreListener(this, swipeTarget);
		swipeTarget.setAdapter(adapter);
		etActivityKehuguanliSearch.addTextChangedListener(new TextChange());
		searchClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etActivityKehuguanliSearch.setText("");
			}
		});
		ll_saixuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup opens anchored under tv_topce. The arrow icon is flipped here and
				// restored by mDismissListener.
				saixuanPopWin(tv_topce);
				iv_saixuantu.setImageResource(R.drawable.saixuantop);
			}
		});
		// Toggles the mask on the sales total. The total is only requested when it is revealed and
		// no cached text exists.
		tv_khnum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isHide) {
					isHide = false;
					Utils.setDrawableRight(Zhangdanlist.this, tv_khnum, R.mipmap.iv_open_icon);
					// The tag is set only by the method 1 response, so until the filters change a
					// reveal reuses it and sends no request.
					if(tv_khnum.getTag() != null){
						tv_khnum.setText((String)tv_khnum.getTag());
					}else{
						initData(1);
					}
				} else {
					Utils.setDrawableRight(Zhangdanlist.this, tv_khnum, R.mipmap.iv_hide_icon);
					tv_khnum.setText("开单总销售额: ***");
					isHide = true;
				}
			}
		});
	}
	/**
	 * Builds the popup and its listeners once and keeps it. Later calls only reapply the window
	 * settings and show it, so the listeners and captured views from the first build stay in use.
	 */
	private void saixuanPopWin(View v) {
		if (saixuanPopWin == null) {
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.zhangdansaixuan, null);
			saixuanPopWin = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			final TextView tv_end = (TextView) view.findViewById(R.id.tv_end);
			final TextView tv_kaishi = (TextView) view.findViewById(R.id.tv_kaishi);
			final ImageView iv_xiansi = (ImageView) view.findViewById(R.id.iv_xiansi); //已撤销
			View v_out_side = view.findViewById(R.id.v_out_side); //框外
			LinearLayout ll_xuanzeks = (LinearLayout) view.findViewById(R.id.ll_xuanzeks);
			LinearLayout ll_endxz = (LinearLayout) view.findViewById(R.id.ll_endxz);
			LinearLayout ll_queding = (LinearLayout) view.findViewById(R.id.ll_queding);
			LinearLayout ll_qingkong = (LinearLayout) view.findViewById(R.id.ll_qingkong);
			LinearLayout ll_xzkeh = (LinearLayout) view.findViewById(R.id.ll_xzkeh);
			mingzi = (TextView) view.findViewById(R.id.mingzi);
			TextView tv_stname = (TextView) view.findViewById(R.id.tv_stname);
			tv_stname.setText("选择客户");
			v_out_side.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					saixuanPopWin.dismiss();
				}
			});
			ll_xzkeh.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), Xzkh.class);
					intent.putExtra("zhuangtai","xiao");
					startActivityForResult(intent, 666);
				}
			});
			// The toggle image reflects cexiao only when the popup is built. After that, only the
			// toggle's own click changes the image.
			if(cexiao.equals("1")){
				iv_xiansi.setImageResource(R.drawable.dakaisx);
			}else{
				//未勾选
				iv_xiansi.setImageResource(R.drawable.gbsaixuan);
			}
			iv_xiansi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(cexiao.equals("1")){
						//已勾选 点击后取消勾选
						iv_xiansi.setImageResource(R.drawable.gbsaixuan);
						cexiao = "";
					}else{
						iv_xiansi.setImageResource(R.drawable.dakaisx);
						cexiao= "1";
					}
				}
			});

			ll_xuanzeks.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Today's year, month and day are read before the same Calendar is overwritten
					// with the minimum. Month 1 - 1 is January, because Calendar months start at
					// 0.
					Calendar dateAndTime = Calendar.getInstance();
					int year = dateAndTime.get(Calendar.YEAR);
					int month = dateAndTime.get(Calendar.MONTH);
					int day = dateAndTime.get(Calendar.DAY_OF_MONTH);
					dateAndTime.set(2018, 1 - 1, 1);  //最小时间
					Calendar c = java.util.Calendar.getInstance();
					c.set(year, month, day);  //最大时间
					TimePickerView pvTime = new TimePickerBuilder(Zhangdanlist.this, new OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date, View v) {
							String datatime = getTime(date);
							// Parses the picker text back into parts. For example, "yyyy年03月05日"
							// gives kyue 2 and kri 5.
							knian = Integer.valueOf(datatime.substring(0, datatime.indexOf("年")));
							kyue = Integer.valueOf(datatime.substring((datatime.indexOf("年") + 1), datatime.indexOf("月"))
									) - 1;
							kri = Integer.valueOf(datatime.substring((datatime.indexOf("月") + 1), datatime.indexOf("日")));
							// A new start date goes into startTime here only once an end date
							// exists. Otherwise the end picker sets both values together.
							if (!endTime.equals("")) {
								startTime = datatime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
							}
							tv_kaishi.setText(datatime);
						}
					}).setType(new boolean[]{true, true, true, false, false, false})
							.setCancelText("取消")
							.setSubmitText("确定")
							.setTitleSize(20)
							.setOutSideCancelable(true)
							.isCyclic(false)// 是否循环滚动
							.setTextColorCenter(Color.BLACK)// 设置选中项的颜色
							.setTitleColor(Color.BLACK)
							.setSubmitColor(Color.BLUE)
							.setCancelColor(Color.BLUE)
							.setRangDate(dateAndTime, c)// 起始终止年月日设定
							.isCenterLabel(false)
							.isDialog(true)
							.build();
					// The picker opens on today's date, the upper end of its range.
					pvTime.setDate(Calendar.getInstance());
					pvTime.show();
				}
			});
			ll_endxz.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The end picker needs knian, kyue and kri, which are only set once a start
					// date has been picked.
					if (tv_kaishi.getText().toString().equals("")) {
						ToastUtils.showToast(Zhangdanlist.this, "请先选择开始的时间", Toast.LENGTH_SHORT);
					} else {
						Calendar dateAndTime = Calendar.getInstance();
						int year = dateAndTime.get(Calendar.YEAR);
						int month = dateAndTime.get(Calendar.MONTH);
						int day = dateAndTime.get(Calendar.DAY_OF_MONTH);
						// The end date can range from the chosen start date to today.
						dateAndTime.set(knian, kyue, kri);  //最小时间
						Calendar c = java.util.Calendar.getInstance();
						c.set(year, month, day);  //最大时间
						TimePickerView pvTime = new TimePickerBuilder(Zhangdanlist.this, new OnTimeSelectListener() {
							@Override
							public void onTimeSelect(Date date, View v) {   //选中事件回调
								String datatime = getTime(date);
								tv_end.setText(datatime);
								// Turns "yyyy年MM月dd日" into "yyyy-MM-dd", so "…年03月05日" becomes
								// "…-03-05". startTime is first set here, so a start date without
								// an end date is never sent.
								String start = tv_kaishi.getText().toString().replaceAll("年", "-");
								String end = tv_end.getText().toString().replaceAll("年", "-");
								start = start.replaceAll("月", "-");
								end = end.replaceAll("月", "-");
								start = start.replaceAll("日", "");
								end = end.replaceAll("日", "");
								startTime = start;
								endTime = end;
							}
						}).setType(new boolean[]{true, true, true, false, false, false})
								.setCancelText("取消")
								.setSubmitText("确定")
								.setTitleSize(20)
								.setOutSideCancelable(true)
								.isCyclic(false)// 是否循环滚动
								.setTextColorCenter(Color.BLACK)// 设置选中项的颜色
								.setTitleColor(Color.BLACK)
								.setSubmitColor(Color.BLUE)
								.setCancelColor(Color.BLUE)
								.setRangDate(dateAndTime, c)// 起始终止年月日设定
								.isCenterLabel(false)
								.isDialog(true)
								.build();
						pvTime.setDate(Calendar.getInstance());
						pvTime.show();
					}
				}
			});
			// Clears every filter and reloads page 1. Emptying the search box also runs
			// TextChange, which resets pageIndex and subIsLoadMore.
			ll_qingkong.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pageIndex = 1;
					cexiao = "";
					name = "";
					customer_id = 0;
					mingzi.setText("");
					endTime = "";
					startTime = "";
					tv_kaishi.setText("");
					tv_end.setText("");
					time = "";
					// Dropping the cached total forces the next reveal to request it again with
					// the current filters.
					tv_khnum.setTag(null);
					etActivityKehuguanliSearch.setText("");
					initData(0);
					saixuanPopWin.dismiss();
					iv_saixuantu.setImageResource(R.drawable.saixuanxia);
				}
			});
			// The pickers, the toggle and the customer result have already written the filter
			// fields, so confirming only restarts the list from page 1.
			ll_queding.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pageIndex = 1;
					tv_khnum.setTag(null);
					etActivityKehuguanliSearch.setText("");
					initData(0);
					saixuanPopWin.dismiss();
					iv_saixuantu.setImageResource(R.drawable.saixuanxia);
				}
			});
		}
		saixuanPopWin.setFocusable(true); //获取焦点后点其他地方会响应其他点击事件 所以需要有这个
		saixuanPopWin.setOutsideTouchable(true);
		//加了这两个属性就可以实现点击其他地方让PopupWindow消失的功能了.
		saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
		saixuanPopWin.setOnDismissListener(mDismissListener);
		// On API 24 and 25 the popup is placed at the anchor's bottom edge, computed from its
		// window position. Other versions use showAsDropDown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			int[] location = new int[2]; // 获取控件在窗口中的位置
			v.getLocationInWindow(location);
			//7.0以上的处理, 7.0系统自己对PopupWindow的改动解决方式
			saixuanPopWin.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,
					(location[1] + v.getHeight()));  //在控件正下方弹出
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			//Android 8.0
			saixuanPopWin.showAsDropDown(v);
		} else {
			saixuanPopWin.showAsDropDown(v);
		}
	}
	/**
	 * Restores the closed-arrow icon however the popup closes, whether by outside tap, back key or
	 * dismiss().
	 */
	private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			iv_saixuantu.setImageResource(R.drawable.saixuanxia);
		}
	};
	public String getTime(Date date) {//可根据需要自行截取数据显示
		// The pickers display this format, and the code parses it back by finding 年, 月 and 日, so
		// the format must keep those characters.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(date);
	}
	public String getTime1(Date date) {//可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy,MM,dd");
		return format.format(date);
	}
	/**
	 * Fetches photo bills of page pageIndex (type 0, not revoked, 10 per page) and merges them
	 * into the given order page before showing it. initData passes a null name, so no search
	 * parameter is sent.
	 */
	public void getTakeData(ArrayList<Zhangdan> mTakeAllList, String name) {
		multipleStatusView.showLoading();

		Map<String,Object> params = new HashMap<>();
		params.put("storeId",SharedPreferencesUtil.Did(this));
		params.put("pageNumber",pageIndex);
		if(!TextUtils.isEmpty(name)){
			params.put("search",name);
		}
		params.put("type",0);
		params.put("revokes",0);//不撤消
		params.put("pageSize",10);
		// The captured page lets a late response be ignored once paging or a search has moved
		// pageIndex.
		final int requestPage = pageIndex;
		mCall = RetrofitUtils.getInstance().create(ServerApi.class).getPhotoBill(params);
		mCall.enqueue(new Callback<PhotoBillBean>() {
			@Override
			public void onResponse(Call<PhotoBillBean> call, Response<PhotoBillBean> response) {
				if (requestPage != pageIndex) {
					return;
				}

				multipleStatusView.showContent();
				// Photo bills left unmerged from the previous response are dropped on page 1 only.
				if (pageIndex == 1) takeAllData.clear();
				// On any other outcome nothing is merged or shown, and the load-more state is left
				// as it is.
				if(response.isSuccessful() && response.code() == 200 && response.body().code == 0){

					int pages = response.body().data.pages;
					// For example, pages 3 at pageIndex 3 gives false. Later order pages then skip
					// this method unless leftovers remain in takeAllData.
					subIsLoadMore = pageIndex < pages;
					List<Zhangdan> items = new ArrayList<Zhangdan>();

					for (PhotoBillBean.DataBean.ListBean bean : response.body().data.list) {
						Zhangdan item = new Zhangdan();
						item.setDate(bean.createTime);
						item.setMoney(bean.totalMoney + "");
						item.setName(bean.name);
						item.setOrder_info_id(bean.id);
						item.setRevokes(bean.revokes + "");
						// itemType 1 marks a photo bill, which the adapter renders and opens
						// differently.
						item.itemType = 1;

						item.listBean = bean;
						items.add(item);
					}

					//不管是本地 还是服务器返回的数据 都已分页
					takeAllData.addAll(items);//刷新最新一页数据
					// Only photo bills dated later than the last order item move into the list,
					// all of them on the last order page. Bills that are not later stay in
					// takeAllData for the next order page. The merged list is then sorted
					// newest first by comparing date strings. That order holds only if every date
					// uses one fixed-width format.
					if(mTakeAllList.size() > 0){ //如果已有订单就比对 只加入时间更大的

						Zhangdan lastData = mTakeAllList.get(mTakeAllList.size() - 1);
						String imgTimeString = lastData.getDate();

						Iterator<Zhangdan> it = takeAllData.iterator();
						while (it.hasNext()){
							Zhangdan info = it.next();
							int dataCompare = Utils.compareDataByString(info.getDate(), imgTimeString);
							// When pageIndex >= pageTotal, this is the last order page, so every
							// leftover photo bill is moved in.
							if(dataCompare > 0 || pageIndex >= pageTotal){//服务器时间大于本地时间
								mTakeAllList.add(info);
								it.remove();
							}
						}

						Collections.sort(mTakeAllList, new Comparator<Zhangdan>() {
							@Override
							public int compare(Zhangdan o1, Zhangdan o2) {
								return o2.getDate().compareTo(o1.getDate());
							}
						});
					}else{
						// An empty order page takes all fetched photo bills, leaving nothing
						// behind for later pages.
						mTakeAllList.addAll(takeAllData);
						takeAllData.clear();
					}

					// A day header goes on each item whose date differs from time, and time then
					// moves to that date. For dates A, A, B with time "", the items get zan, yin,
					// zan and time ends at B.
					for (int i = 0; i < mTakeAllList.size(); i++) {
						Zhangdan zhangdan = mTakeAllList.get(i);
						// Uses the text before the first space as the day.
						String[] totalDays = zhangdan.getDate().split(" ");
						String mes = totalDays[0];
						mTakeAllList.get(i).setShijian(mes);
						if (i == 0 && !time.equals(mTakeAllList.get(i).getShijian())) {
							time = mes;
							mTakeAllList.get(i).setZan("zan");
						} else if (i == 0 && time.equals(mTakeAllList.get(i).getShijian())) {
							mTakeAllList.get(i).setZan("yin");
						} else if ((i > 0) && !time.equals(mTakeAllList.get(i).getShijian())) {
							time = mes;
							mTakeAllList.get(i).setZan("zan");
						} else if ((i > 0) && time.equals(mTakeAllList.get(i).getShijian())) {
							mTakeAllList.get(i).setZan("yin");
						}
					}

					// A null name becomes "", so results from initData are shown only while the
					// search box is empty.
					String searchContent = !TextUtils.isEmpty(name) ? name : "";
					if(!TextUtils.equals(searchContent, etActivityKehuguanliSearch.getText().toString().trim())){ //如果当前搜索框的内容 不等于 请求的关键字 则不显示
						return;
					}
					adapter.loadMoreComplete();
					// Page 1 replaces the adapter data. Later pages append the merged page.
					if (pageIndex == 1) {
						adapter.setNewData(mTakeAllList);
					}else{
						adapter.addData(mTakeAllList);
					}
				}
			}

			@Override
			public void onFailure(Call<PhotoBillBean> call, Throwable t) {
				multipleStatusView.showContent();
				adapter.loadMoreFail();
				if (pageIndex > 1) --pageIndex;
				ToastUtils.showToast(Zhangdanlist.this, "网络请求失败", Toast.LENGTH_SHORT);
			}
		});
	}
	/**
	 * True while photo-bill pages remain. It, or unmerged photo bills, makes order results pass
	 * through getTakeData. Every text change sets it back to true.
	 */
	private boolean subIsLoadMore = true;
	/**
	 * method 0 loads an order page into the list, and method 1 fetches the total sales amount.
	 * Both send the same filters.
	 */
	private void initData(final int method) {
		multipleStatusView.showLoading();
		Map<String, String> params = new HashMap<>();
		params.put("store_id", SharedPreferencesUtil.Did(this));
		params.put("pageNum", pageIndex + "");
		params.put("status", status + "");
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("revokes", cexiao);
		if(customer_id > 0){
			params.put("customer_id", customer_id + "");
		}

		// Both calls go to the same callback, and the method value decides how the response is
		// handled.
		String requestUrl = (method == 0) ? ApiManager.OrderInfo : ApiManager.findOrderTotalMoney;
		final int requestPage = pageIndex;
		OkHttpUtils.post()
				.url(requestUrl)
				.params(params)
				.build().execute(new StringCallback() {
			@Override
			public void onError(okhttp3.Call call, Exception e, int id) {
				onExcption("网络请求错误");
			}
			@Override
			public void onResponse(String response, int id) {
				// Only list responses are checked for staleness. A total response is always
				// applied.
				if (method == 0 && requestPage != pageIndex) {
					return;
				}
				LogUtils.i(response);
				multipleStatusView.hideLoading();
				try {
					JSONObject obj = new JSONObject(response);
					// The order API reports success with code "1", unlike the photo-bill API's 0.
					if ("1".equals(obj.getString("code"))) {
						if(method == 1){
							// The tag caches the total so that later reveals can show it without a
							// request.
							tv_khnum.setTag("开单总销售额:"+obj.getString("totalMoney"));
							if (isHide) {
								tv_khnum.setText("开单总销售额: ***");
							} else {
								tv_khnum.setText("开单总销售额:"+obj.getString("totalMoney"));
							}
							return;
						}else{
							if (pageIndex == 1) { //获取总页数
								// pageTotal is read only on page 1, so it stays fixed while later
								// pages load.
								pageTotal = Integer.valueOf(obj.getString("pageTotal"));
							}
							onSuccess(obj.getJSONObject("object").getJSONArray("data").toString());
						}
					} else {
						onExcption(obj.getString("message"));
					}
				} catch (Exception e) {
					onExcption("网络请求失败");
				}
			}
			// For list requests this ends the pending load-more as failed and rolls back the page
			// number. A total request gets only the toast.
			public void onExcption(String msg){
				multipleStatusView.hideLoading();
				if(method == 0){
					adapter.loadMoreComplete();
					adapter.loadMoreFail();
					if (pageIndex > 1) --pageIndex;  //失败 的情况下 要减去当前页码
				}
				ToastUtils.showToast(Zhangdanlist.this, msg, Toast.LENGTH_SHORT);
			}
			public void onSuccess(String result) throws JSONException {

				if(method == 1)return; //统计金额 不展示到列表上

				JSONArray array = new JSONArray(result);
				java.lang.reflect.Type type = new TypeToken<ArrayList<Zhangdan>>() {}.getType();
				ArrayList<Zhangdan> all = (ArrayList<Zhangdan>)GsonUtils.fromJson(array.toString(),type);

				// Resetting time makes the first item of page 1 open a day header.
				if (pageIndex == 1) time = "";
				// Leftovers in takeAllData also force the merge path, so bills held back from
				// earlier pages still get merged.
				if(subIsLoadMore || !takeAllData.isEmpty()){
					getTakeData(all, null);
				}else{
					adapter.loadMoreComplete();

					for (int i = 0; i < all.size(); i++) {
						Zhangdan zhangdan = all.get(i);
						String[] totalDays = zhangdan.getDate().split(" ");
						String mes = totalDays[0];
						all.get(i).setShijian(mes);
						if (i == 0 && !time.equals(all.get(i).getShijian())) {
							time = mes;
							all.get(i).setZan("zan");
						} else if (i == 0 && time.equals(all.get(i).getShijian())) {
							all.get(i).setZan("yin");
						} else if ((i > 0) && !time.equals(all.get(i).getShijian())) {
							time = mes;
							all.get(i).setZan("zan");
						} else if ((i > 0) && time.equals(all.get(i).getShijian())) {
							all.get(i).setZan("yin");
						}
					}

					// While a keyword is in the box, search results own the list, so this order
					// page is not shown.
					String searchContent = etActivityKehuguanliSearch.getText().toString().trim(); //如果搜索框是有文字的 就不能在外部进行setdata 保证搜索结果的正确性
					if(!TextUtils.isEmpty(searchContent))return;

					if (pageIndex == 1) {
						adapter.setNewData(all);
					}else{
						adapter.addData(all);
					}
				}
			}
		});
	}
	@Override
	public void onLoadMoreRequested() {
		//adapter 加载更多
		if(pageIndex < pageTotal){
			++pageIndex;
			initData(0);
		}else{
			adapter.loadMoreEnd();
		}
	}
	/**
	 * Runs the keyword search, which is not paged. A response is ignored or replaced if the box no
	 * longer holds the keyword it was sent with.
	 */
	public void onSearch(final String search) {
		OkHttpUtils
				.post()
				.url(ApiManager.likeOrderInfo)
				.addParams("store_id", SharedPreferencesUtil.Did(this))
				.addParams("name", search)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(okhttp3.Call call, Exception e, int id) {
						if (TextUtils.equals(search, etActivityKehuguanliSearch.getText().toString().trim())) {
							adapter.setNewData(new ArrayList<Zhangdan>());
							ToastUtils.showToast(Zhangdanlist.this, "网络请求错误", Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.i(response);
						multipleStatusView.hideLoading();
						try {
							JSONObject obj = new JSONObject(response);
							if ("1".equals(obj.getString("code"))) {
								// A single result page makes the next load-more call end loading
								// at once.
								pageTotal = 1;
								onSuccess(obj.getJSONObject("object").getJSONArray("data").toString());
							} else {
								// A failed search empties the list instead of leaving the previous
								// results in place.
								adapter.setNewData(new ArrayList<Zhangdan>());
							}
						} catch (JSONException e) {
							adapter.setNewData(new ArrayList<Zhangdan>());
						}
					}

					public void onSuccess(String result) throws JSONException {
						multipleStatusView.hideLoading();
						JSONArray array = new JSONArray(result);
						java.lang.reflect.Type type = new TypeToken<ArrayList<Zhangdan>>() {}.getType();
						ArrayList<Zhangdan> all = (ArrayList<Zhangdan>)GsonUtils.fromJson(array.toString(),type);

						// Unlike initData, this check ignores leftovers in takeAllData.
						if(subIsLoadMore){
							getTakeData(all, search);
						}else{
							adapter.loadMoreComplete();

							for (int i = 0; i < all.size(); i++) {
								Zhangdan zhangdan = all.get(i);
								String[] totalDays = zhangdan.getDate().split(" ");
								String mes = totalDays[0];
								all.get(i).setShijian(mes);
								if (i == 0 && !time.equals(all.get(i).getShijian())) {
									time = mes;
									all.get(i).setZan("zan");
								} else if (i == 0 && time.equals(all.get(i).getShijian())) {
									all.get(i).setZan("yin");
								} else if ((i > 0) && !time.equals(all.get(i).getShijian())) {
									time = mes;
									all.get(i).setZan("zan");
								} else if ((i > 0) && time.equals(all.get(i).getShijian())) {
									all.get(i).setZan("yin");
								}
							}

							if(!TextUtils.equals(search, etActivityKehuguanliSearch.getText().toString().trim())){ //如果当前搜索框的内容 不等于 请求的关键字 则不显示
								return;
							}

							// Search results always replace the list, because there is no page 2.
							adapter.setNewData(all);
						}
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the registration in onCreate, so events stop reaching a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
		if(mHandler != null){
			// Drops any search still queued, so onSearch cannot run after the activity is gone.
			mHandler.removeMessages(1);
			mHandler = null;
		}
	}
	@Subscriber(tag = "refulsh_list")  //列表刷新
	private void onRefulsh(String tag) {
		pageIndex = 1;
		initData(0);
	}
	/**
	 * Photo bills that are fetched but not yet merged, because they were not later than the last
	 * order on the current order page. The next order page tries them again.
	 */
	private List<Zhangdan> takeAllData = new ArrayList<>();

	/**
	 * Message what 1 carries a keyword in obj and runs onSearch on the main thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				String searchWord = (String) msg.obj;
				onSearch(searchWord);
			}
		}
	};
	/**
	 * Every edit restarts paging at page 1 and resets subIsLoadMore. Text with content searches
	 * through mHandler, and empty text reloads the full list.
	 */
	class TextChange implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String keyWord = etActivityKehuguanliSearch.getText().toString()
					.trim();
			boolean hasText = keyWord.length() > 0;

			pageIndex = 1;
			subIsLoadMore = true;
			if (hasText) {
				lastTime = System.currentTimeMillis();
				Message msg = Message.obtain();
				msg.obj = keyWord;
				msg.what = 1;
				mHandler.sendMessage(msg);
				searchClear.setVisibility(View.VISIBLE);
			} else {
				initData(0);
				searchClear.setVisibility(View.INVISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Rows are recycled, so each bind sets every colour and visibility again for both row kinds.
	 */
	private class CustomAdapter extends BaseQuickAdapter<Zhangdan, BaseViewHolder> {

		public CustomAdapter(int layoutResId) {
			super(layoutResId);
		}

		@Override
		protected void convert(final BaseViewHolder helper, final Zhangdan item) {
			TextView mTvName = helper.getView(R.id.tv_name);
			final TextView mTvAddress = helper.getView(R.id.tv_phone);
			TextView mTvTime = helper.getView(R.id.tv_time);
			ImageView mIvChexiao = helper.getView(R.id.iv_chexiao);
			TextView mTvPrice = helper.getView(R.id.tv_jine);
			TextView mSpmc = helper.getView(R.id.tv_sp);
			TextView tv_je = (TextView) helper.getView(R.id.tv_je); //金额
			TextView tv_credit_status = (TextView) helper.getView(R.id.tv_credit_status);
			TextView tv_owe_status = (TextView) helper.getView(R.id.tv_owe_status);
			// zan shows the date header and yin hides it, as set by the merge loops.
			if (item.getZan().equals("zan")) {  //判断时间是否显示
				mTvTime.setVisibility(View.VISIBLE);
				mTvTime.setText("   " + item.getDate().split(" ")[0]);
			} else if (item.getZan().equals("yin")) {
				mTvTime.setVisibility(View.GONE);
			}
			// Photo bills show only the name and amount, with the status badges and revoked mark
			// hidden.
			if(item.itemType == 1){
				mTvName.setText(item.getName());
				mTvPrice.setText(" ￥" + item.getMoney());
				mTvAddress.setText("");
				tv_je.setText("金额");
				mSpmc.setText("");
				tv_owe_status.setVisibility(View.GONE); // 含欠款状态
				tv_credit_status.setVisibility(View.GONE);
				mIvChexiao.setVisibility(View.GONE);
				mTvName.setTextColor(Color.parseColor("#17191a"));
				mSpmc.setTextColor(Color.parseColor("#9a9699"));
				tv_je.setTextColor(Color.parseColor("#9a9699"));
				mTvAddress.setTextColor(Color.parseColor("#17191a"));
				mTvPrice.setTextColor(Color.parseColor("#17191a"));
			}else{
				String spmc = "";
				// isDebt above 0 shows the debt badge, and status "1" or "2" shows the credit
				// badge.
				tv_owe_status.setVisibility(item.isDebt > 0 ? View.VISIBLE : View.GONE); // 含欠款状态
				tv_credit_status.setVisibility(TextUtils.equals(item.getStatus(), "1") || TextUtils.equals(item.getStatus(), "2") ? View.VISIBLE : View.GONE); // 含赊账状态
				tv_je.setText("销售金额");
				mSpmc.setText("销售商品");
				// Revoked orders are greyed out and show the revoked mark.
				if (item.getRevokes().equals("1")){ //撤销
					mTvName.setTextColor(Color.parseColor("#c2c9cc"));
					mSpmc.setTextColor(Color.parseColor("#c2c9cc"));
					tv_je.setTextColor(Color.parseColor("#c2c9cc"));
					mTvAddress.setTextColor(Color.parseColor("#c2c9cc"));
					mTvPrice.setTextColor(Color.parseColor("#c2c9cc"));
					mIvChexiao.setVisibility(View.VISIBLE);
				} else {
					mTvName.setTextColor(Color.parseColor("#17191a"));
					mSpmc.setTextColor(Color.parseColor("#9a9699"));
					tv_je.setTextColor(Color.parseColor("#9a9699"));
					mTvAddress.setTextColor(Color.parseColor("#17191a"));
					mTvPrice.setTextColor(Color.parseColor("#17191a"));
					mIvChexiao.setVisibility(View.GONE);
				}
				// The price shown is total_money minus discount_money.
				mTvPrice.setText(" ￥" + Utils.decimalToDouble(BigDecimal.valueOf(Utils.sub(item.getTotal_money(),item.getDiscount_money()))));
				// Joins product names with "、", so A, B and C become "A、B、C", with no separator
				// after the last.
				for(int i=0;i<item.getOrder_pro().size();i++){
					if(i==item.getOrder_pro().size()-1){
						spmc = spmc +item.getOrder_pro().get(i).getProduct_name();
					}else{
						spmc = spmc +item.getOrder_pro().get(i).getProduct_name()+"、";
					}
				}
				mTvName.setText(item.getName());
				mTvAddress.setText("  "+spmc);
			}

			helper.convertView.setOnClickListener(new OnClickListener() { //跳转到详情页
				@Override
				public void onClick(View v) {

					// Photo bills open their own detail screen with the original bean. Orders open
					// the bill detail screen with their id and status.
					if (item.itemType == 1) {
						Intent intent = new Intent(Zhangdanlist.this, TackPictureBillInfoActivity.class);
						intent.putExtra("parameter", item.listBean);
						intent.putExtra("position", helper.getAdapterPosition());
						startActivity(intent);
					} else{
						// product_name is the row's displayed text, including its two leading
						// spaces.
						startActivity(new Intent(Zhangdanlist.this, BillDetailsActivity.class)
								.putExtra("status", item.getStatus())
								.putExtra("isDebt", item.isDebt)
								.putExtra("order_info_id", item.getOrder_info_id() + "")
								.putExtra("product_name", mTvAddress.getText().toString()));
					}
				}
			});
		}
	}
}
