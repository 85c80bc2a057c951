// Stand-in for DateTimePicker's CardDatePickerDialog (com.loper7.date_time_picker): number wheels for the shown fields; choosing hands the time in millis to the callback.
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CardDatePickerDialog extends Dialog {
    /** Display types 0..5 are year, month, day, hour, minute, second (the library's DateTimeConfig values). */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0}, MAX = {2100, 12, 31, 23, 59, 59};
    private final int[] values = new int[6];
    private final NumberPicker[] pickers = new NumberPicker[6];

    private CardDatePickerDialog(final Builder b) {
        super(b.context);
        Context c = b.context;
        Calendar now = Calendar.getInstance();
        LinearLayout root = new LinearLayout(c), row = new LinearLayout(c), buttons = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setTextColor(b.themeColor);
        root.addView(title);
        row.setGravity(Gravity.CENTER);
        for (int t : b.displayType) {
            NumberPicker p = pickers[t] = new NumberPicker(c);
            p.setMinValue(MIN[t]);
            p.setMaxValue(MAX[t]);
            p.setValue(values[t] = now.get(FIELDS[t]) + (t == 1 ? 1 : 0));
            p.setWrapSelectorWheel(b.wrapSelectorWheel);
            p.setOnValueChangedListener((picker, old, v) -> {
                values[t] = v;
                fitDay();
            });
            row.addView(p, new LinearLayout.LayoutParams(0, -2, 1f));
            if (b.showDateLabel) {
                TextView label = new TextView(c);
                label.setText("年月日时分秒".substring(t, t + 1));
                row.addView(label);
            }
        }
        for (int t = 0; t < 3; t++) if (pickers[t] == null) values[t] = now.get(FIELDS[t]) + (t == 1 ? 1 : 0);
        fitDay();
        root.addView(row);
        Button cancel = new Button(c), choose = new Button(c);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        choose.setText(b.chooseText);
        choose.setTextColor(b.themeColor);
        choose.setOnClickListener(v -> {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
            if (b.onChoose != null) b.onChoose.invoke(cal.getTimeInMillis());
            dismiss();
        });
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(choose);
        root.addView(buttons);
        setContentView(root);
    }

    /** Keeps the day within the chosen month. */
    private void fitDay() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(values[0], values[1] - 1, 1);
        values[2] = Math.min(values[2], cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (pickers[2] != null) {
            pickers[2].setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            pickers[2].setValue(values[2]);
        }
    }

    public static class Builder {
        private final Context context;
        private String title = "", chooseText = "确定";
        private List<Integer> displayType = Arrays.asList(0, 1, 2, 3, 4, 5);
        private boolean wrapSelectorWheel = true, showDateLabel = true;
        private int themeColor = Color.BLACK;
        private Function1<Long, Unit> onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDisplayType(List<Integer> types) {
            displayType = types;
            return this;
        }

        /**
         * Ignored in this stub; in the library this picks the dialog's background style.
         */
        public Builder setBackGroundModel(int model) {
            return this;
        }

        /**
         * Ignored in this stub; in the library this shows a button that jumps the wheels back to
         * the current time.
         */
        public Builder showBackNow(boolean show) {
            return this;
        }

        /**
         * Ignored in this stub; in the library this shows the focused date as text above the
         * wheels.
         */
        public Builder showFocusDateInfo(boolean show) {
            return this;
        }

        public Builder showDateLabel(boolean show) {
            showDateLabel = show;
            return this;
        }

        public Builder setWrapSelectorWheel(boolean wrap) {
            wrapSelectorWheel = wrap;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setOnChoose(String text, Function1<Long, Unit> listener) {
            chooseText = text;
            onChoose = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
