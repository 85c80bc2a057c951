package com.dorrovel.xkd.p11;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.accounting.AccountingNewActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stubserver.Db;

import static com.dorrovel.xkd.p11.Books.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J80 daily bookkeeping, J81 overview/detail/search/record, J82 categories. */
public class BookkeepingTest extends AppTest {
    static final List<String> KEYS = Arrays.asList("7", "8", "9", "今天", "6", "5", "4", "+", "3", "2", "1", "-", ".", "0", "删除", "完成");

    /** Types keys on the bookkeeping keyboard (as slowly as its 0.8 s double-tap guard on 完成 wants). */
    static void keys(Activity a, String... k) throws Exception {
        GridView g = a.findViewById(R.id.gv_keyboard);
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        for (String s : k) {
            last.set(null, 0L);
            g.performItemClick(g.getAdapter().getView(KEYS.indexOf(s), null, g), KEYS.indexOf(s), 0);
        }
    }

    static AccountingNewActivity fromTab() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next()).setup().get();
        while (next() != null) ;
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.postFragment);
        AccountingNewActivity a = Robolectric.buildActivity(AccountingNewActivity.class, next()).setup().get();
        waitFor(() -> rows(a.findViewById(R.id.rv_account_type), R.id.tv_type_name).size() > 1);
        return a;
    }

    @Test
    public void bottomTabRecordsAnExpenseTypedOnTheKeyboard() throws Exception {
        Books.open(false);
        AccountingNewActivity a = fromTab();
        RecyclerView grid = a.findViewById(R.id.rv_account_type);
        assertEquals(Arrays.asList("房租", "水电", "工资", "运费", "其他支出", "+"), rows(grid, R.id.tv_type_name));
        keys(a, "完成");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        keys(a, "1", "2", "+", "5", ".", "5", "完成");
        assertEquals("12+5.5", text(a, R.id.tv_input_content));
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        click(row(grid, 1));
        ((android.widget.EditText) a.findViewById(R.id.et_content)).setText("六月电费");
        keys(a, "完成");
        waitFor(a::isFinishing);
        assertEquals("记账成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = Db.t("account").all().get(0);
        assertEquals(Arrays.asList("17.5", "水电", "2", "六月电费"), Arrays.asList(Db.str(r, "money"), Db.str(r, "accountDetail"),
                Db.str(r, "accountType"), Db.str(r, "remarks")));
        assertTrue(Db.str(r, "createTime").startsWith(LocalDate.now().toString()));
    }
}
