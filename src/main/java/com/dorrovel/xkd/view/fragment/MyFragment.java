/*
 * Shows the user's own page: nick name, signature, avatar, verification status and points total.
 * initData fills the profile from saved preferences and requests the points data from the server.
 * initView and onResume both set the pass row and status text from the saved VIP flag. Clicks open
 * the points shop, user info, settings or verification screens, or share a web page.
 * onActivityResult refreshes the profile or the points when the matching screen returns, and
 * shopBean is shared between the network callback, the shop request and its result.
 */
package com.dorrovel.xkd.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.GsonUtils;
import com.dorrovel.xkd.util.RetrofitUtils;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.util.Utils;
import com.dorrovel.xkd.util.WxShareUtils;
import com.dorrovel.xkd.view.activity.Shezhi;
import com.dorrovel.xkd.view.activity.register.AuthVipActivity;
import com.dorrovel.xkd.view.activity.user.IntegralShopActivity;
import com.dorrovel.xkd.view.activity.user.UserInfoActivity;
import com.dorrovel.xkd.view.widget.MultipleStatusView;
import com.minenor.baselibrary.bean.IntegralShopBean;
import com.minenor.baselibrary.net.ServerApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */

public class MyFragment extends com.dorrovel.xkd.view.base.BaseFragment
{


