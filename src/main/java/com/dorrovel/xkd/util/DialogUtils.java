/*
 * Builds and shows custom Dialogs in the MyDialog style: a permission prompt, a first-login form
 * for a store name and code, an image dialog loaded by Glide from a URL, and a top banner that
 * copies a TextView. Each method inflates its layout, wires click handlers that either dismiss the
 * dialog or pass control to a callback, sizes the window, sets how it may be cancelled, and then
 * shows it. The two nested interfaces are the callbacks of the login and image dialogs.
 */
package com.dorrovel.xkd.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrovel.xkd.R;

public class DialogUtils {
    /**
     * The confirm button dismisses the dialog before running the callback, and cancel only
     * dismisses. This uses com.dorrovel.xkd.ICallBack, not the nested ICallBack below.
     */
    public static void showPermissionDialog(Context context, String title, String content, com.dorrovel.xkd.ICallBack callBack) {
        // The dialog is local and only its listeners keep it, so callers get no handle with which
        // to close it.
        Dialog mBottomSheetDialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        mBottomSheetDialog.setContentView(view);
        TextView tv_permission_cancel = view.findViewById(R.id.tv_permission_cancel);
        TextView tv_permission_confirm = view.findViewById(R.id.tv_permission_confirm);
        tv_permission_cancel.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        tv_permission_confirm.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            callBack.callBack();
        });
        ((TextView) view.findViewById(R.id.tv_permission_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_permission_content)).setText(content);
        Window dialogWindow = mBottomSheetDialog.getWindow();
        // Centered and full width; the setLayout call below then fixes MATCH_PARENT width and
        // WRAP_CONTENT height on the same window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.setCancelable(false);
        // A touch outside the content area cancels the dialog.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
    }

    public static void showFirstLoginDialog(Context context, ICallBack callBack) {
        Dialog mBottomSheetDialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_first_login, null);
        mBottomSheetDialog.setContentView(view);
        EditText et_first_login_store_name = view.findViewById(R.id.et_first_login_store_name);
        EditText et_first_login_code = view.findViewById(R.id.et_first_login_code);
        TextView et_first_login_code_tip = view.findViewById(R.id.et_first_login_code_tip);
        // Gaining focus resets the tip under the code field to gray #666666.
        et_first_login_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_first_login_code_tip.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        TextView tv_first_login_confirm = view.findViewById(R.id.tv_first_login_confirm);
        et_first_login_store_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled and highlighted only while the trimmed store name is
                // non-empty, so a name of only spaces keeps it disabled. Before the first edit,
                // its state comes from the layout.
                if (TextUtils.isEmpty(et_first_login_store_name.getText().toString().trim())) {
                    tv_first_login_confirm.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_gray_8));
                    tv_first_login_confirm.setTextColor(Color.parseColor("#999999"));
                    tv_first_login_confirm.setEnabled(false);
                } else {
                    tv_first_login_confirm.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_main_color_8));
                    tv_first_login_confirm.setTextColor(Color.parseColor("#1E1E1E"));
                    tv_first_login_confirm.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_first_login_confirm.setOnClickListener(v -> {
            // Checked again on click. The callback gets the open dialog and both trimmed strings,
            // where the code may be empty, and must dismiss the dialog itself.
            if (!TextUtils.isEmpty(et_first_login_store_name.getText().toString().trim())) {
                callBack.callBack(mBottomSheetDialog, et_first_login_store_name.getText().toString().trim(), et_first_login_code.getText().toString().trim());
            }
        });
        // Full screen with no back or outside cancel, so only the callback can close this dialog.
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.show();
    }

    public static void showXKDActivityDialog(Context context, String url, boolean isCanceled, CallBack callBack) {
        Dialog mBottomSheetDialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_xkd_activity, null);
        mBottomSheetDialog.setContentView(view);
        ImageView iv_activity_close = view.findViewById(R.id.iv_activity_close);
        ImageView iv_activity_bg = view.findViewById(R.id.iv_activity_bg);
        TextView tv_activity_liji_canjia = view.findViewById(R.id.tv_activity_liji_canjia);
        iv_activity_close.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        // Glide loads the image asynchronously, tied to the given context.
        Glide.with(context).load(url).into(iv_activity_bg);
        // The callback runs before dismiss and may be null; the button then only closes the
        // dialog.
        tv_activity_liji_canjia.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.callBack();
            }
            mBottomSheetDialog.dismiss();
        });
        // When not cancellable, the close icon is hidden and back does nothing, so the action
        // button is the only way to dismiss it.
        if (!isCanceled) {
            iv_activity_close.setVisibility(View.GONE);
        }
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.setCancelable(isCanceled);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.show();
    }

    public static void showSheXiaoDialog(Context context, TextView tv) {
        Dialog mBottomSheetDialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shexiao_tip, null);
        mBottomSheetDialog.setContentView(view);
        TextView tv_shexiao_dialog_tip = view.findViewById(R.id.tv_shexiao_dialog_tip);
        // Copies the source view's current color and trimmed text once; later changes to that view
        // are not shown.
        tv_shexiao_dialog_tip.setTextColor(tv.getCurrentTextColor());
        tv_shexiao_dialog_tip.setText(tv.getText().toString().trim());
        // A tap anywhere on the content dismisses it.
        view.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        Window dialogWindow = mBottomSheetDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Sits at the top of the screen, shifted down by 56 dp converted to pixels.
        lp.y = DimenUtils.dp2px(context, 56.0F);
        dialogWindow.setAttributes(lp);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
    }

    /**
     * Callback of the first-login dialog; it receives the dialog still open, plus the entered
     * store name and code.
     */
    public interface ICallBack {
        void callBack(Dialog dialog, String store_name, String store_code);
    }

    /**
     * Callback of the image dialog's action button.
     */
    public interface CallBack {
        void callBack();
    }
}
