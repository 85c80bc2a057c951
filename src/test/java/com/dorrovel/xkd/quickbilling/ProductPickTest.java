/*
 * Exercises ProductPackageActivity, opened from the concise bill's product search button. It
 * covers searching products, setting quantity or price in a product's popup, and the package tab.
 * Chosen items are read back in one of two ways: from the static list
 * ProductPackageActivity.mSelectList, or from the bill after back() returns the picker's result.
 */
package com.dorrovel.xkd.quickbilling;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.activity.fast.ConciseBillingActivity;
import com.dorrovel.xkd.view.activity.fast.ProductPackageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The bill's product picker: product search with price/quantity, the stock check, the package tab. */
public class ProductPickTest extends QuickBillingBase {
    @Test
    public void searchProductsAndPickAPackage() {
        ConciseBillingActivity a = openBilling();
        product("尿素", "120", "袋", 30);
        product("敌敌畏", "15.5", "瓶", 40);
        // One package with money 99, whose list holds a single 尿素.
        post("package", "storeId=" + store + "&name=春耕套餐&money=99&totalMoney=135.5&num=1"
                + "&list=[{\"productId\":1,\"productName\":\"尿素\",\"productPrice\":\"120\",\"wholeSale\":1}]");
        tap(a, R.id.iv_search_product);
        ProductPackageActivity p = next(a, ProductPackageActivity.class);
        waitShown(p, "敌敌畏");
        ((EditText) p.findViewById(R.id.et_search_product)).setText("尿");
        // Typing 尿 filters 敌敌畏 out of the list.
        waitFor(() -> !shown(p).contains("敌敌畏"));
        // The first pass asks for 50 of 尿素, over its stock of 30, and the stock check is
        // cancelled; the second pass asks for 3.
        for (String n : new String[]{"50", "3"}) {
            tap(((View) text(p, "尿素").getParent()));
            View pop = popup();
            ((EditText) pop.findViewById(R.id.et_pop_normal_2)).setText(n);
            tap(pop.findViewById(R.id.btn_fast_popup_save));
            if (n.equals("50")) tap(p, R.id.btn_kucun_cancel);
        }
        // Only the accepted quantity 3 is kept.
        assertEquals(3.0, ProductPackageActivity.mSelectList.get(0).select_num, 0);
        tap(p, R.id.fl_tab_package);
        waitShown(p, "春耕套餐");
        tap((View) text(p, "春耕套餐").getParent());
        tap(p, R.id.btn_commit);
        back(a, p);
        String bill = shown(a);
        // 3 × 120 for 尿素 plus the package's money 99 = 459.
        assertEquals("459", ((TextView) a.findViewById(R.id.tv_fast_total_money)).getText().toString());
        // Passing bill as the message prints the whole screen's text if the check fails.
        assertFalse(bill, bill.contains("敌敌畏"));
    }

    /** Searched packages load their next page with the search word, so no other package joins the results. */
    @Test
    @Config(qualifiers = "h4000dp")
    public void searchedPackagesLoadMoreOfTheSameSearch() {
        ConciseBillingActivity a = openBilling();
        // Eleven packages under each of two names, 22 in all.
        for (String n : new String[]{"春耕", "秋收"})
            for (int i = 1; i <= 11; i++)
                post("package", "storeId=" + store + "&name=" + n + "套餐" + i + "&money=99&totalMoney=99&num=1&list=[]");
        tap(a, R.id.iv_search_product);
        ProductPackageActivity p = next(a, ProductPackageActivity.class);
        tap(p, R.id.fl_tab_package);
        // The trailing | from shown() matches 春耕套餐1 alone, not 春耕套餐10 or 春耕套餐11.
        waitShown(p, "春耕套餐1|");
        ((EditText) p.findViewById(R.id.et_search_package)).setText("春");
        waitFor(() -> !shown(p).contains("秋收"));
        waitShown(p, "春耕套餐11|");
        // Another second of main-looper time lets any delayed load run before the final check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(p).contains("秋收"));
    }

    /** A picked product's popup opened again: the typed price stays, extra decimals are cut, a unit switched and cancelled is not kept. */
    @Test
    public void reopenedProductKeepsItsPriceAndUnit() {
        ConciseBillingActivity a = openBilling();
        product("尿素", "120", "袋", 30);
        tap(a, R.id.iv_search_product);
        ProductPackageActivity p = next(a, ProductPackageActivity.class);
        waitShown(p, "尿素");
        tap(((View) text(p, "尿素").getParent()));
        View pop = popup();
        ((EditText) pop.findViewById(R.id.et_pop_normal_1)).setText("100");
        tap(pop.findViewById(R.id.btn_fast_popup_save));
        tap(((View) text(p, "尿素").getParent()));
        EditText price = popup().findViewById(R.id.et_pop_normal_1);
        assertEquals("100", price.getText().toString());
        // 99.999 is cut to two decimals as it is typed.
        price.setText("99.999");
        assertEquals("99.99", price.getText().toString());
        // Switching to the second unit and then cancelling must leave isLi at 0.
        tap(popup().findViewById(R.id.rb_fast_popup_normal_2));
        tap(popup().findViewById(R.id.btn_fast_popup_cancel));
        assertEquals(0, ProductPackageActivity.mSelectList.get(0).isLi);
        // The kept price is stored as the text of a double, so 100 reads 100.0.
        assertEquals("100.0", ProductPackageActivity.mSelectList.get(0).select_price_new);
    }
}
