/*
 * Tests photo bills: bills saved with a picture of the paper bill, a total and an optional paid
 * part, and their later repayments, revokes and edits. Most tests enter through the tab host with
 * tab(), fill the form with fill(), then assert toasts, view texts and the rows written to
 * photo_bill, customer and upload. photoBill() posts bills straight to the server, so the
 * home-grid test starts from known debts. Each test calls customers() first to get the two
 * customer ids.
 */
package com.dorrovel.xkd.receivables;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.take.TackPictureTabActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.adapter.TackBillListAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Photo bills, their repayment records, the photo-bill tab host and its statistics. */
public class PhotoBillTest extends ReceivablesBase {
    /**
     * Ids returned by customer() for 张三 and 李四; later asserts compare them with customerId in
     * photo_bill rows.
     */
    String zs, ls;

    void customers() {
        zs = customer("张三", "13700000001");
        ls = customer("李四", "13700000002");
    }

    /** The photo-bill tab host, started by intent (nothing in the app starts it), and the screen its button tag opens. */
    static <T extends Activity> T tab(Activity host, String tag) throws Exception {
        // The button is found by its tag inside the content view. The tests use "1" for a new
        // bill, "2" for the bill list, "4" for sales, "5" for buyers and "6" for customers.
        host.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
        return next(host);
    }

    /** Fills a new photo bill for the customer in row name of the picker; owing: paid part only. */
    static void fill(Activity bill, String name, String total, String paid) throws Exception {
        click(bill, R.id.ll_select_customer);
        Activity pick = next(bill);
        // The click goes to ll_customer_item inside the row, not to the row itself.
        rowWith(rows(pick, R.id.rv_concise_customer, 2), name).findViewById(R.id.ll_customer_item).performClick();
        back(bill, pick);
        type(bill, R.id.et_take_bill_money, total);
        ((CheckBox) bill.findViewById(R.id.cb_take_owe)).setChecked(paid != null);
        if (paid != null) type(bill, R.id.et_take_paid_money, paid);
    }

    @Test
    public void newPhotoBillsFromTheTabHostAndTheirStatistics() throws Exception {
        customers();
        Activity host = open(new Intent(RuntimeEnvironment.getApplication(), TackPictureTabActivity.class));
        Activity bill = tab(host, "1");
        click(bill, R.id.btn_take_save);
        toast("请选择客户");
        // The total is left empty while a customer is chosen, so the save reaches the next check.
        fill(bill, "张三", "", "50");
        assertEquals("张三", text(bill, R.id.tv_customer_name));
        click(bill, R.id.btn_take_save);
        toast("请输入开单金额");
        type(bill, R.id.et_take_bill_money, "200");
        // 300 against a 200 total is refused at once and the field is reset to 200, the largest
        // allowed value.
        type(bill, R.id.et_take_paid_money, "300");
        toast("实收金额不能大于开单总金额");
        assertEquals("200", text(bill, R.id.et_take_paid_money));
        // A paid amount equal to the total is still rejected, because an owing bill needs paid
        // strictly below the total.
        click(bill, R.id.btn_take_save);
        toast("实收金额必须小于总金额");
        type(bill, R.id.et_take_paid_money, "50");
        // The owed amount is worked out as the fields change: 200 − 50 = 150.
        assertEquals("150", text(bill, R.id.et_take_owe_money));
        type(bill, R.id.et_take_bill_remarks, "白菜种子");
        click(bill, R.id.btn_take_save);
        toast("开单成功");
        assertTrue(bill.isFinishing());
        bill = tab(host, "1");
        fill(bill, "李四", "80", null);
        click(bill, R.id.btn_take_save);
        waitFor(bill::isFinishing);
        assertEquals(2, Db.t("photo_bill").all().size());
        com.google.gson.JsonObject p = row("photo_bill", 1);
        // 张三's bill has total 200, paid 50 and owe 150, and residueMoney starts equal to the debt.
        assertEquals("张三 200.0 50.0 150.0 150.0 白菜种子", String.join(" ", Db.str(p, "name"), Db.str(p, "totalMoney"),
                Db.str(p, "money"), Db.str(p, "oweMoney"), Db.str(p, "residueMoney"), Db.str(p, "remarks")));
        assertEquals(ls, Db.str(row("photo_bill", 2), "customerId"));
        assertEquals(0, num("photo_bill", 2, "residueMoney"), 0);

        Activity sales = tab(host, "4");
        // Today's sales add both bill totals, 200 + 80 = 280, not the paid amounts.
        see(sales, R.id.tv_total_money, "280");
        assertEquals("今日销售额", text(sales, R.id.tv_total_money_title));
        Activity buyers = tab(host, "5");
        List<View> rs = rows(buyers, R.id.rv_buy_list, 3);
        assertEquals("200", text(rowWith(rs, "张三"), R.id.tv_customer_money));
        assertEquals("80", text(rowWith(rs, "李四"), R.id.tv_customer_money));
    }

