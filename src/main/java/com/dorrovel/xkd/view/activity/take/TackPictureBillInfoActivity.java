/*
 * Shows one photo-based bill passed in by Intent and lets the user repay its debt, revoke it, edit
 * it or view its picture. initView reads the bill and its list position from the Intent, and
 * initData fills the screen through refreshView. onViewClicked routes the four bound views to
 * other screens or to the revoke dialog. Revoke and repayment both go through photosRevoke, which
 * changes the shared bean field and the affected views only when the server reports success.
 * Leaving by the back button or the toolbar arrow hands the possibly changed bean and its position
 * back with RESULT_OK.
 */
package com.dorrovel.xkd.view.activity.take;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.activity.group.ImageToSeeActivity;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.minenor.baselibrary.bean.DefaultBean;
import com.minenor.baselibrary.bean.PhotoBillBean;
import com.minenor.baselibrary.net.ServerApi;
import com.vellarex.rn.printet.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TackPictureBillInfoActivity extends BaseActivity {


    @Bind(R.id.tv_customer_name)
    TextView tvCustomerName;


    @Bind(R.id.et_take_return_owe_money)
    TextView et_take_return_owe_money;
    @Bind(R.id.iv_take_pic)
    ImageView ivTakePic;
    @Bind(R.id.et_take_bill_money)
    TextView etTakeBillMoney;
    @Bind(R.id.et_take_paid_money)
    TextView etTakePaidMoney;
    @Bind(R.id.et_take_owe_money)
    TextView etTakeOweMoney;
    @Bind(R.id.tv_take_bill_time)
    TextView tvTakeBillTime;
    @Bind(R.id.et_take_bill_remarks)
    TextView etTakeBillRemarks;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.iv_order_status)
    ImageView iv_order_status;
    @Bind(R.id.ll_take_cancel)
    LinearLayout ll_take_cancel;
    @Bind(R.id.rl_take_owe_money)
    FrameLayout fl_take_owe_money;
    @Bind(R.id.fl_take_return_owe_money)
    FrameLayout fl_take_return_owe_money;
    /**
     * The bill being shown. initView sets it, an edit result replaces it, and photosRevoke changes
     * its residueMoney or revokes in place, so this is the object handed back on exit.
     */
    private PhotoBillBean.DataBean.ListBean bean;
    /**
     * Index of this bill in the launching list, passed back unchanged beside the bean.
     */
    private int pos;
    /**
     * The repayment popup last shown, if any; showPopup replaces it each time.
     */
    private DialogPopup dialogPopup;
    /**
     * Content view of the latest DialogPopup, assigned in its onCreateContentView; showPopup finds
     * every popup widget through it.
     */
    private View popupView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tack_picture_bill_info;
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the launcher sent no position.
        pos = getIntent().getIntExtra("position", 0);
        // The rest of initView and refreshView dereference bean without a check, so the launcher
        // must pass a non-null bill under this key.
        bean = (PhotoBillBean.DataBean.ListBean) getIntent().getSerializableExtra("parameter");
        // The right-hand toolbar action gets its label only while revokes is 0. A revoked bill
        // shows an empty label, and the click handler below still guards against it.
        initToolBar("账单详情", bean.revokes == 0 ? "收款" : "");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unrevoked bill with status 1 may open the repayment popup. Any other
                // status, a revoked bill, or a null bean, just shows a toast.
                if (bean == null || bean.status != 1 || bean.revokes == 1) {
                    ToastUtil.showToast(TackPictureBillInfoActivity.this, "此账单没有欠款");
                    return;
                }
                showPopup();
            }
        });
        // The toolbar back arrow returns the same result as onBackPressed, so changes made here
        // reach the caller whichever way the user leaves.
        ll_top_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                intent.putExtra("position", pos);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("bean", bean);
        intent.putExtra("position", pos);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        refreshView();
    }

    private void refreshView() {
        tvCustomerName.setText(bean.name);
        // Shows all but the last three characters of createTime; a 19-character value shows its
        // first 16.
        tvTakeBillTime.setText(bean.createTime.substring(0, bean.createTime.length() - 3));
        etTakeBillRemarks.setText(bean.remarks);
        // The repaid amount is oweMoney minus residueMoney. With oweMoney 100 and residueMoney 40,
        // this field shows 60, formatted by Utils.decimalFormat.
        et_take_return_owe_money.setText(Utils.decimalFormat(Utils.sub(bean.oweMoney, bean.residueMoney)));
        etTakePaidMoney.setText(Utils.decimalFormat(bean.money));
        etTakeOweMoney.setText(Utils.decimalFormat(bean.oweMoney));
        etTakeBillMoney.setText(Utils.decimalFormat(bean.totalMoney));
        // Only status 1 gets the edit_selector background on the paid amount; any other status
        // gets a transparent background.
        if (bean.status == 1) {
            etTakePaidMoney.setBackgroundResource(R.drawable.edit_selector);
        } else {
            etTakePaidMoney.setBackgroundResource(R.color.transparent);
        }
        // Both debt rows appear only when oweMoney is above zero.
        fl_take_owe_money.setVisibility(bean.oweMoney > 0 ? View.VISIBLE : View.GONE);
        fl_take_return_owe_money.setVisibility(bean.oweMoney > 0 ? View.VISIBLE : View.GONE);
        // A revoked bill shows the status stamp and hides the cancel/edit row; here the two are
        // always set opposite.
        iv_order_status.setVisibility(bean.revokes == 1 ? View.VISIBLE : View.GONE);
        ll_take_cancel.setVisibility(bean.revokes == 1 ? View.GONE : View.VISIBLE);
        GlideLoadUtils.getInstance().glideLoad(this, bean.credentialsImg, ivTakePic, R.drawable.iv_load_default_round_bg, true, 5);
    }

    /**
     * Sends either a revoke using photoId or a repayment using map, and both share one response
     * handler. Callers pass 0 for revoke and 1 for repayment. The call is stored in the inherited
     * mCall, and the loading state shows until a response or failure arrives.
     */
    public void photosRevoke(int type, long photoId, Map<String, Object> map) {
        multipleStatusView.showLoading();
        if (type == 0) {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).photosRevoke(photoId);
        } else {
            mCall = RetrofitUtils.getInstance().create(ServerApi.class).repayment(map);
        }
        mCall.enqueue(new Callback<DefaultBean>() {
            @Override
            public void onResponse(Call<DefaultBean> call, Response<DefaultBean> response) {
                multipleStatusView.showContent();
                // Success needs HTTP 200 and a body code of 0. Anything else shows the failure
                // toast and leaves bean untouched.
                if (response.isSuccessful() && response.code() == 200 && response.body().code == 0) {
                    if (type == 1) {
                        // map's money is the String stored by the save button. Example:
                        // residueMoney 40 and a payment of 15 leave 25, and with oweMoney 100 the
                        // repaid field becomes 75.
                        bean.residueMoney = Utils.sub(bean.residueMoney, Double.valueOf((String)map.get("money")));
                        et_take_return_owe_money.setText(Utils.decimalFormat(Utils.sub(bean.oweMoney, bean.residueMoney)));
                    } else {
                        iv_order_status.setVisibility(View.VISIBLE);
                        ll_take_cancel.setVisibility(View.GONE);
                        // Setting revokes makes the toolbar action check, refreshView and the
                        // returned bean treat the bill as revoked.
                        bean.revokes = 1;
                    }
                    ToastUtil.showToast(TackPictureBillInfoActivity.this, type == 0 ? "撤销成功" : "还款成功");
                } else {
                    ToastUtil.showToast(TackPictureBillInfoActivity.this, type == 0 ? "撤销失败" : "还款失败");
                }
            }

            @Override
            public void onFailure(Call<DefaultBean> call, Throwable t) {
                // A transport failure only restores the content view; bean keeps its old values.
                multipleStatusView.showContent();
                ToastUtil.showToast(TackPictureBillInfoActivity.this, "获取数据失败");
            }
        });
    }



    /**
     * Request code 101 comes from the edit screen and 102 from the repayment screen, both started
     * in onViewClicked. After an edit, the returned bean replaces the current one and the views
     * are redrawn; a 101 result without a bean extra changes nothing. After 102, this screen
     * closes with RESULT_OK and no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("bean")) {
                    bean = (PhotoBillBean.DataBean.ListBean) data.getSerializableExtra("bean");
                    refreshView();
                }
            } else if (requestCode == 102) {
                setResult(Activity.RESULT_OK);
                finish();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * The ViewBinder attaches debounced listeners for these same four ids, and all of them arrive
     * here.
     */
    @OnClick({R.id.et_take_return_owe_money, R.id.iv_take_pic, R.id.btn_take_cancel, R.id.btn_take_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_take_return_owe_money:
                // Opens the repayment screen with the bill; its result, under request 102, closes
                // this screen.
                Utils.startToActivity(this, TackOrderRecPaymentActivity.class, bean, 102);
                break;
            case R.id.iv_take_pic:
                Intent intent = new Intent(this, ImageToSeeActivity.class);
                // The viewer receives the single credentials image under "parameter" and starts at
                // index 0.
                intent.putExtra("parameter",bean.credentialsImg);
                intent.putExtra("pos",0);
                startActivity(intent);
                break;
            case R.id.btn_take_cancel:
                // Cancelling is allowed when the bill has no debt or nothing has been repaid yet.
                // Example: oweMoney 100 with residueMoney 100 opens the confirm dialog, while
                // residueMoney 60 means 40 was repaid and only a toast appears.
                if (bean.oweMoney > 0 && bean.oweMoney != bean.residueMoney) {
                    ToastUtil.showToast(this, "您有还款不能撤销订单");
                } else {
                   showDelDialog();
                }

                break;
            case R.id.btn_take_edit:
                // Uses the same repayment rule as cancel; an allowed edit returns through request
                // 101.
                if (bean.oweMoney > 0 && bean.oweMoney != bean.residueMoney) {
                    ToastUtil.showToast(this, "您有还款不能修改订单");
                } else {
                    Utils.startToActivity(this, TackPictureBillActivity.class, bean, 101);
                }
                break;
        }
    }

    /**
     * Asks for confirmation before revoking. setCancelable(false) means only its two buttons close
     * it, and OK dismisses the dialog before starting the revoke request for bean.id.
     */
    public void showDelDialog() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_del_layout))
                .setContentBackgroundResource(R.drawable.shape_dialog_bg)
                .setGravity(Gravity.CENTER)
                .setContentWidth(Utils.dip2px(this, 300))
                .setCancelable(false)
                .create();
        dialog.show();
        View holderView = dialog.getHolderView();
        Button btnCancel = (Button) holderView.findViewById(R.id.btn_kucun_cancel);
        Button btnOk = (Button) holderView.findViewById(R.id.btn_kucun_ok);
        TextView tv_del_msg = (TextView) holderView.findViewById(R.id.tv_del_msg);
        tv_del_msg.setText("确定要撤销该账单吗？");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                photosRevoke(0, bean.id, null);
            }
        });
    }

    private void showPopup() {
        Utils.hideKeyboard(this);
        // A fresh popup is built every time, so any earlier one is dismissed first and its
        // listeners are not reused.
        if (dialogPopup != null) {
            dialogPopup.dismiss();
            dialogPopup = null;
        }
        dialogPopup = new DialogPopup(this);
        // popupView is assigned only by DialogPopup.onCreateContentView, so these lookups rely on
        // the new popup having created its content view during construction.
        TextView tvPopupName = popupView.findViewById(R.id.tv_customer_name);
        EditText content = popupView.findViewById(R.id.et_dialog_content);
        TextView tvOweMoney = popupView.findViewById(R.id.tv_owe_money);
        TextView tvDate = popupView.findViewById(R.id.tv_dialog_date);
        ImageView ivClear = popupView.findViewById(R.id.et_kucun_clear);
        // The repayment date starts at the current time and can be changed through the time
        // picker.
        tvDate.setText(Utils.getTime(System.currentTimeMillis()));
        tvPopupName.setText(bean.name);
        // The popup shows the remaining debt, which is also the cap checked on save.
        tvOweMoney.setText(Utils.decimalFormat(bean.residueMoney));
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTime(tvDate);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content.setText(null);
            }
        });

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the amount field has text.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                //先判断有没有小数点
                if (temp.contains(".")) {
                    // Keeps at most two digits after the decimal point: "12.345" has three, so it
                    // becomes "12.34". The replace fires this watcher again, which then finds two
                    // digits and stops.
                    if (temp.length() - 1 - temp.indexOf(".") > 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2 + 1);
                        editable.replace(0, editable.length(), temp.trim());
                    }
                }
            }
        });
        popupView.findViewById(R.id.iv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(TackPictureBillInfoActivity.this);
                dialogPopup.dismiss();
            }
        });
        popupView.findViewById(R.id.btn_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(TackPictureBillInfoActivity.this);
                dialogPopup.dismiss();
            }
        });
        popupView.findViewById(R.id.btn_popup_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String c = content.getText().toString().trim();
                String date = tvDate.getText().toString().trim();
                // A lone "." is rejected as well as an empty field, since it passes the decimal
                // watcher but holds no amount.
                if (TextUtils.isEmpty(c) || TextUtils.equals(c, ".")) {
                    ToastUtil.showToast(TackPictureBillInfoActivity.this, "请输入还款金额");
                    return;
                }
                // Example: with residueMoney 40, an entry of 45 is refused and 40 is accepted.
                if (Double.valueOf(c) > bean.residueMoney) {
                    ToastUtil.showToast(TackPictureBillInfoActivity.this, "还款金额不能大于欠款金额");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // storeId and uId are inherited from BaseActivity.
                map.put("storeId", storeId);
                map.put("customerId", bean.customerId);
                map.put("photoOrderId", bean.id);
                map.put("userId", uId);
                // The picker's dashes are sent as slashes.
                map.put("createTime", date.replaceAll("-", "/"));
                map.put("money", Utils.decimalFormat(c));
                // photoId is ignored for a repayment. The popup closes right away while the
                // request runs, and the outcome arrives as a toast.
                photosRevoke(1, 0, map);
                Utils.hideKeyboard(TackPictureBillInfoActivity.this);
                dialogPopup.dismiss();
            }
        });
        dialogPopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
    }


    /**
     * An inner (non-static) class, so onCreateContentView can store the inflated layout in the
     * activity's popupView field.
     */
    public class DialogPopup extends BasePopupWindow {

        public DialogPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            popupView = createPopupById(R.layout.dialog_tack_layout);
            return popupView;
        }
    }

    /**
     * Opens a dialog-style picker set to the current time, with year, month, day, hour and minute
     * columns and no seconds. The chosen time is formatted by Utils.getTime and written into tv.
     */
    private void initTime(final TextView tv) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time1 = Utils.getTime(date.getTime());
                tv.setText(time1);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();

    }

}
