package com.dorrovel.xkd.purchases;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.fragment.HomeFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The purchase tests' set-up: a shop owner logged in through the app; suppliers and products saved through the server as the app saves them. */
@Config(qualifiers = "w360dp-h4000dp")
public abstract class PurchasesBase extends AppTest {
    static String store;

    /** Logs in, opens the home screen and taps its nav button; returns the home screen's activity. */
    static Activity nav(int button) {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(login()).getNextStartedActivity()).setup().get();
        store = SharedPreferencesUtil.Did(main);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(home.getView().findViewById(button));
        return main;
    }

    static void owner() {
        login();
        store = SharedPreferencesUtil.Did(RuntimeEnvironment.getApplication());
    }

    /** Starts the screen the given one started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, parcel(i)).setup().get();
    }

    /** An intent as the system hands it on: its extras copied through a Parcel, as between processes. */
    static Intent parcel(Intent i) {
        if (i == null) return null;
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent c = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }

    /** The row view of item i of a quick-adapter list (header counted). */
    static View row(View list, int i) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount()).itemView;
    }

    static int count(View list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size();
    }

    /** Hands the result the picker set back to the screen that started it. */
    static void answer(Activity from, Activity picker) {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), parcel(shadowOf(picker).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static JSONObject json(String s) {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String supplier(String gname) {
        return json(post("supplier/saveSupplier", "store_id=" + store + "&gname=" + gname + "&name=联系人&phone=139&status=2"))
                .optString("supplier_id");
    }

    /** A product saved as the product form saves it: name, sale price, purchase price, stock, then more key/value pairs. */
    static String product(String name, String price, String buy, String kucun, String... kv) {
        StringBuilder b = new StringBuilder("store_id=" + store + "&product_name=" + name + "&product_price=" + price
                + "&purchase_price=" + buy + "&kucun=" + kucun + "&norms1=1&norms2=kg&norms3=袋");
        for (int i = 0; i < kv.length; i += 2) b.append('&').append(kv[i]).append('=').append(kv[i + 1]);
        return json(post("productNew/saveProduct", b.toString())).optString("product_id");
    }
}
