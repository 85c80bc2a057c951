// Stand-in written for this project for AlertView 1.0.3's API.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An action sheet as a list dialog: destructive then other buttons, and a cancel button. */
public class AlertView {
    public enum Style { ActionSheet }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener listener) {
        List<String> items = new ArrayList<>();
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        if (others != null) items.addAll(Arrays.asList(others));
        // The style argument is never read, so every sheet is a platform AlertDialog list;
        // AlertView instead draws its own sheet view over the activity.
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(msg == null ? title : title + "\n" + msg)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onItemClick(AlertView.this, which);
                    }
                });
        if (cancel != null) b.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) listener.onItemClick(AlertView.this, -1);
            }
        });
        dialog = b.create();
    }

    /** Whether a tap outside or Back closes it. */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() { dialog.show(); }

    public void dismiss() { dialog.dismiss(); }

    public boolean isShowing() { return dialog.isShowing(); }
}
