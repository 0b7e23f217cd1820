/*
 * Shows the image URLs of the "pics" extra in a ViewPager built in code, one Glide-loaded
 * ImageView per page, and opens at the index given in the "page" extra or at the first page when
 * it is absent.
 */
package com.jalnoza.staffLtd.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The photos of the "pics" extra, one a page, starting at the "page" extra.
 */
public class LookImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> pics = getIntent().getStringArrayListExtra("pics");
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Each page gets a fresh ImageView that is added to the container and returned as the
            // page key; isViewFromObject matches on that same view, and destroyItem removes it
            // again.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(LookImageActivity.this);
                Glide.with(LookImageActivity.this).load(pics.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set before the pager becomes the content view; ViewPager clamps an index past the last
        // page to the last one.
        pager.setCurrentItem(getIntent().getIntExtra("page", 0));
        setContentView(pager);
    }
}
