/*
 * Exercises the older add form, the edit form and the bulk contact import, with three fake
 * contacts installed and the contacts permission granted before each test. The contacts are one
 * with a plain number, one with dashes and one with spaces. Tests fill the forms by clicks and the
 * shared text/type helpers, then check the results by querying the server with customers or
 * findCustomerId. tap and a are static so CustomerAddTest can reuse them. The duplicate-phone and
 * import tests depend on the dashed and spaced numbers being reduced to plain digits.
 */
package com.dorrovel.xkd.customers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.CustomerBean;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.view.activity.Xiugaikehu;
import com.dorrovel.xkd.view.activity.ZPActivityAddKeHu;
import com.dorrovel.xkd.view.activity.ZPKeHuDetailActivity;
import com.dorrovel.xkd.view.activity.ZPSelectPeopleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.dorrovel.xkd.customers.PrepaymentTest.text;
import static com.dorrovel.xkd.customers.PrepaymentTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The classic customer forms: add (contact, address, type), phone already taken, edit, bulk import from contacts. */
public class CustomerFormTest extends CustomersBase {
    /**
     * Runs before every test here; a test that calls PhoneContacts.install again replaces these
     * three rows.
     */
    @Before
    public void contacts() {
        PhoneContacts.install(new String[]{"1", "张三", "13900000001"}, new String[]{"2", "赵六", "139-0000-0006"},
                new String[]{"3", "王五", "139 0000 0003"});
        // Grants READ_CONTACTS through the application's shadow, so the screens' permission checks
        // pass.
        shadowOf(a()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * The application context stored by CustomersBase.signIn, cast so shadowOf returns the
     * application shadow with its permission and popup helpers.
     */
    static android.app.Application a() {
        return (android.app.Application) C;
    }

    /** Clicks the view under root showing this text. */
    static boolean tap(View root, String label) {
        // Depth-first: a matching TextView's click result is returned, and a match whose
        // performClick reports no listener returns false, so the parent goes on to later siblings.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (tap(((ViewGroup) root).getChildAt(i), label)) return true;
        return false;
    }

    /**
     * Searches by name within this store and returns object.data;
     * bulkImportLeavesOutExistingCustomers counts every customer with an empty name.
     */
    JSONArray customers(String name) throws Exception {
        return call("customer/findLikeCustomer", "store_id", store, "name", name).getJSONObject("object").getJSONArray("data");
    }

    @Test
    public void addFromAContactWithAddressAndTypeThenATakenPhoneLinksTheCustomer() throws Exception {
        ZPActivityAddKeHu a = Robolectric.buildActivity(ZPActivityAddKeHu.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入姓名", toast());
        a.findViewById(R.id.tongxunlu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The contacts button must launch a pick on the contacts URI, and the result below answers
        // it with contact 2.
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2)));
        assertEquals("赵六", text(a, R.id.name));
        // The contact's 139-0000-0006 arrives without dashes.
        assertEquals("13900000006", text(a, R.id.phone));
        a.findViewById(R.id.ll_dizhixuanze).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.fourPicker), "确定");
        // Confirming the untouched picker keeps its first entries; the form shows province, city
        // and county in one field and the street in another.
        assertEquals("北京市北京市东城区", text(a, R.id.address));
        assertEquals("东华门街道", text(a, R.id.xiangzhen));
        a.findViewById(R.id.leixing).performClick();
        // The type list opens as a popup window; choosing 精品客户 is stored as role "1", as the check
        // below shows.
        tap(shadowOf(a()).getLatestPopupWindow().getContentView(), "精品客户");
        type(a, R.id.zuowu, "小麦");
        type(a, R.id.mianji, "20");
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("客户添加成功", toast());
        JSONObject c = customers("赵六").getJSONObject(0);
        assertEquals("13900000006", c.getString("phone"));
        // The server keeps the parts separately; the province is not part of this concatenation.
        assertEquals("北京市东城区东华门街道", c.getString("city") + c.getString("county") + c.getString("street"));
        assertEquals("小麦", c.getString("crop"));
        assertEquals("1", c.getString("role"));

