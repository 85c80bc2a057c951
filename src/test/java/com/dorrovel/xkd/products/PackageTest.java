/*
 * Drives the package screens end to end against the stub server, from seeded products through the
 * add, list, info and edit screens, checking both what is shown and what lands in the stored
 * package record. Each test seeds an owner and products first, then starts each screen with the
 * intent the previous one fired via next, so the screens run in the same order as on a device.
 * Results from the scanner, product picker and sub-screens are fed back with receiveResult. The
 * helpers lines and nameAndPickBoth are static so other product tests can reuse them.
 */
package com.dorrovel.xkd.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.fast.FindProductActivity;
import com.dorrovel.xkd.view.activity.packages.CommodityPackagesAddActivity;
import com.dorrovel.xkd.view.activity.packages.CommodityPackagesInfoActivity;
import com.dorrovel.xkd.view.activity.packages.CommodityPackagesListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PackageTest extends ProductsBase {
    /** A package of picked and scanned products, its price capped by their total; stop, show all, view, edit, delete. */
    @Test
    public void addStopViewEditDelete() {
        // owner must run before product, because it sets the store id that every seeded product is
        // saved under.
        owner();
        // 尿素 is the only seeded product with a barcode, so scanning that code later adds 尿素 again
        // rather than a new product.
        product("尿素", "norms1", "50", "norms2", "kg", "norms3", "袋", "product_price", "95", "purchase_price", "80", "bar_code_number", "6901234567892");
        product("吡虫啉", "norms1", "100", "norms2", "g", "norms3", "瓶", "product_price", "8", "purchase_price", "5");
        CommodityPackagesListActivity l = start(CommodityPackagesListActivity.class, null);
        // The list view is looked up once and reused, because later waits read its texts after the
        // screen reloads.
        View list = l.findViewById(R.id.rv_concise_supplier);
        l.findViewById(R.id.iv_top_right_title).performClick();
        // The intent is kept, so the list can be handed RESULT_OK for this same request once the
        // package is saved.
        Intent addIntent = next(l);
        CommodityPackagesAddActivity a = start(CommodityPackagesAddActivity.class, addIntent);
        nameAndPickBoth(a);
        // The picker adds one of each product at its selling price: 95 + 8 = 103.
        assertEquals("103", text(a, R.id.tv_packages_add_total_money));
        tap(a, R.id.ll_packages_add_scan_code); // the scanner: one more bag of 尿素 at 90
        shadowOf(a).receiveResult(next(a), 100, new Intent().putExtra("result", "6901234567892"));
        // The popup opens asynchronously after the scan result, so the test polls until one titled
        // 添加商品 appears before filling it in.
        waitFor(() -> find(pop(), "添加商品") != null);
        ((EditText) pop().findViewById(R.id.et_pop_normal_1)).setText("90");
        ((EditText) pop().findViewById(R.id.et_pop_normal_2)).setText("2");
        // The scanned 尿素 replaces the picked line rather than adding a second one: the total
        // becomes 8 + 2 × 90 = 188, and the saved lines hold a single 尿素 line.
        pop().findViewById(R.id.btn_fast_popup_save).performClick();
        assertEquals("188", text(a, R.id.tv_packages_add_total_money));
        ProductAddTest.type(a, R.id.et_packages_add_money, "200");
        // A package price above the product total is refused with a toast, and the field is reset
        // to the total, 188.
        assertEquals("套餐价不能大于商品金额|188", ShadowToast.getTextOfLatestToast() + "|" + text(a, R.id.et_packages_add_money));
        ProductAddTest.type(a, R.id.et_packages_add_money, "170");
        // tap rather than performClick, so the looper runs and the save click is not swallowed
        // after the earlier clicks.
        tap(a, R.id.btn_packages_add_save);
        waitFor(a::isFinishing);
        // The first saved package is read at index 1. The later assertions read k again after the
        // edit and delete, so they depend on k reflecting the stored record as it changes.
        JsonObject k = Db.t("package").get(1);
        // The discount is the total minus the package price: 188 − 170 = 18.00. It is stored with
        // two decimals, while the money fields come back as doubles.
        assertEquals("春耕套餐|188.0|18.00|170.0|0", String.join("|", Db.str(k, "name"), Db.str(k, "totalMoney"), Db.str(k, "discountMoney"),
                Db.str(k, "money"), Db.str(k, "isDelete")));
        // The picked 吡虫啉 keeps its price as seeded ("8"), while the scanned 尿素 line stores the
        // typed 90 as 90.0.
        assertEquals("[吡虫啉 1.0 8 0, 尿素 2.0 90.0 0]", lines(k));
        // The list reloads only when it gets RESULT_OK for the add screen's request.
        shadowOf(l).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("春耕套餐"));
        // A new package is active, so its row offers 停用, and its product names are joined with 、.
        assertEquals("春耕套餐|套餐价：170元|吡虫啉、尿素|停用|共1个", text(l, R.id.tv_name) + "|" + text(l, R.id.tv_price) + "|"
                + text(l, R.id.tv_product_name) + "|" + text(l, R.id.tv_close) + "|" + text(l, R.id.tv_search_sum));

        l.findViewById(R.id.tv_close).performClick();
        confirm();
        // Once stopped, the package drops out of the default filter and the count falls to 0.
        waitFor(() -> text(l, R.id.tv_search_sum).equals("共0个"));
        l.findViewById(R.id.ll_top_title).performClick();
        // The second option of the filter popup brings stopped packages back into view, and the
        // row's button now reads 启用.
        pop().findViewById(R.id.iv_two).performClick();
        pop().findViewById(R.id.btn_commit).performClick();
        waitFor(() -> texts(list).contains("春耕套餐"));
        assertEquals("启用", text(l, R.id.tv_close));

        l.findViewById(R.id.fl_package_item).performClick();
        Intent info = next(l);
        // The info screen is started with the exact intent the row click fired, so it gets the
        // package's extras through a Parcel as on a device.
        CommodityPackagesInfoActivity v = start(CommodityPackagesInfoActivity.class, info);
        assertEquals("春耕套餐|188元|170元", text(v, R.id.et_packages_add_name) + "|" + text(v, R.id.tv_packages_add_total_money) + "|"
                + text(v, R.id.et_packages_add_money));
        // The list contents are passed as the failure message, so a miss shows what the recycler
        // actually held.
        assertTrue(texts(v.findViewById(R.id.rv_packages_add_list)), texts(v.findViewById(R.id.rv_packages_add_list)).contains("尿素"));
        tap(v, R.id.btn_packages_add_save);
        Intent edit = next(v);
        // The edit screen is the add screen, started with the intent from the info screen's
        // button.
        CommodityPackagesAddActivity e = start(CommodityPackagesAddActivity.class, edit);
        ProductAddTest.type(e, R.id.et_packages_add_name, "春耕大礼包");
        tap(e, R.id.iv_open);
        tap(e, R.id.btn_packages_add_save);
        waitFor(e::isFinishing);
        // The re-save rewrites every line, so 吡虫啉's price now comes back as 8.0. The package stays
        // undeleted (isDelete 0) under its new name.
        assertEquals("春耕大礼包|0|[吡虫啉 1.0 8.0 0, 尿素 2.0 90.0 0]", Db.str(k, "name") + "|" + Db.str(k, "isDelete") + "|" + lines(k));
        // A fresh edit screen is opened from the same intent, because the previous one has
        // finished.
        CommodityPackagesAddActivity d = start(CommodityPackagesAddActivity.class, edit);
        d.findViewById(R.id.tv_top_right_title).performClick(); // 删除, confirmed
        // btn_kucun_ok confirms the delete dialog opened by the title button. The delete is stored
        // as isDelete = 1, not by removing the record.
        d.findViewById(R.id.btn_kucun_ok).performClick();
        waitFor(d::isFinishing);
        assertEquals("1", Db.str(k, "isDelete"));
        // The list gets RESULT_OK for the info request, reloads, and no longer counts the deleted
        // package.
        shadowOf(l).receiveResult(info, Activity.RESULT_OK, null);
        waitFor(() -> text(l, R.id.tv_search_sum).equals("共0个"));
    }

    /** Removing a product lowers the total under the package price: the price comes down to the new total. */
    @Test
    public void priceFollowsTheTotalDown() {
        // Here the products have no purchase price, so only the selling prices 95 and 8 matter:
        // total 103, package price 100.
        owner();
        product("尿素", "norms1", "50", "norms2", "kg", "norms3", "袋", "product_price", "95");
        product("吡虫啉", "norms1", "100", "norms2", "g", "norms3", "瓶", "product_price", "8");
        CommodityPackagesAddActivity a = start(CommodityPackagesAddActivity.class, null);
        nameAndPickBoth(a);
        ProductAddTest.type(a, R.id.et_packages_add_money, "100");
        // The looper is run so the product recycler lays out its rows before its delete icon is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first delete icon in the recycler, which belongs to the 吡虫啉
        // row.
        a.findViewById(R.id.rv_packages_add_list).findViewById(R.id.iv_fast_product_price_del).performClick(); // 吡虫啉
        a.findViewById(R.id.btn_kucun_ok).performClick();
        // Removing 吡虫啉 drops the total to 95. The package price of 100 would then exceed it, so
        // the price is lowered to 95 as well.
        assertEquals("95|95", text(a, R.id.tv_packages_add_total_money) + "|" + text(a, R.id.et_packages_add_money));
        tap(a, R.id.btn_packages_add_save);
        waitFor(a::isFinishing);
        JsonObject k = Db.t("package").get(1);
        // With the price equal to the total, the stored discount is 0.00 and one line remains.
        assertEquals("95.0|0.00|[尿素 1.0 95 0]", Db.str(k, "money") + "|" + Db.str(k, "discountMoney") + "|" + lines(k));
    }

    /** A search's next page keeps the search: only matching packages are added below. */
    @Test
    public void searchNextPageKeepsTheSearch() {
        // The loop gives ids in posting order: i 1..5 become 秋收1..5 and i 6..16 become 春耕1..11, so
        // 11 of the 16 match 春耕.
        owner();
        for (int i = 1; i <= 16; i++) // newest first: 春耕11..春耕2 on page 1, 春耕1 and 秋收5..秋收1 on page 2
            post("package", "{\"storeId\":\"" + store + "\",\"name\":\"" + (i <= 5 ? "秋收" + i : "春耕" + (i - 5)) + "\",\"money\":10,\"list\":[]}");
        CommodityPackagesListActivity l = start(CommodityPackagesListActivity.class, null);
        View list = l.findViewById(R.id.rv_concise_supplier);
        // The trailing "|" from texts pins an exact name, so 秋收5| cannot match a longer one. The
        // tall screen lets the list load page 2 on its own.
        waitFor(() -> texts(list).contains("秋收5|")); // page 2 too
        ((EditText) l.findViewById(R.id.et_search_package)).setText("春耕");
        // The search reloads from page 1, which holds only 春耕11..春耕2. Waiting first for 秋收 to
        // vanish means the old rows are gone before the second page is checked.
        waitFor(() -> !texts(list).contains("秋收"));
        // 春耕1| exists only on the searched second page; without the "|" it would already match
        // 春耕10 or 春耕11.
        waitFor(() -> texts(list).contains("春耕1|"));
        // If the next page dropped the search, 秋收 rows would have come back below, and this
        // assertion would print the list.
        assertFalse(texts(list), texts(list).contains("秋收"));
        // The count is the server's total of matches, not the number of rows on the first page.
        assertEquals("共11个", text(l, R.id.tv_search_sum));
    }

    /** A package needs a name and products; a code no product has finds nothing. */
    @Test
    public void refusals() {
        owner();
        // The screen is started with no intent, so start builds a bare one for a new package.
        CommodityPackagesAddActivity a = start(CommodityPackagesAddActivity.class, null);
        tap(a, R.id.btn_packages_add_save);
        // The name is checked first: with nothing filled in, only its toast appears.
        assertEquals("请输入套餐名称", ShadowToast.getTextOfLatestToast());
        ProductAddTest.type(a, R.id.et_packages_add_name, "春耕套餐");
        tap(a, R.id.btn_packages_add_save);
        // With a name but no products, saving is refused with the product toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.ll_packages_add_scan_code);
        // This barcode belongs to no seeded product, so the lookup finds nothing.
        shadowOf(a).receiveResult(next(a), 100, new Intent().putExtra("result", "6900000000009"));
        waitFor(() -> "商品未找到".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was saved along these refusal paths.
        assertEquals(0, Db.t("package").all().size());
    }

    /** A package's lines: name, quantity, price, isThreeSales. */
    static String lines(JsonObject k) {
        // Each line becomes "name quantity price isThreeSales", and List.toString wraps them in
        // brackets joined by ", ", as in "[吡虫啉 1.0 8 0, 尿素 2.0 90.0 0]".
        java.util.List<String> o = new java.util.ArrayList<>();
        // The lines are read in stored order, so the assertions depend on the order the add screen
        // saved them in.
        for (com.google.gson.JsonElement e : k.getAsJsonArray("list")) {
            JsonObject i = e.getAsJsonObject();
            o.add(Db.str(i, "productName") + " " + Db.str(i, "wholeSale") + " " + Db.str(i, "productPrice") + " " + Db.str(i, "isThreeSales"));
        }
        return o.toString();
    }

    /** Names the package 春耕套餐 and picks 吡虫啉 and 尿素 for it in the product picker. */
    static void nameAndPickBoth(CommodityPackagesAddActivity a) {
        ProductAddTest.type(a, R.id.et_packages_add_name, "春耕套餐");
        // Tapping the product row starts the picker, and its intent is kept so the result can
        // answer that same request.
        tap(a, R.id.ll_packages_add_product);
        Intent pick = next(a);
        FindProductActivity f = start(FindProductActivity.class, pick);
        // The picker loads products from the server, so the test waits for a name to appear before
        // selecting.
        waitFor(() -> texts(f.findViewById(R.id.vp_find_product)).contains("吡虫啉"));
        View rows = f.findViewById(R.id.vp_find_product);
        for (String n : new String[]{"吡虫啉", "尿素"})
            ((View) find(rows, n).getParent().getParent()).findViewById(R.id.v_product_select).performClick();
        tap(f, R.id.btn_commit);
        // The picker's result intent is passed through parcel, so the add screen receives copied
        // extras as on a device rather than the same object.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, parcel(shadowOf(f).getResultIntent()));
    }
}
