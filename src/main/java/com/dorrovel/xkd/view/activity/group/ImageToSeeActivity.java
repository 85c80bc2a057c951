package com.dorrovel.xkd.view.activity.group;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrovel.xkd.R;

/**
 * Full-screen image viewer. Extra "parameter": one image URL/path or several joined by commas; "pos": the first page.
 * A tap on an image closes the viewer.
 */
public class ImageToSeeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_to_see);
        String parameter = getIntent().getStringExtra("parameter");
        final String[] images = TextUtils.isEmpty(parameter) ? new String[0] : parameter.split(",");
        final TextView tvIndex = (TextView) findViewById(R.id.tv_image_to_see_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_image_to_see);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setOnClickListener(v -> finish());
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ImageToSeeActivity.this).load(images[position].trim()).fitCenter().into(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText(images.length > 1 ? (position + 1) + "/" + images.length : "");
            }
        });
        int pos = Math.max(0, Math.min(getIntent().getIntExtra("pos", 0), images.length - 1));
        pager.setCurrentItem(pos);
        tvIndex.setText(images.length > 1 ? (pos + 1) + "/" + images.length : "");
    }
}
