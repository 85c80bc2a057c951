// Stand-in written for this project for BasePopup 2.x's API (razerdp.basepopup).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen PopupWindow over the activity: a dimmed background holding the content that
 * onCreateContentView() returns (made in the constructor). Without an anchor the content sits at the
 * popup gravity (centre by default); with one, just below the anchor. A tap on the dim closes it
 * unless setOutSideDismiss(false); Back closes it unless setBackPressEnable(false).
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout container;
    private final View content;
    private final PopupWindow window;
    private int gravity = Gravity.CENTER;
    private boolean outSideDismiss = true, backPressEnable = true, closing;
    private EditText autoInput;

    public BasePopupWindow(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(0x8f000000);
        content = onCreateContentView();
        content.setClickable(true);
        container.addView(content);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideDismiss) dismiss();
            }
        });
        window = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                if (closing || backPressEnable) super.dismiss();
            }
        };
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public abstract View onCreateContentView();

    /** Inflates a layout for the content, keeping its root's layout size. */
    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, container, false);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    /** Focuses the field and opens the keyboard when shown. */
    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean show) {
        autoInput = show ? editText : null;
        return this;
    }

    public void showPopupWindow() {
        show(null);
    }

    public void showPopupWindow(View anchor) {
        show(anchor);
    }

    public void showPopupWindow(int anchorViewId) {
        show(((Activity) context).findViewById(anchorViewId));
    }

    private void show(final View anchor) {
        final View parent = ((Activity) context).getWindow().getDecorView();
        if (parent.getWindowToken() == null) {
            parent.post(new Runnable() {
                @Override
                public void run() { show(anchor); }
            });
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (anchor == null) {
            lp.gravity = gravity;
            lp.leftMargin = lp.topMargin = 0;
        } else {
            int[] at = new int[2];
            anchor.getLocationOnScreen(at);
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.leftMargin = at[0];
            lp.topMargin = at[1] + anchor.getHeight();
        }
        content.setLayoutParams(lp);
        window.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        if (autoInput != null) {
            autoInput.requestFocus();
            autoInput.post(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(autoInput, 0);
                }
            });
        }
    }

    public void dismiss() {
        closing = true;
        window.dismiss();
        closing = false;
    }
}
