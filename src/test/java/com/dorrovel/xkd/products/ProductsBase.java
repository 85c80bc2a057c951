package com.dorrovel.xkd.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrovel.xkd.AppTest;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.bean.HomeDataBean;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;
import com.dorrovel.xkd.view.adapter.HomeAdapter;
import com.dorrovel.xkd.view.fragment.HomeFragment;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The product tests' set-up (on a tall screen, so lists show all rows): a logged-in owner, products seeded as the app saves them. */
@Config(qualifiers = "h4000dp")
abstract class ProductsBase extends AppTest {
    String store;

    Activity owner() {
        Activity a = login();
        store = SharedPreferencesUtil.Did(RuntimeEnvironment.getApplication());
        return a;
    }

    /** Opens the home screen the login started and taps its grid entry with this label; returns the intent it starts. */
    static Intent grid(Activity login, String label) {
        MainTabActivity main = start(MainTabActivity.class, next(login));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = home.getView().findViewById(R.id.rv_home_list);
        List<String> names = new ArrayList<>();
        waitFor(() -> {
            names.clear();
            if (rv.getAdapter() != null) for (HomeDataBean b : ((HomeAdapter) rv.getAdapter()).getData()) names.add(b.name);
            return names.contains(label);
        });
        home.onItemClick(names.indexOf(label));
        return next(main);
    }

    /** Saves a product as productNew/saveProduct gets it (JSON: name then key/value pairs); returns its id. */
    String product(String name, String... kv) {
        StringBuilder b = new StringBuilder("{\"store_id\":\"" + store + "\",\"product_name\":\"" + name + "\"");
        for (int i = 0; i < kv.length; i += 2) b.append(",\"").append(kv[i]).append("\":\"").append(kv[i + 1]).append('"');
        String r = post("productNew/saveProduct", b + "}");
        return r.replaceAll(".*\"productId\":(\\d+).*", "$1");
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : parcel(i)).setup().get();
    }

    /** The intent as the receiving screen gets it on a device: its extras copied through a Parcel. */
    static Intent parcel(Intent i) {
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent c = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    /** The next screen the activity started (and its intent). */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** All texts shown under v, joined by "|". */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first TextView under v showing exactly t, or null. */
    static TextView find(View v, String t) {
        if (v instanceof TextView) return t.contentEquals(((TextView) v).getText()) ? (TextView) v : null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), t);
                if (f != null) return f;
            }
        return null;
    }

    /** Opens the swipe menu of a row and taps its item labelled t. */
    static void swipeMenu(View list, int row, String t) {
        ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View r = ((ViewGroup) list).getChildAt(row);
        r.computeScroll(); // no drawing here to run the menu's scroller
        ((View) find(r, t).getParent()).performClick();
    }

    /** Clicks a view and runs the looper (ButterKnife takes a click only after the looper has run since the last). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the latest popup window (an empty view before any). */
    static View pop() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? new View(RuntimeEnvironment.getApplication()) : w.getContentView();
    }

    /** Confirms the latest MaterialDialog. */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Answers the latest MaterialDialog with its negative button. */
    static void confirmNo() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
