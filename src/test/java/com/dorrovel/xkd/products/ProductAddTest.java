/*
 * Exercises the product add and edit screen: filling it from a scanned label and barcode, unit
 * popups, pack pricing, a photo upload, the category picker and its refusals, then checks the
 * stored product and the list rows. The static helpers scan, unit, type, box, pic and search wrap
 * one screen gesture or lookup each. addFromScansAndRegistry reaches the list through the home
 * grid, while the other tests start screens directly.
 */
package com.dorrovel.xkd.products;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.view.activity.ActivityShangpinAdd;
import com.dorrovel.xkd.view.activity.Xuanzezhonglei;
import com.dorrovel.xkd.view.activity.ZPActivityShangPinDetail;
import com.dorrovel.xkd.view.activity.ZPActivityShangPinList;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProductAddTest extends ProductsBase {
    /** Answers the scanner the screen started (request 10) with a code. */
    static void scan(Activity a, String code) {
        // The camera permission is granted before the click, so the scanner can be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.ll_qusaoma).performClick();
        shadowOf(a).receiveResult(next(a), 100, new Intent().putExtra("result", code));
    }

    /** Opens a unit popup by its row and taps an entry. */
    static void unit(Activity a, int row, String t) {
        a.findViewById(row).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(p.getContentView(), t).performClick();
    }

    /**
     * Only setText is called, so any text watcher runs, but no editor action fires.
     */
    static void type(Activity a, int id, String t) {
        ((EditText) a.findViewById(id)).setText(t);
    }

    /** The picture box of the list row showing name: the FrameLayout holding iv_imageView and, drawn over it, tv_wenzi. */
    static FrameLayout box(View list, String name) {
        // Climbs one level from the name's TextView to the row, which holds the picture box.
        View row = (View) find(list, name).getParent();
        View iv = row.findViewById(R.id.iv_imageView), tv = row.findViewById(R.id.tv_wenzi);
        // The row must be laid out and shorter than 300 px. The failure message carries the actual
        // height.
        assertTrue(name + " row " + row.getHeight() + "px", row.getHeight() > 0 && row.getHeight() < 300);
        FrameLayout f = (FrameLayout) iv.getParent();
        // tv_wenzi must share the FrameLayout with iv_imageView at a higher child index, so it
        // draws on top. The box must be 60 dp tall, in pixels via density; at density 2 that is
        // 120.
        assertTrue(tv.getParent() == f && f.indexOfChild(tv) > f.indexOfChild(iv) && f.getHeight() == 60 * (int) f.getResources().getDisplayMetrics().density);
        return f;
    }

    /** The picture in the list row showing name, past its cross-fade (null while no such row is laid out). */
    static Drawable pic(View list, String name) {
        TextView t = find(list, name);
        // A null from find means no row shows the name yet, and callers poll on this.
        Drawable d = t == null ? null : ((ImageView) ((View) t.getParent()).findViewById(R.id.iv_imageView)).getDrawable();
        // Glide cross-fades with a TransitionDrawable, whose layer 1 is the loaded image, so the
        // check sees the picture rather than the placeholder.
        return d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
    }

    /** A new pesticide from its QR label (registry lookup) and barcode, units by popup, packs, stock, its photo;
     * the list then shows it with its picture and a product added without one with its name in the box, rows short. */
    @Test
    public void addFromScansAndRegistry() throws Exception {
        Activity login = owner();
        // The seeded product supplies the registration number, maker and category that the label
        // scan is expected to fill in.
        product("吡虫啉", "type", "农药", "type2", "杀虫剂", "number", "PD20081234", "production_enterprise", "江苏农化");
        // The list is reached through the home screen the login opened, by its grid label.
        ZPActivityShangPinList l = start(ZPActivityShangPinList.class, grid(login, "商品管理"));
        l.findViewById(R.id.ll_public_titlebar_right).performClick();
        ActivityShangpinAdd a = start(ActivityShangpinAdd.class, next(l));
        scan(a, "http://pesticide.example/label?code=120081234000567");
        // The label lookup answers asynchronously, so the test polls until the name field fills.
        waitFor(() -> text(a, R.id.et_name).length() > 0);
        assertEquals("吡虫啉|江苏农化|PD20081234|农药-杀虫剂", text(a, R.id.et_name) + "|" + text(a, R.id.et_qiye) + "|"
                + text(a, R.id.et_djzhenghao) + "|" + text(a, R.id.et_zhonglei));
        // A plain barcode scan fills only the barcode field.
        scan(a, "6901234567892");
        assertEquals("6901234567892", text(a, R.id.et_tiaoxingma));
        type(a, R.id.et_name, "吡虫啉粉剂");
        type(a, R.id.et_guige1, "100");
        unit(a, R.id.ll_guige2, "g");
        unit(a, R.id.ll_guige3, "瓶");
        ((CheckBox) a.findViewById(R.id.cb_size_switch)).setChecked(true);
        type(a, R.id.et_guige4, "12");
        unit(a, R.id.ll_guige6, "箱");
        // With a box unit chosen, the price title becomes the whole-box price, and the stock
        // warning is counted in the small unit, 瓶.
        assertEquals("整箱价格|库存预警(瓶)", text(a, R.id.tv_three_price_title) + "|" + text(a, R.id.tv_in_stock_threshold));
        type(a, R.id.et_three_price, "90");
        type(a, R.id.et_jiage, "8");
        type(a, R.id.et_jinhuojia, "5.5");
        type(a, R.id.et_kucun, "30");
        a.findViewById(R.id.iv_image).performClick();
        // Item 1 of the image source dialog is chosen, followed by the app's permission dialog
        // confirm.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_confirm).performClick();
        File png = File.createTempFile("product", ".png");
        // A real 30 × 20 PNG is written, so the uploaded bytes can be compared with the file.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia m = new LocalMedia();
        m.setCompressed(true);
        m.setCompressPath(png.getPath());
        // The picker's result is delivered directly on request code 2 as a compressed LocalMedia.
        // The upload reads its compress path.
        shadowOf(a).callOnActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(m))));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored file's URL is the base image URL plus the key the stub server recorded for
        // the first upload.
        String url = RetrofitUtils.baseImageUrl + Db.str(Db.t("upload").all().get(0), "key");
        // Reading the URL back proves the server stored exactly the file's bytes.
        assertArrayEquals(Files.readAllBytes(png.toPath()), new URL(url).openStream().readAllBytes());
        // Waits until Glide has shown the uploaded picture, before submitting.
        waitFor(() -> ((ImageView) a.findViewById(R.id.iv_image)).getDrawable() instanceof GlideDrawable);
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        // The seeded 吡虫啉 is product 1, so the new one is read at index 2.
        JsonObject p = Db.t("product").get(2);
        assertEquals(url, Db.str(p, "product_img"));
        // Numbers typed as integers come back as doubles (100.0, 12.0, 30.0, 90.0), while prices
        // come back as typed. number_tow is empty, and isThreeSales is 1 from the pack switch.
        assertEquals("吡虫啉粉剂|农药|杀虫剂|100.0|g|瓶|12.0|箱|90.0|8|5.5|6901234567892|PD20081234||30.0|1",
                String.join("|", Db.str(p, "product_name"), Db.str(p, "type"), Db.str(p, "type2"), Db.str(p, "norms1"), Db.str(p, "norms2"),
                        Db.str(p, "norms3"), Db.str(p, "norms4"), Db.str(p, "norms5"), Db.str(p, "threePurchase"), Db.str(p, "product_price"),
                        Db.str(p, "purchase_price"), Db.str(p, "bar_code_number"), Db.str(p, "number"), Db.str(p, "number_tow"),
                        Db.str(p, "kucun"), Db.str(p, "isThreeSales")));
        // The scanned label text itself is kept on the product.
        assertEquals("http://pesticide.example/label?code=120081234000567", Db.str(p, "url"));

        View list = l.findViewById(R.id.swipe_target);
        // The list reloads after the save, and the test waits for the new row's picture before
        // adding a second product.
        waitFor(() -> pic(list, "吡虫啉粉剂") instanceof GlideDrawable);
        l.findViewById(R.id.ll_public_titlebar_right).performClick();
        ActivityShangpinAdd b = start(ActivityShangpinAdd.class, next(l));
        type(b, R.id.et_name, "硫酸钾");
        type(b, R.id.et_guige1, "50");
        unit(b, R.id.ll_guige2, "kg");
        unit(b, R.id.ll_guige3, "袋");
        type(b, R.id.et_jiage, "160");
        b.findViewById(R.id.ll_shangpingzhonglei).performClick();
        // The category picker's answer is simulated with result code 8 and the two category levels
        // in wang and xiang.
        shadowOf(b).receiveResult(next(b), 8, new Intent().putExtra("wang", "肥料").putExtra("xiang", "钾肥"));
        b.findViewById(R.id.tv_submit).performClick();
        // startsWith checks that the new product is the first row, since the list is newest first.
        waitFor(() -> texts(list).startsWith("硫酸钾|"));
        // This row is recycled from the one that showed the photo, so the name box must be
        // switched back to visible.
        TextView w = box(list, "硫酸钾").findViewById(R.id.tv_wenzi); // its row held the photo before
        assertEquals(View.VISIBLE + "|硫酸钾", w.getVisibility() + "|" + w.getText());
        waitFor(() -> pic(list, "吡虫啉粉剂") instanceof GlideDrawable);
        // The product with a photo hides its name box.
        assertEquals(View.GONE, box(list, "吡虫啉粉剂").findViewById(R.id.tv_wenzi).getVisibility());
        // Called only for its assertions: the seeded row without a photo must also be short and
        // well formed.
        box(list, "吡虫啉");
    }

    /** From the detail screen, a new category from the picker and a new price; the detail reloads. */
    @Test
    public void editFromDetailWithCategoryPicker() {
        owner();
        // Only one product exists, so the first name view in the list is 尿素's row.
        product("尿素", "type", "肥料", "type2", "氮肥", "norms1", "50", "norms2", "kg", "norms3", "袋", "product_price", "95", "kucun", "40");
        ZPActivityShangPinList l = start(ZPActivityShangPinList.class, null);
        waitFor(() -> l.findViewById(R.id.tv_activity_kehuguanli_item_name) != null);
        ((View) l.findViewById(R.id.tv_activity_kehuguanli_item_name).getParent()).performClick();
        ZPActivityShangPinDetail d = start(ZPActivityShangPinDetail.class, next(l));
        d.findViewById(R.id.tv_xiugai).performClick();
        ActivityShangpinAdd e = start(ActivityShangpinAdd.class, next(d));
        // The edit screen is the add screen, prefilled from the product and titled for editing.
        assertEquals("修改商品|尿素|50|40", text(e, R.id.tv_public_titlebar_center) + "|" + text(e, R.id.et_name) + "|"
                + text(e, R.id.et_guige1) + "|" + text(e, R.id.et_kucun));
        e.findViewById(R.id.ll_shangpingzhonglei).performClick();
        Intent pick = next(e);
        Xuanzezhonglei x = start(Xuanzezhonglei.class, pick);
        ((View) find(x.findViewById(R.id.swipe_target), "复合/复混肥").getParent()).performClick();
        // The picker's own result code and intent are forwarded, rather than a hand-built answer
        // as in the other tests.
        shadowOf(e).receiveResult(pick, shadowOf(x).getResultCode(), shadowOf(x).getResultIntent());
        type(e, R.id.et_jiage, "99");
        e.findViewById(R.id.tv_submit).performClick();
        // The detail screen reloads itself once the edit saves, which shows the new price there.
        waitFor(() -> text(d, R.id.et_jiage).equals("99"));
        // Stock is shown with the small unit: 40 and 袋 give 40袋.
        assertEquals("肥料-复合/复混肥|40袋", text(d, R.id.et_zhonglei) + "|" + text(d, R.id.et_kucun));
        assertTrue(e.isFinishing());
    }

    /**
     * Types a registration number and fires the keyboard search action, which starts the lookup.
     */
    static void search(Activity a, String number) {
        type(a, R.id.et_djzhenghao, number);
        ((EditText) a.findViewById(R.id.et_djzhenghao)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The add form's checks, the registry's and the server's refusals, the OCR stand-in's failure path. */
    @Test
    public void refusalsAndFailures() {
        owner();
        product("尿素", "bar_code_number", "6900000000001");
        // The screen is started with resultString set to the seeded product's barcode, so the
        // barcode field begins with a code already in use.
        ActivityShangpinAdd a = start(ActivityShangpinAdd.class, new Intent(RuntimeEnvironment.getApplication(), ActivityShangpinAdd.class).putExtra("resultString", "6900000000001"));
        a.findViewById(R.id.tv_submit).performClick();
        // With nothing typed, the name check refuses first.
        assertEquals("请输入商品的名称", ShadowToast.getTextOfLatestToast());
        search(a, "PD2008");
        // A number this short is refused locally, before any lookup.
        assertEquals("请输入正确的登记证号", ShadowToast.getTextOfLatestToast());
        search(a, "PD20990000");
        // A well-formed number that no product has is refused by the lookup.
        waitFor(() -> "未查询到该登记证号".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.iv_camera_identify).performClick();
        // This tap fails at once with a network toast, and the form stays open.
        assertEquals("网络异常请退出重试！", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_name, "复合肥");
        type(a, R.id.et_guige1, "40");
        unit(a, R.id.ll_guige2, "kg");
        unit(a, R.id.ll_guige3, "袋");
        type(a, R.id.et_jiage, "120");
        a.findViewById(R.id.tv_submit).performClick();
        // With the other required fields filled, a missing category is the next refusal.
        assertEquals("请选择商品的种类", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_shangpingzhonglei).performClick();
        shadowOf(a).receiveResult(next(a), 8, new Intent().putExtra("wang", "肥料").putExtra("xiang", "复合/复混肥"));
        type(a, R.id.et_in_stock_threshold, "0");
        a.findViewById(R.id.tv_submit).performClick();
        // A stock warning of 0 is refused, though the toast says only values below 0 are.
        assertEquals("库存预警值不能小于0", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_in_stock_threshold, "");
        a.findViewById(R.id.tv_submit).performClick();
        // An empty warning passes the local checks, and the server refuses the duplicate barcode.
        waitFor(() -> "该条形码已被其他商品使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The refusals left the screen open and saved nothing beyond the seed.
        assertEquals(1, Db.t("product").all().size());

    }
}
