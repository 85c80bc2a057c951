package com.dorrovel.xkd.view.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow that hands a back-key dismissal to an OnBackPressListener instead of closing by itself.
 */
public class CustomPopupWindow extends PopupWindow {

    public interface OnBackPressListener {
        void onBack();
    }

    private OnBackPressListener onBackPressListener;
    private boolean inBack;

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        onBackPressListener = listener;
    }

    @Override
    public void dismiss() {
        if (onBackPressListener != null && !inBack && fromKeyEvent()) {
            inBack = true;
            try {
                onBackPressListener.onBack();
            } finally {
                inBack = false;
            }
            return;
        }
        super.dismiss();
    }

    private static boolean fromKeyEvent() {
        for (StackTraceElement e : new Throwable().getStackTrace())
            if ("dispatchKeyEvent".equals(e.getMethodName())) return true;
        return false;
    }
}
