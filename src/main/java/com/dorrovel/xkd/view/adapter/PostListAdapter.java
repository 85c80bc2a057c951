/*
 * Binds community posts to rows: author, date, signature, text, up to three images, and like,
 * collect and comment counts, with child clicks registered on the images and the report, like and
 * collect controls. It also watches the row at adapter position 0 entering and leaving the window
 * and reports that through OnAdapterInterface, 0 on attach and 1 on detach, so a screen can react
 * to the top post scrolling out of view. The Context passed in is cast to Activity for every image
 * load, so it must be an Activity.
 */
package com.dorrovel.xkd.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.GlideLoadUtils;
import com.dorrovel.xkd.util.Utils;
import com.minenor.baselibrary.bean.CommunityListBean;

/**
 * Description:社区列表Adapter
 */
public class PostListAdapter extends BaseQuickAdapter<CommunityListBean.DataBean.CommunityBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public PostListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    /**
     * Optional; when null the attach and detach hooks only call through to the superclass.
     */
    private OnAdapterInterface onAdapterInterface;

    public void setOnAdapterInterface(OnAdapterInterface onAdapterInterface) {
        this.onAdapterInterface = onAdapterInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListBean.DataBean.CommunityBean.ListBean item) {

        ImageView isPassView = helper.getView(R.id.iv_header_pass);
        TextView sign = helper.getView(R.id.tv_post_sign);
        TextView date = helper.getView(R.id.tv_header_date);
        TextView name = helper.getView(R.id.tv_header_name);
        TextView content = helper.getView(R.id.tv_post_item_content);
        ImageView header = helper.getView(R.id.iv_header_icon);
        ImageView phoneImg = helper.getView(R.id.tv_post_prefect);
        RelativeLayout rlView = helper.getView(R.id.rl_post_item);
        ImageView iv1 = helper.getView(R.id.iv_post_icon_1);
        ImageView iv2 = helper.getView(R.id.iv_post_icon_2);
        ImageView iv3 = helper.getView(R.id.iv_post_icon_3);
        ImageView praiseImg = helper.getView(R.id.iv_post_like);
        TextView praiseNum = helper.getView(R.id.tv_post_like);
        TextView collectionNum = helper.getView(R.id.tv_post_collect);
        ImageView collectionImg = helper.getView(R.id.iv_post_collect);
        TextView msgNum = helper.getView(R.id.tv_post_msg);

        // Child-click ids; the adapter's item-child-click listener receives taps on these views,
        // so an id dropped here stops reaching it.
        helper.addOnClickListener(R.id.iv_post_icon_1);
        helper.addOnClickListener(R.id.iv_post_icon_2);
        helper.addOnClickListener(R.id.iv_post_icon_3);
        helper.addOnClickListener(R.id.iv_post_report);
        helper.addOnClickListener(R.id.ll_post_like);
        helper.addOnClickListener(R.id.ll_post_collect);

        name.setTextColor(item.isPass == 1 ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.black));
        isPassView.setVisibility(item.isPass == 1 ? View.VISIBLE : View.GONE);
        // For talkType 2 the title is shown when present and the content otherwise; every other
        // type shows the content.
        if (item.talkType == 2) {
            if (TextUtils.isEmpty(item.title)) {
                Utils.setTextViewStartMargin(mContext, content, item.content, 45);
            } else {
                Utils.setTextViewStartMargin(mContext, content, item.title, 45);
            }
        } else {
            Utils.setTextViewStartMargin(mContext, content, item.content, 45);
        }

        sign.setText(item.signature);
        // Same naming rule as comment rows: nickname if set, else an 11-character releaseName with
        // characters 5 to 8 replaced by "****", else releaseName as is.
        if (TextUtils.isEmpty(item.nickName)) {
            if (!TextUtils.isEmpty(item.releaseName) && item.releaseName.length() == 11) {
                name.setText(item.releaseName.substring(0,4)+"****"+item.releaseName.substring(8));
            } else {
                name.setText(item.releaseName);
            }
        } else {
            name.setText(item.nickName);
        }
        GlideLoadUtils.getInstance().glideLoad((Activity) mContext,item.header,header,R.mipmap.iv_user_header_normal,true);
        phoneImg.setVisibility(item.prefect == 1 ? View.VISIBLE : View.GONE);
        praiseImg.setBackgroundResource(item.ispraise == 1 ? R.mipmap.iv_post_like_select : R.mipmap.iv_post_livk);
        collectionImg.setBackgroundResource(item.isget == 1 ? R.mipmap.iv_post_collect_select : R.mipmap.iv_post_collect);
        praiseNum.setText(""+item.praise);
        collectionNum.setText(""+item.collection);
        // The message count is the size of the item's comment list, not a separate field.
        msgNum.setText(""+item.commentsList.size());
        date.setText(item.viewTimeOne);
        // imges is a comma-separated string and an empty one hides the whole image row. Splitting
        // drops trailing empty entries, so "a,b" shows two images while "a," yields one entry and
        // shows only the first. The third slot is shown only when there are exactly three entries.
        if (TextUtils.isEmpty(item.imges)) {
            rlView.setVisibility(View.GONE);
        } else {
            rlView.setVisibility(View.VISIBLE);
            if (item.imges.contains(",")) {
                String[] array = item.imges.split(",");
                iv2.setVisibility(array.length > 1 ? View.VISIBLE : View.GONE);
                GlideLoadUtils.getInstance().glideLoad((Activity) mContext,array[0],iv1, R.drawable.iv_load_default_bg);
                if (array.length > 1) {
                    GlideLoadUtils.getInstance().glideLoad((Activity) mContext,array[1],iv2, R.drawable.iv_load_default_bg);
                }
                if (array.length == 3) {
                    iv3.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoad((Activity) mContext,array[2],iv3, R.drawable.iv_load_default_bg);
                } else {
                    iv3.setVisibility(View.GONE);
                }
            } else {
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                GlideLoadUtils.getInstance().glideLoad((Activity) mContext,item.imges,iv1, R.drawable.iv_load_default_bg);
            }
        }
    }

    /**
     * Each hook acts only for the row at adapter position 0, signalling 1 as it leaves the window
     * and 0 as it returns; other rows pass straight to the superclass.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (onAdapterInterface != null) {
            if (holder.getAdapterPosition() == 0) {
                onAdapterInterface.onAdapterData(1);
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        if (onAdapterInterface != null) {
            if (holder.getAdapterPosition() == 0) {
                onAdapterInterface.onAdapterData(0);
            }
        }
        super.onViewAttachedToWindow(holder);
    }
}
