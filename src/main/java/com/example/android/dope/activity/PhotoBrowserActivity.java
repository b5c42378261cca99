/*
 * Shows a swipeable, full-screen set of images taken from the launching intent, opening on the
 * image whose URL matches "curImageUrl". onCreate reads both extras and settles on a starting
 * index. It then gives the pager an adapter that builds a fresh ImageView for each page on demand
 * and drops it again in destroyItem. A page-change listener and a direct call keep the "n/total"
 * label in step with the visible page.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.ImageLoader;

/**
 * Full-screen pictures. The "imageUrls" extra fills a pager that opens on "curImageUrl"; a tap on
 * a picture closes the screen.
 */
public class PhotoBrowserActivity extends BaseActivity {

    /**
     * Shared by the adapter and showIndex. It is never null once onCreate has run, but single
     * entries can be null.
     */
    private String[] imageUrls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        ViewPager viewPager = findViewById(R.id.view_pager);
        tvIndex = findViewById(R.id.tv_index);

        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        // With no list extra, the pager shows one page. That page is blank if "curImageUrl" is
        // missing too.
        if (imageUrls == null) {
            imageUrls = new String[]{curImageUrl};
        }
        // Stays 0 when the current URL is absent or unmatched. With duplicates the first match
        // wins: for [a, b, a] and "a", the pager opens on 0.
        int current = 0;
        for (int i = 0; i < imageUrls.length; i++) {
            // The null check keeps null entries from throwing in equals.
            if (imageUrls[i] != null && imageUrls[i].equals(curImageUrl)) {
                current = i;
                break;
            }
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity is the
                // right test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made each time. Pages the pager has destroyed are rebuilt and
                // their images loaded again when they come back into range.
                ImageView imageView = new ImageView(PhotoBrowserActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A null URL leaves that page as an empty, still tappable view.
                if (imageUrls[position] != null) {
                    // Keys get the image host in front; full URLs are loaded as they are.
                    ImageLoader.loadPic(PhotoBrowserActivity.this, imageUrls[position], imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // When current is 0 the pager does not move, so no selection is reported and the label
        // would stay unset.
        viewPager.setCurrentItem(current);
        // This sets the label directly so it is right even when onPageSelected never fires.
        showIndex(current);
    }

    private void showIndex(int position) {
        // Converts the 0-based position to 1-based: position 2 of 5 images shows "3/5".
        tvIndex.setText((position + 1) + "/" + imageUrls.length);
    }
}
