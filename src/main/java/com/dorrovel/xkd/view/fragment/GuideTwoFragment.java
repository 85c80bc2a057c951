/*
 * Guide page that only inflates its layout; onCreateView keeps the root view, while
 * onActivityCreated adds nothing beyond the superclass call and anim is empty.
 */
package com.dorrovel.xkd.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovel.xkd.R;

public class GuideTwoFragment extends Fragment 
{
	
	private View rootView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Passing false leaves attaching the view to the container, here the ViewPager.
		rootView = inflater.inflate(R.layout.guid_two_fragment, container, false);
		return rootView ;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
	
	}
	
	public void anim()
	{
	}
}
