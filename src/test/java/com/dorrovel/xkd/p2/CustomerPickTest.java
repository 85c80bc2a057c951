package com.dorrovel.xkd.p2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.activity.fast.CustomerInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: the customer list as the 常用 tile opens it (parameter 2) and as a bill's picker opens it (parameter ""). */
public class CustomerPickTest extends P2Test {
    static ConciseCustomerActivity list(Activity from, Object parameter) {
        Intent i = new Intent(from, ConciseCustomerActivity.class);
        if (parameter instanceof Integer) i.putExtra("parameter", (int) parameter); else i.putExtra("parameter", (String) parameter);
        return Robolectric.buildActivity(ConciseCustomerActivity.class, i).setup().get();
    }

    @Test
    public void searchDisableFilterAndDetails() {
        Activity login = login();
        store = SharedPreferencesUtil.Did(login);
        customer("张三", "13900000001");
        customer("李四", "13900000002");
        ConciseCustomerActivity c = list(login, 2);
        waitShown(c, "共2个");
        ((EditText) c.findViewById(R.id.et_search_customer)).setText("李");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitShown(c, "共1个");
        assertFalse(shown(c).contains("张三"));
        tap(c, R.id.iv_search_del);
        waitShown(c, "共2个");

        tap(((View) text(c, "李四").getParent().getParent()).findViewById(R.id.tv_close));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitShown(c, "共1个");
        assertEquals("1", Db.str(Db.t("customer").get(2), "status"));
        tap(c, R.id.ll_top_title);
        View filter = popup();
        tap(filter.findViewById(R.id.iv_three));
        tap(filter.findViewById(R.id.btn_commit));
        waitShown(c, "共2个");
        assertEquals("启用", ((TextView) ((View) text(c, "李四").getParent().getParent()).findViewById(R.id.tv_close)).getText().toString());

        ConciseCustomerActivity pick = list(login, "");
        waitShown(pick, "共1个");
        assertFalse(shown(pick).contains("李四"));

        tap((View) text(c, "张三").getParent());
        CustomerInfoActivity info = next(c, CustomerInfoActivity.class);
        assertTrue(shown(info).contains("张三|13900000001|"));
    }
}
