/*
 * Binds MyFragment's annotated view fields and its click handler to views found in source. bind
 * looks up each required id, casts the view to the field's type and stores it on the target. Five
 * views also get a debouncing listener that forwards clicks to target.onViewClicked. These are the
 * same five ids listed in the fragment's OnClick annotation. unbind nulls the nine fields that
 * bind assigns, so bind must run before the fragment reads them, and the fields are unusable after
 * unbind.
 */
package com.dorrovel.xkd.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.view.widget.MultipleStatusView;

public class MyFragment$$ViewBinder<T extends MyFragment>
        implements ButterKnife.ViewBinder<T>
{

    /**
     * Each field and listener is set in a fixed sequence. A missing id stops the method part way,
     * leaving later fields unassigned.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView fails when the id is absent and castView fails when the view has
        // another type; both put the description string into the error, so it names the field
        // involved.
        target.tvMyIntegralTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_my_integral_title, "field 'tvMyIntegralTitle'"), R.id.tv_my_integral_title, "field 'tvMyIntegralTitle'"));
        target.tvMyIntegral = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_my_integral, "field 'tvMyIntegral'"), R.id.tv_my_integral, "field 'tvMyIntegral'"));
        target.multipleStatusView = ((MultipleStatusView)finder.castView((View)finder.findRequiredView(source, R.id.multipleStatusView, "field 'multipleStatusView'"), R.id.multipleStatusView, "field 'multipleStatusView'"));
        target.ivMyHeader = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_my_header, "field 'ivMyHeader'"), R.id.iv_my_header, "field 'ivMyHeader'"));
        target.tvMyNickName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_my_nick_name, "field 'tvMyNickName'"), R.id.tv_my_nick_name, "field 'tvMyNickName'"));
        target.tvMySign = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_my_sign, "field 'tvMySign'"), R.id.tv_my_sign, "field 'tvMySign'"));
        // A single lookup serves both the field and the click listener, so its description names
        // both.
        View view = (View)finder.findRequiredView(source, R.id.tv_my_store_status, "field 'tvMyStoreStatus' and method 'onViewClicked'");
        target.tvMyStoreStatus = ((TextView)finder.castView(view, R.id.tv_my_store_status, "field 'tvMyStoreStatus'"));
        // DebouncingOnClickListener ignores clicks that follow one already handled until its
        // posted reset runs, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clicked)
            {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(clicked);
            }
        });
        target.ll_my_pass = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_my_pass, "field 'll_my_pass'"), R.id.ll_my_pass, "field 'll_my_pass'"));
        View shareView = (View)finder.findRequiredView(source, R.id.ll_my_share, "field 'll_my_share' and method 'onViewClicked'");
        target.ll_my_share = ((LinearLayout)finder.castView(shareView, R.id.ll_my_share, "field 'll_my_share'"));
        shareView.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        // ll_my_integral, ll_my_set and ll_set_user have no field, only a listener, so unbind has
        // nothing to clear for them.
        View view1 = (View)finder.findRequiredView(source, R.id.ll_my_integral, "method 'onViewClicked'");
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.ll_my_set, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.ll_set_user, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears only fields; the listeners set in bind stay attached to their views and still
     * reference the target.
     */
    public void unbind(T target)
    {

        target.tvMyIntegralTitle = null;
        target.tvMyIntegral = null;
        target.multipleStatusView = null;
        target.ivMyHeader = null;
        target.tvMyNickName = null;
        target.tvMySign = null;
        target.tvMyStoreStatus = null;
        target.ll_my_pass = null;
        target.ll_my_share = null;
    }
}
