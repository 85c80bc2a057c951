// Stand-in for PickTime's DatePickDialog (com.codbking.widget): number wheels for the fields of its DateType, a message with the picked date, and a confirm button.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final Calendar date = Calendar.getInstance();
    private int yearLimit = 10;
    private String title = "", messageFormat = "yyyy-MM-dd HH:mm";
    private DateType type = DateType.TYPE_YMDHM;
    private OnChangeLisener changeListener;
    private OnSureLisener sureListener;
    private TextView message;

    public DatePickDialog(Context context) {
        super(context);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
    }

    /** Years offered: this many before and after the current one. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String format) {
        messageFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener l) {
        changeListener = l;
    }

    public void setOnSureLisener(OnSureLisener l) {
        sureListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c), row = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(c);
        titleView.setText(title);
        root.addView(titleView);
        message = new TextView(c);
        root.addView(message);
        int year = date.get(Calendar.YEAR);
        for (int i = type.fields; i < FIELDS.length; i++) date.set(FIELDS[i], 0);
        final NumberPicker[] pickers = new NumberPicker[type.fields];
        for (int i = 0; i < type.fields; i++) {
            final int f = FIELDS[i];
            NumberPicker p = pickers[i] = new NumberPicker(c);
            p.setMinValue(i == 0 ? year - yearLimit : i == 1 || i == 2 ? 1 : 0);
            p.setMaxValue(i == 0 ? year + yearLimit : i == 1 ? 12 : i == 2 ? date.getActualMaximum(f) : i == 3 ? 23 : 59);
            p.setValue(date.get(f) + (i == 1 ? 1 : 0));
            p.setOnValueChangedListener((picker, old, v) -> {
                if (f == Calendar.YEAR || f == Calendar.MONTH) {
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    date.set(f, f == Calendar.MONTH ? v - 1 : v);
                    date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    if (pickers.length > 2) {
                        pickers[2].setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
                        pickers[2].setValue(date.get(Calendar.DAY_OF_MONTH));
                    }
                } else {
                    date.set(f, v);
                }
                showMessage();
                if (changeListener != null) changeListener.onChanged(date.getTime());
            });
            row.addView(p, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        root.addView(row);
        Button sure = new Button(c);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            if (sureListener != null) sureListener.onSure(date.getTime());
            dismiss();
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.END;
        root.addView(sure, lp);
        showMessage();
        setContentView(root);
    }

    private void showMessage() {
        message.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(date.getTime()));
    }
}
