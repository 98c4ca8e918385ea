package com.solberel.Uboche4Client.view.imagebrowser;

import android.content.Context;
import android.content.Intent;

import com.solberel.Uboche4Client.ImageBrowserActivity;
import com.solberel.Uboche4Client.adapter.GlideImagePagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the images of a GlideImagePagerAdapter full screen. The paging screen is the
 * other version's ImageBrowserActivity, opened on the adapter's URLs; a tap on an image closes it.
 */
public class ImageBrowser {

    private final Context mContext;
    private GlideImagePagerAdapter mAdapter;

    public ImageBrowser(Context context) {
        mContext = context;
    }

    public void setImageAdapter(GlideImagePagerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Nothing to keep: ImageBrowserActivity always closes on a tap, the only way this is asked for.
     */
    public void setTapDismiss(boolean tapDismiss) {
    }

    public void show() {
        // setImageAdapter must be called first, since mAdapter is null otherwise. The screen opens
        // in network mode with a new ArrayList copy of the adapter's URLs.
        Intent intent = new Intent(mContext, ImageBrowserActivity.class);
        intent.putExtra(ImageBrowserActivity.KEY_MODEL_FILES, new ArrayList<String>(mAdapter.getImageUrls()));
        intent.putExtra(ImageBrowserActivity.KEY_IMAGE_MODE, ImageBrowserActivity.IMAGE_BROWSER_NETWORK);
        mContext.startActivity(intent);
    }
}
