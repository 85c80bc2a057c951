// Stand-in for TextBannerView (com.superluo.textbannerlibrary): one line of text at a time, flipping to the next every 3 s while started; clicks report the shown line.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class TextBannerView extends ViewFlipper {
    private ITextBannerItemClickListener listener;

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flip interval is fixed at 3000 ms; unlike the library, this stub reads no interval
        // or text style from XML attributes.
        setFlipInterval(3000);
    }

    public void setDatas(List<String> datas) {
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(datas.get(i));
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(tv.getText().toString(), position);
            });
            addView(tv);
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener l) {
        listener = l;
    }

    public void startViewAnimator() {
        if (getChildCount() > 1) startFlipping();
    }

    public void stopViewAnimator() {
        stopFlipping();
    }
}
