package com.dorrovel.xkd.p3;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Kaidanxuanzekehu;
import com.dorrovel.xkd.view.activity.ZPXiangXiKaiDanActivity;
import com.dorrovel.xkd.xiaopiaodayin.Dayinactivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J33: a sales bill the classic way, from the home screen's 销售开单 (Kaidanxuanzekehu) to the saved bill. */
@Config(qualifiers = "h4000dp")
public class ClassicBillingTest extends P3Base {
    @Test
    public void saleWithGiftAndDiscountIsSavedAndPrinted() throws Exception {
        signIn();
        customer("张三", "13900000001");
        String a = product("敌敌畏", "12.5", "8", "100", "690001"), b = product("草甘膦", "20", "15", "50", "690002");
        Activity pick = Robolectric.buildActivity(Kaidanxuanzekehu.class, new Intent()).setup().get();
        list(pick, 1).getChildAt(0).performClick();
        Activity shop = open(next(pick));
        RecyclerView goods = list(shop, 2);
        add(goods, 0, "2");
        add(goods, 1, "3");
        assertEquals("合计: ￥77.50", text(shop, R.id.tv_heji_visibe));
        shop.findViewById(R.id.tv_kaidan_next).performClick();
        ZPXiangXiKaiDanActivity bill = open(next(shop));
        assertEquals("77.50元", text(bill, R.id.tv_totalMoney));

        bill.findViewById(R.id.ll_gift_bottom).performClick();
        Intent giftIntent = next(bill);
        Activity gifts = open(giftIntent);
        add(list(gifts, 2), 1, "1");
        gifts.findViewById(R.id.tv_kaidan_next).performClick();
        shadowOf(bill).receiveResult(giftIntent, Activity.RESULT_OK, shadowOf(gifts).getResultIntent());

        bill.findViewById(R.id.ll_dayin).performClick();
        ((EditText) bill.findViewById(R.id.tv_youhui)).setText("2.5");
        assertEquals("75", text(bill, R.id.et_shishou));
        bill.findViewById(R.id.tv_submit).performClick();
        waitFor(bill::isFinishing);

        JsonObject o = Db.t("order_info").all().get(0);
        assertEquals(77.5, o.get("total_money").getAsDouble(), 0);
        assertEquals(2.5, o.get("discount_money").getAsDouble(), 0);
        assertEquals(75, o.get("money").getAsDouble(), 0);
        assertEquals(1, o.getAsJsonArray("gifts").size());
        assertEquals(96, Db.t("product").get(a).get("kucun").getAsDouble(), 0);
        assertEquals(48, Db.t("product").get(b).get("kucun").getAsDouble(), 0);
        Intent print = next(bill);
        assertEquals(Dayinactivity.class.getName(), print.getComponent().getClassName());
        assertEquals(o.get("order_number").getAsString(), print.getStringExtra("order_number"));
        assertEquals("优惠&现款&0", print.getStringExtra("zhuangtai"));
        System.out.println(print.getExtras());
    }
}
