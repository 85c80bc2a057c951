// Stand-in written for this project for Android-PickerView 4.1's API.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** Collects the picker's settings; build() makes the TimePickerView. */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText = "取消", submitText = "确定", titleText = "";
    public int titleSize = 18, titleColor = 0xff000000, submitColor = 0xff057dff, cancelColor = 0xff057dff, textColorCenter = 0xff2a2a2a;
    public boolean outSideCancelable = true, cyclic, centerLabel = true;
    public Calendar startDate, endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second are picked. */
    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }

    public TimePickerBuilder setCancelText(String s) { cancelText = s; return this; }

    public TimePickerBuilder setSubmitText(String s) { submitText = s; return this; }

    public TimePickerBuilder setTitleText(String s) { titleText = s; return this; }

    public TimePickerBuilder setTitleSize(int size) { titleSize = size; return this; }

    public TimePickerBuilder setTitleColor(int c) { titleColor = c; return this; }

    public TimePickerBuilder setSubmitColor(int c) { submitColor = c; return this; }

    public TimePickerBuilder setCancelColor(int c) { cancelColor = c; return this; }

    public TimePickerBuilder setTextColorCenter(int c) { textColorCenter = c; return this; }

    public TimePickerBuilder setOutSideCancelable(boolean b) { outSideCancelable = b; return this; }

    public TimePickerBuilder isCyclic(boolean b) { cyclic = b; return this; }

    public TimePickerBuilder isCenterLabel(boolean b) { centerLabel = b; return this; }

    /** Always shown as a dialog here. */
    public TimePickerBuilder isDialog(boolean b) { return this; }

    /** The earliest and latest dates that can be picked. */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        startDate = start;
        endDate = end;
        return this;
    }

    public TimePickerView build() { return new TimePickerView(this); }
}
