/*
 * Drives the classic product list against seeded products, checking the spec and stock formatting,
 * the category filter popup, text search, a swipe-menu delete and the detail screen that a row
 * opens, down to its web link. Each step waits for the list to reload before asserting, because
 * filters and searches reload from the server.
 */
package com.dorrovel.xkd.products;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.WebViewActivity;
import com.dorrovel.xkd.view.activity.ZPActivityShangPinDetail;
import com.dorrovel.xkd.view.activity.ZPActivityShangPinList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProductListTest extends ProductsBase {
    /** The classic list pages, filters by category, searches, deletes by swipe menu and opens a product's detail. */
    @Test
    public void listFilterSearchDeleteAndDetail() {
        owner();
        product("尿素", "type", "肥料", "type2", "氮肥", "kucun", "40", "norms3", "袋", "product_price", "95");
        // 吡虫啉 sells in packs: 100 g per 瓶, 12 瓶 per 箱, with stock counted in 瓶.
        product("吡虫啉", "type", "农药", "kucun", "30", "isThreeSales", "1", "norms1", "100", "norms2", "g", "norms3", "瓶",
                "norms4", "12", "norms5", "箱", "product_price", "8", "url", "http://shop.example/p/2", "number", "PD20180001");
        product("玉米种", "type", "其他", "type2", "其他商品", "kucun", "5", "norms3", "包", "product_price", "30");
        ZPActivityShangPinList a = start(ZPActivityShangPinList.class, null);
        View list = a.findViewById(R.id.swipe_target);
        waitFor(() -> texts(list).contains("尿素"));
        // The stock of 30 瓶 is shown as whole boxes plus the rest: 30 = 2 × 12 + 6, giving 2箱6瓶.
        // The "|" separators pin the name and the spec to separate fields.
        assertTrue(texts(list), texts(list).contains("吡虫啉|规格：100g/瓶×12瓶/箱|售价：8元|") && texts(list).contains("库存：2箱6瓶"));

        a.findViewById(R.id.leixing).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup entries are found by their tags. Tag "0" filters to 肥料, which leaves only 尿素.
        pop.getContentView().findViewWithTag("0").performClick();
        waitFor(() -> !texts(list).contains("玉米种"));
        assertEquals("肥料", text(a, R.id.leixing));
        assertFalse(texts(list).contains("吡虫啉"));
        a.findViewById(R.id.leixing).performClick();
        pop.getContentView().findViewWithTag("3").performClick(); // 其它: the picker files these under 其他
        waitFor(() -> texts(list).contains("玉米种") && !texts(list).contains("尿素"));
        a.findViewById(R.id.leixing).performClick();
        // Tag "4" clears the category filter, so 尿素 returns.
        pop.getContentView().findViewWithTag("4").performClick();
        waitFor(() -> texts(list).contains("尿素"));

        ((EditText) a.findViewById(R.id.et_activity_kehuguanli_search)).setText("虫");
        // Only 吡虫啉 contains 虫, so the search leaves it alone on the list.
        waitFor(() -> !texts(list).contains("尿素"));
        assertTrue(texts(list).contains("吡虫啉"));
        ((EditText) a.findViewById(R.id.et_activity_kehuguanli_search)).setText("");
        // Clearing the search reloads the full list.
        waitFor(() -> texts(list).contains("玉米种"));

        // swipe menu of the first row (newest first: 玉米种): delete, confirm
        swipeMenu(list, 0, "删除");
        confirm();
        // The delete confirmed in the dialog reaches the server, and the list reloads without the
        // row.
        waitFor(() -> !texts(list).contains("玉米种"));
        assertTrue(texts(list).contains("尿素"));

        ((View) list.findViewById(R.id.tv_activity_kehuguanli_item_name).getParent()).performClick();
        Intent detail = next(a);
        ZPActivityShangPinDetail d = start(ZPActivityShangPinDetail.class, detail);
        // The detail uses * for the spec, where the list uses ×. With no type2 seeded, the
        // category ends with a bare dash.
        assertEquals("吡虫啉|100g/瓶*12瓶/箱|2箱6瓶|PD20180001|农药-", text(d, R.id.et_name) + "|" + text(d, R.id.et_guige1) + "|"
                + text(d, R.id.et_kucun) + "|" + text(d, R.id.et_dengji) + "|" + text(d, R.id.et_zhonglei));
        d.findViewById(R.id.ll_zansiewm).performClick();
        Intent web = next(d);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The product's url is handed to the web screen in its "url" extra.
        assertEquals("http://shop.example/p/2", web.getStringExtra("url"));
    }
}
