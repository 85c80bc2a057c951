/*
 * Tests the clerk management screen. It covers registering clerks under the owner's store with an
 * SMS code, granting rights, editing, stopping and restarting, deleting and searching. It also
 * covers setting commission on sales and on single products. clerks signs in an owner with a
 * store, adds one clerk per phone and waits until the list holds that many, so each test starts
 * from a known list. Several clerk records are kept across steps, so the assertions see the stub
 * server's in-place updates.
 */
package com.dorrovel.xkd.management;

import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.Adddianyuan;
import com.dorrovel.xkd.view.activity.Dianyuanguanli;
import com.dorrovel.xkd.view.activity.royalty.RoyaltyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.*;

/** Clerks and their rights, clerk commission. */
public class StaffTest extends ManagementBase {
    static final int LIST = R.id.swipe_target;

    /**
     * Adds one clerk per phone, named after the number's last digit, so 13900000002 becomes 店员2.
     * The verification code is read from the stub server only after the code request has
     * succeeded.
     */
    static Dianyuanguanli clerks(String... phones) {
        owner(true);
        Dianyuanguanli d = grid("店员管理", Dianyuanguanli.class);
        for (String p : phones) {
            click(d, R.id.ll_public_titlebar_right);
            Adddianyuan a = next(d, Adddianyuan.class);
            type(a, R.id.name, "店员" + p.substring(10));
            type(a, R.id.phone, p);
            click(a, R.id.btn_register_code);
            waitFor(() -> "获取验证码成功".equals(toast()));
            type(a, R.id.mima, "111111");
            type(a, R.id.et_pwd_again, "111111");
            type(a, R.id.code, StubServer.lastCode(p));
            click(a, R.id.submit);
            waitFor(a::isFinishing);
        }
        waitFor(() -> count(d, LIST) == phones.length);
        return d;
    }

    @Test
    public void ownerAddsClerksGrantsRightsStopsAndDeletesThem() {
        Dianyuanguanli d = clerks("13900000002", "13900000003");
        // The list keeps clerks in the order they were added, so row 0 is the first clerk.
        assertEquals("店员2 电话：13900000002 职位：店员", text(row(d, LIST, 0), R.id.tv_activity_kehuguanli_item_name) + " "
                + text(row(d, LIST, 0), R.id.tv_activity_kehuguanli_item_phone) + " " + text(row(d, LIST, 0), R.id.tv_activity_kehuguanli_item_more));
        JsonObject c2 = Db.t("user").one("phone", "13900000002"), c3 = Db.t("user").one("phone", "13900000003");
        // A clerk is stored with the owner's store id, identity 3, and the password exactly as
        // typed.
        assertEquals(store + " 3 111111", c3.get("store_id").getAsString() + " " + c3.get("identity").getAsString() + " " + c3.get("password").getAsString());

        click(d, R.id.ll_public_titlebar_right);
        Adddianyuan x = next(d, Adddianyuan.class);
        type(x, R.id.name, "重复");
        type(x, R.id.phone, "13900000003");
        type(x, R.id.mima, "1");
        type(x, R.id.et_pwd_again, "2");
        type(x, R.id.code, "1");
        click(x, R.id.submit);
        // Mismatched passwords are refused before anything is sent. Once the passwords match, the
        // request is refused because the phone is already registered.
        assertEquals("两次密码不一致", toast());
        type(x, R.id.et_pwd_again, "1");
        click(x, R.id.submit);
        waitFor(() -> "该手机号已注册".equals(toast()));

        click(row(d, LIST, 0).findViewById(R.id.tv_auth));
        Adddianyuan a = next(d, Adddianyuan.class);
        GridView g = a.findViewById(R.id.gv_auth_list);
        // The rights grid holds 13 items. Clicking positions 1 and 6 stores ids 2 and 7, so each
        // stored id is its position plus one, and the list is wrapped in commas.
        waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 13);
        g.performItemClick(null, 1, 1);
        g.performItemClick(null, 6, 6);
        click(a, R.id.submit);
        waitFor(a::isFinishing);
        assertEquals(",2,7,", Db.t("permission").one("user_id", c2.get("uid").getAsString()).get("ids").getAsString());

        click(row(d, LIST, 1));
        Adddianyuan e = next(d, Adddianyuan.class);
        // Tapping a row opens the same add screen, prefilled for editing. A new password needs its
        // confirmation here too.
        assertEquals("店员3 13900000003", text(e, R.id.name) + " " + text(e, R.id.phone));
        type(e, R.id.name, "小王");
        type(e, R.id.mima, "222222");
        click(e, R.id.submit);
        assertEquals("请输入确认密码", toast());
        type(e, R.id.et_pwd_again, "222222");
        click(e, R.id.submit);
        waitFor(e::isFinishing);
        waitFor(() -> "小王".equals(text(row(d, LIST, 1), R.id.tv_activity_kehuguanli_item_name)));
        // c3 was read before the edit, so this check relies on the stub server updating that
        // record in place.
        assertEquals("小王 222222", c3.get("name").getAsString() + " " + c3.get("password").getAsString());

