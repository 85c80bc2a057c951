/*
 * Tests the barcode list screen over products seeded as field name and value pairs. texts(list)
 * joins the rows' texts with |, so contains checks whole sequences of fields. A pack product with
 * isThreeSales 1 shows its stock in the larger unit: 30 bottles at 12 to a box is 2.50 boxes. The
 * second test checks that select all's redraw keeps that stock text.
 */
package com.dorrovel.xkd.products;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.TiaoxingmaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BarcodeTest extends ProductsBase {
    /** Products with their barcode pictures (or none), search, select all and save the pictures. */
    @Test
    public void listSearchSelectAndSave() {
        owner();
        // 尿素 and 吡虫啉 get barcodes and 玉米种 none; the newest product is listed first.
        product("尿素", "bar_code_number", "6901234567892", "kucun", "40", "norms3", "袋", "product_price", "95");
        product("吡虫啉", "bar_code_number", "6907654321098", "kucun", "30", "isThreeSales", "1", "norms3", "瓶", "norms4", "12", "norms5", "箱");
        product("玉米种", "kucun", "5", "norms3", "包");
        TiaoxingmaActivity a = start(TiaoxingmaActivity.class, null);
        View list = a.findViewById(R.id.swipe_target);
        waitFor(() -> texts(list).contains("尿素"));
        // A product with neither barcode nor price shows 暂无条形码 and 0元.
        assertTrue(texts(list), texts(list).contains("玉米种|规格：/包|售价：0元|暂无条形码|库存：5包|"));
        assertTrue(texts(list), texts(list).contains("库存：2.50箱"));

        ((EditText) a.findViewById(R.id.et_activity_kehuguanli_search)).setText("吡虫");
        // The search narrows the list; clearing it brings every row back.
        waitFor(() -> !texts(list).contains("尿素"));
        ((EditText) a.findViewById(R.id.et_activity_kehuguanli_search)).setText("");
        waitFor(() -> texts(list).contains("尿素"));

        // The first save press comes before storage permission is granted; only the press after
        // granting, with nothing selected, is checked.
        a.findViewById(R.id.tv_baocun).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_baocun).performClick();
        assertEquals("请先选择要保存的条形码", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_quanxuan).performClick(); // all, then all but the first row (no barcode)
        ((View) find(list, "玉米种").getParent()).findViewById(R.id.ll_xuanze).performClick();
        a.findViewById(R.id.tv_baocun).performClick();
        // The save reports asynchronously, so the wait is on the toast count and not on the latest
        // text.
        waitFor(() -> ShadowToast.shownToastCount() >= 3);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.iv_imageView).performClick(); // the newest product's barcode, enlarged
        // Pressing tv_quxiao in the enlarged dialog saves that one picture, giving a fourth toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quxiao).performClick();
        waitFor(() -> ShadowToast.shownToastCount() >= 4);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Select all redraws the rows, and a pack product's stock stays as shown. */
    @Test
    public void selectAllKeepsStock() {
        owner();
        product("吡虫啉", "kucun", "30", "isThreeSales", "1", "norms3", "瓶", "norms4", "12", "norms5", "箱");
        TiaoxingmaActivity a = start(TiaoxingmaActivity.class, null);
        View list = a.findViewById(R.id.swipe_target);
        waitFor(() -> texts(list).contains("库存：2.50箱"));
        a.findViewById(R.id.ll_quanxuan).performClick();
        // A second of main looper time lets the redraw finish before the stock is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(list), texts(list).contains("库存：2.50箱"));
    }
}
