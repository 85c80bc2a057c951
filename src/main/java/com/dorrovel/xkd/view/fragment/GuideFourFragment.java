/*
 * Shows the final guide page, whose image button leaves the guide. The click reads saved
 * preferences and starts the main tab screen only when four stored values are all non-empty, and
 * the login screen otherwise. It then finishes the host activity. anim has an empty body.
 */
package com.dorrovel.xkd.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrovel.xkd.R;
import com.dorrovel.xkd.util.SharedPreferencesUtil;
import com.dorrovel.xkd.view.activity.LoginActivity;
import com.dorrovel.xkd.view.activity.main.MainTabActivity;

public class GuideFourFragment extends Fragment 
{
	
	private View rootView;
	private ImageView anniu;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.guid_four_fragment, container, false);
		return rootView ;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// rootView is set in onCreateView, which runs before onActivityCreated, so this lookup
		// searches the inflated layout.
		anniu = (ImageView) rootView.findViewById(R.id.anniu);
		anniu.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The value from getShouci must be non-empty along with the user id, password and
				// user name to skip the login screen.
				if(!TextUtils.isEmpty(SharedPreferencesUtil.getShouci(getActivity())) &&!TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity())) 
						&& !TextUtils.isEmpty(SharedPreferencesUtil.getPassword(getActivity())) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserName(getActivity())))
				{
						startActivity(new Intent(getActivity(), MainTabActivity.class));
						getActivity().finish();
				}else if(!TextUtils.isEmpty(SharedPreferencesUtil.getPassword(getActivity())) && !TextUtils.isEmpty(SharedPreferencesUtil.getUserName(getActivity()))&& !TextUtils.isEmpty(SharedPreferencesUtil.getUserId(getActivity())))
				{
						// This branch is reached when the user id, password and user name are set
						// but the getShouci value is empty; it opens the same login screen as the
						// final else.
						startActivity(new Intent(getActivity(), LoginActivity.class));
						getActivity().finish();
				}else 
				{
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
			}
		});
	}
	
	public void anim()
	{
	}
}
