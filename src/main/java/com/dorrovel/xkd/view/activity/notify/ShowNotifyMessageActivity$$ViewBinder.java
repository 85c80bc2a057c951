/*
 * Binds the one text view of ShowNotifyMessageActivity. bind looks up tv_notify_info in the source
 * and stores it in tvNotifyInfo, failing if the layout lacks it. unbind clears the field.
 */
package com.dorrovel.xkd.view.activity.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovel.xkd.R;

public class ShowNotifyMessageActivity$$ViewBinder<T extends ShowNotifyMessageActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.tvNotifyInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_notify_info, "field 'tvNotifyInfo'"), R.id.tv_notify_info, "field 'tvNotifyInfo'");
	}

	@Override
	public void unbind(T target) {
		target.tvNotifyInfo = null;
	}
}
