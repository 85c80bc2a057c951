/*
 * Checks offline billing. The home screen's resume fills a Room cache of customers and goods from
 * the stub server. A bill made offline is stored in Room and shown in the offline list. Pressing
 * upload then sends it to the server and empties the local store. Every Room call goes through bg,
 * and the end of the cache download is detected by polling the getIsNeedCache preference.
 */
package com.dorrovel.xkd.billing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.XKDDialogActivity;
import com.dorrovel.xkd.lixiankaidan.db.AppDatabase;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.xiaopiaodayin.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Offline billing: cached customers and goods, a bill kept in Room while the server is away, then uploaded. */
@Config(qualifiers = "h4000dp")
public class OfflineBillingTest extends BillingBase {
    /** The home screen, as after a fresh start (the cache flag is process-wide); its onResume downloads or updates the offline cache. */
    static Intent home(Intent main) {
        // Setting the flag before opening the screen makes its onResume fetch the cache again,
        // even if an earlier test already did.
        XKDDialogActivity.isNeedCache = true;
        return home(main, "设置");
    }

    /** Room refuses the main (test) thread. */
    static <T> T bg(Callable<T> c) {
        // Each call runs on a new single-thread executor and blocks on get() until the work
        // finishes. Any failure, including the ExecutionException from get(), is rethrown
        // unchecked.
        try {
            return Executors.newSingleThreadExecutor().submit(c).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void offlineBillIsKeptThenUploaded() throws Exception {
        Intent main = signIn();
        AppDatabase db = App.getAppDbHelper();
        // Clears offline orders left in Room so that the list counts below start from zero.
        bg(db.getLiXianOrderDao()::deleteAll);
        customer("张三", "13900000001");
        customer("李四", "13900000002");
        String a = product("敌敌畏", "12.5", "8", "100", "690001");
        product("草甘膦", "20", "15", "50", "690002");
        Activity settings = open(home(main));
        // Polls the per-store preference until it reports no cache needed, which means the
        // download has finished.
        waitFor(() -> !SharedPreferencesUtil.getIsNeedCache(store(), App.getAppContext(), true));
        assertEquals(2, bg(() -> db.getCustomDao().getCustomForKeyWord(store(), "")).size());
        assertEquals(2, bg(() -> db.getGoodsDao().getGoodsForKeyWord(store(), "")).size());

        // With the stub server stopped, the bill can only be kept locally.
        StubServer.stop();
        settings.findViewById(R.id.ll_lixian_kaidan).performClick();
        Activity offline = open(next(settings));
        offline.findViewById(R.id.tv_lixian_kaidan).performClick();
        Activity pick = open(next(offline));
        // Row 1 of the cached picker is 李四, as the offline list shows later.
        list(pick, 2).getChildAt(1).performClick();
        Activity shop = open(next(pick));
        RecyclerView goods = list(shop, 2);
        // Row 0 is 草甘膦 20 x2 = 40 and row 1 is 敌敌畏 12.5 x4 = 50, making 90. Paying 30 on credit
        // leaves 60 owed.
        add(goods, 0, "2");
        add(goods, 1, "4");
        shop.findViewById(R.id.tv_kaidan_next).performClick();
        Activity bill = open(next(shop));
        assertEquals("90元", text(bill, R.id.tv_totalMoney));
        bill.findViewById(R.id.rb_qiankuan).performClick();
        ((android.widget.EditText) bill.findViewById(R.id.et_shishou)).setText("30");
        bill.findViewById(R.id.tv_submit).performClick();
        waitFor(bill::isFinishing);
        assertEquals("离线开单成功", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = offline.findViewById(R.id.rv_lixian_list);
        // The offline list fills asynchronously from Room, and one row is expected.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(offline, R.id.tv_lixian_kaidan_name));
        // Product names are joined with 、 in list order.
        assertEquals("草甘膦、敌敌畏", text(offline, R.id.tv_lixian_kaidan_product));
        assertEquals("90元", text(offline, R.id.tv_lixian_kaidan_price));
        offline.findViewById(R.id.ll_lixian_list).performClick();
        Activity detail = open(next(offline));
        waitFor(() -> text(detail, R.id.tv_lixian_detail_pay_type).length() > 0);
        assertEquals("部分欠款", text(detail, R.id.tv_lixian_detail_pay_type));
        assertEquals("30元", text(detail, R.id.tv_lixian_detail_shishou_money));
        assertEquals("60元", text(detail, R.id.tv_lixian_detail_qiankuan_money));

        // Once the server is back, tv_more uploads the kept orders. The list stops being VISIBLE
        // (0) when the upload is done.
        StubServer.start();
        offline.findViewById(R.id.tv_more).performClick();
        waitFor(() -> Db.t("order_info").all().size() == 1 && rows.getVisibility() != 0);
        JsonObject o = Db.t("order_info").all().get(0);
        // The uploaded order has status 1. The customer's debt and 敌敌畏's stock (100 - 4 = 96)
        // change only now.
        assertEquals("1", o.get("status").getAsString());
        assertEquals(90, o.get("total_money").getAsDouble(), 0);
        assertEquals(60, o.get("owe_money").getAsDouble(), 0);
        assertEquals(60, Db.t("customer").get(o.get("customer_id").getAsString()).get("owe").getAsDouble(), 0);
        assertEquals(96, Db.t("product").get(a).get("kucun").getAsDouble(), 0);
        // After a successful upload, Room holds no orders for this store.
        assertEquals(0, bg(() -> db.getLiXianOrderDao().getLiXianOrder(store())).size());
    }

    @Test
    public void customerPickedOnTheBillTakesTheOrder() throws Exception {
        // Here the server keeps running, yet the offline bill is still kept in Room and uploaded
        // afterwards.
        Intent main = signIn();
        AppDatabase db = App.getAppDbHelper();
        bg(db.getLiXianOrderDao()::deleteAll);
        String zhang = customer("张三", "13900000001");
        customer("李四", "13900000002");
        product("敌敌畏", "12.5", "8", "100", "690001");
        Activity settings = open(home(main));
        waitFor(() -> !SharedPreferencesUtil.getIsNeedCache(store(), App.getAppContext(), true));
        settings.findViewById(R.id.ll_lixian_kaidan).performClick();
        Activity offline = open(next(settings));
        offline.findViewById(R.id.tv_lixian_kaidan).performClick();
        Activity pick = open(next(offline));
        list(pick, 2).getChildAt(1).performClick();
        Activity shop = open(next(pick));
        // 敌敌畏 x2 = 25 is the whole bill.
        add(list(shop, 1), 0, "2");
        shop.findViewById(R.id.tv_kaidan_next).performClick();
        Activity bill = open(next(shop));
        assertEquals("李四", text(bill, R.id.et_name));
        bill.findViewById(R.id.iv_addPeople).performClick();
        Intent ask = next(bill);
        Activity people = open(ask);
        RecyclerView named = list(people, 2);
        for (int i = 0; i < 2; i++) {
            android.view.View row = named.getLayoutManager().findViewByPosition(i);
            if (((android.widget.TextView) row.findViewById(R.id.tv_xianame)).getText().toString().equals("张三")) row.performClick();
        }
        // Hands the picker's result back to the offline bill, which replaces 李四.
        shadowOf(bill).receiveResult(ask, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("张三", text(bill, R.id.et_name));
        assertEquals("13900000001", text(bill, R.id.et_phone));
        // 25 on credit with 5 paid leaves 20 owed, and that debt lands on 张三 rather than the
        // customer picked first.
        bill.findViewById(R.id.rb_qiankuan).performClick();
        ((android.widget.EditText) bill.findViewById(R.id.et_shishou)).setText("5");
        bill.findViewById(R.id.tv_submit).performClick();
        waitFor(bill::isFinishing);
        RecyclerView rows = offline.findViewById(R.id.rv_lixian_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        offline.findViewById(R.id.tv_more).performClick();
        waitFor(() -> Db.t("order_info").all().size() == 1 && rows.getVisibility() != 0);
        JsonObject o = Db.t("order_info").all().get(0);
        // The uploaded order carries the replacing customer's name and id.
        assertEquals("张三", o.get("name").getAsString());
        assertEquals(zhang, o.get("customer_id").getAsString());
        assertEquals(20, Db.t("customer").get(zhang).get("owe").getAsDouble(), 0);
    }

    @Test
    public void laterResumeAppliesOnlyTheServerChanges() throws Exception {
        Intent main = signIn();
        AppDatabase db = App.getAppDbHelper();
        customer("张三", "13900000001");
        String a = product("敌敌畏", "12.5", "8", "100", "690001"), b = product("草甘膦", "20", "15", "50", "690002");
        // The first visit caches one customer and two products.
        home(main);
        waitFor(() -> !SharedPreferencesUtil.getIsNeedCache(store(), App.getAppContext(), true));
        customer("李四", "13900000002");
        // Changes made on the server behind the cache: 草甘膦 is removed and 敌敌畏 is repriced to 11.
        send("product/deleteProduct", "product_id", b);
        send("productNew/updateProduct", "product_id", a, "product_price", "11");
        // The second visit must pick up the changes: 2 customers, 1 product, and the kept product
        // at its new price when found by keyword.
        home(main);
        waitFor(() -> bg(() -> db.getCustomDao().getCustomForKeyWord(store(), "")).size() == 2);
        waitFor(() -> bg(() -> db.getGoodsDao().getGoodsForKeyWord(store(), "")).size() == 1);
        assertEquals("11", bg(() -> db.getGoodsDao().getGoodsForKeyWord(store(), "敌")).get(0).getProduct_price());
    }
}
