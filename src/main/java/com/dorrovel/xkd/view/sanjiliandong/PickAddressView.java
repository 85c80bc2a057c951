package com.dorrovel.xkd.view.sanjiliandong;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrovel.xkd.bean.AddressBean;
import com.dorrovel.xkd.bean.AddressBean.CityChildsBean;
import com.dorrovel.xkd.bean.AddressBean.CityChildsBean.CountyChildsBean;
import com.dorrovel.xkd.bean.AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Province / city / county / street picker: four wheels, each listing the children of the wheel to its left,
 * under a bar with cancel and OK.
 */
public class PickAddressView extends LinearLayout {

    private final NumberPicker[] pickers = new NumberPicker[4];
    private final String[][] names = new String[4][];
    private List<AddressBean> data = Collections.emptyList();
    private PickAddressInterface listener;

    public PickAddressView(Context context) {
        this(context, null);
    }

    public PickAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("取消", Gravity.START), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", Gravity.END), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 4; i++) {
            final int level = i;
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setWrapSelectorWheel(false);
            pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> {
                if (level < 3) fill(level + 1, null);
            });
            wheels.addView(pickers[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(wheels);
    }

    private TextView button(String text, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(v -> {
            if (listener == null) return;
            if (gravity == Gravity.START) listener.onCancelClick();
            else listener.onOkClick(picked(0), picked(1), picked(2), picked(3), streets());
        });
        return tv;
    }

    public void setOnTopClicklistener(PickAddressInterface listener) {
        this.listener = listener;
    }

    public void setData(List<AddressBean> list) {
        setNewData(list, null, null, null, null);
    }

    /** Shows the list with the given names (any may be null or unknown) preselected. */
    public void setNewData(List<AddressBean> list, String province, String city, String county, String street) {
        data = list == null ? Collections.<AddressBean>emptyList() : list;
        fill(0, new String[]{province, city, county, street});
    }

    /** Loads wheel {@code level} from the current selection to its left, selects wanted[level], then the wheels right of it. */
    private void fill(int level, String[] wanted) {
        List<String> list = new ArrayList<>();
        if (level == 0) for (AddressBean b : data) list.add(b.getName());
        else if (level == 1 && province() != null && province().getCityChilds() != null)
            for (CityChildsBean b : province().getCityChilds()) list.add(b.getName());
        else if (level == 2 && city() != null && city().getCountyChilds() != null)
            for (CountyChildsBean b : city().getCountyChilds()) list.add(b.getName());
        else if (level == 3) for (StreetChildsBean b : streets()) list.add(b.getName());
        names[level] = list.toArray(new String[0]);
        NumberPicker p = pickers[level];
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(Math.max(0, list.size() - 1));
        p.setDisplayedValues(list.isEmpty() ? new String[]{""} : names[level]);
        p.setValue(wanted == null ? 0 : Math.max(0, list.indexOf(wanted[level])));
        if (level < 3) fill(level + 1, wanted);
    }

    private String picked(int level) {
        return names[level] == null || names[level].length == 0 ? "" : names[level][pickers[level].getValue()];
    }

    private static <T> T at(List<T> list, NumberPicker p) {
        return list == null || p.getValue() >= list.size() ? null : list.get(p.getValue());
    }

    private AddressBean province() {
        return at(data, pickers[0]);
    }

    private CityChildsBean city() {
        AddressBean p = province();
        return p == null ? null : at(p.getCityChilds(), pickers[1]);
    }

    private List<StreetChildsBean> streets() {
        CityChildsBean c = city();
        CountyChildsBean county = c == null ? null : at(c.getCountyChilds(), pickers[2]);
        return county == null || county.getStreetChilds() == null ? new ArrayList<>() : county.getStreetChilds();
    }
}
