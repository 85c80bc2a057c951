/*
 * Tests the store verification screen and the server's membership checks. upload drives the
 * picture picker with a real PNG and checks that the stored bytes come back unchanged through the
 * image URL. The first test registers a fresh store, submits verification, marks the store row as
 * failed and resubmits, then checks the my tab and the details while the review is pending. It
 * reads and writes the same JsonObject s throughout, and its asserts only hold because s follows
 * the server's changes to that store row. The second test withdraws membership after login and
 * checks that the server refuses both a new store and a new clerk.
 */
package com.dorrovel.xkd.management;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dorrovel.xkd.view.activity.Adddianyuan;
import com.dorrovel.xkd.view.activity.Dianyuanguanli;
import com.dorrovel.xkd.view.activity.Shezhi;
import com.dorrovel.xkd.view.activity.Xiugainame;
import com.dorrovel.xkd.view.activity.register.AuthVipActivity;
import com.dorrovel.xkd.view.activity.register.VipEquityActivity;
import com.dorrovel.xkd.view.activity.shop.ShopListActivity;
import com.google.gson.JsonObject;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.Db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** VIP benefits and store verification; an unpaid store stays behind the VIP page. */
public class VipTest extends ManagementBase {
    /** Picks a non-empty picture for the image view, waits for its upload; the URL it is shown from. */
    static String upload(AuthVipActivity f, int image) throws Exception {
        // The upload count before the pick is also the index of the row this upload adds.
        int n = Db.t("upload").all().size();
        click(f, image);
        // Item 1 of the source chooser is picked, then the permission dialog is confirmed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_confirm).performClick();
        // The picker is only recorded as started; its result is delivered by hand below.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        File png = File.createTempFile("photo", ".png");
        // A 30 by 20 RGB image gives a small file that is not empty.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia m = new LocalMedia();
        m.setCompressed(true);
        m.setCompressPath(png.getPath());
        // The one media item comes back as request code 2 with RESULT_OK, pointing at the temp
        // file as its compressed path.
        shadowOf(f).callOnActivityResult(2, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        // Both the new upload row and the success toast are awaited, since the row can appear
        // before the screen has handled the reply.
        waitFor(() -> Db.t("upload").all().size() > n && "上传成功".equals(toast()));
        // The URL is the base image URL plus the stored key; reading it back must give the file's
        // bytes.
        String url = RetrofitUtils.baseImageUrl + Db.str(Db.t("upload").all().get(n), "key");
        assertArrayEquals(Files.readAllBytes(png.toPath()), new URL(url).openStream().readAllBytes());
        waitFor(() -> ((ImageView) f.findViewById(image)).getDrawable() instanceof GlideDrawable); // a square view wraps it in a SquaringDrawable
        return url;
    }

    @Test
    public void unpaidOwnerVerifiesTheStoreAndResubmitsAfterAFailure() throws Exception {
        // Registering with the last code sent to PHONE creates the store, which is the first row
        // of the store table.
        post("mystore/getcode", "phone=" + PHONE);
        post("mystore/regAndLogin", "phone=" + PHONE + "&password=" + PASSWORD + "&code=" + stubserver.StubServer.lastCode(PHONE));
        JsonObject s = Db.t("store").all().get(0);
        owner(false);
        // For a store that has not paid, the clerk management tile opens the VIP benefits page.
        VipEquityActivity e = grid("店员管理", VipEquityActivity.class);
        click(e, R.id.btn_vip_next);
        AuthVipActivity f = next(e, AuthVipActivity.class);
        // The status button stays invisible for a store that has never been submitted.
        waitFor(() -> f.findViewById(R.id.btn_verify_status).getVisibility() == View.INVISIBLE);
        String door = upload(f, R.id.iv_door_photo);
        click(f, R.id.btn_commit);
        // Submitting with only the door photo is refused.
        assertEquals("请完善信息", toast());
        Thread.sleep(800); // the picker opens only once in 0.8 s
        String licence = upload(f, R.id.iv_business_license);
        ((android.widget.EditText) f.findViewById(R.id.et_address_details)).setText("幸福路1号");
        click(f, R.id.btn_commit);
        // Pictures and street are set, but the region is still missing.
        assertEquals("请选择店铺地址", toast());
        click(f, R.id.ll_address);
        // Confirming the picker without scrolling takes its first entries, which give the address
        // asserted next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker), "确定");
        assertEquals("北京市北京市东城区东华门街道", text(f, R.id.tv_address));
        click(f, R.id.btn_commit);
        waitFor(f::isFinishing);
        // Submitting sets is_pass to 3 and splits the address into the city, county and address
        // fields.
        assertEquals("3 北京市 东城区 幸福路1号", s.get("is_pass") + " " + s.get("city").getAsString() + " " + s.get("county").getAsString() + " " + s.get("address").getAsString());
        assertEquals(door + " " + licence, Db.str(s, "door_first") + " " + Db.str(s, "license_img"));

        s.addProperty("is_pass", 2); // the review failed
        Shezhi set = grid("设置", Shezhi.class);
        click(set, R.id.ll_xiugainame);
        ShopListActivity l = next(set, ShopListActivity.class);
        click(l, R.id.tv_top_right_title);
        // With is_pass at 2 the store list's add button still leads to the VIP page.
        next(l, VipEquityActivity.class);

        VipEquityActivity v = grid("店员管理", VipEquityActivity.class);
        click(v, R.id.btn_vip_next);
        AuthVipActivity a = next(v, AuthVipActivity.class);
        // The screen reloads the status and shows 审核失败.
        waitFor(() -> "审核失败".equals(text(a, R.id.btn_verify_status)));
        // Resubmitting needs no new input; the stored pictures and address are reused.
        click(a, R.id.btn_commit);
        waitFor(a::isFinishing);
        answer(v, a);
        // Handing the result back closes the VIP page too.
        assertTrue(v.isFinishing());
        // The resubmission puts is_pass back to 3.
        assertEquals(3, s.get("is_pass").getAsInt());

        ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.myFragment);
        // Idling the main looper lets the newly selected tab build its fragment, the second in the
        // fragment manager.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View my = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("未认证", text(my, R.id.tv_my_store_status));
        click(my.findViewById(R.id.tv_my_store_status));
        AuthVipActivity b = next(main, AuthVipActivity.class);
        waitFor(() -> "审核中".equals(text(b, R.id.btn_verify_status)));
        // While the review is pending the commit button is gone and tapping a picture only shows a
        // toast.
        assertEquals(View.GONE, b.findViewById(R.id.btn_commit).getVisibility());
        click(b, R.id.iv_door_photo);
        assertEquals("店铺正在审核中，请勿重复提交审核", toast());
    }

