package com.solberel.Uboche4Client.view.imagebrowser;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.adapter.GlideImagePagerAdapter;

/**
 * Full-screen dialog that pages through the images of a GlideImagePagerAdapter. With
 * setTapDismiss(true) a tap on an image closes it.
 */
public class ImageBrowser extends Dialog {

    private final ViewPager mPager;
    private GlideImagePagerAdapter mAdapter;
    private boolean mTapDismiss;

    public ImageBrowser(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.home_content_image_browser);
        mPager = (ViewPager) findViewById(R.id.image_pager_id);
    }

    public void setImageAdapter(GlideImagePagerAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(adapter);
    }

    public void setTapDismiss(boolean tapDismiss) {
        mTapDismiss = tapDismiss;
    }

    @Override
    public void show() {
        if (mAdapter != null) {
            mAdapter.setOnImageClickListener(mTapDismiss ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            } : null);
        }
        super.show();
    }
}
