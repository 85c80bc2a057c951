/*
 * Shows a customer list handed in by the caller, lets the user mark customers, and returns the
 * list with its marks. A customer's mark lives in its android value: the code writes "wx" to mark
 * and "" to unmark, and treats any non-empty value as marked. Row clicks, the header select-all
 * toggle, search and re-sorting change or replace the shared array. Each then posts to handler,
 * which swaps or refreshes the ListView's adapter. The search adapter shows temp, which holds
 * array's own objects, and writes marks back to array by customer_id.
 */
package com.dorrovel.xkd.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.api.ApiManager;
import com.dorrovel.xkd.bean.Xuanzeliebiao;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.LogUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.ToastUtils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Kehuliebiaolist extends BaseActivity {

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
    /**
     * The one ListView; handler switches it between the full-list adapter over array and the
     * search adapter over temp.
     */
    @Bind(R.id.swipe_target)
    ListView swipeTarget;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_activity_kehuguanli_paixu)
    TextView tvActivityKehuguanliPaixu;
    @Bind(R.id.ll_activity_kehuguanli_bg)
    LinearLayout llActivityKehuguanliBg;
    @Bind(R.id.search_clear)
    ImageView searchClear;
    @Bind(R.id.ll_quanxuan)
    LinearLayout ll_quanxuan;
    @Bind(R.id.iv_quanxuanze)
    ImageView iv_quanxuanze;

    /**
     * Built on the first showPopwin call and reused for every later one; onPopwin and a tap on its
     * background dismiss it.
     */
    private PopupWindow saixuanPopWin;

    private int pageIndex = 1;
    private int pageTotal = 1;
    private int status = 0;//排序，作为 sort 参数提交：0 新加的在前，1 先加的在前
    /**
     * adapter shows all of array and is made once by message 0 or anew by message 2; adapter1
     * shows temp and is rebuilt by every message 1.
     */
    private Listad adapter;
    private Listad2 adapter1;
    /**
     * Built during field setup on the thread creating the activity, so it runs on that thread's
     * looper. Message 0 creates the full-list adapter on first use and afterwards only notifies
     * it, which does not switch the list back if search results are showing. Message 1 installs a
     * fresh search adapter, and message 2 a fresh full-list adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (adapter == null) {
                        adapter = new Listad();
                        swipeTarget.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    adapter1 = new Listad2();
                    swipeTarget.setAdapter(adapter1);
                    break;
                case 2:
                    adapter = new Listad();
                    swipeTarget.setAdapter(adapter);
                    break;
            }
        }
    };
    private String cname = "";
    private String cphone = "";
    private int cnum = 0;
    private int yx = 0;//选中的数量
    private int wx = 0;//未选中的数量
    /**
     * The header toggle, init() and full-list row clicks change this flag, keeping it in step with
     * the header icon, so the next header tap acts on the flag.
     */
    private int wangxiang=0;//0未选中  1选中
    /**
     * Replaced in onCreate by the intent's list and in initData by the server list, so adapters
     * and listeners read this field on each use rather than keeping a reference.
     */
    private ArrayList<Xuanzeliebiao> array=new ArrayList<Xuanzeliebiao>();
    /**
     * Entries are references into array, so a mark written to an array entry also shows here,
     * until initData replaces array.
     */
    private List<Xuanzeliebiao> temp =new ArrayList<Xuanzeliebiao>();//模糊查询结果集

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kehuliebiao);
        // Views must be bound before initStatusBar, initTitleBar and initView use the fields.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        // The caller supplies its customer list as the "data" extra. This must run before init,
        // which counts the marks in array.
        array= (ArrayList<Xuanzeliebiao>) getIntent().getSerializableExtra("data");
        init();
    }
    private void initTitleBar(){
        tvPublicTitlebarCenter.setText("选择客户");
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.drawable.zuoshangjiaofanhuianniu);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without calling setResult, so no "data" extra goes back to the
                // caller.
                finish();
            }
        });
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("完成");

        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole list, marked and unmarked, with result code 10; the caller must
                // pick out the marked entries by their android value.
                Intent intent = new Intent();
                intent.putExtra("data",array);
                setResult(10, intent);
                finish();
            }
        });
        // wangxiang, not a fresh count of marks, decides the direction. At 1 every customer is
        // unmarked; otherwise every one gets "wx". For example, with 2 of 5 marked, wangxiang is
        // 0, so a tap marks all 5.
        ll_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(wangxiang==1){
                    iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                    for(int i=0;i<array.size();i++){
                        array.get(i).setAndroid("");
                    }
                    wangxiang=0;
                }else{
                    iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                    wangxiang=1;
                    for(int i=0;i<array.size();i++){
                        array.get(i).setAndroid("wx");
                    }
                }
                // Message 0 only notifies the full-list adapter and never swaps it in. adapter1 is
                // notified directly so visible search rows also redraw their checkboxes.
                handler.sendEmptyMessage(0);
                if(adapter1!=null){
                    adapter1.notifyDataSetChanged();
                }
            }
        });

    }
    /**
     * Sets the header icon and wangxiang from the marks that came with the intent, then shows the
     * list.
     */
    private void init(){
        for(int i=0;i<array.size();i++){
            if(array.get(i).getAndroid().equals("")){
                wx++;
            }else
                yx++;
        }
        // Only an all-marked list shows the header as selected. Five of 5 marked gives xuanzhong
        // and wangxiang 1, while 0 or 3 of 5 give weixuanzhong and 0. An empty list has yx 0 and
        // takes the first branch.
        if(yx==0){
            iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
            wangxiang=0;
        }else if(yx==array.size()){
            iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
            wangxiang=1;
        }else{
            iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
            wangxiang=0;
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvActivityKehuguanliPaixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sort popup below the search bar's container; picking an option there
                // goes through onPopwin.
                showPopwin(llActivityKehuguanliBg);
            }
        });
        et_search.addTextChangedListener(new TextChange());
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires TextChange with an empty string, which drops search
                // results and restores the full list.
                et_search.setText("");
            }
        });
    }

    /**
     * Re-filters on every text change; the other two callbacks do nothing.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The test trims, but onSearch gets the untrimmed text, so "138 " only matches names
            // or phones that contain the trailing space.
            if (et_search.getText().toString().trim().length() > 0) {
                onSearch(et_search.getText().toString());
                searchClear.setVisibility(View.VISIBLE);
            } else if (et_search.getText().toString().trim().length() == 0) {
                // For empty or whitespace-only text, results are dropped and message 2 puts a
                // fresh full-list adapter back.
                temp.clear();
                handler.sendEmptyMessage(2);
                searchClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
	/**
	 * 请求网络
	 */
	private void initData(){
		// Both the success and failure paths below hide this loading view.
		multipleStatusView.showLoading();
		// Posts store_id and the sort and, on code "1", replaces array with the list at object.data,
		// each customer keeping the mark it had. Only onPopwin calls this.
		OkHttpUtils.post().url(ApiManager.findCustomerList)
				.addParams("store_id", SharedPreferencesUtil.Did(Kehuliebiaolist.this))
				.addParams("sort", "" + status)
				.build()
				.execute(new StringCallback() {
					// Transport failures share the same toast path as server errors.
					@Override
					public void onError(Call call, Exception e, int id) {
						onExcption("网络请求错误");
					}
					@Override
					public void onResponse(String response, int id) {
                        LogUtils.i(response);
						try {
							JSONObject json = new JSONObject(response);
							String code = json.getString("code");
							if("1".equals(code)){
								// onSuccess can throw JSONException while parsing; the catch below
								// turns that into the failure toast too.
								onSuccess(json.getJSONObject("object").getJSONArray("data").toString());
							}else{
								onExcption(json.getString("message"));
							}
						} catch (JSONException e) {
							onExcption("网络请求失败");
						}
					}

					// Shared by network errors, non-"1" codes and bad JSON; array and the list are
					// left as they were.
					public void onExcption(String message){
						multipleStatusView.hideLoading();
						if(pageIndex>1)
							pageIndex--;
						ToastUtils.showToast(Kehuliebiaolist.this, message,Toast.LENGTH_SHORT);
					}
					public void onSuccess(String message) throws JSONException {
						multipleStatusView.hideLoading();
						JSONArray json = new JSONArray(message);
						// The TypeToken keeps the element type so Gson builds Xuanzeliebiao
						// objects for the list.
						Type listType = new TypeToken<ArrayList<Xuanzeliebiao>>(){}.getType();
						ArrayList<Xuanzeliebiao> sorted = (ArrayList<Xuanzeliebiao>) GsonUtils.fromJson(json.toString(), listType);
						// Copies each old mark onto the server entry with the same customer_id. If
						// customer 7 carried "wx" before sorting, the new customer 7 gets "wx" as
						// well. The nested scan costs old size times new size.
						for (Xuanzeliebiao n : sorted) for (Xuanzeliebiao o : array) if (o.getCustomer_id() == n.getCustomer_id()) n.setAndroid(o.getAndroid());
						// The adapters read this field, so message 0's notify then shows the new
						// order.
						array = sorted;
						handler.sendEmptyMessage(0);
					}
				});
	}
    private void showPopwin(View v){
        if(saixuanPopWin==null){
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.activity_kehuguanli_paixu_popwin, null);
            // The width passed is MATCH_PARENT, so getWidth() below returns that constant, -1,
            // rather than a pixel width.
            saixuanPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ll = (LinearLayout) popView.findViewById(R.id.ll_popwin_dialog_bg);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the popup's background area closes it.
                    saixuanPopWin.dismiss();
                }
            });
        }
        saixuanPopWin.setFocusable(true);
        saixuanPopWin.setOutsideTouchable(true);
        // An empty background is set along with outside-touchable so that a touch outside the
        // popup dismisses it.
        saixuanPopWin.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int popupWidth = wm.getDefaultDisplay().getWidth();
        // With getWidth() at -1, -1/2 is 0 in integer division, so on a 1080-pixel-wide display x
        // comes to 540.
        int x = (popupWidth/2)-(saixuanPopWin.getWidth()/2);
        saixuanPopWin.showAsDropDown(v,x,0);
    }

    /**
     * v's tag must hold an integer string, since Integer.valueOf throws otherwise, and it becomes
     * the sort value posted by initData. saixuanPopWin must already exist, which holds once
     * showPopwin has run.
     */
    public void onPopwin(View v){
        status=Integer.valueOf(v.getTag().toString());
        initData();
        saixuanPopWin.dismiss();
    }

	public void onSearch(String search){
        // Case-sensitive substring match on name or phone. Searching "138" keeps a customer whose
        // phone is 13800001111. Each keystroke rescans all of array.
        temp.clear();
        for(int i=0;i<array.size();i++){
            if(array.get(i).getName().contains(search)||array.get(i).getPhone().contains(search)){
               temp.add(array.get(i));
            }
        }
        // Every search installs a new search adapter through message 1.
        handler.sendEmptyMessage(1);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Full-list adapter; each row reads array by position and toggles that customer's mark.
     */
    private class Listad extends BaseAdapter {

        @Override
        public int getCount() {
            return array.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not the customer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused, but their child views are looked up again on every bind.
            if (view == null) {
                view = View.inflate(Kehuliebiaolist.this,
                        R.layout.xuanzeitem, null);
            }

            TextView tv_activity_kehuguanli_item_name = (TextView) view.findViewById(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = (TextView) view.findViewById(R.id.tv_activity_kehuguanli_item_phone);
            ImageView checkbox= (ImageView) view.findViewById(R.id.checkbox);
            if(array.get(position).getAndroid().equals("")){
                checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
            }else
                checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
            tv_activity_kehuguanli_item_name.setText("姓名：" + array.get(position).getName());
            tv_activity_kehuguanli_item_phone.setText("电话：" + array.get(position).getPhone());
            // A new listener on each bind replaces the recycled row's old one, so a tap acts on
            // the row's current position and checkbox.
            view.setOnClickListener(new ZhuanTiClickListener1(position, checkbox));
            return view;
        }
        private class ZhuanTiClickListener1 implements android.view.View.OnClickListener {

            private int position;
            private ImageView checkbox;

            public ZhuanTiClickListener1(int postion, ImageView checkbox) {
                this.position = postion;
                this.checkbox=checkbox;
            }

            @Override
            public void onClick(View v) {
                if(array.get(position).getAndroid().equals("")) {
                    array.get(position).setAndroid("wx");
                    checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                }else if(!array.get(position).getAndroid().equals("")) {
                    array.get(position).setAndroid("");
                    checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                }
                // Recounts all marks after the change. With 4 customers and 3 marked, marking the
                // fourth makes n 4, so the header turns selected and wangxiang becomes 1.
                // Unmarking any one of 4 of 4 turns it back.
                int n=0;
                for(int i=0;i<array.size();i++){
                    if(!array.get(i).getAndroid().equals("")){
                        n++;
                    }
                }
                if(n==array.size()){
                    iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                    wangxiang=1;
                }else{
                    iv_quanxuanze.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                    wangxiang=0;
                }
                handler.sendEmptyMessage(0);
            }

        }
    }
    /**
     * Search-result adapter over temp, rebuilt on every search.
     */
    private class Listad2 extends BaseAdapter {

        @Override
        public int getCount() {
            return temp.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(Kehuliebiaolist.this,
                        R.layout.xuanzeitem, null);
            }

            TextView tv_activity_kehuguanli_item_name = (TextView) view.findViewById(R.id.tv_activity_kehuguanli_item_name);
            TextView tv_activity_kehuguanli_item_phone = (TextView) view.findViewById(R.id.tv_activity_kehuguanli_item_phone);
            ImageView checkbox= (ImageView) view.findViewById(R.id.checkbox);
            if(temp.get(position).getAndroid().equals("")){
                checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
            }else
                checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
            tv_activity_kehuguanli_item_name.setText("姓名：" + temp.get(position).getName());
            tv_activity_kehuguanli_item_phone.setText("电话：" + temp.get(position).getPhone());
            view.setOnClickListener(new ZhuanTiClickListener(position, checkbox));
            return view;
        }
        private class ZhuanTiClickListener implements android.view.View.OnClickListener {

            private int position;
            private ImageView checkbox;

            public ZhuanTiClickListener(int postion, ImageView checkbox) {
                this.position = postion;
                this.checkbox=checkbox;
            }

            /**
             * Writes the new mark to each array entry with this customer_id rather than to temp.
             * Temp entries are array's own objects, so the temp entry's mark changes too, and the
             * next tap reads it. The header icon and wangxiang stay unchanged.
             */
            @Override
            public void onClick(View v) {
                if(temp.get(position).getAndroid().equals("")) {
                    for(int i=0;i<array.size();i++){
                        if(temp.get(position).getCustomer_id() ==array.get(i).getCustomer_id()){
                            array.get(i).setAndroid("wx");
                        }
                    }
                    checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                }else if(!temp.get(position).getAndroid().equals("")) {
                    for(int i=0;i<array.size();i++){
                        if(temp.get(position).getCustomer_id() ==array.get(i).getCustomer_id()){
                            array.get(i).setAndroid("");
                        }
                    }
                    checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.weixuanzhong));
                }
            }
        }
    }

    /**
     * Wraps a layout id for BaseQuickAdapter; convert binds nothing from the item.
     */
    private class CustomAdapter extends BaseQuickAdapter<Xuanzeliebiao, BaseViewHolder> {

        public CustomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Xuanzeliebiao item) {

        }
    }

}
