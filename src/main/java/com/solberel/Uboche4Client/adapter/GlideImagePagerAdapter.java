/*
 * Backs a ViewPager with one ImageView per page, created in instantiateItem and filled by Glide
 * from the URL at that position. The page object is the view itself. destroyItem removes it, and
 * isViewFromObject compares it by identity. getImageUrls returns the very list the adapter reads.
 */
package com.solberel.Uboche4Client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pager adapter with one image per page, loaded from its URL with Glide; ImageBrowser opens its
 * URLs in ImageBrowserActivity.
 */
public class GlideImagePagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mImageUrls;

    public GlideImagePagerAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return mImageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mImageUrls.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning the view itself as the page key is what lets isViewFromObject compare with ==.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
