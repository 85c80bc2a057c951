/*
 * Hosts a three-page guide in a ViewPager, one fragment per page, with a radio group whose three
 * buttons mark the current page. onCreate builds the fragment list once, and the adapter serves
 * pages from that same list, so the order of the add calls sets the page order. Each page change
 * checks the radio button at the same index. The back key is swallowed, so it does not close the
 * guide.
 */
package com.dorrovel.xkd.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrovel.xkd.R;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity 
{
	
	private RadioGroup group;
	private RadioButton[] buttons;
	private ViewPager guid_viewpager;
	/**
	 * Shared by onCreate and the adapter; the adapter hands out these instances and never creates
	 * new ones.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_main);

		group = (RadioGroup) findViewById(R.id.radioGroup1);
		// onPageSelected indexes this array by page position, so it must hold at least as many
		// buttons as there are fragments.
		buttons = new RadioButton[] { (RadioButton) findViewById(R.id.radio1),(RadioButton) findViewById(R.id.radio2),(RadioButton) findViewById(R.id.radio3) };
		fragments.add(new GuideTwoFragment());
		fragments.add(new GuideThreeFragment());
		fragments.add(new GuideFourFragment());

		guid_viewpager = (ViewPager) findViewById(R.id.guide_viewPager);
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
		guid_viewpager.setAdapter(adapter);
		guid_viewpager.setOnPageChangeListener(new PageChangeListener());

	}
	
	private class FragmentAdapter extends FragmentPagerAdapter 
	{

		public FragmentAdapter(FragmentManager fm) 
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position) 
		{
			// Returns the instance built in onCreate; positions 0 to 2 follow the order of the add
			// calls.
			return fragments.get(position);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}
	}
	
	
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int state) 
		{
	
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
		{
	
		}

		@Override
		public void onPageSelected(int position) 
		{
			buttons[position].setChecked(true);
			if(position == 3)
			{
				GuideFourFragment fragment = (GuideFourFragment) fragments.get(position);
				fragment.anim();
			}
		}
		
	}
	
	
	/**
	 * Left empty so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed()
	{
	}
	
}
