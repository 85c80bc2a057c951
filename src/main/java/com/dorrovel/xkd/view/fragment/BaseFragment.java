/*
 * Gives subclasses initStatusBar, which shows a spacer view sized to the status bar height on
 * KitKat and later, and hides it when SystemUtils reports a navigation bar or the API level is
 * lower.
 */
package com.dorrovel.xkd.view.fragment;

import android.app.Fragment;
import android.os.Build;
import android.view.View;

import com.dorrovel.xkd.util.SystemUtils;

public class BaseFragment extends Fragment
{
    public void initStatusBar(View view)
    {
        if (SystemUtils.checkDeviceHasNavigationBar(getActivity()))
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                view.setVisibility(View.VISIBLE);
                view.getLayoutParams().height = SystemUtils.getStatusHeight(getActivity());
                // Passing the params back makes the view request a new layout, so the changed
                // height takes effect.
                view.setLayoutParams(view.getLayoutParams());
            }
            else
            {
                view.setVisibility(View.GONE);
            }
        }
    }
}
