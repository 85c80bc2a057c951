/*
 * Screen for recording an income or expense entry, either a new one or, when started with a
 * serialized record under "parameter", an edit of that record. The radio group sets the entry
 * type, which drives a request for the categories shown in a four-column grid, with an extra add
 * entry at the end; tapping a category selects it and reveals the custom keypad. The keypad builds
 * a one-operation amount expression in tvInputContent, and the done key evaluates it and calls
 * commit. commit validates the input, fills the shared request map, and either saves directly or
 * first uploads a locally picked receipt image. accountId, type, time, path and dataBean are the
 * state these steps share.
 */
package com.dorrovel.xkd.view.activity.accounting;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.dorrovel.xkd.GridDividerItemDecoration;
import com.dorrovel.xkd.ICallBack;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.DialogUtils;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.group.ImageToSeeActivity;
import com.dorrovel.xkd.view.adapter.AccountTypeGridAdapter;
import com.dorrovel.xkd.view.adapter.KeyBoardAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.LineGridView;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.AccountInfoBean;
import com.minenor.baselibrary.bean.AccountTypeBean;
import com.minenor.baselibrary.bean.QiniuTokenBean;
import com.minenor.baselibrary.net.ServerApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 记账-新建
 */

public class AccountingNewActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.gv_keyboard)
    LineGridView gvKeyboard;
    @Bind(R.id.iv_toolbar_line)
    ImageView ivToolbarLine;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.rv_account_type)
    RecyclerView rvAccountType;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_input_content)
    TextView tvInputContent;
    @Bind(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.ll_select_pic)
    LinearLayout llSelectPic;
    @Bind(R.id.iv_select_pic)
    ImageView ivSelectPic;
    @Bind(R.id.iv_select_pic_del)
    ImageView ivSelectPicDel;
    /**
     * Keypad labels in grid order, four per row. Position 3 is the date key, whose label is
     * replaced by the chosen date; 7 and 11 are the operators, 12 is the decimal point, 14 deletes
     * and 15 finishes. onItemClick relies on these positions.
     */
    private String[] array = {"7", "8", "9", "今天", "6", "5", "4", "+", "3", "2", "1", "-", ".", "0", "删除", "完成"};
    /**
     * Entry date sent as createTime. It is yyyy/MM/dd HH:mm:ss for a fresh entry until a date is
     * picked, and yyyy/MM/dd otherwise.
     */
    private String time;
    private KeyBoardAdapter mAdapter;
    private AccountTypeGridAdapter gridAdapter;
    /**
     * Selected category id; 0 means nothing is selected, and commit refuses to submit in that
     * case.
     */
    private long accountId;
    private String typeName;
    /**
     * 1 for income, 2 for expenditure (the default); passed to the category query and to the type
     * settings screen.
     */
    private int type=2;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Receipt image: a local file path after picking, an http(s) URL when editing a record that
     * already has one, or null/empty for none. commit branches on which of these it holds.
     */
    private String path;
    /**
     * Request parameters reused across commits, so keys left from an earlier attempt, such as id,
     * are removed or overwritten before each save.
     */
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * With a "parameter" extra, the form is filled from that record. Otherwise it starts at the
     * current date and time and loads categories for the default expenditure type. The toolbar's
     * right text opens the statistics screen.
     */
    @Override
    protected void initView() {
        initToolBar("记账", "统计");
        ivToolbarLine.setVisibility(View.GONE);
        rgType.setOnCheckedChangeListener(this);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("parameter")) {
            updateIntent(getIntent());
        } else {
            time = Utils.getTimeFormat(new Date(), "yyyy/MM/dd HH:mm:ss");
            findAccountType();
        }
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startToActivity(AccountingNewActivity.this, CollectionStatisticsActivity.class, null, 0);
            }
        });
    }

     /**
      * Record being edited. When non-null, commit reformats the date and saveAccount sends a JSON
      * body that carries the record id.
      */
     private AccountInfoBean.DataBean dataBean;
      /**
       * Fills every input from the record: the date (converted from yyyy-MM-dd to yyyy/MM/dd and
       * shown on the date key), remarks, amount, type and receipt. Checking a radio button can
       * fire onCheckedChanged, which starts its own category load. The findAccountType call at the
       * end replaces that load, and its stale response is dropped by the mCall check.
       */
      private void updateIntent(Intent intent){
          if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("parameter")){
              dataBean  = (AccountInfoBean.DataBean) intent.getSerializableExtra("parameter");
              time = Utils.getTimeFormat(dataBean.createTime,"yyyy-MM-dd","yyyy/MM/dd");
              array[3] = time;
              etContent.setText(dataBean.remarks);
              tvInputContent.setText(Utils.decimalFormat(dataBean.money));
              if (dataBean.accountType==1){
                  type = 1;
                  rgType.check(R.id.rb_income);
              }else{
                  rgType.check(R.id.rb_expenditure);
                  type = 2;
              }
              // Set after the check: switching the radio button clears accountId.
              accountId = dataBean.accountId;
              llKeyboard.setVisibility(View.VISIBLE);
              path = dataBean.credentialsImg;
              // A stored receipt URL replaces the picker with a thumbnail and a delete button, and
              // commit later sends the URL back unchanged.
              if (!TextUtils.isEmpty(path)){
                  llSelectPic.setVisibility(View.GONE);
                  ivSelectPic.setVisibility(View.VISIBLE);
                  ivSelectPicDel.setVisibility(View.VISIBLE);
                  GlideLoadUtils.getInstance().glideLoad(this, dataBean.credentialsImg, ivSelectPic, R.drawable.iv_load_default_round_bg, true, 4);
              }
              findAccountType();
          }
        }
    /**
     * Refills the form when the activity receives a new intent carrying a record.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        updateIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Selects the grid entry whose id equals the given bean's id and deselects all others. If none
     * matches, accountId becomes 0 and typeName null, so commit will ask for a category.
     */
    public void onEventMainThread(AccountTypeBean.DataBean bean) {
        if (bean!=null){
            accountId = 0;
            typeName = null;
            for (AccountTypeBean.DataBean b:gridAdapter.getData()) {
                if (bean.id==b.id){
                    accountId = bean.id;
                    b.isSelect = true;
                    typeName = b.detail;
                }else{
                    b.isSelect = false;
                }
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The keypad adapter is built from array; picking a date writes array[3] and refreshes this
     * adapter to relabel the date key.
     */
    @Override
    protected void initData() {
        mAdapter = new KeyBoardAdapter(array, this);
        gvKeyboard.setAdapter(mAdapter);
        gvKeyboard.setOnItemClickListener(this);
        initAdapter();
    }

    /**
     * The null check makes the setup run only once, so the divider decoration is never added a
     * second time.
     */
    private void initAdapter() {
        if (gridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridAdapter = new AccountTypeGridAdapter(R.layout.account_type_grid_item);
            rvAccountType.setLayoutManager(gridLayoutManager);
            rvAccountType.setAdapter(gridAdapter);
            rvAccountType.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(this, 8), Color.parseColor("#ffffff")));
            gridAdapter.setOnItemClickListener(this);
        }
    }

    /**
     * Shows the loading view and requests categories for the current type and store; a successful
     * response replaces the grid data.
     */
    private void findAccountType() {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).findAccountType(type, storeId);
        mCall.enqueue(new Callback<AccountTypeBean>() {
            @Override
            public void onResponse(Call<AccountTypeBean> call, Response<AccountTypeBean> response) {
                // mCall is reassigned by every request this screen makes. A response from a
                // superseded call, for example after switching type twice quickly, is therefore
                // dropped instead of overwriting newer data.
                if (call != mCall) return;
                if (response.isSuccessful() && response.code() == 200 &&response.body().code==0){
                    multipleStatusView.hideLoading();
                    // Synthetic last entry with id -1, labelled "+". Because its id is not
                    // positive, tapping it opens the category settings screen instead of selecting
                    // it.
                    AccountTypeBean.DataBean bean = new AccountTypeBean.DataBean();
                    bean.id = -1;
                    bean.detail = "+";
                    gridAdapter.setNewData(response.body().data);
                    gridAdapter.addData(bean);
                    // Re-applies the current selection after a reload. If accountId is not in the
                    // new list, nothing is selected and accountId and typeName are cleared.
                    long selectedId = accountId;
                    accountId = 0;
                    typeName = null;
                    for (AccountTypeBean.DataBean b:gridAdapter.getData()) {
                        if (selectedId != 0 && b.id==selectedId){
                            accountId = b.id;
                            b.isSelect = true;
                            typeName = b.detail;
                        }else{
                            b.isSelect = false;
                        }
                    }
                    gridAdapter.notifyDataSetChanged();
                }else{
                    multipleStatusView.showError();
                    showToast("error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AccountTypeBean> call, Throwable t) {
                if (call != mCall) return;
                multipleStatusView.showError();
                showToast("网络异常");
            }
        });

    }

    /**
     * Replaces any open date picker with a date-only one. The chosen millisecond value becomes
     * both time and the date key label as yyyy/MM/dd, so a new entry loses its time of day once a
     * date is picked.
     */
    private void showDateDialog(){
        if (dialog!=null){
            dialog.dismiss();
        }
        dialog = new CardDatePickerDialog.Builder(this)
                .setBackGroundModel(1)
                .setDisplayType(getDatePickerType(1))
                .showBackNow(false)
                .setThemeColor(Color.parseColor("#333333"))
                .setWrapSelectorWheel(true)
                .showDateLabel(true)
                .showFocusDateInfo(false)
                .setTitle("选择时间")
                .setOnChoose("确定", new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        time = Utils.getTime(aLong, "yyyy/MM/dd");
                        array[3] = Utils.getTime(aLong, "yyyy/MM/dd");
                        mAdapter.notifyDataSetChanged();

                        return null;
                    }
                })
                .build();
        dialog.show();
    }
    CardDatePickerDialog dialog;

    /**
     * Handles keypad taps by position. The amount is held as text: a number, optionally followed
     * by one operator and a second operand, e.g. "12.5+3".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String content = tvInputContent.getText().toString();
        String item = array[position];
        if (position == 3) {
            showDateDialog();
        } else if (position == array.length - 2) {
            if (!TextUtils.equals(content, "0") && !TextUtils.equals(content, "0.00")) {
                StringBuilder sb = new StringBuilder(content);
                if (sb.toString().length() > 1) {
                    sb.delete(sb.toString().length() - 1, sb.toString().length());
                    tvInputContent.setText(sb.toString());
                } else {
                    tvInputContent.setText("0");
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (position == array.length - 1) {
            // Done ignores rapid double taps, then evaluates any pending operation before commit;
            // for example, "12+3" is submitted as the formatted 15.
            if (!DoubleUtils.isFastDoubleClick()){
                if (!TextUtils.equals(content, "0") && !TextUtils.equals(content, "0.00")) {
                    String money  =getCalculationResult(content);
                    commit(money);
                } else {
                    showToast("请输入金额");
                }
            }
        } else {
            boolean flag = true;
            // An operator first evaluates the existing expression, so at most one operation is
            // ever pending: "5+3" followed by "-" becomes the formatted 8 followed by "-". A
            // trailing operator is kept, so "5+" then "-" stays "5+". A blank amount ("0", "0.00"
            // or ".") takes no operator.
            if (TextUtils.equals(item, "+") || TextUtils.equals(item, "-")) {
                if (!TextUtils.equals(content, ".") && !TextUtils.equals(content, "0") && !TextUtils.equals(content, "0.00")) {
                    // 最新输入的值
                    String lastStr = content.substring(content.length() - 1);
                    String temp = content;
                    if (TextUtils.equals(lastStr, "+") || TextUtils.equals(lastStr, "-")) {
                        temp = content;
                    } else {
                        temp = getCalculationResult(content) + item;
                    }
                    tvInputContent.setText(temp);
                }
                mAdapter.notifyDataSetChanged();
                return;
            }
            StringBuilder sb;
            // A zero amount starts from empty so the first digit replaces it: "0" then "7" gives
            // "7", not "07".
            if (TextUtils.equals(content, ".")) {
                sb = new StringBuilder(content);
            } else if (TextUtils.equals(content, "0") || TextUtils.equals(content, "0.00")) {
                sb = new StringBuilder();
            } else {
                sb = new StringBuilder(content);
            }
            flag = true;

            // A plain decimal with no operator gets the key appended and keeps it only if the
            // result still parses as a double. This rolls back a second point: "1.5" then "." is
            // undone.
            if (sb != null && sb.toString().contains(".") && !sb.toString().contains("+") && !sb.toString().contains("-") && !TextUtils.equals(sb.toString() + ".", ".")) {
                try {
                    sb.append(item);
                    Double.valueOf(sb.toString());
                } catch (Exception e) {
                    if (sb.toString().length() > 0) {
                        sb.deleteCharAt(sb.toString().length() - 1);
                    }
                }
            } else {
                // A point typed after an operator is added only when the second operand has none
                // yet: "5+2" then "." gives "5+2.", while "5+2.5" then "." is unchanged. With an
                // empty second operand, as in "5+", the point is appended.
                if (TextUtils.equals(item, ".")) {
                    boolean bool = false;
                    if (sb.toString().contains("+") || sb.toString().contains("-")) {
                        bool = true;
                    }

                    if (bool) {
                        String[] subjectSplit;
                        if (sb.toString().contains("+")) {
                            subjectSplit = sb.toString().split("\\+");
                        } else {
                            subjectSplit = sb.toString().split("-");
                        }

                        if (subjectSplit.length == 2 && subjectSplit[1].length() > 0) {
                            if (!subjectSplit[1].contains(".")) {
                                sb.append(item);
                            }
                        } else {
                            sb.append(item);
                        }
                    } else {
                        sb.append(item);
                    }
                } else {
                    sb.append(item);
                }
            }

            // 小数位超过两位时不更新输入
            if (sb.toString().contains(".") && !TextUtils.equals(".", sb.toString())) {
                // The limit applies to the whole number, or to the operand after the operator. For
                // example, "3.14" then "1" and "1+2.55" then "5" are both rejected, leaving the
                // display as it was.
                if (!sb.toString().contains("+") && !sb.toString().contains("-")) {
                    String[] subjectSplit = sb.toString().split("\\.");

                    if (subjectSplit.length == 2 && !TextUtils.isEmpty(subjectSplit[1])) {
                        if (subjectSplit[1].length() > 2) {
                            flag = false;
                        }
                    }
                } else {
                    String[] subjectSplit;

                    if (sb.toString().contains("+")) {
                        subjectSplit = sb.toString().split("\\+");
                    } else {
                        subjectSplit = sb.toString().split("-");
                    }
                    if (subjectSplit.length == 2 && !TextUtils.isEmpty(subjectSplit[1])) {
                        String[] endSubjectSplit = subjectSplit[1].split("\\.");
                        if (endSubjectSplit.length == 2 && !TextUtils.isEmpty(endSubjectSplit[1])) {
                            if (endSubjectSplit[1].length() > 2) {
                                flag = false;
                            }
                        }
                    }
                }
            }

            if (flag) {
                // A buffer emptied here shows "0" again.
                if (TextUtils.isEmpty(sb.toString())) {
                    tvInputContent.setText("0");
                } else {
                    tvInputContent.setText(sb.toString());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Evaluates at most one operation with BigDecimal and returns the formatted result; a lone
     * number comes back unchanged. Any parse error returns the input as is: "5+" splits into just
     * "5", the second-operand lookup throws, and "5+" is returned.
     */
    private String getCalculationResult(String money) {
        try {
            if (money.contains("+")) { // 存在加号
                String[] split = money.split("\\+");
                money = Utils.decimalFormat(Utils.add(new BigDecimal(split[0]), new BigDecimal(split[1])).toPlainString());
            } else if (money.contains("-")) { // 存在减号
                // Only the last minus is taken as the operator, so a negative first operand works:
                // "-2-3" splits into "-2" and "3". A single leading minus is a negative number
                // with nothing to compute.
                if (money.lastIndexOf("-") == 0) { // 判断是是负数，还是减法
                    // 负数，原样返回
                } else  { // 存在减法
                    int index = money.lastIndexOf("-");
                    String number2 = money.substring(index + 1);
                    String number1 = money.substring(0, index);
                    money = Utils.decimalFormat(Utils.subDecimal(new BigDecimal(number1), new BigDecimal(number2)).toPlainString());
                }
            }
        } catch (Exception e) {
        }

        return money;
    }

    /**
     * Positive ids are real categories: this one is selected exclusively, its id and name are
     * stored, and the keypad appears. The trailing add entry opens type settings for the current
     * type with request 101, and onActivityResult reloads categories on return.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (gridAdapter.getData().get(position).id > 0) {
            llKeyboard.setVisibility(View.VISIBLE);
            for (AccountTypeBean.DataBean b:gridAdapter.getData()) {
                b.isSelect = false;
            }
            accountId = gridAdapter.getData().get(position).id;
            typeName = gridAdapter.getData().get(position).detail;
            gridAdapter.getData().get(position).isSelect = true;
            gridAdapter.notifyDataSetChanged();
        } else {
            Utils.startToActivity(AccountingNewActivity.this,AccountTypeSetActivity.class,type,101);
        }
    }
    /**
     * Request 101 comes back from category settings and reloads the grid. Request 2 comes back
     * from the picker; its first item becomes the local receipt path and is shown as a thumbnail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK){
            if (requestCode==101){
                findAccountType();
            }else if (requestCode==2){
                selectList.clear();
                selectList = PictureSelector.obtainMultipleResult(data);
                path = Utils.getPicFilePath(selectList.get(0));
                llSelectPic.setVisibility(View.GONE);
                ivSelectPicDel.setVisibility(View.VISIBLE);
                ivSelectPic.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoad(this, path, ivSelectPic, 0, true, 4);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The category is checked before the amount, so with neither set the category message appears.
     * An amount that fails to parse, such as "5+" left by getCalculationResult, returns without
     * any message.
     */
    private void commit(String money) {
        String remarks = etContent.getText().toString().trim();
        if (accountId==0){
            showToast("请选择类型");
            return;
        }
        try {
            if (TextUtils.isEmpty(money) || Double.valueOf(money) ==0){
                showToast("金额不能为空");
                return;
            }
        }catch (Exception e){
            return;
        }
        map.put("storeId",storeId);
        map.put("money",money);
        map.put("userId",uId);
        map.put("createTime",time);
        map.put("accountId",accountId);
        map.put("remarks",remarks);
        // The createTime put here is the one sent. Edits convert yyyy/MM/dd back to the yyyy-MM-dd
        // form the record arrived in; new entries send time as held.
        if (dataBean!=null){
            map.put("createTime",Utils.getTimeFormat(time, "yyyy/MM/dd", "yyyy-MM-dd"));
        }else{
            map.put("createTime",time);
        }
        // Clears an id left in the map by an earlier save attempt; saveAccount adds it back only
        // when editing.
        map.remove("id");
        if (rgType.getCheckedRadioButtonId()==R.id.rb_income){
            map.put("accountType",1);
        }else{
            map.put("accountType",2);
        }
        map.put("accountDetail",typeName);
        // A missing receipt sends an empty value, and a URL is already stored remotely, so both
        // save at once. Anything else is a local file that getToken uploads before saving.
        if (TextUtils.isEmpty(path)){
            multipleStatusView.showLoading();
            map.put("credentialsImg","");
            saveAccount();
        }else if (path.contains("http://") || path.contains("https://")){
            multipleStatusView.showLoading();
            map.put("credentialsImg",path);
            saveAccount();
        }else{
            getToken();
        }
    }

    /**
     * New entries pass the map as is; edits add the record id and send the map as a JSON body. On
     * success the screen returns RESULT_OK and closes, and the loading view is hidden in every
     * outcome.
     */
    private void saveAccount() {
        RequestBody body;
        if (dataBean==null){
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveAccount(map);
        }else{
            map.put("id",dataBean.id);
            body = RequestBody
                    .create(MediaType.parse("application/json; charset=utf-8"),
                            GsonUtils.toJson(map));
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).saveAccount(body);
        }
        mCall.enqueue(new Callback<AccountInfoBean>() {
            @Override
            public void onResponse(Call<AccountInfoBean> call, Response<AccountInfoBean> response) {
                multipleStatusView.hideLoading();
                if (response.isSuccessful() && response.code()==200 && response.body().code==0){
                    showToast("记账成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    showToast("记账失败error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<AccountInfoBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                showToast("记账失败网络异常");
            }
        });
    }

    /**
     * Handles a local receipt. It fetches an upload token, uploads the single file at path with
     * it, stores the first returned value as credentialsImg and then calls saveAccount. The
     * loading view stays up across this chain until saveAccount or an error branch here hides it.
     */
    private void getToken() {
        multipleStatusView.showLoading();
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getToken();
        mCall.enqueue(new Callback<QiniuTokenBean>() {
            @Override
            public void onResponse(Call<QiniuTokenBean> call, Response<QiniuTokenBean> response) {
                if (response.code() == 200) {
                    if (response.body().code == 0) {
                        List<String> lists = new ArrayList<>();
                        lists.add(path);
                        Utils.uploadImages(response.body().data, lists, new Utils.QiNiuStringCallback() {
                            @Override
                            public void onSuccess(List<String> info) {
                                map.put("credentialsImg",info.get(0));
                                saveAccount();
                            }

                            @Override
                            public void onError(String info) {
                                showToast("上传图片失败，请稍后重试");
                                multipleStatusView.hideLoading();
                            }
                        });
                    } else {
                        multipleStatusView.hideLoading();
                        showToast("error code:" + response.code());
                    }
                } else {
                    multipleStatusView.hideLoading();
                    showToast("error code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<QiniuTokenBean> call, Throwable t) {
                multipleStatusView.hideLoading();
                showToast("网络异常");
            }
        });
    }
    /**
     * Sets type to 2 only for the expenditure button and to 1 otherwise. It then clears the
     * selection and reloads the grid for the new type.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        type = checkedId==R.id.rb_expenditure ? 2:1;
        accountId = 0;
        findAccountType();
    }

    /**
     * The picker row opens a single-image gallery (camera allowed, compressed) from the permission
     * dialog's callback, with request code 2 for onActivityResult. The thumbnail opens a full
     * preview, and the delete icon clears path so commit sends no receipt.
     */
    @OnClick({R.id.iv_select_pic_del, R.id.iv_select_pic, R.id.ll_select_pic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_pic://选择照片
                DialogUtils.showPermissionDialog(this, "喜开单使用存储权限说明：", "便于你进行上传图片等信息，请你确认授权，否则无法使用改功能", new ICallBack() {
                    @Override
                    public void callBack() {
                        PictureSelector.create(AccountingNewActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .selectionMode(1)
                                .isCamera(true)
                                .previewEggs(true)
                                .selectionMedia(null)
                                .compress(true)// 是否压缩
                                .minimumCompressSize(500)
                                .compressQuality(60)
                                .forResult(2);
                    }
                });

                break;
            case R.id.iv_select_pic://预览照片
                if (!TextUtils.isEmpty(path)) {
                    onPreview(path);
                }
                break;
            case R.id.iv_select_pic_del://删除照片
                path = null;
                llSelectPic.setVisibility(View.VISIBLE);
                ivSelectPic.setVisibility(View.GONE);
                ivSelectPicDel.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Opens the image viewer on the single receipt path, starting at index 0.
     */
    private void onPreview(String previewOneImage) {
        Intent intent = new Intent(this, ImageToSeeActivity.class);
        intent.putExtra("parameter", previewOneImage);
        intent.putExtra("pos", 0);
        startActivity(intent);
    }

    /**
     * Reports RESULT_OK with an empty intent whether or not anything was saved.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK,new Intent());
        finish();
        super.onBackPressed();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_accounting_new;
    }
}
