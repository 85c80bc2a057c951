package com.dorrovel.xkd.view.activity.fast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import cn.bingoogolapple.qrcode.cores.QRCodeView;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.view.adapter.UpcomingDateAdapter;
import com.dorrovel.xkd.view.base.BaseActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.minenor.baselibrary.bean.ConciseCustomerBean;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ConciseBillingActivity extends BaseActivity implements QRCodeView.Delegate, RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {

    private String month;
    private String hour;

    /**
     * Whether the bill holds an item of each category. A category whose flag is false cannot be
     * picked even when its total is positive.
     */
    boolean isDrugExist;
    boolean isMuckExist;
    boolean isSeedExist;
    boolean isOtherExist;
    @Bind(R.id.sw_balance)
    CheckBox sw_balance;

    /**
     * Prepayment entries, read by preType as the index.
     */
    private List<ConciseCustomerBean.ObjectBean.DataBean.PrepaymentBean> prepaymentList = new ArrayList<>();
    private DialogPayment dialogPayment;
    /**
     * Running totals per category, shown with ¥ in the payment popup. An option is selectable only
     * when its total is above zero.
     */
    double totalDrugMoney = 0.00;
    double totalMuckMoney = 0.00;
    double totalSeedMoney = 0.00;
    double totalOtherMoney = 0.00;
    private View paymentView;
    UpcomingDateAdapter upcomingAdapter = null;
    @Bind(R.id.tv_upcoming_date)
    TextView tv_upcoming_date;
    @Bind(R.id.sp_upcoming_date)
    TextView sp_upcoming_date;
    String[] array;
    /** 用于标记预付款之前选的项 */
    private int preType;
    /**
     * Sum across all categories, used for the unrestricted option (preType 0).
     */
    double totalAllMoney;
    /**
     * Prepayment balance available for the chosen type, taken from prepaymentList.
     */
    private double payment;
    /**
     * Amount of the bill that falls under the chosen prepayment type.
     */
    private double balance;

    /**
     * Popup for choosing which prepayment type the bill draws on. Its content view is published
     * through paymentView for the outer class.
     */
    public class DialogPayment extends BasePopupWindow{

        public DialogPayment(Context context) {
            super(context);
        }

        @Override
        public View onCreateContentView() {
            paymentView = createPopupById(R.layout.dialog_payment_layout);
            return paymentView;
        }
    }

    /**
     * Shows the prepayment type picker. isChecked is captured here, and the handlers use it even
     * if the balance switch changes while the popup is open.
     */
    public void showPaymentDialog(boolean isChecked){
        // Only one payment popup exists at a time. The old one is dismissed so paymentView and the
        // click handlers below belong to the popup being shown.
        if (dialogPayment != null) {
            dialogPayment.dismiss();
            dialogPayment = null;
        }
        dialogPayment = new DialogPayment(this);
        dialogPayment.setPopupGravity(Gravity.CENTER).showPopupWindow();
        // paymentView is only set by onCreateContentView, so these lookups depend on the popup
        // content having been created by the time showPopupWindow returns.
        final LinearLayout layout = paymentView.findViewById(R.id.ll_payment_type_1);
        final LinearLayout layout1 = paymentView.findViewById(R.id.ll_payment_type_2);
        final LinearLayout layout2 = paymentView.findViewById(R.id.ll_payment_type_3);
        final LinearLayout layout3 = paymentView.findViewById(R.id.ll_payment_type_4);
        final LinearLayout layout4 = paymentView.findViewById(R.id.ll_payment_type_5);
        final ImageView ivType1 = paymentView.findViewById(R.id.iv_payment_type_1);
        final ImageView ivType2 = paymentView.findViewById(R.id.iv_payment_type_2);
        final ImageView ivType3 = paymentView.findViewById(R.id.iv_payment_type_3);
        final ImageView ivType4 = paymentView.findViewById(R.id.iv_payment_type_4);
        final ImageView ivType5 = paymentView.findViewById(R.id.iv_payment_type_5);
        TextView type1 = paymentView.findViewById(R.id.tv_payment_type_1);
        TextView type2 = paymentView.findViewById(R.id.tv_payment_type_2);
        TextView type3 = paymentView.findViewById(R.id.tv_payment_type_3);
        TextView type4 = paymentView.findViewById(R.id.tv_payment_type_4);
        TextView type5 = paymentView.findViewById(R.id.tv_payment_type_5);
        type1.setText("不限 ¥" + Utils.decimalFormat(totalAllMoney));
        type2.setText("农药 ¥" + Utils.decimalFormat(totalDrugMoney));
        type3.setText("化肥 ¥" + Utils.decimalFormat(totalMuckMoney));
        type4.setText("种子 ¥" + Utils.decimalFormat(totalSeedMoney));
        type5.setText("其它 ¥" + Utils.decimalFormat(totalOtherMoney));
        // Text is dark when an option can be picked and light gray otherwise. Each category needs
        // both its exist flag and a positive total; the unrestricted option needs only a positive
        // overall total.
        type1.setTextColor(totalAllMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        type2.setTextColor(isDrugExist && totalDrugMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        type3.setTextColor(isMuckExist && totalMuckMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        type4.setTextColor(isSeedExist && totalSeedMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        type5.setTextColor(isOtherExist && totalOtherMoney > 0 ? Color.parseColor("#1E1E1E") : Color.parseColor("#CCCCCC"));
        // Icon states: yellow marks the current preType, gray marks another selectable type, white
        // marks an unavailable type. A preType with no selectable amount shows white, not yellow.
        if (preType == 0) {
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            ivType5.setBackgroundResource(R.drawable.iv_oval_white);
        } else if (preType == 1) {
            if (isDrugExist && totalDrugMoney > 0) {
                ivType2.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isMuckExist && totalMuckMoney > 0) {
                ivType3.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isSeedExist && totalSeedMoney > 0) {
                ivType4.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isOtherExist && totalOtherMoney > 0) {
                ivType5.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType5.setBackgroundResource(R.drawable.iv_oval_white);
            }
        } else if (preType == 2) {
            if (isMuckExist && totalMuckMoney > 0) {
                ivType3.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isDrugExist && totalDrugMoney > 0) {
                ivType2.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isSeedExist && totalSeedMoney > 0) {
                ivType4.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isOtherExist && totalOtherMoney > 0) {
                ivType5.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType5.setBackgroundResource(R.drawable.iv_oval_white);
            }
        } else if (preType == 3) {
            if (isSeedExist && totalSeedMoney > 0) {
                ivType4.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isDrugExist && totalDrugMoney > 0) {
                ivType2.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isMuckExist && totalMuckMoney > 0) {
                ivType3.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isOtherExist && totalOtherMoney > 0) {
                ivType5.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType5.setBackgroundResource(R.drawable.iv_oval_white);
            }
        } else if (preType == 4) {
            if (isOtherExist && totalOtherMoney > 0) {
                ivType5.setBackgroundResource(R.drawable.iv_oval_yellow);
            } else {
                ivType5.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (totalAllMoney > 0) {
                ivType1.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType1.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isDrugExist && totalDrugMoney > 0) {
                ivType2.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType2.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isMuckExist && totalMuckMoney > 0) {
                ivType3.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType3.setBackgroundResource(R.drawable.iv_oval_white);
            }
            if (isSeedExist && totalSeedMoney > 0) {
                ivType4.setBackgroundResource(R.drawable.iv_oval_gray);
            } else {
                ivType4.setBackgroundResource(R.drawable.iv_oval_white);
            }
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an unavailable option changes nothing and only closes the popup, so
                // preType keeps its earlier value.
                if (totalAllMoney > 0) {
                    ivType1.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType2.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType3.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType4.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType5.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 0;
                    // balance becomes the total for the chosen type. For example, with drug 30.00
                    // and seed 20.00, picking seed sets balance to 20.00 and preType to 3.
                    balance = totalAllMoney;
                    if (prepaymentList.size() > 0) {
                        // prepaymentList is read by preType as an index, so its entries must stay
                        // in the order all, drug, fertilizer, seed, other (0 to 4). A non-empty
                        // list with fewer entries than preType + 1 makes get() throw. An empty
                        // list leaves payment at its previous value.
                        payment = prepaymentList.get(preType).balance;
                    }
                    // Recalculate amounts before refreshing the balance view, since the view shows
                    // the values this step produces.
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();
            }
        });

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrugExist && totalDrugMoney > 0) {
                    ivType2.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType1.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType3.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType4.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType5.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 1;
                    balance = totalDrugMoney;
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();

            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMuckExist && totalMuckMoney > 0) {
                    ivType3.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType1.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType2.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType4.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType5.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 2;
                    balance = totalMuckMoney;
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSeedExist && totalSeedMoney > 0) {
                    ivType4.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType2.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType3.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType1.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType5.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 3;
                    balance = totalSeedMoney;
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOtherExist && totalOtherMoney > 0) {
                    ivType5.setBackgroundResource(R.drawable.iv_oval_yellow);
                    ivType2.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType3.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType4.setBackgroundResource(R.drawable.iv_oval_white);
                    ivType1.setBackgroundResource(R.drawable.iv_oval_white);
                    preType = 4;
                    balance = totalOtherMoney;
                    if (prepaymentList.size() > 0) {
                        payment = prepaymentList.get(preType).balance;
                    }
                    refreshMoneyByBalance(isChecked);
                    initBalanceView();
                }
                dialogPayment.dismiss();
            }
        });
    }

    /**
     * Re-derives balance and payment for the type already chosen, from the current totals. Unlike
     * the dialog handlers it reads the live switch state. Call it after the totals change, or the
     * shown balance keeps the old amount.
     */
    private void setBalanceState() {
        if (preType == 1) {
            balance = totalDrugMoney;
        } else if (preType == 2) {
            balance = totalMuckMoney;
        } else if (preType == 3) {
            balance = totalSeedMoney;
        } else if (preType == 4) {
            balance = totalOtherMoney;
        } else {
            // Any preType outside 1 to 4 falls back to 0, the unrestricted option, so balance and
            // the list index below always refer to a known type.
            preType = 0;
            balance = totalAllMoney;
        }
        if (prepaymentList.size() > 0) {
            // Same index rule as in the dialog handlers: preType picks the prepayment entry, so
            // the list order must match the 0 to 4 type codes.
            payment = prepaymentList.get(preType).balance;
        }
        refreshMoneyByBalance(sw_balance.isChecked());
        initBalanceView();
    }

    /**
     * Fills the date grid from sp_upcoming_array and preselects the entry matching state. The
     * array is reloaded on every call.
     */
    private void updateUpcomingAdapter(final GridView grid, final DialogPlus dialogPlus, String state) {
        array = getResources().getStringArray(R.array.sp_upcoming_array);
        upcomingAdapter = new UpcomingDateAdapter(this, array);
        grid.setAdapter(upcomingAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 14 opens the custom time picker instead of a fixed offset. Any other
                // position n means n + 1 days ahead.
                if (position == 14) {
                    showTimeDialog();
                } else {
                    // For example, position 0 gives "1天后" and a date one day from today. The tag
                    // then holds that date plus " 12:00:00", with the time fixed at noon.
                    month = Utils.getDateByDay(position + 1);
                    hour = "12:00";
                    tv_upcoming_date.setText((position + 1) + "天后");
                    tv_upcoming_date.setTag(month + " 12:00:00");
                    // A preset day replaces any custom time text, so the secondary date label is
                    // hidden.
                    sp_upcoming_date.setVisibility(View.GONE);
                }
                // Marks the tapped cell as selected before the dialog closes.
                upcomingAdapter.notify(position);
                dialogPlus.dismiss();
            }
        });
        upcomingAdapter.notify(state);
    }

}
