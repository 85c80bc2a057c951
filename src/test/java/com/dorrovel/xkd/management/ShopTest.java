/*
 * Takes an owner's store list through each action it offers. It adds a second store and makes it
 * the default, then edits the first store, including a payment-code image upload, stops it and
 * deletes it. Two HTTP clients are in play, the OkHttpUtils one and the one behind RetrofitUtils.
 * The test waits for each dispatcher to go idle before reading rows that a late reply could still
 * change. One store record is held across steps, so later assertions see the stub server's updates
 * to that same object.
 */
package com.dorrovel.xkd.management;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.Shezhi;
import com.dorrovel.xkd.view.activity.Xiugainame;
import com.dorrovel.xkd.view.activity.shop.ShopListActivity;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The owner's stores. */
public class ShopTest extends ManagementBase {
    @Test
    public void ownerAddsSwitchesEditsAndStopsStores() throws Exception {
        owner(true);
        Shezhi s = grid("设置", Shezhi.class);
        click(s, R.id.ll_xiugainame);
        ShopListActivity l = next(s, ShopListActivity.class);
        waitFor(() -> count(l, R.id.rv_shop_list) == 1);
        // While it is the only store, the default store's stop button is refused with a toast.
        click(row(l, R.id.rv_shop_list, 0).findViewById(R.id.tv_close));
        assertEquals("默认店铺无法停用", toast());

        click(l, R.id.tv_top_right_title);
        Xiugainame a = next(l, Xiugainame.class);
        type(a, R.id.et_name, "二店");
        // Saving without an address is refused. Confirming the four-level picker without moving it
        // gives the region prefix that the address line shows below.
        click(a, R.id.tv_queding);
        assertEquals("请选择地址", toast());
        click(a, R.id.ll_dizhi);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker), "确定");
        type(a, R.id.tv_xiangxi, "幸福路1号");
        type(a, R.id.et_phone, "13911112222");
        type(a, R.id.et_user_name, "王五");
        click(a, R.id.tv_queding);
        waitFor(a::isFinishing);
        answer(l, a);
        // the home screen reloads the old default store on the add: its reply comes before the switch
        waitFor(() -> count(l, R.id.rv_shop_list) == 2 && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The new store is row 1, listed after the default one.
        View second = row(l, R.id.rv_shop_list, 1);
        assertEquals("二店", text(second, R.id.tv_shop_list_name_item));
        assertEquals("地址：北京市北京市东城区幸福路1号", text(second, R.id.tv_shop_list_addr_item));
        assertEquals("联系人：王五 13911112222", text(second, R.id.tv_shop_list_phone_item));

        String id = Db.t("store").one("name", "二店").get("store_id").getAsString();
        // Tapping the icon makes that store the default. Its id has to reach both shared
        // preferences and the user record.
        click(second.findViewById(R.id.iv_shop_list_icon_item));
        waitFor(() -> "已设为默认店铺".equals(toast()));
        assertEquals(id, SharedPreferencesUtil.Did(ctx()));
        assertEquals(id, Db.t("user").get(uid).get("store_id").getAsString());

        // the switch reloads the list: the edit below must open the reloaded row, no longer the default store
        OkHttpClient client = (OkHttpClient) RetrofitUtils.getInstance().callFactory();
        waitFor(() -> count(l, R.id.rv_shop_list) == 2 && "二店".equals(text(row(l, R.id.rv_shop_list, 1), R.id.tv_shop_list_name_item))
                && client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the switch, row 0 is still the first store, which is no longer the default.
        click(row(l, R.id.rv_shop_list, 0).findViewById(R.id.ll_shop_item));
        Xiugainame e = next(l, Xiugainame.class);
        assertEquals("我的店铺", text(e, R.id.et_name));
        // Each check box toggles one store flag; after saving, both flags read 1 in the stored
        // record.
        click(e.findViewById(R.id.cb_store_status));
        click(e.findViewById(R.id.cb_in_stock));
        // The payment-code flow: chooser item 1 starts an activity whose result carries a content
        // Uri, and that leads to a crop request. Before returning the crop result, the test writes
        // three bytes to the crop's output file, and the upload must store exactly those bytes.
        tap(e.getWindow().getDecorView(), "收款码");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(e).getNextStartedActivity();
        File png = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        png.getParentFile().mkdirs();
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        shadowOf(e).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(toast()));
        // Edits are validated in order: the address first, then the owner's name.
        click(e, R.id.tv_queding);
        assertEquals("请选择地址", toast());
        click(e, R.id.ll_dizhi);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker), "确定");
        type(e, R.id.tv_xiangxi, "老街2号");
        click(e, R.id.tv_queding);
        assertEquals("请输入店主姓名", toast());
        type(e, R.id.et_user_name, "张三");
        click(e, R.id.tv_queding);
        waitFor(e::isFinishing);
        JsonObject old = Db.t("store").get(store);
        assertEquals("1 1", old.get("status").getAsString() + " " + old.get("lose").getAsString());
        assertArrayEquals(new byte[]{1, 2, 3}, new java.net.URL(old.get("qr_code").getAsString()).openStream().readAllBytes());
        // With status 1 the row's button reads 启用 and switching to the store is refused.
        // Confirming that button's dialog sets status 0, and the label becomes 停用.
        waitFor(() -> "启用".equals(text(row(l, R.id.rv_shop_list, 0), R.id.tv_close)));
        click(row(l, R.id.rv_shop_list, 0).findViewById(R.id.iv_shop_list_icon_item));
        assertEquals("已停用店铺无法切换", toast());
        click(row(l, R.id.rv_shop_list, 0).findViewById(R.id.tv_close));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(() -> "停用".equals(text(row(l, R.id.rv_shop_list, 0), R.id.tv_close)));
        // old is the object fetched earlier, so this check relies on the stub server changing it
        // in place.
        assertEquals(0, old.get("status").getAsInt());

        click(row(l, R.id.rv_shop_list, 1).findViewById(R.id.ll_shop_item));
        Xiugainame d = next(l, Xiugainame.class);
        // The default store can't be deleted. The other store is deleted after a MaterialDialog
        // confirmation, leaving only the new default.
        click(d, R.id.tv_top_right_title);
        assertEquals("默认店铺无法删除", toast());
        click(row(l, R.id.rv_shop_list, 0).findViewById(R.id.ll_shop_item));
        Xiugainame f = next(l, Xiugainame.class);
        click(f, R.id.tv_top_right_title);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(f::isFinishing);
        waitFor(() -> count(l, R.id.rv_shop_list) == 1);
        assertEquals("二店", text(row(l, R.id.rv_shop_list, 0), R.id.tv_shop_list_name_item));
    }
}