        // Stopping takes one press and sets diedstatus to 1. Restarting goes through a code dialog
        // on the list screen, which is refused without a code and then accepts the code sent to
        // the clerk's phone.
        click(row(d, LIST, 1).findViewById(R.id.tv_tiaozhengkuncun));
        waitFor(() -> c3.get("diedstatus").getAsInt() == 1);
        waitFor(() -> row(d, LIST, 1).findViewById(R.id.iv_qiyong).getVisibility() == android.view.View.VISIBLE);
        click(row(d, LIST, 1).findViewById(R.id.tv_tiaozhengkuncun));
        click(d, R.id.btn_preview_msg_ok);
        assertEquals("请输入验证码", toast());
        click(d, R.id.btn_register_code);
        waitFor(() -> "获取验证码成功".equals(toast()));
        type(d, R.id.et_code_dialog, StubServer.lastCode("13900000003"));
        click(d, R.id.btn_preview_msg_ok);
        waitFor(() -> c3.get("diedstatus").getAsInt() == 0);

        // A long press deletes the clerk after an AlertDialog confirmation. The record stays in
        // the table with is_delete set to 1.
        row(d, LIST, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(d, LIST) == 1);
        assertEquals(1, c2.get("is_delete").getAsInt());
    }

    @Test
    public void staffSearchFindsClerksByName() {
        Dianyuanguanli d = clerks("13900000002", "13900000003");
        // Search narrows the list by name. Clearing the box brings both clerks back without any
        // further action.
        type(d, R.id.et_activity_kehuguanli_search, "店员3");
        waitFor(() -> count(d, LIST) == 1 && "店员3".equals(text(row(d, LIST, 0), R.id.tv_activity_kehuguanli_item_name)));
        type(d, R.id.et_activity_kehuguanli_search, "");
        waitFor(() -> count(d, LIST) == 2);
    }

    @Test
    public void ownerSetsAClerksSalesAndProductCommission() {
        Dianyuanguanli d = clerks("13900000002");
        product("钾肥", "25", "袋");
        product("尿素", "40", "袋");
        click(row(d, LIST, 0).findViewById(R.id.tv_royalty));
        RoyaltyActivity r = next(d, RoyaltyActivity.class);
        // The header rate starts at 0, and the list shows one row per product.
        waitFor(() -> count(r, R.id.rv_royalty) == 2 && "0".equals(text(r, R.id.et_royalty_header)));
        assertEquals("店员2 店员", text(r, R.id.tv_royalty_header_name) + " " + text(r, R.id.tv_royalty_header_role));
        click(r, R.id.et_royalty_header);
        type(r, R.id.et_royalty_dialog, "100");
        click(r, R.id.tv_dialog_royalty_ok);
        // 100 is refused, so the rate must stay below 100. 12.5 is shown as 12.50 and stored as
        // the fraction 0.125.
        assertEquals("提成比例应该0到100之间", toast());
        type(r, R.id.et_royalty_dialog, "12.5");
        click(r, R.id.tv_dialog_royalty_ok);
        waitFor(() -> "12.50".equals(text(r, R.id.et_royalty_header)));
        JsonObject c = Db.t("user").one("phone", "13900000002");
        assertEquals(0.125, c.get("level").getAsDouble(), 1e-9);

        // Products are listed newest first, so row 0 is the second product, priced 40.
        click(row(r, R.id.rv_royalty, 0));
        assertEquals("尿素 售价：￥40元/袋", text(r, R.id.tv_product_name) + " " + text(r, R.id.tv_product_price));
        type(r, R.id.et_royalty_dialog, "40");
        click(r, R.id.tv_dialog_royalty_ok);
        // An amount equal to the price is refused. 4 is accepted, and the product without an
        // amount hides its commission label.
        assertEquals("提成金额不能大于商品销售价格", toast());
        type(r, R.id.et_royalty_dialog, "4");
        click(r, R.id.tv_dialog_royalty_ok);
        waitFor(() -> "提成：4元/袋".equals(text(row(r, R.id.rv_royalty, 0), R.id.tv_royalty_title_item)));
        assertEquals(android.view.View.GONE, row(r, R.id.rv_royalty, 1).findViewById(R.id.tv_royalty_title_item).getVisibility());
        JsonObject k = Db.t("royalty").one("uid", c.get("uid").getAsString());
        assertEquals("0.1 4.0", k.get("level").getAsString() + " " + k.get("levelMoney").getAsString());

        android.widget.EditText q = r.findViewById(R.id.et_royalty_header_search);
        q.setText("钾");
        // Filtering runs on the keyboard's search action. Clearing the text alone restores the
        // full list.
        q.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(r, R.id.rv_royalty) == 1 && "钾肥".equals(text(row(r, R.id.rv_royalty, 0), R.id.tv_royalty_name_item)));
        q.setText("");
        waitFor(() -> count(r, R.id.rv_royalty) == 2);
    }

    @Test
    public void aProductsNewCommissionAmountReplacesItsOldOne() {
        // Sets the same product's amount twice, reopening the commission screen each round. The
        // row has to show the last amount, 2, not the first.
        Dianyuanguanli d = clerks("13900000002");
        product("尿素", "40", "袋");
        for (String amount : new String[]{"4", "2"}) {
            click(row(d, LIST, 0).findViewById(R.id.tv_royalty));
            RoyaltyActivity r = next(d, RoyaltyActivity.class);
            waitFor(() -> count(r, R.id.rv_royalty) == 1);
            click(row(r, R.id.rv_royalty, 0));
            type(r, R.id.et_royalty_dialog, amount);
            click(r, R.id.tv_dialog_royalty_ok);
            waitFor(() -> ("提成：" + amount + "元/袋").equals(text(row(r, R.id.rv_royalty, 0), R.id.tv_royalty_title_item)));
        }
    }
}
