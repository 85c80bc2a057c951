/*
 * Covers bookkeeping entry, the yearly overview, details, search, editing and category settings
 * against the stub server, and reads results back from the server's account records through Db.
 * keys drives the on-screen keyboard by label, with KEYS giving each label's grid position, and
 * fromTab opens the entry screen from the bottom navigation. record seeds entries through the
 * server with the category looked up by name from the server's list (type 1 income, 2 expense).
 * Screens are chained by building each from the next started intent. Results from pickers and
 * settings are handed back explicitly with receiveResult.
 */
package com.dorrovel.xkd.analysis;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.accounting.AccountTypeActivity;
import com.dorrovel.xkd.view.activity.accounting.AccountTypeSetActivity;
import com.dorrovel.xkd.view.activity.accounting.AccountingActivity;
import com.dorrovel.xkd.view.activity.accounting.AccountingDetailsActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.content.Intent;
import com.dorrovel.xkd.view.activity.accounting.AccountingInfoActivity;
import com.dorrovel.xkd.view.activity.accounting.AccountingNewActivity;
import com.dorrovel.xkd.view.activity.accounting.AccountingSearchActivity;
import com.dorrovel.xkd.view.activity.accounting.CollectionStatisticsActivity;
import com.github.mikephil.charting.charts.LineChart;
import android.widget.EditText;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.util.ArrayList;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

import static com.dorrovel.xkd.analysis.Books.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Daily bookkeeping, overview/detail/search/record, categories. */
public class BookkeepingTest extends AppTest {
    /**
     * Labels in the keyboard grid's adapter order. keys uses a label's index as both the view
     * position and the item position, so this list must match the grid.
     */
    static final List<String> KEYS = Arrays.asList("7", "8", "9", "今天", "6", "5", "4", "+", "3", "2", "1", "-", ".", "0", "删除", "完成");

