/*
 * Tests the home tab that MainTabActivity shows after ShellBase's login. The grid, the header view
 * at its position 0 (title bar and banner) and the entry names are read through grid, header and
 * entries. Two tests put a copy of RetrofitUtils' static retrofit in place by reflection. Its
 * OkHttp client holds requests whose path ends in "/photos" on a latch, which controls the reply
 * order, and each test restores the field in finally. Other tests cover store switching, the
 * banner's web page and JS bridge, CommonlyUsedActivity, a clerk's permissions and a saved grid
 * layout.
 */
package com.dorrovel.xkd.shell;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.JavascriptInterfaces;
import com.dorrovel.xkd.view.activity.WebViewActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.activity.often.CommonlyUsedActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.obj;

/** Home dashboard, switch store, banner page and JS bridge, 常用. */
public class HomeTest extends ShellBase {
    /**
     * These are set by openHome, or directly by tests that log in differently.
     */
    MainTabActivity main;
    HomeFragment home;

    void openHome() {
        openHome(null);
    }

    /** held: the grid's reply is held back till the banner's has built the grid, then let go. */
    void openHome(CountDownLatch held) {
        Activity l = login();
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        // The home fragment is the first fragment MainTabActivity adds.
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        if (held != null) {
            // The grid's adapter appears once the banner reply has built it. Only then is the held
            // photos request let through.
            waitFor(() -> grid().getAdapter() != null);
            held.countDown();
        }
        // The header exists and shows the default title only after the grid has been laid out.
        waitFor(() -> header() != null && "我的店铺".equals(text(header(), R.id.tv_public_titlebar_center)));
    }