    /** The server checks membership again: a store whose membership lapsed after login adds no store and no clerk. */
    @Test
    public void aLapsedMembershipAddsNoStoreOrClerk() {
        owner(true);
        // Membership is taken away after the member login, so only the server can notice it.
        Db.t("store").get(store).addProperty("is_pass", 0);
        Shezhi set = grid("设置", Shezhi.class);
        click(set, R.id.ll_xiugainame);
        ShopListActivity l = next(set, ShopListActivity.class);
        click(l, R.id.tv_top_right_title);
        Xiugainame a = next(l, Xiugainame.class);
        type(a, R.id.et_name, "二店");
        click(a, R.id.ll_dizhi);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fourPicker), "确定");
        type(a, R.id.tv_xiangxi, "幸福路1号");
        type(a, R.id.et_phone, "13911112222");
        type(a, R.id.et_user_name, "王五");
        click(a, R.id.tv_queding);
        // The form passes its own checks and the server refuses it.
        waitFor(() -> "开通会员后才能添加店铺".equals(toast()));

        Dianyuanguanli d = grid("店员管理", Dianyuanguanli.class);
        click(d, R.id.ll_public_titlebar_right);
        Adddianyuan c = next(d, Adddianyuan.class);
        type(c, R.id.name, "小李");
        type(c, R.id.phone, "13900000002");
        type(c, R.id.mima, "1");
        type(c, R.id.et_pwd_again, "1");
        type(c, R.id.code, "1");
        // Every field is filled so that the form's own checks let the request reach the server.
        click(c, R.id.submit);
        waitFor(() -> "开通会员后才能添加店员".equals(toast()));
        // Neither table grew: still one store and one user.
        assertEquals(1, Db.t("store").all().size());
        assertEquals(1, Db.t("user").all().size());
    }
}
