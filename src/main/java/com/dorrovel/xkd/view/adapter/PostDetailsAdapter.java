/*
 * Binds each comment of a post to a row: author name, signature, date, avatar, like state and
 * count, with the text laid out by Utils.setTextViewStartMargin. Taps on the like icon and the
 * report button are registered as child clicks, so they reach the item-child-click listener set on
 * the adapter. The stored Context is cast to Activity for the avatar load, so it must be an
 * Activity.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.CommunityDetailsBean;

public class PostDetailsAdapter extends BaseQuickAdapter<CommunityDetailsBean.DataBean.CommentsListBean, BaseViewHolder> {

    private Context mContext;
    public PostDetailsAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityDetailsBean.DataBean.CommentsListBean item) {

        TextView date = helper.getView(R.id.tv_header_date);
        ImageView iv = helper.getView(R.id.iv_header_pass);
        TextView sign = helper.getView(R.id.tv_post_sign);
        TextView name = helper.getView(R.id.tv_header_name);
        TextView content = helper.getView(R.id.tv_post_item_content);
        ImageView header = helper.getView(R.id.iv_header_icon);
        ImageView praiseImg = helper.getView(R.id.iv_post_like);
        TextView praiseNum = helper.getView(R.id.tv_post_like);

        helper.addOnClickListener(R.id.iv_post_like);
        helper.addOnClickListener(R.id.tv_header_report);

        Utils.setTextViewStartMargin(mContext, content, item.content, 45);
        date.setText(item.viewTimeOne);
        sign.setText(item.signature);
        // Nickname wins; without one, an 11-character commentsName is masked to its first four and
        // last three characters, e.g. "12345678901" becomes "1234****901", and any other length is
        // shown whole.
        if (TextUtils.isEmpty(item.nickName)) {
            if (!TextUtils.isEmpty(item.commentsName) && item.commentsName.length() == 11) {
                name.setText(item.commentsName.substring(0,4)+"****"+item.commentsName.substring(8));
            } else {
                name.setText(item.commentsName);
            }
        } else {
            name.setText(item.nickName);
        }

        // isPass equal to 1 both turns the name red and shows the pass badge; any other value
        // gives black text and no badge.
        name.setTextColor(item.isPass == 1 ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.black));
        iv.setVisibility(item.isPass == 1 ? View.VISIBLE : View.GONE);
        GlideLoadUtils.getInstance().glideLoad((Activity) mContext,item.header,header,R.mipmap.iv_user_header_normal,true);
        // Concatenating with an empty string sends the count to the String overload of setText
        // rather than the int one, which would be read as a resource id.
        praiseNum.setText(""+item.praise);
        praiseImg.setBackgroundResource(item.ispraise == 1 ? R.mipmap.iv_post_like_select : R.mipmap.iv_post_livk);
    }
}
