/*
 * Shows a permission guide. Two image views cycle their pictures in a loop, one with an alpha
 * animation for the step numbers. The go-setting button closes this screen and opens the app
 * settings through startAppSettings.
 */
package com.solberel.Uboche4Client.activity;

import android.os.Bundle;
import android.view.View;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.view.AutoSwitchImageView;

public class PermissionGuideActivity extends PermissionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        setupView();
    }

    void setupView() {
        findViewById(R.id.go_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide is finished before the settings screen opens, so returning from
                // settings does not land back on it.
                finish();
                startAppSettings();
            }
        });

        AutoSwitchImageView autoSwitchImageView = ((AutoSwitchImageView) findViewById(R.id.autoSwitchImageView));
        // The pictures run in the order 1, 3, 2 and loop. setIsCircle(true) restarts them after
        // the last one.
        autoSwitchImageView.setImages(new int[]{
                R.mipmap.permission_guide_1,
                R.mipmap.permission_guide_3,
                R.mipmap.permission_guide_2}).setIsCircle(true).startTask();
        AutoSwitchImageView autoSwitchImageView_num = ((AutoSwitchImageView) findViewById(R.id.autoSwitchImageView_num));
        // The number images loop 1, 2, 3 with an alpha transition, and both views start their
        // cycling here.
        autoSwitchImageView_num.setImages(new int[]{
                R.mipmap.num_1,
                R.mipmap.num_2,
                R.mipmap.num_3}).setAnimationType("alpha").setIsCircle(true).startTask();
    }
}
