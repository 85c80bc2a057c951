/*
 * Checks the customer list screen in two modes. Opened from home's 常用 tile, customers can be
 * searched, disabled, filtered back in and opened. Opened with an empty parameter, as a bill's
 * picker, a disabled customer is not listed. Customers are created on the stub server, and results
 * are checked on screen through the 共N个 count and in the stub Db.
 */
package com.dorrovel.xkd.quickbilling;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.fast.ConciseCustomerActivity;
import com.dorrovel.xkd.view.activity.fast.CustomerInfoActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.often.CommonlyUsedActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer list from home's 常用 tile (parameter 2), and as a bill's picker opens it (parameter ""). */
public class CustomerPickTest extends QuickBillingBase {
    @Test
    public void searchDisableFilterAndDetails() {
        // Logging in first sets store, the shop id used when customers are created.
        Activity login = login();
        store = SharedPreferencesUtil.Did(login);
        customer("张三", "13900000001");
        customer("李四", "13900000002");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> ((RecyclerView) home.getView().findViewById(R.id.rv_home_list)).getAdapter() != null && ((RecyclerView) home.getView().findViewById(R.id.rv_home_list)).getAdapter().getItemCount() > 2); // the grid comes with the server's reply (the banner's may first show only the header and footer)
        List<HomeDataBean> tiles = ((HomeAdapter) ((RecyclerView) home.getView().findViewById(R.id.rv_home_list)).getAdapter()).getData();
        // Tile positions are not fixed, so the 常用 tile is found by name and clicked through the
        // fragment.
        for (int i = 0; i < tiles.size(); i++) if ("常用".equals(tiles.get(i).name)) home.onItemClick(i);
        CommonlyUsedActivity often = next(main, CommonlyUsedActivity.class);
        // The entry tagged "2" opens the customer list with parameter 2.
        tap(often.getWindow().getDecorView().findViewWithTag("2"));
        ConciseCustomerActivity c = next(often, ConciseCustomerActivity.class);
        waitShown(c, "共2个");
        ((EditText) c.findViewById(R.id.et_search_customer)).setText("李");
        // Advances the main looper by 300 ms so a search posted with a delay runs before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitShown(c, "共1个");
        assertFalse(shown(c).contains("张三"));
        tap(c, R.id.iv_search_del);
        waitShown(c, "共2个");

        // The name's grandparent is the row; its tv_close button disables the customer once the
        // dialog is confirmed.
        tap(((View) text(c, "李四").getParent().getParent()).findViewById(R.id.tv_close));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitShown(c, "共1个");
        // Customer 2, 李四, is stored with status 1.
        assertEquals("1", Db.str(Db.t("customer").get(2), "status"));
        tap(c, R.id.ll_top_title);
        View filter = popup();
        // Choosing iv_three in the filter popup brings the disabled customer back into the list,
        // and its button then offers 启用.
        tap(filter.findViewById(R.id.iv_three));
        tap(filter.findViewById(R.id.btn_commit));
        waitShown(c, "共2个");
        assertEquals("启用", ((TextView) ((View) text(c, "李四").getParent().getParent()).findViewById(R.id.tv_close)).getText().toString());

        // A second instance with parameter "" lists only the enabled customer.
        ConciseCustomerActivity pick = Robolectric.buildActivity(ConciseCustomerActivity.class,
                new Intent(login, ConciseCustomerActivity.class).putExtra("parameter", "")).setup().get();
        waitShown(pick, "共1个");
        assertFalse(shown(pick).contains("李四"));

        // Tapping the row opens the details, which show the name and phone.
        tap((View) text(c, "张三").getParent());
        CustomerInfoActivity info = next(c, CustomerInfoActivity.class);
        assertTrue(shown(info).contains("张三|13900000001|"));
    }

    /** A customer whose record has a province but no city opens its details. */
    @Test
    public void detailsOfCustomerWithProvinceOnly() {
        Activity login = login();
        store = SharedPreferencesUtil.Did(login);
        customer("张三", "13900000001");
        // The stored record gets a province and loses its city key before the details are opened.
        Db.t("customer").get(1).addProperty("province", "山东省");
        Db.t("customer").get(1).remove("city");
        ConciseCustomerActivity c = Robolectric.buildActivity(ConciseCustomerActivity.class,
                new Intent(login, ConciseCustomerActivity.class).putExtra("parameter", 2)).setup().get();
        waitShown(c, "张三");
        tap((View) text(c, "张三").getParent());
        CustomerInfoActivity info = next(c, CustomerInfoActivity.class);
        // The province still shows in the details.
        assertTrue(shown(info).contains("山东省|"));
    }
}