    @Bind(R.id.tv_my_integral_title)
    TextView tvMyIntegralTitle;
    @Bind(R.id.tv_my_integral)
    TextView tvMyIntegral;
    @Bind(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @Bind(R.id.iv_my_header)
    ImageView ivMyHeader;
    @Bind(R.id.tv_my_nick_name)
    TextView tvMyNickName;
    @Bind(R.id.tv_my_sign)
    TextView tvMySign;
    @Bind(R.id.tv_my_store_status)
    TextView tvMyStoreStatus;
    String nickName;
    String signature;
    @Bind(R.id.ll_my_pass)
    LinearLayout ll_my_pass;
    @Bind(R.id.ll_my_share)
    LinearLayout ll_my_share;
    String headerUrl;

    /**
     * Null until the request succeeds or the points shop returns data, so opening the shop earlier
     * passes null as the extra.
     */
    private IntegralShopBean shopBean;

    @Override
    protected void initData()
    {
        updateView();
        getIntegralShop();
    }

    @Override
    protected void initView(View view)
    {
        String vipPass = SharedPreferencesUtil.getVipPass(mActivity);
        // Only the exact value "1" counts as verified; null or anything else hides the pass row
        // and shows the unverified text.
        ll_my_pass.setVisibility(TextUtils.equals(vipPass, "1") ? View.VISIBLE : View.GONE);
        tvMyStoreStatus.setText(TextUtils.equals(vipPass, "1") ? "已认证" : "未认证");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Repeated on every resume, so a flag changed while another screen was in front shows when
        // this one returns.
        String vipPass = SharedPreferencesUtil.getVipPass(mActivity);
        ll_my_pass.setVisibility(TextUtils.equals(vipPass, "1") ? View.VISIBLE : View.GONE);
        tvMyStoreStatus.setText(TextUtils.equals(vipPass, "1") ? "已认证" : "未认证");
    }


    @OnClick({R.id.ll_set_user, R.id.ll_my_set, R.id.ll_my_share, R.id.tv_my_store_status, R.id.ll_my_integral})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_my_integral://积分商城
                Intent intent = new Intent(mActivity, IntegralShopActivity.class);
                // onActivityResult reads the same "parameter" key back for request code 102.
                intent.putExtra("parameter",shopBean);
                startActivityForResult(intent,102);

                break;

            case R.id.ll_set_user://用户信息
                // Request code 105 makes onActivityResult re-read the profile when this screen
                // returns OK.
                startActivityForResult(new Intent(mActivity, UserInfoActivity.class),105);
                break;
            case R.id.ll_my_set:
                Utils.startToActivity(mActivity, Shezhi.class, null, 0);
                break;
            case R.id.ll_my_share:
                //分享
                WxShareUtils.shareWeb(mActivity, "http://share.example/activity/index.html", "喜开单记账小助手", "", BitmapFactory.decodeResource(getResources(), R.drawable.logod));
                break;

            case R.id.tv_my_store_status://点击门店状态
                Utils.startToActivity(mActivity, AuthVipActivity.class, null, 0);
                break;
        }
    }

    @Override
    protected int getFragmentViewId()
    {
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any other result code, such as a cancel, leaves the view unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 105)
            {
                updateView();

            }else if (requestCode==102){

                // Any exception here, for example from a null data intent, is swallowed, so the
                // points text stays as it was.
                try {
                    shopBean = (IntegralShopBean) data.getSerializableExtra("parameter");
                    updateIntegral();
                } catch (Exception e) {}
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateView()
    {
        String userName = SharedPreferencesUtil.getUserName(mActivity);
        nickName = SharedPreferencesUtil.getNickName(mActivity);
        signature = SharedPreferencesUtil.getSignature(mActivity);
        headerUrl = SharedPreferencesUtil.getHeaderUrl(mActivity);


        // With no nick name, an 11-character user name is masked: 12345678901 gives "1234" +
        // "****" + "901". Any other length is shown unchanged.
        if (TextUtils.isEmpty(nickName))
        {
            if (!TextUtils.isEmpty(userName) && userName.length() == 11)
            {
                tvMyNickName.setText(userName.substring(0, 4) + "****" + userName.substring(8));
            }
            else
            {
                tvMyNickName.setText(userName);
            }
        }
        else
        {
            tvMyNickName.setText(nickName);
        }
        tvMySign.setText(signature);
        GlideLoadUtils.getInstance().glideLoad(mActivity, headerUrl, ivMyHeader, R.mipmap.iv_user_header_normal, true);

    }


    private void getIntegralShop() {

        // uId and storeId are not declared here, so they come from the base class; the map is sent
        // as a JSON body.
        Map<String,Object> map = new HashMap<>();
        map.put("userId",uId);
        map.put("storeId",storeId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));

        // The call is kept in the inherited mCall field rather than a local.
        mCall = RetrofitUtils.getInstance().create(ServerApi.class).getIntegralShop(body);
        mCall.enqueue(new Callback<IntegralShopBean>() {
            @Override
            public void onResponse(Call<IntegralShopBean> call, Response<IntegralShopBean> response) {
                //如果已经跳至其它界面
                if (tvMyIntegral == null) {
                    return;
                }
                // Success needs HTTP 200 and a body code of 0. Other responses, like onFailure,
                // leave the points text unchanged, and the check short-circuits before body() is
                // read on a non-200 code.
                if (response.code() == 200 && response.body().code == 0) {
                    // Exceptions from missing data fields are swallowed so the callback never
                    // throws.
                    try {
                        shopBean = response.body();
                        updateIntegral();
                    } catch (Exception e) {}
                }

            }

            @Override
            public void onFailure(Call<IntegralShopBean> call, Throwable t) {}
        });
    }

    private void updateIntegral() {

        // Requires shopBean and its data to be non-null; both callers wrap this call in a try, so
        // a null there is swallowed.
        tvMyIntegral.setText("" + shopBean.data.integral);
        // A status of 1 stops after the total is shown; any other status scans the list.
        if (shopBean.data.status == 1) {
            return;
        }

        for (IntegralShopBean.DataBean.ListBean bean : shopBean.data.list) {
            if (bean.signStatus == 0) {

                Integer dayNum = bean.dayNum;
                // A missing dayNum defaults to 1 and larger values are capped at 7: 9 becomes 7, 3
                // stays 3.
                if (dayNum == null) {
                    dayNum = 1;
                }

                if (dayNum > 7) {
                    dayNum = 7;
                }
                // Only the first entry with signStatus 0 is examined.
                break;
            }
        }
    }


}
