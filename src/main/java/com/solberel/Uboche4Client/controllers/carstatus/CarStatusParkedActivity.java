/*
 * Shows the photos whose URLs arrive as the "data" string-list extra, one full-width image view
 * per URL in the img_container layout. All views are added at once in URL order, so the order on
 * screen does not depend on which download finishes first. For each URL a background thread
 * fetches the bitmap with Utils.getImage, then on the UI thread gives the view its height and sets
 * the picture.
 */
package com.solberel.Uboche4Client.controllers.carstatus;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.image.SmartImageView;
import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.utils.MLog;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.Utils;

import java.util.ArrayList;

public class CarStatusParkedActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout mImageContainerLL;
    ArrayList<String> mUrls;

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_status_parked);
        // setupViews loops over this list without a null check, so the starting intent must carry
        // the extra.
        mUrls = getIntent().getStringArrayListExtra("data");
        setupViews();
    }

    void setupViews() {
        mImageContainerLL = (LinearLayout) findViewById(R.id.img_container);
        for(int i = 0; i< mUrls.size(); i++) {
            final String url = mUrls.get(i);
            // Both values are final so that the background thread and the UI runnable inside it
            // can use them.
            final SmartImageView imageView = new SmartImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            try{
                // The fetch runs off the main thread, and the view changes are posted back through
                // runOnUiThread, because views may only be changed on the UI thread.
                new Thread(){
                    @Override
                    public void run(){
                        final Bitmap bmp=Utils.getImage(url);
                        runOnUiThread(new Runnable(){
                            public void run(){
                                // a photo that could not be fetched is left out
                                if (bmp == null) {
                                    return;
                                }
                                // Height keeps the aspect ratio at full width, e.g. a 1080 px
                                // screen with an 800x600 photo gives 810 px.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        (int)(((float) UIUtils.getScreenWidth(CarStatusParkedActivity.this) / bmp.getWidth()) *bmp.getHeight()));
                                MLog.d("loadimg", ((float) UIUtils.getScreenWidth(CarStatusParkedActivity.this) / bmp.getWidth()) + "");
                                // Leaves 1 px on each side and 10 px below each photo, so stacked
                                // photos stay apart.
                                layoutParams.setMargins(1, 0, 1, 10);
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(bmp);
                            }
                        });
                    }
                }.start();

            }catch (Exception e) {
                e.printStackTrace();
            }

            // The view is added before its bitmap arrives, so it stays empty with default layout
            // params until the download ends.
            imageView.setTag(i);
            mImageContainerLL.addView(imageView);
        }
    }
}