    @Test
    public void theDebtFollowsATotalChangedAfterThePaidAmount() throws Exception {
        customers();
        Activity bill = tab(open(new Intent(RuntimeEnvironment.getApplication(), TackPictureTabActivity.class)), "1");
        fill(bill, "张三", "100", "30");
        // Changing the total after the paid amount recomputes the debt from the new total: 200 −
        // 30 = 170.
        type(bill, R.id.et_take_bill_money, "200");
        click(bill, R.id.btn_take_save);
        toast("开单成功");
        assertEquals(170, num("photo_bill", 1, "oweMoney"), 0);
    }

    @Test
    public void photoCustomersSearchAndDisable() throws Exception {
        customers();
        Activity host = open(new Intent(RuntimeEnvironment.getApplication(), TackPictureTabActivity.class));
        Activity cs = tab(host, "6");
        see(cs, R.id.tv_search_sum, "共2个");
        type(cs, R.id.et_search_customer, "李");
        // Idles the main looper for 300 ms so the delayed work from the typed search runs, and the
        // count drops from 2 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        see(cs, R.id.tv_search_sum, "共1个");
        click(rows(cs, R.id.rv_concise_customer, 1).get(0), R.id.tv_close);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "1".equals(Db.str(row("customer", ls), "status")));
        see(cs, R.id.tv_search_sum, "共1个");
        type(cs, R.id.et_search_customer, "");
        waitFor(() -> has(cs.findViewById(R.id.rv_concise_customer), "张三"));
        // After the search is cleared 张三 is listed again, and the total stays at 1 because the
        // disabled 李四 is not counted.
        assertEquals("共1个", text(cs, R.id.tv_search_sum));
    }

    @Test
    public void searchedPhotoCustomersPageWithinTheSearch() throws Exception {
        customers();
        // Adds 11 customers, 王10 to 王20, with phones such as 13700000110, making 13 customers in
        // all.
        for (int i = 10; i < 21; i++) customer("王" + i, "137000001" + i);
        Activity cs = tab(open(new Intent(RuntimeEnvironment.getApplication(), TackPictureTabActivity.class)), "6");
        see(cs, R.id.tv_search_sum, "共13个");
        type(cs, R.id.et_search_customer, "王");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        see(cs, R.id.tv_search_sum, "共11个");
        RecyclerView rv = cs.findViewById(R.id.rv_concise_customer);
        // Keeps scrolling to the last row until the adapter has loaded at least 11 rows, paging
        // through the filtered list.
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return ((BaseQuickAdapter) rv.getAdapter()).getData().size() >= 11;
        });
        waitFor(() -> ((OkHttpClient) RetrofitUtils.getInstance().callFactory()).dispatcher().runningCallsCount() == 0);
        pause();
        // Once no calls are running exactly 11 rows remain, so paging within the search adds no
        // other customers and no repeats.
        assertEquals(11, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
    }

    @Test
    public void theBillsPhotoIsUploadedAndShownFromTheServer() throws Exception {
        customers();
        Activity host = open(new Intent(RuntimeEnvironment.getApplication(), TackPictureTabActivity.class));
        Activity bill = tab(host, "1");
        fill(bill, "张三", "120", "20");
        File png = File.createTempFile("bill", ".png");
        // A blank 30×20 RGB image written as PNG to a temp file serves as the bill photo.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia m = new LocalMedia();
        m.setPath(png.getPath());
        m.setAndroidQToPath(png.getPath());
        // Hands the picture to the screen through onActivityResult with request code 2 and
        // PictureSelector's result intent, as the picker would.
        shadowOf(bill).callOnActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(m))));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_select_pic).getVisibility());
        click(bill, R.id.btn_take_save);
        toast("开单成功");
        String url = Db.str(row("photo_bill", 1), "credentialsImg");
        // credentialsImg is baseImageUrl followed by the key of the only upload, and fetching that
        // URL returns the same bytes as the file.
        assertEquals(RetrofitUtils.baseImageUrl + Db.str(Db.t("upload").all().get(0), "key"), url);
        assertArrayEquals(Files.readAllBytes(png.toPath()), new URL(url).openStream().readAllBytes());
        Activity list = tab(host, "2");
        rowWith(rows(list, R.id.rv_concise_supplier, 1), "张三").findViewById(R.id.ll_take_bill_item).performClick();
        ImageView pic = next(list).findViewById(R.id.iv_take_pic);
        // The ImageView holds a TransitionDrawable once Glide has faded the loaded picture over
        // the placeholder.
        waitFor(() -> pic.getDrawable() instanceof TransitionDrawable); // Glide's picture over the placeholder
    }

    /** A photo bill as the photo-bill screen saves it. */
    void photoBill(String customer, String name, int total, int paid) {
        // oweMoney is total − paid, and status is 1 only while something is owed. With 200 and 50
        // this gives oweMoney 150 and status 1; with 80 and 80 it gives 0 and 0. createTime is
        // fixed so the details screen's time can be asserted.
        post("photos", "storeId=" + store + "&userId=" + uid + "&customerId=" + customer + "&name=" + name + "&totalMoney=" + total
                + "&money=" + paid + "&oweMoney=" + (total - paid) + "&status=" + (total > paid ? 1 : 0) + "&createTime=2026/03/01 10:00");
    }

    @Test
    public void repayRevokeAndEditFromTheHomeGrid() throws Exception {
        customers();
        photoBill(zs, "张三", 200, 50);
        photoBill(ls, "李四", 80, 80);
        MainTabActivity m = open(main);
        HomeFragment h = (HomeFragment) m.getSupportFragmentManager().getFragments().get(0);
        List<String> grid = new ArrayList<>();
        waitFor(() -> {
            grid.clear();
            // Collects the grid's item names and retries until "拍照开单" has loaded, because
            // onItemClick below works by index.
            for (HomeDataBean b : ((HomeAdapter) ((RecyclerView) h.getView().findViewById(R.id.rv_home_list)).getAdapter()).getData()) grid.add(b.name);
            return grid.contains("拍照开单");
        });
        h.onItemClick(grid.indexOf("拍照开单"));
        Activity list = next(m);
        List<View> bills = rows(list, R.id.rv_concise_supplier, 2);
        assertEquals("欠150元", text(rowWith(bills, "张三"), R.id.tv_owe));
        rowWith(bills, "张三").findViewById(R.id.ll_take_bill_item).performClick();
        Activity info = next(list);
        // The slashes in createTime come back as dashes on the details screen.
        assertEquals("2026-03-01 10:00", text(info, R.id.tv_take_bill_time));

        click(info, R.id.tv_top_right_title);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("150", text(pay.getContentView(), R.id.tv_owe_money));
        // 200 is more than the 150 owed and is refused. 30 is then accepted, and residueMoney
        // falls to 150 − 30 = 120.
        type(pay.getContentView(), R.id.et_dialog_content, "200");
        click(pay.getContentView(), R.id.btn_popup_save);
        toast("还款金额不能大于欠款金额");
        type(pay.getContentView(), R.id.et_dialog_content, "30");
        click(pay.getContentView(), R.id.btn_popup_save);
        toast("还款成功");
        see(info, R.id.et_take_return_owe_money, "30");
        assertEquals(120, num("photo_bill", 1, "residueMoney"), 0);
        click(info, R.id.btn_take_cancel);
        // Both revoke and edit are blocked while the bill has a repayment.
        toast("您有还款不能撤销订单");
        click(info, R.id.btn_take_edit);
        toast("您有还款不能修改订单");

        click(list, R.id.tv_top_right_title);
        Activity all = next(list);
        assertEquals("30元", text(rowWith(rows(all, R.id.rv_concise_supplier, 1), "张三"), R.id.tv_owe_money));
        click(info, R.id.et_take_return_owe_money);
        Activity paid = next(info);
        see(paid, R.id.tv_total_money, "30元");
        rowWith(rows(paid, R.id.rv_payment_list, 2), "张三").performClick();
        Activity one = next(paid);
        // Revoking the repayment of 30 brings residueMoney back to 150.
        click(one, R.id.tv_revokes);
        toast("撤销成功");
        assertEquals(150, num("photo_bill", 1, "residueMoney"), 0);
        one.onBackPressed();
        back(paid, one);
        paid.onBackPressed();
        back(info, paid);
        // Leaving the repayment list also finishes the bill details, so the bill is opened again
        // from the list below.
        assertTrue(info.isFinishing());
        back(list, info);
        // The wait reads item 1 of the list data, which the test takes to be 张三's bill, and ends
        // when the reload shows the restored 150.
        waitFor(() -> ((TackBillListAdapter) ((RecyclerView) list.findViewById(R.id.rv_concise_supplier)).getAdapter()).getData().get(1).residueMoney == 150);
        rowWith(rows(list, R.id.rv_concise_supplier, 2), "张三").findViewById(R.id.ll_take_bill_item).performClick();
        info = next(list);
        click(info, R.id.btn_take_edit);
        Activity edit = next(info);
        assertEquals("修改账单", text(edit, R.id.tv_top_title));
        type(edit, R.id.et_take_bill_money, "220");
        type(edit, R.id.et_take_paid_money, "20");
        click(edit, R.id.btn_take_save);
        toast("修改成功");
        back(info, edit);
        // With no repayment left, the edit to total 220 and paid 20 gives owe 220 − 20 = 200, and
        // residueMoney follows it.
        assertEquals("200", text(info, R.id.et_take_owe_money));
        assertEquals(200, num("photo_bill", 1, "residueMoney"), 0);
        assertEquals(220, num("photo_bill", 1, "totalMoney"), 0);

        click(info, R.id.btn_take_cancel);
        // btn_kucun_ok confirms the revoke. The bill's revokes field becomes 1 and the status
        // stamp is shown.
        click(info, R.id.btn_kucun_ok);
        toast("撤销成功");
        assertEquals(1, num("photo_bill", 1, "revokes"), 0);
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_order_status).getVisibility());
    }
}
