// Stand-in written for this project for Android-PickerView 4.1's API.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * A dialog with one NumberPicker per field the type shows (year, month, day, hour, minute, second).
 * Submit calls onTimeSelect with the picked date, kept inside the range; unshown fields keep the set date's values.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final TimePickerBuilder b;
    private Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder builder) {
        b = builder;
    }

    public void setDate(Calendar date) {
        if (date != null) this.date = (Calendar) date.clone();
    }

    public void show() {
        clamp(date);
        LinearLayout row = new LinearLayout(b.context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (!b.type[i]) continue;
            NumberPicker p = new NumberPicker(b.context);
            // Only the year wheel follows the range here. Months and days in the first and last
            // year are not narrowed as they are in the library. On submit, clamp pulls an
            // out-of-range pick back.
            p.setMinValue(i == 0 ? (b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900) : i == 2 ? 1 : 0);
            p.setMaxValue(i == 0 ? (b.endDate != null ? b.endDate.get(Calendar.YEAR) : 2100) : i == 1 ? 11 : i == 2 ? 31 : i == 3 ? 23 : 59);
            if (i == 1) p.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int v) { return String.valueOf(v + 1); }
            });
            p.setValue(date.get(FIELDS[i]));
            p.setWrapSelectorWheel(b.cyclic);
            // NumberPicker.setTextColor exists only from API 29, so older devices ignore the
            // center color here, unlike the library's own wheels.
            if (Build.VERSION.SDK_INT >= 29) p.setTextColor(b.textColorCenter);
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) { fitDays(); }
            });
            pickers[i] = p;
            row.addView(p);
            // With centerLabel false, this stub shows no labels at all, while the library then
            // labels every item.
            if (b.centerLabel) {
                TextView label = new TextView(b.context);
                label.setText(LABELS[i]);
                row.addView(label);
            }
        }
        fitDays();
        TextView title = new TextView(b.context);
        title.setText(b.titleText);
        title.setTextSize(b.titleSize);
        title.setTextColor(b.titleColor);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        AlertDialog dialog = new AlertDialog.Builder(b.context).setCustomTitle(title).setView(row)
                .setNegativeButton(b.cancelText, null)
                .setPositiveButton(b.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) { submit(); }
                }).create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(b.cancelColor);
    }

    /** Keeps the day picker within the picked month's length. */
    private void fitDays() {
        if (pickers[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0] != null ? pickers[0].getValue() : date.get(Calendar.YEAR), pickers[1] != null ? pickers[1].getValue() : date.get(Calendar.MONTH), 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void clamp(Calendar c) {
        if (b.startDate != null && c.before(b.startDate)) c.setTimeInMillis(b.startDate.getTimeInMillis());
        if (b.endDate != null && c.after(b.endDate)) c.setTimeInMillis(b.endDate.getTimeInMillis());
    }

    private void submit() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) if (pickers[i] != null && i != 2) c.set(FIELDS[i], pickers[i].getValue());
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp(c);
        date = c;
        if (b.listener != null) b.listener.onTimeSelect(c.getTime(), null);
    }
}