    /** Types keys on the bookkeeping keyboard (as slowly as its 0.8 s double-tap guard on 完成 wants). */
    static void keys(Activity a, String... k) throws Exception {
        GridView g = a.findViewById(R.id.gv_keyboard);
        // Setting lastClickTime to 0 before every key makes each tap look like the first after a
        // long pause. Without this, taps inside the guard window would be ignored.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        for (String s : k) {
            last.set(null, 0L);
            // The adapter builds the tapped view for that position, and the grid's item-click
            // listener receives it with the same position.
            g.performItemClick(g.getAdapter().getView(KEYS.indexOf(s), null, g), KEYS.indexOf(s), 0);
        }
    }

    static AccountingNewActivity fromTab() {
        // Builds the main screen from the pending intent, drains leftover started intents, and
        // selects postFragment, which starts AccountingNewActivity. The screen is returned once
        // its category grid has more than one row, the trailing + row included.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next()).setup().get();
        while (next() != null) ;
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.postFragment);
        AccountingNewActivity a = Robolectric.buildActivity(AccountingNewActivity.class, next()).setup().get();
        waitFor(() -> rows(a.findViewById(R.id.rv_account_type), R.id.tv_type_name).size() > 1);
        return a;
    }

    @Test
    public void bottomTabRecordsAnExpenseAndHomeGridAnIncome() throws Exception {
        Books b = Books.open(false);
        AccountingNewActivity a = fromTab();
        RecyclerView grid = a.findViewById(R.id.rv_account_type);
        assertEquals(Arrays.asList("房租", "水电", "工资", "运费", "其他支出", "+"), rows(grid, R.id.tv_type_name));
        keys(a, "完成");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // The expression is kept as typed, 12+5.5, and refused because no category is chosen. Once
        // 水电 is picked it is evaluated to the stored 17.5.
        keys(a, "1", "2", "+", "5", ".", "5", "完成");
        assertEquals("12+5.5", text(a, R.id.tv_input_content));
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        // Row 1 of the expense grid is 水电, matching the names asserted above.
        click(row(grid, 1));
        ((android.widget.EditText) a.findViewById(R.id.et_content)).setText("六月电费");
        keys(a, "完成");
        waitFor(a::isFinishing);
        assertEquals("记账成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = Db.t("account").all().get(0);
        // The stored record holds the evaluated sum 17.5, category 水电, expense type 2 and the
        // typed remark.
        assertEquals(Arrays.asList("17.5", "水电", "2", "六月电费"), Arrays.asList(Db.str(r, "money"), Db.str(r, "accountDetail"),
                Db.str(r, "accountType"), Db.str(r, "remarks")));
        assertTrue(Db.str(r, "createTime").startsWith(LocalDate.now().toString()));

        // Opens the same entry screen through the home grid this time, then switches it to income.
        AnalysisTest.home(b, "日常记账");
        AccountingNewActivity in = Robolectric.buildActivity(AccountingNewActivity.class, next()).setup().get();
        click(in, R.id.rb_income);
        waitFor(() -> rows(in.findViewById(R.id.rv_account_type), R.id.tv_type_name).equals(Arrays.asList("销售收入", "其他收入", "+")));
        click(row(in.findViewById(R.id.rv_account_type), 1));
        // 8-8 evaluates to 0, which is refused with 金额不能为空. The three 删除 taps then clear the three
        // characters before 80 is typed.
        keys(in, "8", "-", "8", "完成");
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        keys(in, "删除", "删除", "删除", "8", "0", "完成");
        waitFor(in::isFinishing);
        r = Db.t("account").all().get(1);
        // The second record is stored with money as 80.0 and income category 其他收入 with accountType
        // 1.
        assertEquals(Arrays.asList("80.0", "其他收入", "1"), Arrays.asList(Db.str(r, "money"), Db.str(r, "accountDetail"), Db.str(r, "accountType")));
    }

    @Test
    public void anEmptyPhotoIsRefusedAndKeepsTheEntryOpen() throws Exception {
        Books.open(false);
        AccountingNewActivity a = fromTab();
        click(row(a.findViewById(R.id.rv_account_type), 0));
        LocalMedia m = new LocalMedia();
        m.setCompressed(true);
        m.setCompressPath(File.createTempFile("bill", ".jpg").getPath());
        // Hands back an empty temp file as the compressed photo through request code 2. The upload
        // fails, so the entry screen stays open and no account record is written.
        shadowOf(a).callOnActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(m))));
        keys(a, "3", "0", "完成");
        waitFor(() -> "上传图片失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(Db.t("account").all().isEmpty());
    }

    /** A category id of the store (type 1 income / 2 expense) by name, as the server lists them. */
    static String type(Books b, int type, String name) throws Exception {
        // Fetches the store's category list for that type and scans it for a detail equal to the
        // name.
        org.json.JSONArray l = new org.json.JSONObject(get("account/findAccountType?type=" + type + "&storeId=" + b.store)).getJSONArray("data");
        for (int i = 0; i < l.length(); i++) if (l.getJSONObject(i).getString("detail").equals(name)) return l.getJSONObject(i).getString("id");
        // No category of that type has the name.
        return null;
    }

    static void record(Books b, int type, String name, double money, String remarks, String when) throws Exception {
        // Seeds an entry directly through the server's account endpoint, with the category chosen
        // by name and an explicit createTime.
        form("account", "storeId", b.store, "userId", b.uid, "money", money, "accountId", type(b, type, name), "remarks", remarks, "createTime", when);
    }

    @Test
    public void overviewChartDetailFilterSearchRecordAndDelete() throws Exception {
        Books b = Books.open(false);
        // Income 100 today at 10:00, rent 30 on 1 January at 09:00, and utilities 20 today at
        // 11:00. That gives income 100, expense 30 + 20 = 50 and profit 50.
        String jan = LocalDate.now().withDayOfYear(1) + " 09:00:00", now = LocalDate.now() + " 10:00:00";
        record(b, 1, "销售收入", 100, "卖废品", now);
        record(b, 2, "房租", 30, "", jan);
        record(b, 2, "水电", 20, "电费", now.replace("10:", "11:"));
        AccountingNewActivity a = fromTab();
        click(a, R.id.tv_top_right_title);
        CollectionStatisticsActivity st = Robolectric.buildActivity(CollectionStatisticsActivity.class, next()).setup().get();
        LineChart chart = st.findViewById(R.id.lineChart);
        waitFor(() -> chart.getData() != null);
        assertEquals(Arrays.asList("100", "50", "50"), Arrays.asList(text(st, R.id.tv_in_money), text(st, R.id.tv_out_money), text(st, R.id.tv_profit_money)));
        int month = LocalDate.now().getMonthValue();
        // The chart holds one point per month at index month - 1. The expense point for the
        // current month is 20, or 50 in January, when the rent also falls in it.
        assertEquals(100f, ys(chart).get(month - 1), 0);
        assertEquals(month, chart.getData().getDataSetByIndex(0).getEntryForIndex(month - 1).getX(), 0); // the server's "yyyy-MM" month
        assertEquals(month == 1 ? 50f : 20f, chart.getData().getDataSetByIndex(1).getEntryForIndex(month - 1).getY(), 0);

        click(st, R.id.tv_statistics_details);
        AccountingDetailsActivity d = Robolectric.buildActivity(AccountingDetailsActivity.class, next()).setup().get();
        RecyclerView rv = d.findViewById(R.id.rv_concise_supplier);
        waitFor(() -> rows(rv, R.id.tv_account_type).size() == 3);
        // Rows run newest first: 水电 at 11:00, then 销售收入 at 10:00, then 房租 from 1 January.
        assertEquals(Arrays.asList("水电", "销售收入", "房租"), rows(rv, R.id.tv_account_type));
        assertEquals(Arrays.asList("- 20.00", "+ 100.00", "- 30.00"), rows(rv, R.id.tv_account_money));
        // The first visible row carries the header total, here all income: 100.
        assertEquals("总收入: ¥100", text(shown(rv, 0), R.id.tv_income_money));
        click(d, R.id.rb_type_expenditure);
        waitFor(() -> rows(rv, R.id.tv_account_type).size() == 2);
        // The expenditure filter keeps the two expense rows, which total 30 + 20 = 50.
        assertEquals("总支出: ¥50", text(shown(rv, 0), R.id.tv_income_money));
        click(shown(rv, 0).findViewById(R.id.tv_header_date));
        click(d, R.id.btn_ok);
        // Tapping the header date and confirming limits the list to the current month, so 房租 from
        // 1 January stays only when the current month is January.
        waitFor(() -> rows(rv, R.id.tv_account_type).equals(month == 1 ? Arrays.asList("水电", "房租") : Arrays.asList("水电")));

        click(row(rv, 0).findViewById(R.id.ll_take_bill_item));
        AccountingInfoActivity info = Robolectric.buildActivity(AccountingInfoActivity.class, next()).setup().get();
        waitFor(() -> text(info, R.id.tv_type_name).equals("水电"));
        assertEquals(Arrays.asList("20.00", "支出", "电费"), Arrays.asList(text(info, R.id.et_bill_money), text(info, R.id.tv_type), text(info, R.id.et_bill_remarks)));
        // Records are keyed from 1 in seeding order, so get(3) is the 水电 entry. Its updateTime is
        // shown cut to the minute.
        assertEquals("最后操作时间：" + Db.str(Db.t("account").get(3), "updateTime").substring(0, 16), text(info, R.id.tv_last_date));
        click(info, R.id.tv_del);
        click(info, R.id.btn_kucun_ok);
        waitFor(info::isFinishing);
        // Deleting sets revokes to 1 on the record, which is still present in the table.
        assertEquals(1, Db.num(Db.t("account").get(3), "revokes"), 0);

        click(d, R.id.ll_type_filter);
        Intent cat = next();
        AccountTypeActivity ct = Robolectric.buildActivity(AccountTypeActivity.class, cat).setup().get();
        RecyclerView cl = ct.findViewById(R.id.rv_account_type_list);
        waitFor(() -> rows(cl, R.id.tv_type_name).contains("销售收入"));
        click(ct, R.id.rb_expenditure);
        waitFor(() -> rows(cl, R.id.tv_type_name).contains("房租"));
        click(row(cl, 0));
        // The chosen category, the first expense row 房租, comes back only through the result
        // intent, which is delivered by hand to the details screen.
        shadowOf(d).receiveResult(cat, shadowOf(ct).getResultCode(), shadowOf(ct).getResultIntent());
        waitFor(() -> rows(rv, R.id.tv_account_type).equals(Arrays.asList("房租")));
        // With 水电 revoked, 房租 is the only expense row, and the header names the category: 30.
        assertEquals("房租总支出: ¥30", text(shown(rv, 0), R.id.tv_income_money));

        click(d, R.id.iv_top_right_title);
        AccountingSearchActivity s = Robolectric.buildActivity(AccountingSearchActivity.class, next()).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText("废品");
        click(s, R.id.tv_top_right);
        RecyclerView sr = s.findViewById(R.id.rv_concise_supplier);
        waitFor(() -> rows(sr, R.id.tv_account_type).equals(Arrays.asList("销售收入")));
        click(row(sr, 0).findViewById(R.id.ll_take_bill_item));
        AccountingInfoActivity in = Robolectric.buildActivity(AccountingInfoActivity.class, next()).setup().get();
        waitFor(() -> text(in, R.id.tv_type).equals("收入"));
        click(in, R.id.tv_edit);
        AccountingNewActivity e = Robolectric.buildActivity(AccountingNewActivity.class, next()).setup().get();
        waitFor(() -> rows(e.findViewById(R.id.rv_account_type), R.id.tv_type_name).contains("其他收入"));
        assertEquals("100", text(e, R.id.tv_input_content));
        // The edit screen opens with 100 already typed, so "+5" saves 105.0 into record 1 and
        // keeps its category and remark.
        keys(e, "+", "5", "完成");
        waitFor(e::isFinishing);
        JsonObject r = Db.t("account").get(1);
        assertEquals(Arrays.asList("105.0", "销售收入", "1", "卖废品"), Arrays.asList(Db.str(r, "money"), Db.str(r, "accountDetail"), Db.str(r, "accountType"), Db.str(r, "remarks")));
    }

    static List<String> names(Books b, int type) {
        // Pulls each detail value out of the raw JSON text in order. The first regex replaces
        // every object up to its closing brace with its detail plus a comma, and the second drops
        // the last comma and whatever follows. Objects with 房租 then 水电 give 房租 and 水电.
        return Arrays.asList(get("account/findAccountType?type=" + type + "&storeId=" + b.store).replaceAll(".*?\"detail\":\"([^\"]*)\"[^}]*}", "$1,").replaceAll(",[^,]*$", "").split(","));
    }

    @Test
    public void categoriesChosenAddedRenamedReorderedAndDeleted() throws Exception {
        Books b = Books.open(false);
        // With a 房租 record seeded, the new-entry form opens on 房租 as its expense category.
        record(b, 2, "房租", 30, "", LocalDate.now() + " 09:00:00");
        AccountingDetailsActivity d = Robolectric.buildActivity(AccountingDetailsActivity.class).setup().get();
        click(d, R.id.tv_add_account);
        AccountingActivity f = Robolectric.buildActivity(AccountingActivity.class, next()).setup().get();
        waitFor(() -> text(f, R.id.tv_type_name).equals("房租"));
        click(f, R.id.ll_select_type);
        Intent pick = next();
        // Tapping ll_select_type starts only the category picker.
        assertNull(next());
        AccountTypeActivity t = Robolectric.buildActivity(AccountTypeActivity.class, pick).setup().get();
        RecyclerView tl = t.findViewById(R.id.rv_account_type_list);
        waitFor(() -> rows(tl, R.id.tv_type_name).contains("水电"));
        // Row 1 of the picker is 水电, and its result sets the form's category.
        click(row(tl, 1));
        shadowOf(f).receiveResult(pick, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertEquals("水电", text(f, R.id.tv_type_name));
        ((EditText) f.findViewById(R.id.et_bill_money)).setText("8.5");
        click(f, R.id.btn_take_save);
        waitFor(f::isFinishing);
        // Record 2 is this 8.5 水电 entry, since record 1 is the seeded 房租.
        JsonObject r = Db.t("account").get(2);
        assertEquals(Arrays.asList("8.5", "水电", "2"), Arrays.asList(Db.str(r, "money"), Db.str(r, "accountDetail"), Db.str(r, "accountType")));
        click(d, R.id.tv_add_account);
        AccountingActivity g = Robolectric.buildActivity(AccountingActivity.class, next()).setup().get();
        click(g, R.id.rb_income);
        waitFor(() -> text(g, R.id.tv_type_name).equals("销售收入"));
        click(g, R.id.btn_take_save);
        // Saving without an amount is refused before anything is sent, and record 3 is then the 12
        // income entry.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) g.findViewById(R.id.et_bill_money)).setText("12");
        click(g, R.id.btn_take_save);
        waitFor(g::isFinishing);
        r = Db.t("account").get(3);
        assertEquals(Arrays.asList("12.0", "销售收入", "1"), Arrays.asList(Db.str(r, "money"), Db.str(r, "accountDetail"), Db.str(r, "accountType")));

        // The picker t, still alive, opens the category settings, which list the five expense
        // categories.
        click(t, R.id.tv_top_right_title);
        AccountTypeSetActivity set = Robolectric.buildActivity(AccountTypeSetActivity.class, next()).setup().get();
        SwipeMenuRecyclerView sl = set.findViewById(R.id.rv_account_type_list);
        waitFor(() -> rows(sl, R.id.tv_type_name).size() == 5);
        // Three adds in turn. The empty name is refused locally, 房租 is refused as a duplicate
        // after the server replies, and 网费 is added as the sixth row.
        for (String name : new String[]{"", "房租", "网费"}) {
            click(set, R.id.iv_top_right_title);
            ((EditText) set.findViewById(R.id.et_type_name)).setText(name);
            click(set, R.id.btn_ok);
            if (name.isEmpty()) assertEquals("类别名称不能为空", ShadowToast.getTextOfLatestToast());
            else if (name.equals("房租")) waitFor(() -> "该类别已存在".equals(ShadowToast.getTextOfLatestToast()));
        }
        waitFor(() -> rows(sl, R.id.tv_type_name).size() == 6);
        // Tapping a row loads its name into the edit field, and confirming renames 网费 to 宽带费 in
        // place.
        click(row(sl, 5));
        assertEquals("网费", text(set, R.id.et_type_name));
        ((EditText) set.findViewById(R.id.et_type_name)).setText("宽带费");
        click(set, R.id.btn_ok);
        waitFor(() -> rows(sl, R.id.tv_type_name).get(5).equals("宽带费"));

        shown(sl, 0);
        RecyclerView.ViewHolder moved = sl.findViewHolderForAdapterPosition(5);
        // Moves row 5 onto row 4, then reports through the list's private DefaultItemTouchHelper
        // that the drag ended with ACTION_STATE_IDLE. The server order is checked only after that
        // point.
        set.onItemMove(moved, sl.findViewHolderForAdapterPosition(4));
        Field h = SwipeMenuRecyclerView.class.getDeclaredField("mDefaultItemTouchHelper");
        h.setAccessible(true);
        ((DefaultItemTouchHelper) h.get(sl)).getOnItemStateChangedListener().onSelectedChanged(moved, ItemTouchHelper.ACTION_STATE_IDLE);
        // The last two swap: 房租, 水电, 工资, 运费, 其他支出, 宽带费 becomes …, 宽带费, 其他支出.
        waitFor(() -> names(b, 2).equals(Arrays.asList("房租", "水电", "工资", "运费", "宽带费", "其他支出")));

        click(row(sl, 0).findViewById(R.id.iv_del));
        waitFor(() -> set.findViewById(R.id.tv_del_msg) != null);
        // Deleting 房租 warns that its entries go with it, and confirming sets revokes to 1 on
        // record 1, the seeded 房租 entry.
        assertEquals("删除\"房租\"类别记账内容也会删除，确定要删除吗？", text(set, R.id.tv_del_msg));
        click(set, R.id.btn_kucun_ok);
        waitFor(() -> !rows(sl, R.id.tv_type_name).contains("房租"));
        assertEquals(1, Db.num(Db.t("account").get(1), "revokes"), 0);
    }
    @Test
    public void aChosenCategoryDeletedInSettingsIsNotBookedTo() throws Exception {
        Books.open(false);
        AccountingNewActivity a = fromTab();
        RecyclerView grid = a.findViewById(R.id.rv_account_type);
        // Picks 水电, then taps row 5, the + row, which opens the category settings.
        click(row(grid, 1));
        click(row(grid, 5));
        Intent set = next();
        AccountTypeSetActivity s = Robolectric.buildActivity(AccountTypeSetActivity.class, set).setup().get();
        SwipeMenuRecyclerView sl = s.findViewById(R.id.rv_account_type_list);
        waitFor(() -> rows(sl, R.id.tv_type_name).size() == 5);
        click(row(sl, 1).findViewById(R.id.iv_del));
        waitFor(() -> s.findViewById(R.id.tv_del_msg) != null);
        click(s, R.id.btn_kucun_ok);
        waitFor(() -> !rows(sl, R.id.tv_type_name).contains("水电"));
        click(s, R.id.ll_top_left_back);
        // Hands the settings screen's result back to the entry screen, which drops 水电 from its
        // grid.
        shadowOf(a).receiveResult(set, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitFor(() -> !rows(grid, R.id.tv_type_name).contains("水电"));
        keys(a, "9", "完成");
        // The earlier choice of the deleted 水电 is no longer held, so 完成 asks for a category and
        // writes no record.
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        assertTrue(Db.t("account").all().isEmpty());
    }

    @Test
    public void deleteTappedWhileTheRecordLoadsDoesNotCrash() throws Exception {
        Books b = Books.open(false);
        record(b, 2, "房租", 30, "", LocalDate.now() + " 09:00:00");
        AccountingDetailsActivity d = Robolectric.buildActivity(AccountingDetailsActivity.class).setup().get();
        RecyclerView rv = d.findViewById(R.id.rv_concise_supplier);
        waitFor(() -> rows(rv, R.id.tv_account_type).size() == 1);
        click(row(rv, 0).findViewById(R.id.ll_take_bill_item));
        AccountingInfoActivity info;
        synchronized (StubServer.class) { // the server holds the record's reply while the user taps
            // Building the info screen, tapping delete and confirming all happen while the lock is
            // held, before the record's reply has arrived.
            info = Robolectric.buildActivity(AccountingInfoActivity.class, next()).setup().get();
            info.findViewById(R.id.tv_del).performClick();
            info.findViewById(R.id.btn_kucun_ok).performClick();
        }
        waitFor(() -> text(info, R.id.tv_type_name).equals("房租"));
        // Once the record does show, revokes is still 0, so the delete tapped while it was loading
        // changed nothing.
        assertEquals(0, Db.num(Db.t("account").get(1), "revokes"), 0);
    }
}
