/*
 * Supplies the slider's pages: one ImageSliderFragment per URL, each given its position and the
 * shared item-click listener. Ids combine the list's hash with the position, and getItemPosition
 * forces re-creation, so replacing the list through setUrls and notifying the pager yields fresh
 * pages.
 */
package com.solberel.Uboche4Client.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class ImageSliderFragmentAdapter extends FragmentPagerAdapter implements
        IconPagerAdapter {
    /**
     * Starts with one empty URL, so the pager shows a single placeholder page before setUrls is
     * called.
     */
    ArrayList<String> mUrls = new ArrayList<String>() {
        {
            add("");
        }
    };

    private OnImageSliderItemClickListener mListener;

    public ImageSliderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public interface OnImageSliderItemClickListener {
        public void OnItemClickListener(View v, int position);
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo wraps any position past the end; for example, 3 URLs and position 4 give URL
        // 1.
        String url = mUrls.get(position % mUrls.size());
        return new ImageSliderFragment(url, position, mListener);
    }

    /**
     * Every page is made again after setUrls, with the ids getItemId gives the new list, so no page
     * keeps the picture of the list before.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The list hash fills the upper 32 bits and the position is added below it. For example,
        // hash 1 and position 2 give 4294967298, so a different list gives different ids and old
        // fragments are not reused.
        return ((long) mUrls.hashCode() << 32) + position;
    }

    public OnImageSliderItemClickListener getOnImageSliderItemClickListener() {
        return mListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mUrls.get(position % mUrls.size());
    }

    public void setOnImageSliderItemClickListener(
            OnImageSliderItemClickListener oisilc) {
        mListener = oisilc;
    }

    public void setUrls(ArrayList<String> urls) {
        // The list is kept by reference, and pages change only after the caller notifies the
        // pager, as ImageSliderView.setUrls does.
        mUrls = urls;
    }
}