    /** Home with the banner's reply first: the photo-bill count the grid is built after waits in the app's client. */
    void openHomeBannerFirst() throws Exception {
        // retrofit is RetrofitUtils' private static instance, replaced here so the app's own calls
        // go through the interceptor.
        Field f = RetrofitUtils.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        Retrofit app = RetrofitUtils.getInstance();
        CountDownLatch held = new CountDownLatch(1);
        // The interceptor blocks only the photos request, for at most 30 seconds, until the latch
        // is counted down.
        f.set(null, app.newBuilder().client(((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(c -> {
            try {
                if (c.request().url().encodedPath().endsWith("/photos")) held.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return c.proceed(c.request());
        }).build()).build());
        try {
            openHome(held);
        } finally {
            // The app's original retrofit is put back even when the test fails.
            f.set(null, app);
        }
    }

    RecyclerView grid() {
        return home.getView().findViewById(R.id.rv_home_list);
    }

    View header() {
        // This is null until the grid has laid out position 0.
        return grid().getLayoutManager().findViewByPosition(0);
    }

    List<String> entries() {
        List<String> l = new ArrayList<>();
        for (HomeDataBean b : ((HomeAdapter) grid().getAdapter()).getData()) l.add(b.name);
        return l;
    }

    @Test
    public void dashboard() throws Exception {
        // A banner row is inserted so that the banner reply has content before the grid is built.
        Db.t("banner").insert(obj("img", "", "url", "http://www.shop.example/a.html", "orde_by", 2, "isActivity", 1));
        openHomeBannerFirst();
        // The header row must span the grid's full width, including its divider.
        assertEquals(grid().getWidth(), grid().getLayoutManager().getDecoratedMeasuredWidth(header())); // the header row with its divider
        List<String> e = entries();
        assertTrue(e.toString(), e.containsAll(java.util.Arrays.asList("常用", "库存", "销售开单", "日常记账", "店员管理", "设置")));
        assertFalse(e.contains("拍照开单"));
        // onItemClick takes a grid index, and indexOf gives -1 for a missing name.
        home.onItemClick(e.indexOf("设置"));
        assertEquals("com.dorrovel.xkd.view.activity.Shezhi", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.onItemClick(e.indexOf("经营分析"));
        assertEquals("com.dorrovel.xkd.view.activity.register.VipEquityActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // This entry first asks for a password. A wrong one gives a toast, and PWD opens
        // Daishoukuan after an async check, hence the wait.
        home.onItemClick(e.indexOf("待收款"));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_shuru)).setText("bad");
        click(d.findViewById(R.id.tv_queding));
        waitFor(() -> "输入的密码错误，请重试".equals(toast()));
        ((EditText) d.findViewById(R.id.et_shuru)).setText(PWD);
        click(d.findViewById(R.id.tv_queding));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("com.dorrovel.xkd.view.activity.Daishoukuan", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home.getView().findViewById(R.id.btn_nav_9));
        assertEquals("com.dorrovel.xkd.view.activity.Zhangdanlist", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home.getView().findViewById(R.id.btn_nav_10));
        assertEquals("com.dorrovel.xkd.view.activity.Jinhuozhangdan", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // drag-to-sort: a long press, the first cell moved onto the third through the grid's touch helper, then save
        RecyclerView g = grid();
        // The expected order moves the first name to index 2. For example, [A, B, C, D] becomes
        // [B, C, A, D].
        e.add(2, e.remove(0));
        // Grid entry k is at adapter position k + 1 because the header takes position 0, so
        // positions 1 and 3 are the first and third cells.
        g.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // ItemTouchHelper keeps its callback in the private mCallback field, which is read by
        // reflection so onMove can be called directly instead of simulating a drag.
        Field cb = ItemTouchHelper.class.getDeclaredField("mCallback");
        cb.setAccessible(true);
        for (int i = 0; i < g.getItemDecorationCount(); i++)
            if (g.getItemDecorationAt(i) instanceof ItemTouchHelper)
                ((ItemTouchHelper.Callback) cb.get(g.getItemDecorationAt(i))).onMove(g, g.findViewHolderForAdapterPosition(1), g.findViewHolderForAdapterPosition(3));
        // btn_sort saves the order. Both the adapter and the JSON saved in preferences must match
        // the expected list.
        click(home.getView().findViewById(R.id.btn_sort));
        assertEquals(e, entries());
        List<String> saved = new ArrayList<>();
        for (com.google.gson.JsonElement b : com.google.gson.JsonParser.parseString(SharedPreferencesUtil.getHomeData(ctx())).getAsJsonArray())
            saved.add(b.getAsJsonObject().get("name").getAsString());
        assertEquals(e, saved);
    }

    @Test
    public void ownerSwitchesStore() {
        Activity l = login();
        // The first store is marked paid before a second store is created through the stub.
        Db.t("store").all().get(0).addProperty("is_pass", 1);
        post("store/saveOtherStore", "storename=分店&userId=" + uid() + "&province=P&city=C&county=X&address=A&phone=1&userName=u&slogan=s");
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> header() != null && "我的店铺".equals(text(header(), R.id.tv_public_titlebar_center)));
        click(header().findViewById(R.id.ll_public_titlebar_center));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_shop_list_window);
        RecyclerView.Adapter a = stores.getAdapter();
        // The switcher popup lists both stores, and the second row is the new one.
        assertEquals(2, a.getItemCount());
        RecyclerView.ViewHolder h = a.createViewHolder(stores, a.getItemViewType(1));
        a.bindViewHolder(h, 1);
        assertEquals("分店", text(h.itemView, R.id.rv_shop_list_window_name));
        String second = Db.t("store").all().get(1).get("store_id").getAsString();
        click(h.itemView);
        waitFor(() -> "分店".equals(text(header(), R.id.tv_public_titlebar_center)));
        // Switching sets the new store id in preferences and on the Db user. It also leaves the
        // preferences token equal to the Db user's token.
        assertEquals(second, SharedPreferencesUtil.Did(ctx()));
        assertEquals(second, Db.t("user").all().get(0).get("store_id").getAsString());
        assertEquals(Db.t("user").all().get(0).get("token").getAsString(), SharedPreferencesUtil.getToken());
    }

    @Test
    public void bannerOpensTheCampaignPageWithItsBridge() {
        Db.t("banner").insert(obj("img", "", "url", "http://www.shop.example/a.html", "orde_by", 1, "isActivity", 1));
        openHome();
        ViewPager pages = (ViewPager) ((ViewGroup) header().findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        click(pages.getChildAt(0));
        Intent i = shadowOf(main).getNextStartedActivity();
        // The page URL gets the user id, store id and token appended as query parameters.
        String url = "http://www.shop.example/a.html?userId=" + uid() + "&storeId=" + SharedPreferencesUtil.Did(ctx()) + "&token=" + SharedPreferencesUtil.getToken();
        assertEquals(url, i.getStringExtra("url"));
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        WebView web = w.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The bridge is registered on the WebView under the name "javascriptInterface".
        JavascriptInterfaces js = (JavascriptInterfaces) shadowOf(web).getJavascriptInterface("javascriptInterface");
        // The bridge's calls are checked through what they start: "9" opens Zhangdanlist, sign-in
        // opens IntegralShopActivity and clickReturnApp finishes the page.
        js.jumpToActivity("9");
        assertEquals("com.dorrovel.xkd.view.activity.Zhangdanlist", shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        js.signInActivity();
        assertEquals("com.dorrovel.xkd.view.activity.user.IntegralShopActivity", shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        js.clickReturnApp(true);
        assertTrue(w.isFinishing());
    }

    @Test
    public void commonlyUsedOpensTheNewerScreens() {
        openHome();
        home.onItemClick(entries().indexOf("常用"));
        Activity c = Robolectric.buildActivity(CommonlyUsedActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The shortcuts are found by their view tags.
        click(c.getWindow().getDecorView().findViewWithTag("5"));
        assertEquals("com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity", shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        click(c.getWindow().getDecorView().findViewWithTag("3"));
        assertEquals("com.dorrovel.xkd.view.activity.instock.InventoryManagerActivity", shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    /** A clerk (identity 3) of a paid store with the permissions 待收款 (id 2) and 供应商管理 (id 7) only. */
    @Test
    public void clerkSeesOnlyWhatTheOwnerGranted() throws Exception {
        login();
        String store = SharedPreferencesUtil.Did(ctx()), clerk = "13900000002";
        // The store is marked paid, then the clerk registers with the code the stub recorded for
        // that phone.
        Db.t("store").get(store).addProperty("is_pass", 1);
        get("myuser/getcode?phone=" + clerk);
        post("user/newRegister", "name=店员&username=" + clerk + "&password=" + PWD + "&store_id=" + store + "&code=" + StubServer.lastCode(clerk));
        String cid = Db.t("user").one("phone", clerk).get("uid").getAsString();
        // The permissions are granted through the stub, and the app is then logged in as the
        // clerk.
        post("storePermission/updatePermission", "storeId=" + store + "&userId=" + cid + "&permissionIds=2,7");
        main = Robolectric.buildActivity(MainTabActivity.class, login(clerk, PWD)).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> header() != null && "我的店铺".equals(text(header(), R.id.tv_public_titlebar_center)));
        List<String> e = entries();
        assertTrue(e.toString(), e.contains("待收款") && e.contains("供应商管理"));
        for (String no : new String[]{"待还款", "经营分析", "业绩报表", "店员管理", "日常记账"}) assertFalse(no, e.contains(no));
        // Besides the grid, the clerk also loses nav 7 and the store switcher, and nav 5 shows
        // 销售退货.
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_nav_7).getVisibility());
        assertEquals("销售退货", text(home.getView(), R.id.btn_nav_5));
        assertEquals(View.GONE, header().findViewById(R.id.ll_public_titlebar_center).getVisibility());
        Activity c = Robolectric.buildActivity(CommonlyUsedActivity.class).setup().get();
        click(c.getWindow().getDecorView().findViewWithTag("3"));
        // Tag "3" is refused with a toast, while tag "4" opens the supplier list.
        assertEquals("您没有调整库存的权限", toast());
        click(c.getWindow().getDecorView().findViewWithTag("4"));
        assertEquals("com.dorrovel.xkd.view.activity.fast.SupplierListActivity", shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    /** A grid layout saved by an older version names screens that are gone: tapping one does nothing, 日常记账 still opens. */
    @Test
    public void savedGridWithARenamedScreen() {
        Activity l = login();
        // Two entries are saved. The second stores Richangjizhang as its class, yet the screen
        // started below is AccountingNewActivity.
        SharedPreferencesUtil.setHomeData(ctx(), "[{\"type\":1,\"name\":\"旧报表\",\"mClass\":\"class com.dorrovel.xkd.view.activity.Jiubaobiao\"},"
                + "{\"type\":1,\"name\":\"日常记账\",\"mClass\":\"class com.dorrovel.xkd.view.activity.Richangjizhang\"}]");
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> grid().getAdapter() != null && entries().contains("旧报表"));
        home.onItemClick(entries().indexOf("旧报表"));
        // Tapping the unknown entry starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        home.onItemClick(entries().indexOf("日常记账"));
        assertEquals("com.dorrovel.xkd.view.activity.accounting.AccountingNewActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user leaves the home screen while its photo-bill count is still on the way: the late reply is dropped. */
    @Test
    public void leavingHomeBeforeItsCountArrives() throws Exception {
        Field f = RetrofitUtils.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        Retrofit app = RetrofitUtils.getInstance();
        CountDownLatch asked = new CountDownLatch(1), held = new CountDownLatch(1);
        OkHttpClient client = ((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(c -> {
            try {
                // asked tells the test that the photos request has reached the client. held keeps
                // its reply back until the screen is gone.
                if (c.request().url().encodedPath().endsWith("/photos")) {
                    asked.countDown();
                    held.await(30, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return c.proceed(c.request());
        }).build();
        f.set(null, app.newBuilder().client(client).build());
        try {
            Activity l = login();
            org.robolectric.android.controller.ActivityController<MainTabActivity> c =
                    Robolectric.buildActivity(MainTabActivity.class, shadowOf(l).getNextStartedActivity()).setup();
            assertTrue(asked.await(30, TimeUnit.SECONDS));
            // Back is pressed and the activity is taken through pause, stop and destroy while the
            // request is still held.
            c.get().onBackPressed();
            c.pause().stop().destroy();
            held.countDown();
            // The test waits until the client has no running calls, then idles the main looper so
            // any late callback runs against the destroyed screen. The test passes if nothing
            // throws.
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            // Counting down again releases the interceptor if the test failed before doing so, and
            // the field is then restored.
            held.countDown();
            f.set(null, app);
        }
    }
}
