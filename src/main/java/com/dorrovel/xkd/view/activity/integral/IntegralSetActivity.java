/*
 * Screen for editing points ratios as money/number pairs: one single-rate row plus four tiered
 * rows, saved through IntegralSetupPresenter. initData reads the user id and asks the presenter
 * for the stored setup. onSuccess receives either an IntegralListBean, which fills the ten inputs
 * and the checkbox, or a CommBean, treated as a finished save that caches the entered values and
 * closes the screen. The checkbox picks which side is editable and onCheckedChanged recolours the
 * labels to match. onViewClicked validates all ten inputs and sends five entries typed 0 to 4 as
 * one JSON array. Both the load path and the save path write the same three preference entries:
 * the mode flag and comma-joined number and money lists.
 */
package com.dorrovel.xkd.view.activity.integral;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.presenter.IntegralSetupPresenter;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.CommBean;
import com.minenor.baselibrary.bean.IntegralListBean;
import com.minenor.baselibrary.mvp.BaseMvpActivity;
import com.minenor.baselibrary.mvp.Contract;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分设置界面
 */

public class IntegralSetActivity extends BaseMvpActivity<IntegralSetupPresenter> implements Contract.View,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Save button; its click reaches onViewClicked through the binder's debounced listener.
     */
    @Bind(R.id.tv_integral_set_save)
    TextView tvIntegralSetSave;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * First-row widgets: a type label, three titles and the inputs etIntegralSet and et_money_set.
     * They are enabled and darkened while cb_integral is checked, and their values become the type
     * 0 entry on save.
     */
    @Bind(R.id.tv_integral_type)
    TextView tv_integral_type;
    @Bind(R.id.tv_integral_title_1)
    TextView tv_integral_title_1;
    @Bind(R.id.tv_integral_title_2)
    TextView tv_integral_title_2;
    @Bind(R.id.tv_integral_title_3)
    TextView tv_integral_title_3;
    @Bind(R.id.et_integral_set)
    EditText etIntegralSet;
    @Bind(R.id.et_money_set)
    EditText et_money_set;
    /**
     * Each of the four tier groups below has a type label, money title, money input, number title,
     * number input and closing title. Tier n's inputs become the entry with type n and are
     * editable only while cb_integral is unchecked.
     */
    @Bind(R.id.tv_integral_type_1)
    TextView tvIntegralType1;
    @Bind(R.id.tv_integral_money_title_1)
    TextView tvIntegralMoneyTitle1;
    @Bind(R.id.et_money_set_1)
    EditText etMoneySet1;
    @Bind(R.id.tv_integral_number_title_1)
    TextView tvIntegralNumberTitle1;
    @Bind(R.id.et_integral_set_1)
    EditText etIntegralSet1;
    @Bind(R.id.tv_integral_end_title_1)
    TextView tvIntegralTitle1;
    @Bind(R.id.tv_integral_type_2)
    TextView tvIntegralType2;
    @Bind(R.id.tv_integral_money_title_2)
    TextView tvIntegralMoneyTitle2;
    @Bind(R.id.et_money_set_2)
    EditText etMoneySet2;
    @Bind(R.id.tv_integral_number_title_2)
    TextView tvIntegralNumberTitle2;
    @Bind(R.id.et_integral_set_2)
    EditText etIntegralSet2;
    @Bind(R.id.tv_integral_end_title_2)
    TextView tvIntegralTitle2;
    @Bind(R.id.tv_integral_type_3)
    TextView tvIntegralType3;
    @Bind(R.id.tv_integral_money_title_3)
    TextView tvIntegralMoneyTitle3;
    @Bind(R.id.et_money_set_3)
    EditText etMoneySet3;
    @Bind(R.id.tv_integral_number_title_3)
    TextView tvIntegralNumberTitle3;
    @Bind(R.id.et_integral_set_3)
    EditText etIntegralSet3;
    @Bind(R.id.tv_integral_end_title_3)
    TextView tvIntegralTitle3;
    @Bind(R.id.tv_integral_type_4)
    TextView tvIntegralType4;
    @Bind(R.id.tv_integral_money_title_4)
    TextView tvIntegralMoneyTitle4;
    @Bind(R.id.et_money_set_4)
    EditText etMoneySet4;
    @Bind(R.id.tv_integral_number_title_4)
    TextView tvIntegralNumberTitle4;
    @Bind(R.id.et_integral_set_4)
    EditText etIntegralSet4;
    @Bind(R.id.tv_integral_title_4)
    TextView tvIntegralTitle4;
    /**
     * Mode switch. When checked, the type 0 entry is saved with status 0 and the tiers with status
     * 1; when unchecked, the reverse. setTypeAllIntegral caches "0" for checked and "1" otherwise.
     */
    @Bind(R.id.cb_integral)
    CheckBox cb_integral;
    /**
     * Filled in initData before the first request and sent as user_id in every saved entry.
     */
    private String uid;
    /**
     * Replaced by the server list when a setup loads, after which it holds however many entries
     * the server sent. onViewClicked builds its own local list of the same name and never touches
     * this field.
     */
    private List<IntegralListBean.DataBean> list=new ArrayList<>();

    @Nullable
    @Override
    protected IntegralSetupPresenter initPresenter() {
        return new IntegralSetupPresenter(this);
    }

    /**
     * Registers this activity as the checkbox listener, so later changes to cb_integral, including
     * setChecked from loaded data, toggle and recolour the inputs.
     */
    @Override
    protected void initView() {
        initToolBar("积分设置", null);
        cb_integral.setOnCheckedChangeListener(this);
    }

    /**
     * onSuccess fills the form when it receives an IntegralListBean.
     */
    @Override
    protected void initData() {
        uid = SharedPreferencesUtil.getUserId(this);
        mPresenter.findIntegralSetup(uid);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_integral_set;
    }

    @OnClick(R.id.tv_integral_set_save)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_integral_set_save) {
            // This local list shadows the field; it collects the five maps in type order 0 to 4.
            List<Map<String,String>> list=new ArrayList<>();
            String mo0=et_money_set.getText().toString();
            String in0=etIntegralSet.getText().toString();
            String mo1=etMoneySet1.getText().toString();
            String in1=etIntegralSet1.getText().toString();
            String mo2=etMoneySet2.getText().toString();
            String in2=etIntegralSet2.getText().toString();
            String mo3=etMoneySet3.getText().toString();
            String in3=etIntegralSet3.getText().toString();
            String mo4=etMoneySet4.getText().toString();
            String in4=etIntegralSet4.getText().toString();
            if (TextUtils.isEmpty(mo0)||TextUtils.isEmpty(in0)||
                    TextUtils.isEmpty(mo1)||TextUtils.isEmpty(in1)||
                    TextUtils.isEmpty(mo2)||TextUtils.isEmpty(in2)||
                    TextUtils.isEmpty(mo3)||TextUtils.isEmpty(in3)||
                    TextUtils.isEmpty(mo4)||TextUtils.isEmpty(in4)){
                showToast("请输入积分比例");
            }else {
                // Double.valueOf is called only to detect unparseable text such as "1.2.3". The
                // parsed values are discarded and parsed again below.
                try {
                    for (String s:new String[]{mo0,in0,mo1,in1,mo2,in2,mo3,in3,mo4,in4}) {
                        Double.valueOf(s);
                    }
                }catch (NumberFormatException e){
                    showToast("请输入积分比例");
                    return;
                }
                // Each Double is unboxed and compared with 0, so "0", "0.0" and "-0" are all
                // refused. Only values equal to zero are rejected at this stage.
                if (Double.valueOf(mo0)!=0&&Double.valueOf(in0)!=0&&
                        Double.valueOf(mo1)!=0&&Double.valueOf(in1)!=0&&
                        Double.valueOf(mo2)!=0&&Double.valueOf(in2)!=0&&
                        Double.valueOf(mo3)!=0&&Double.valueOf(in3)!=0&&
                        Double.valueOf(mo4)!=0&&Double.valueOf(in4)!=0){
                    Map<String,String> map=new HashMap<>();
                    map.put("money",mo0);
                    map.put("number",in0);
                    map.put("user_id",uid+"");
                    map.put("type","0");
                    // The type 0 status is "0" when checked and "1" when not. The four tier
                    // entries below use the opposite mapping, so the first row and the tiers
                    // always carry opposite status values.
                    map.put("status",cb_integral.isChecked()?"0":"1");
                    list.add(map);


                    Map<String,String> map1=new HashMap<>();
                    map1.put("money",mo1);
                    map1.put("number",in1);
                    map1.put("user_id",uid+"");
                    map1.put("type","1");
                    map1.put("status",cb_integral.isChecked()?"1":"0");
                    list.add(map1);

                    Map<String,String> map2=new HashMap<>();
                    map2.put("money",mo2);
                    map2.put("number",in2);
                    map2.put("user_id",uid+"");
                    map2.put("type","2");
                    map2.put("status",cb_integral.isChecked()?"1":"0");
                    list.add(map2);

                    Map<String,String> map3=new HashMap<>();
                    map3.put("money",mo3);
                    map3.put("number",in3);
                    map3.put("user_id",uid+"");
                    map3.put("type","3");
                    map3.put("status",cb_integral.isChecked()?"1":"0");
                    list.add(map3);

                    Map<String,String> map4=new HashMap<>();
                    map4.put("money",mo4);
                    map4.put("number",in4);
                    map4.put("user_id",uid+"");
                    map4.put("type","4");
                    map4.put("status",cb_integral.isChecked()?"1":"0");
                    list.add(map4);
                    // All five maps go as one JSON array string. A later CommBean result in
                    // onSuccess is treated as the completed save.
                    mPresenter.saveIntegralSetup(GsonUtils.toJson(list));
                }else {
                    showToast("积分比例不能为0");
                }

            }

        }
    }

    @Override
    public void showLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        multipleStatusView.hideLoading();
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            if (result instanceof CommBean) {
                ToastUtil.showToast(this, "设置成功");
                // Mode is cached as "0" when checked, the same value sent as the type 0 entry's
                // status.
                SharedPreferencesUtil.setTypeAllIntegral(this,cb_integral.isChecked()?"0":"1");
                // Both strings list the five inputs in type order, joined by commas with no
                // trailing comma; numbers 10, 20, 30, 40, 50 give "10,20,30,40,50". They go
                // through the same preference setters as the load path.
                String integral=etIntegralSet.getText().toString()+","+etIntegralSet1.getText().toString()+","
                        +etIntegralSet2.getText().toString()+","+etIntegralSet3.getText().toString()+","+etIntegralSet4.getText().toString();
                String money=et_money_set.getText().toString()+","+etMoneySet1.getText().toString()+","
                        +etMoneySet2.getText().toString()+","+etMoneySet3.getText().toString()+","+etMoneySet4.getText().toString();
                SharedPreferencesUtil.setIntegralArray(this,integral);
                SharedPreferencesUtil.setIntegralArrayMoney(this,money);
                // Closing the screen happens only in this CommBean branch.
                finish();
            } else if (result instanceof IntegralListBean){
                try {
                    // A null data list leaves the form and the preferences untouched.
                    if (((IntegralListBean) result).data!=null){
                        list = ((IntegralListBean) result).data;
                        // Positions 0 to 4 map to the first row and tiers 1 to 4. Fewer than five
                        // entries throws IndexOutOfBoundsException, which the catch below swallows
                        // after the earlier fields were filled. setChecked calls onCheckedChanged
                        // only when the state changes, so if the box already matches, the enabled
                        // and colour state stays as it was.
                        cb_integral.setChecked(list.get(0).status==0);
                        etIntegralSet.setText(Utils.decimalFormat(list.get(0).number));
                        et_money_set.setText(Utils.decimalFormat(list.get(0).money));
                        etIntegralSet1.setText(Utils.decimalFormat(list.get(1).number));
                        etMoneySet1.setText(Utils.decimalFormat(list.get(1).money));
                        etIntegralSet2.setText(Utils.decimalFormat(list.get(2).number));
                        etMoneySet2.setText(Utils.decimalFormat(list.get(2).money));
                        etIntegralSet3.setText(Utils.decimalFormat(list.get(3).number));
                        etMoneySet3.setText(Utils.decimalFormat(list.get(3).money));
                        etIntegralSet4.setText(Utils.decimalFormat(list.get(4).number));
                        etMoneySet4.setText(Utils.decimalFormat(list.get(4).money));
                        // The numeric status is cached as its decimal text, so 0 becomes "0".
                        SharedPreferencesUtil.setTypeAllIntegral(this,list.get(0).status+"");
                        StringBuilder integral=new StringBuilder();
                        StringBuilder money=new StringBuilder();
                        // Unlike the fixed reads above, this loop covers every entry in the list,
                        // even beyond five, and follows each value with a comma.
                        for (IntegralListBean.DataBean bean:list){
                            integral.append(Utils.decimalFormat(bean.number)+",");
                            money.append(Utils.decimalFormat(bean.money)+",");

                        }
                        // The trailing comma is cut at lastIndexOf, so "1,2,3," becomes "1,2,3".
                        // The length check keeps substring from running on a builder with no
                        // comma.
                        if (integral.toString().length()>0){
                            SharedPreferencesUtil.setIntegralArray(this,integral.toString().substring(0,integral.lastIndexOf(",")));
                            SharedPreferencesUtil.setIntegralArrayMoney(this,money.toString().substring(0,money.lastIndexOf(",")));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onShowError(String msg) {
        // A null message produces no toast.
        if (msg == null) return;
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(this, e.getMessage());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        et_money_set.setEnabled(isChecked);
        etIntegralSet.setEnabled(isChecked);
        etIntegralSet1.setEnabled(!isChecked);
        etIntegralSet1.setEnabled(!isChecked);
        etIntegralSet2.setEnabled(!isChecked);
        etIntegralSet3.setEnabled(!isChecked);
        etIntegralSet4.setEnabled(!isChecked);
        etMoneySet1.setEnabled(!isChecked);
        etMoneySet2.setEnabled(!isChecked);
        etMoneySet3.setEnabled(!isChecked);
        etMoneySet4.setEnabled(!isChecked);

        // Active widgets use #1E1E1E for type labels and inputs and #666666 for titles. Every
        // inactive widget uses #CCCCCC.
        tv_integral_type.setTextColor(isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tv_integral_title_1.setTextColor(isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        et_money_set.setTextColor(isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tv_integral_title_2.setTextColor(isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etIntegralSet.setTextColor(isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tv_integral_title_3.setTextColor(isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));

        // Each tier block mirrors the first row with the condition inverted, in the same label,
        // title and input order.
        tvIntegralType1.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralMoneyTitle1.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etMoneySet1.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralNumberTitle1.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etIntegralSet1.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralTitle1.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));

        tvIntegralType2.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralMoneyTitle2.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etMoneySet2.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralNumberTitle2.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etIntegralSet2.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralTitle2.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));

        tvIntegralType3.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralMoneyTitle3.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etMoneySet3.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralNumberTitle3.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etIntegralSet3.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralTitle3.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));

        tvIntegralType4.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralMoneyTitle4.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etMoneySet4.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralNumberTitle4.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
        etIntegralSet4.setTextColor(!isChecked?Color.parseColor("#1E1E1E"):Color.parseColor("#CCCCCC"));
        tvIntegralTitle4.setTextColor(!isChecked?Color.parseColor("#666666"):Color.parseColor("#CCCCCC"));
    }


}
