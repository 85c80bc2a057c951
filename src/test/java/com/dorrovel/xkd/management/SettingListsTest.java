/*
 * Runs two lists kept from the settings screen from end to end. Preset bill remarks are added,
 * edited and deleted, then picked from the quick billing screen. Customer types are added, and a
 * duplicate type is refused. Checks read both the screens and the stub database tables.
 */
package com.dorrovel.xkd.management;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.remark.RemarkDetailActivity;
import com.dorrovel.xkd.remark.RemarkManagerActivity;
import com.dorrovel.xkd.view.activity.Shezhi;
import com.dorrovel.xkd.view.activity.custromer.CustomerListActivity;
import com.dorrovel.xkd.view.activity.custromer.CustomerTypeAddActivity;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.*;

/** Preset bill remarks, customer types: both kept from the settings screen. */
public class SettingListsTest extends ManagementBase {
    static final int LIST = R.id.rv_remark;

    /**
     * Adds one remark through the detail screen. It first shows that the title and then the
     * content are each required, in that order, before the save goes through.
     */
    static void remark(RemarkManagerActivity m, String title, String text) {
        click(m, R.id.tv_remark_add);
        RemarkDetailActivity d = next(m, RemarkDetailActivity.class);
        click(d, R.id.tv_remark_detail_save);
        assertEquals("请输入备注标题", toast());
        type(d, R.id.et_remark_detail_title, title);
        click(d, R.id.tv_remark_detail_save);
        assertEquals("请输入备注", toast());
        type(d, R.id.et_remark_detail_content, text);
        click(d, R.id.tv_remark_detail_save);
        waitFor(d::isFinishing);
        answer(m, d);
    }

    @Test
    public void remarksAreKeptAndPickedForABill() {
        owner(false);
        Shezhi s = grid("设置", Shezhi.class);
        click(s, R.id.ll_user_remark);
        RemarkManagerActivity m = next(s, RemarkManagerActivity.class);
        remark(m, "送货", "送货上门");
        remark(m, "赊账", "月底结清");
        waitFor(() -> count(m, LIST) == 2);
        // Row 0 is the newest remark, the second one added.
        assertEquals("赊账 月底结清", text(row(m, LIST, 0), R.id.tv_item_remark_title) + " " + text(row(m, LIST, 0), R.id.tv_item_remark_content));

        // Row 1 is the first remark. Its content appears in the detail screen only after a wait,
        // so the wait comes before typing.
        click(row(m, LIST, 1));
        RemarkDetailActivity e = next(m, RemarkDetailActivity.class);
        waitFor(() -> "送货上门".equals(text(e, R.id.et_remark_detail_content)));
        type(e, R.id.et_remark_detail_content, "送货上门，免运费");
        click(e, R.id.tv_remark_detail_save);
        waitFor(e::isFinishing);
        answer(m, e);
        waitFor(() -> "送货上门，免运费".equals(text(row(m, LIST, 1), R.id.tv_item_remark_content)));

        click(row(m, LIST, 0));
        RemarkDetailActivity d = next(m, RemarkDetailActivity.class);
        // The delete action is only checked once it is shown on the screen of an existing remark.
        waitFor(() -> d.findViewById(R.id.tv_remark_detail_delete).isShown());
        click(d, R.id.tv_remark_detail_delete);
        waitFor(d::isFinishing);
        answer(m, d);
        waitFor(() -> count(m, LIST) == 1);
        assertEquals(1, Db.t("remark").all().size());

        // The same manager screen serves as a picker when opened from quick billing: tapping a row
        // finishes it at once, and the billing screen takes that remark's content.
        main.findViewById(R.id.fastFragment).performClick();
        ConciseBillingActivity b = next(main, ConciseBillingActivity.class);
        click(b, R.id.ll_choose_remark);
        RemarkManagerActivity p = next(b, RemarkManagerActivity.class);
        waitFor(() -> count(p, LIST) == 1);
        click(row(p, LIST, 0));
        assertTrue(p.isFinishing());
        answer(b, p);
        assertEquals("送货上门，免运费", text(b, R.id.et_remarks));
    }

    @Test
    public void ownerAddsCustomerTypes() {
        owner(false);
        Shezhi s = grid("设置", Shezhi.class);
        click(s, R.id.ll_customer_type);
        CustomerListActivity l = next(s, CustomerListActivity.class);
        // Five rows are listed while the customer_type table has no records yet.
        assertEquals(5, count(l, R.id.rv_customer_type));
        for (String t : new String[]{"批发客户", "零售客户", "批发客户"}) {
            click(l, R.id.tv_top_right_title);
            CustomerTypeAddActivity a = next(l, CustomerTypeAddActivity.class);
            click(a, R.id.btn_add_customer_type);
            assertEquals("请输入客户类型", toast());
            type(a, R.id.et_add_customer_type, t);
            click(a, R.id.btn_add_customer_type);
            // The wait accepts either outcome, because the third, duplicate type leaves its screen
            // open with a toast instead of finishing it.
            waitFor(() -> a.isFinishing() || "该类型已存在".equals(toast()));
            answer(l, a);
        }
        assertEquals("该类型已存在", toast());
        // Only the two distinct types are stored, and the second record holds the second type
        // typed.
        assertEquals(2, Db.t("customer_type").all().size());
        assertEquals("零售客户", Db.t("customer_type").all().get(1).get("typeName").getAsString());
    }
}
