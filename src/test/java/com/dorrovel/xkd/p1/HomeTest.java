package com.dorrovel.xkd.p1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.obj;

/** J06 home dashboard, J07 switch store, J08 banner page and JS bridge, J09 常用. */
public class HomeTest extends P1Test {
    MainTabActivity main;
    HomeFragment home;

    void openHome() {
        Activity l = login();
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> header() != null && "我的店铺".equals(text(header(), R.id.tv_public_titlebar_center)));
    }

    RecyclerView grid() {
        return home.getView().findViewById(R.id.rv_home_list);
    }

    View header() {
        return grid().getLayoutManager().findViewByPosition(0);
    }

    List<String> entries() {
        List<String> l = new ArrayList<>();
        for (HomeDataBean b : ((HomeAdapter) grid().getAdapter()).getData()) l.add(b.name);
        return l;
    }

    @Test
    public void dashboard() {
        Db.t("banner").insert(obj("img", "", "url", "http://www.shop.example/a.html", "orde_by", 2, "isActivity", 1));
        openHome();
        List<String> e = entries();
        assertTrue(e.toString(), e.containsAll(java.util.Arrays.asList("常用", "库存", "销售开单", "日常记账", "店员管理", "设置")));
        assertFalse(e.contains("拍照开单"));
        home.onItemClick(e.indexOf("设置"));
        assertEquals("com.dorrovel.xkd.view.activity.Shezhi", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home.getView().findViewById(R.id.btn_nav_9));
        assertEquals("com.dorrovel.xkd.view.activity.Zhangdanlist", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home.getView().findViewById(R.id.btn_nav_10));
        assertEquals("com.dorrovel.xkd.view.activity.Jinhuozhangdan", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownerSwitchesStore() {
        Activity l = login();
        Db.t("store").all().get(0).addProperty("is_pass", 1);
        post("store/saveOtherStore", "storename=分店&userId=" + uid() + "&province=P&city=C&county=X&address=A&phone=1&userName=u&slogan=s");
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> header() != null && "我的店铺".equals(text(header(), R.id.tv_public_titlebar_center)));
        click(header().findViewById(R.id.ll_public_titlebar_center));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_shop_list_window);
        RecyclerView.Adapter a = stores.getAdapter();
        assertEquals(2, a.getItemCount());
        RecyclerView.ViewHolder h = a.createViewHolder(stores, a.getItemViewType(1));
        a.bindViewHolder(h, 1);
        assertEquals("分店", text(h.itemView, R.id.rv_shop_list_window_name));
        String second = Db.t("store").all().get(1).get("store_id").getAsString();
        click(h.itemView);
        waitFor(() -> "分店".equals(text(header(), R.id.tv_public_titlebar_center)));
        assertEquals(second, SharedPreferencesUtil.Did(ctx()));
        assertEquals(second, Db.t("user").all().get(0).get("store_id").getAsString());
        assertEquals(Db.t("user").all().get(0).get("token").getAsString(), SharedPreferencesUtil.getToken());
    }
}
