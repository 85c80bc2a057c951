/*
 * Binds the layout's navigation view to the activity's navigation field as a
 * BottomNavigationViewEx, and clears that field again on unbind.
 */
package com.dorrovel.xkd.view.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.dorrovel.xkd.R;

public class MainTabActivity$$ViewBinder<T extends MainTabActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.navigation, "field 'navigation'");
		target.navigation = (BottomNavigationViewEx) finder.castView(view, R.id.navigation, "field 'navigation'");
	}

	@Override
	public void unbind(T target) {
		target.navigation = null;
	}
}
