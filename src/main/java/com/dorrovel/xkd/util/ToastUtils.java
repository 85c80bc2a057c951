/*
 * Shows short messages with Toast: a plain system toast, or custom layouts pinned to the top of
 * the screen. The top variants read the display width, inflate a layout, size one of its views to
 * the full width and a fixed dp height, and show it for LENGTH_SHORT.
 */
package com.dorrovel.xkd.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovel.xkd.R;

/**
 * Toast提示的工具类
 */
public class ToastUtils {
    public static void showToast(Context context, String msg, int length) {
        // The length is passed through unchanged, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(context, msg,length);
        toast.show();
    }

    public static void showToastTop(Activity activity, String msg) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the display size in pixels, and its width makes the toast text span the
        // whole screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater mInflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The 50dp height is converted to pixels through DimenUtils, so it scales with density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels, DimenUtils.dp2px(activity, 50));
        // Inflated with a null parent, so the size comes from the explicit params set on the
        // TextView below.
        LinearLayout toastView = (LinearLayout) mInflater.inflate(R.layout.toast, null);
        TextView tv_toast = (TextView)toastView.findViewById(R.id.tv_toast);
        tv_toast.setLayoutParams(params);
        tv_toast.setText(msg);
        Toast toastStart=new Toast(activity);
        // Top gravity with zero offsets places the toast at the top edge of the screen.
        toastStart.setGravity(Gravity.TOP, 0,0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastView);
        toastStart.show();
    }

    public static void showToastSheXiao1(Activity activity, String customerName, String msg) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater mInflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses an 80dp height, taller than the single-line top toast, to fit two lines.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels, DimenUtils.dp2px(activity, 80));
        LinearLayout toastView = (LinearLayout) mInflater.inflate(R.layout.toast_shexiao, null);
        LinearLayout ll_toast = (LinearLayout) toastView.findViewById(R.id.ll_toast);
        TextView tv_toast_name = (TextView) toastView.findViewById(R.id.tv_toast_name);
        ll_toast.setLayoutParams(params);
        // Builds two lines, the "客户:" label with the name and then the message; a null name prints
        // as "null".
        tv_toast_name.setText("客户:" + customerName + "\n"+msg);
        Toast toastStart=new Toast(activity);
        // The 44dp y offset pushes the toast down from the top edge.
        toastStart.setGravity(Gravity.TOP, 0,DimenUtils.dp2px(activity, 44));
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastView);
        toastStart.show();
    }
}
