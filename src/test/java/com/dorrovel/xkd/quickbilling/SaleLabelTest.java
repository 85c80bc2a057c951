/*
 * Works the label list opened from the bill's label row. Labels are saved through the top-right
 * popup, filtered by search, renamed from a row's edit icon, and one is picked back into the bill;
 * save() holds the popup steps that adding shares.
 */
package com.dorrovel.xkd.quickbilling;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.fast.SaleLabelListActivity;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Sale labels from the bill's label row: add (empty and duplicate refused), search, rename, pick. */
public class SaleLabelTest extends QuickBillingBase {
    static void save(SaleLabelListActivity l, String name) {
        tap(l, R.id.iv_top_right_title);
        View pop = popup();
        ((EditText) pop.findViewById(R.id.et_dialog_content)).setText(name);
        tap(pop.findViewById(R.id.btn_popup_save));
    }

    @Test
    public void addSearchRenameAndPick() {
        ConciseBillingActivity a = openBilling();
        tap(a, R.id.ll_select_label);
        SaleLabelListActivity l = next(a, SaleLabelListActivity.class);
        // An empty name is refused with a toast.
        save(l, "");
        assertEquals("请输入标签内容", toast());
        save(l, "春耕");
        waitShown(l, "春耕");
        save(l, "秋收");
        waitShown(l, "秋收");
        // Saving 春耕 a second time fails, and the table keeps its two rows.
        save(l, "春耕");
        waitToast("添加标签失败");
        assertEquals(2, Db.t("label").all().size());

        ((EditText) l.findViewById(R.id.et_search_label)).setText("春");
        waitFor(() -> !shown(l).contains("秋收"));
        // The edit icon is found within the label's row.
        tap(((View) text(l, "春耕").getParent()).findViewById(R.id.iv_label_edit));
        View pop = popup();
        ((EditText) pop.findViewById(R.id.et_dialog_content)).setText("春耕节");
        tap(pop.findViewById(R.id.btn_popup_save));
        waitShown(l, "春耕节");
        // Row 1 is the first label saved.
        assertEquals("春耕节", Db.str(Db.t("label").get(1), "label"));

        tap((View) text(l, "春耕节").getParent());
        back(a, l);
        assertEquals("春耕节", ((TextView) a.findViewById(R.id.tv_label_name)).getText().toString());
        // Once a label is picked, iv_label_next is hidden.
        assertFalse(a.findViewById(R.id.iv_label_next).isShown());
    }
}
