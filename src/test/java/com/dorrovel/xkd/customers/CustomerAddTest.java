/*
 * Drives the newer add-customer screen through Robolectric: each test builds the activity from an
 * intent, fills fields with the shared helpers from PrepaymentTest and CustomerFormTest, and
 * submits. It then reads the saved record back from the server with call. The first test fills the
 * form from a faked contact and the address dialog, then tries the same phone on a fresh form. The
 * second passes an existing customer in the "parameter" extra and checks that the edit is saved.
 */
package com.dorrovel.xkd.customers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.view.activity.custromer.CustomerAddActivity;
import com.minenor.baselibrary.bean.ConciseCustomerBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import static com.dorrovel.xkd.customers.CustomerFormTest.tap;
import static com.dorrovel.xkd.customers.PrepaymentTest.text;
import static com.dorrovel.xkd.customers.PrepaymentTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The new customer form, as the quick-billing screens open it: add (contact, address), a taken phone, edit. */
public class CustomerAddTest extends CustomersBase {
    /**
     * setup takes the activity through create, start and resume, so its views and intent extras
     * are ready when this returns.
     */
    CustomerAddActivity open(Intent i) {
        return Robolectric.buildActivity(CustomerAddActivity.class, i).setup().get();
    }

    @Test
    public void addFromAContactReturnsTheNewCustomerAndATakenPhoneIsRefused() throws Exception {
        // Installs a single contact, id 7, replacing whatever rows PhoneContacts held before; its
        // dashed number should reach the form as 13900000007.
        PhoneContacts.install(new String[]{"7", "孙七", "139-0000-0007"});
        shadowOf(CustomerFormTest.a()).grantPermissions(Manifest.permission.READ_CONTACTS);
        CustomerAddActivity a = open(new Intent());
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入姓名", toast());
        a.findViewById(R.id.tongxunlu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Answers the picker launch with the contacts URI ending in 7, which PhoneContacts.query
        // filters down to that one row.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        assertEquals("13900000007", text(a, R.id.phone));
        a.findViewById(R.id.ll_dizhixuanze).performClick();
        // Confirms the address picker without choosing anything, so its first entries are kept;
        // the stored record below shows them as 北京市, 东城区 and 东华门街道.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker), "确定");
        type(a, R.id.et_chun, "幸福村");
        // Runs the main-thread work queued by typing before submit reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.submit).performClick();
        // Saving waits on the server reply, so the test polls until the screen finishes itself.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ConciseCustomerBean.ObjectBean.DataBean bean = (ConciseCustomerBean.ObjectBean.DataBean)
                shadowOf(a).getResultIntent().getSerializableExtra("bean");
        assertEquals("孙七", bean.name);
        JSONObject c = call("customer/findCustomerId", "customer_id", "" + bean.customer_id).getJSONObject("data");
        assertEquals("北京市东城区东华门街道幸福村", c.getString("city") + c.getString("county") + c.getString("street") + c.getString("address"));
        // No customer type was picked on this form, and the record keeps role "0".
        assertEquals("0", c.getString("role"));

        CustomerAddActivity b = open(new Intent());
        type(b, R.id.name, "孙小七");
        type(b, R.id.phone, "13900000007");
        b.findViewById(R.id.submit).performClick();
        // With the same phone on a second form the screen refuses with a toast, so the wait is on
        // the latest toast text rather than on the activity finishing.
        waitFor(() -> "客户手机号已存在!".equals(toast()));
    }

    @Test
    public void editSavesTheChanges() throws Exception {
        String id = customer("张三", "13900000001");
        ConciseCustomerBean.ObjectBean.DataBean bean = GsonUtils.fromJson(call("customer/findCustomerId", "customer_id", id)
                .getJSONObject("data").toString(), ConciseCustomerBean.ObjectBean.DataBean.class);
        // An existing record, fetched and parsed into the bean type the screen reads, goes in
        // under "parameter", and the form opens prefilled with it.
        CustomerAddActivity e = open(new Intent().putExtra("parameter", bean));
        assertEquals("张三", text(e, R.id.name));
        type(e, R.id.name, "张三丰");
        type(e, R.id.zuowu, "玉米");
        shadowOf(Looper.getMainLooper()).idle();
        e.findViewById(R.id.submit).performClick();
        waitFor(e::isFinishing);
        assertEquals("客户信息修改成功", toast());
        JSONObject c = call("customer/findCustomerId", "customer_id", id).getJSONObject("data");
        assertEquals("张三丰", c.getString("name"));
        assertEquals("玉米", c.getString("crop"));
    }
}