        ZPActivityAddKeHu b = Robolectric.buildActivity(ZPActivityAddKeHu.class).setup().get();
        type(b, R.id.name, "赵小六");
        type(b, R.id.phone, "13900000006");
        b.findViewById(R.id.submit).performClick();
        // The address dialog d may still be the latest dialog, so the wait is for a different,
        // newer one: the prompt about the taken phone.
        waitFor(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        Intent i = shadowOf(b).getNextStartedActivity();
        // Confirming the prompt opens the existing customer's detail by id rather than saving a
        // second customer, as the single result for 赵 shows.
        assertEquals(ZPKeHuDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(c.getString("customer_id"), i.getStringExtra("id"));
        assertEquals(1, customers("赵").length());
    }

    @Test
    public void editChangesPhoneStatusAndCredit() throws Exception {
        String id = customer("张三", "13900000001");
        // The edit screen takes the record as a CustomerBean under "data", parsed from the
        // server's own JSON for this id.
        CustomerBean bean = GsonUtils.fromJson(call("customer/findCustomerId", "customer_id", id).getJSONObject("data").toString(), CustomerBean.class);
        Xiugaikehu e = Robolectric.buildActivity(Xiugaikehu.class, new Intent().putExtra("data", bean)).setup().get();
        assertEquals("张三", text(e, R.id.name));
        type(e, R.id.phone, "13900000009");
        // One tap on iv_qiting flips the status, which is saved as "1" below.
        e.findViewById(R.id.iv_qiting).performClick();
        ((CheckBox) e.findViewById(R.id.shexiao_xianzhi)).setChecked(true);
        // Checking shexiao_xianzhi and entering 500 are stored as credit_status 1 and credit_money
        // 500.
        type(e, R.id.shexiao_money, "500");
        e.findViewById(R.id.submit).performClick();
        waitFor(e::isFinishing);
        assertEquals("客户信息修改成功", toast());
        JSONObject c = call("customer/findCustomerId", "customer_id", id).getJSONObject("data");
        assertEquals("13900000009", c.getString("phone"));
        assertEquals("1", c.getString("status"));
        assertEquals(1, c.getInt("credit_status"));
        assertEquals(500, c.getInt("credit_money"));
    }

    @Test
    public void addFormEditShowsTheStatusItSends() throws Exception {
        String id = customer("张三", "13900000001");
        CustomerBean bean = GsonUtils.fromJson(call("customer/findCustomerId", "customer_id", id).getJSONObject("data").toString(), CustomerBean.class);
        ZPActivityAddKeHu e = Robolectric.buildActivity(ZPActivityAddKeHu.class, new Intent().putExtra("data", bean)).setup().get();
        ImageView toggle = e.findViewById(R.id.iv_qiting);
        // getCreatedFromResId tells which drawable the toggle shows: qiyong for the new customer's
        // status, tingyong after one tap.
        assertEquals(R.drawable.qiyong, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(R.drawable.tingyong, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        e.findViewById(R.id.submit).performClick();
        waitFor(e::isFinishing);
        assertEquals("1", call("customer/findCustomerId", "customer_id", id).getJSONObject("data").getString("status"));
        // The record is fetched again, so the reopened form starts from the saved status and must
        // show tingyong.
        bean = GsonUtils.fromJson(call("customer/findCustomerId", "customer_id", id).getJSONObject("data").toString(), CustomerBean.class);
        e = Robolectric.buildActivity(ZPActivityAddKeHu.class, new Intent().putExtra("data", bean)).setup().get();
        assertEquals(R.drawable.tingyong, shadowOf(((ImageView) e.findViewById(R.id.iv_qiting)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bulkImportLeavesOutExistingCustomers() throws Exception {
        // 张三 with 13900000001 is already a customer, so the picker lists only 赵六 and 王五: two rows.
        customer("张三", "13900000001");
        ZPActivityAddKeHu a = Robolectric.buildActivity(ZPActivityAddKeHu.class).setup().get();
        a.findViewById(R.id.tv_top_right_title).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ZPSelectPeopleActivity.class.getName(), i.getComponent().getClassName());
        ZPSelectPeopleActivity s = Robolectric.buildActivity(ZPSelectPeopleActivity.class, i).setup().get();
        RecyclerView rv = s.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getChildCount() == 2);
        // The first row is 赵六, whose dashed number is shown as plain digits.
        assertEquals("13900000006", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_activity_kehuguanli_item_phone)).getText());
        // Select all, then the title-bar button imports both listed contacts.
        s.findViewById(R.id.ll_quanxuan).performClick();
        s.findViewById(R.id.ll_public_titlebar_right).performClick();
        waitFor(s::isFinishing);
        assertEquals("客户添加成功", toast());
        assertEquals("13900000003", customers("王五").getJSONObject(0).getString("phone"));
        // The existing customer and the two imported ones make 3.
        assertEquals(3, customers("").length());
    }

    @Test
    public void bulkImportKeepsANameWithACommaColonAndBraces() throws Exception {
        // This install replaces the three contacts from contacts(), so the list has exactly one
        // row; the comma, colon and braces in the name must survive the import unchanged.
        PhoneContacts.install(new String[]{"4", "Zhang, Shop: North {VIP}", "13900000004"});
        ZPSelectPeopleActivity s = Robolectric.buildActivity(ZPSelectPeopleActivity.class).setup().get();
        RecyclerView rv = s.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getChildCount() == 1);
        s.findViewById(R.id.ll_quanxuan).performClick();
        s.findViewById(R.id.ll_public_titlebar_right).performClick();
        waitFor(s::isFinishing);
        assertEquals("Zhang, Shop: North {VIP}", customers("Zhang").getJSONObject(0).getString("name"));
        assertEquals("13900000004", customers("Zhang").getJSONObject(0).getString("phone"));
    }

    @Test
    public void bulkImportLeavesOutAContactWhoseDashedNumberIsACustomer() throws Exception {
        // This customer's phone equals 赵六's 139-0000-0006 once the dashes are removed, so only 张三
        // and 王五 stay listed, in provider order.
        customer("赵先生", "13900000006");
        ZPSelectPeopleActivity s = Robolectric.buildActivity(ZPSelectPeopleActivity.class).setup().get();
        RecyclerView rv = s.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getChildCount() > 0);
        // Idles the looper so every row is bound before the names are read.
        shadowOf(Looper.getMainLooper()).idle();
        String names = "";
        for (int k = 0; k < rv.getChildCount(); k++)
            names += ((TextView) rv.getChildAt(k).findViewById(R.id.tv_activity_kehuguanli_item_name)).getText();
        assertEquals("张三王五", names);
    }
}
