package com.dorrovel.xkd.p4;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Tuihuodancaozuo;
import com.dorrovel.xkd.view.activity.Tuihuoxuanze;
import com.dorrovel.xkd.view.activity.Xiaoshoutuihuo;
import com.dorrovel.xkd.xiaopiaodayin.Xstuihuodayin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;

import static com.dorrovel.xkd.p4.BillDetailTest.text;
import static com.dorrovel.xkd.p4.Shop.*;
import static org.junit.Assert.*;

/** J43: a sales return from the chosen sale. */
public class ReturnTest extends AppTest {
    /** Taps the return button of line g and returns qty in the dialog. */
    static void returnLine(Activity t, int g, String qty) {
        ExpandableListView lv = t.findViewById(R.id.swipe_target);
        lv.getExpandableListAdapter().getGroupView(g, false, null, lv).findViewById(R.id.tv_anniutuihuo).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_shuliang)).setText(qty);
        d.findViewById(R.id.queding).performClick();
    }

    @Test
    public void returnPartOfASaleToArrearsAndPrintTheSlip() throws Exception {
        Shop s = Shop.login();
        String c = s.customer("张三", "13900000001"), p1 = s.product("苹果", 5, 100), p2 = s.product("梨", 3, 50);
        String id = s.sale(c, "张三", 10, 9, p1, "苹果", 5.0, 2.0, p2, "梨", 3.0, 3.0).getString("order_info_id");
        Tuihuoxuanze m = Robolectric.buildActivity(Tuihuoxuanze.class).setup().get();
        click(m, R.id.tv_jinhuo);
        Xiaoshoutuihuo l = Robolectric.buildActivity(Xiaoshoutuihuo.class, next(m)).setup().get();
        RecyclerView rv = l.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        row(rv, 0).performClick();
        Intent i = next(l);
        assertEquals(id, i.getStringExtra("order_info_id"));

        Tuihuodancaozuo t = Robolectric.buildActivity(Tuihuodancaozuo.class, i).setup().get();
        waitFor(() -> text(t, R.id.tv_name).equals("张三"));
        assertEquals("商品 (2种)", text(t, R.id.tv_spnum));
        click(t, R.id.tv_baocun);
        assertEquals("请选择要退款的商品", ShadowToast.getTextOfLatestToast());
        returnLine(t, 0, "3");
        assertEquals("不能大于最大可退数量", ShadowToast.getTextOfLatestToast());
        assertEquals("合计： ￥10", text(t, R.id.tv_heji));
        assertEquals("此商品已经没有可退的数量", clickGone(t, 0));
        returnLine(t, 1, "3");
        assertEquals("合计： ￥19", text(t, R.id.tv_heji));
        click(t, R.id.iv_cunyue);
        click(t, R.id.tv_baocun);
        waitFor(t::isFinishing);
        Intent p = next(t);
        assertEquals(Xstuihuodayin.class.getName(), p.getComponent().getClassName());
        assertEquals("19.00", p.getStringExtra("zongjia"));
        assertEquals(2, ((List<?>) p.getSerializableExtra("data")).size());
        assertEquals(100, Db.num(Db.t("product").get(p1), "kucun"), 0);
        assertEquals(50, Db.num(Db.t("product").get(p2), "kucun"), 0);
        assertEquals(0, Db.num(Db.t("customer").get(c), "owe"), 0);
        assertEquals(0, Db.num(Db.t("order_info").get(id), "isDebt"), 0);
        Robolectric.buildActivity(Xstuihuodayin.class, p).setup();
    }

    static String clickGone(Activity t, int g) {
        ExpandableListView lv = t.findViewById(R.id.swipe_target);
        lv.getExpandableListAdapter().getGroupView(g, false, null, lv).findViewById(R.id.tv_anniutuihuo).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
