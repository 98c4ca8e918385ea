/*
 * Shows a full-screen advert image for a number of seconds taken from the ad passed in, with a
 * skip button that displays the seconds left. onCreate reads the ad, loads the image file named in
 * the intent and starts a Timer. Each background tick posts a message to a main-thread Handler,
 * which relabels the button or closes the screen. Skipping, tapping the image and the countdown
 * dropping below zero all go through finishWithAnim, and a tap on the image also opens a web
 * screen with the same ad.
 */
package com.solberel.Uboche4Client.launchAd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseWebActivity;
import com.solberel.Uboche4Client.model.ModelAd;

import java.util.Timer;
import java.util.TimerTask;

public class LaunchAdActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mAdvertImageView;
    private Button mSkipButton;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int mCountdown;

    /**
     * Ad read from the "data" extra; its duration seeds the countdown, and a tap on the image
     * forwards it to the web screen.
     */
    private ModelAd mTargetAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set activity to full screen display.
        mTargetAd = getIntent().getParcelableExtra("data");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch_ad);

        // Set up layout and variables.
        initVars();
        // Show the advert image from the path passed in the intent.
        showAdvert();
        // Start countdown to dismiss the advert activity.
        beginCountdown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip_button:
                // Dismiss this activity when click skip button.
                finishWithAnim();
                break;
            case R.id.advert_imageview:
                finishWithAnim();

                Intent intent = new Intent(this, BaseWebActivity.class);
                intent.putExtra("ad_data", mTargetAd);
                startActivity(intent);

                break;
        }
    }

    private void finishWithAnim() {
        // A skip or a tap ends the countdown too, so no later tick finishes the advert again.
        mTimer.cancel();
        finish();
        // No enter animation is given (0), and the closing screen plays launch_advert_close as it
        // leaves; the call has to follow finish() for the exit transition to apply.
        overridePendingTransition(0, R.anim.launch_advert_close);
    }

    private void initVars() {
        mAdvertImageView = (ImageView) findViewById(R.id.advert_imageview);
        mSkipButton = (Button) findViewById(R.id.skip_button);

        mAdvertImageView.setOnClickListener(this);
        mSkipButton.setOnClickListener(this);
    }

    private void showAdvert() {
        String path = getIntent().getStringExtra("imagePath");
        // decodeFile returns null when the file is missing or can't be decoded, and the image view
        // is then left as the layout set it.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            mAdvertImageView.setImageBitmap(bitmap);
        }
    }

    private void beginCountdown() {
        // A duration that isn't a plain integer throws NumberFormatException here. Trace for "3":
        // the button shows 3 at once, then 2, 1 and 0 on the next three one-second ticks, and the
        // fourth tick takes the count to -1 and closes the screen, so the advert stays about four
        // seconds.
        mCountdown = Integer.parseInt(mTargetAd.getAd_duration());
        mSkipButton.setText(mCountdown + "跳过");
        // Created on the main thread during onCreate, so this Handler runs on the main looper; the
        // timer thread can't touch views and hands both of its actions over as messages.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 110:
                        // Finish.
                        finishWithAnim();
                        break;
                    case 111:
                        // Change button text.
                        mSkipButton.setText(mCountdown + "跳过");
                        break;
                }
            }
        };

        // Runs on the Timer's own thread once a second; mCountdown is changed here and read by the
        // handler when it relabels the button.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountdown--;
                Message msg = new Message();
                if (mCountdown < 0) {
                    msg.what = 110;
                    handler.sendMessage(msg);
                    // Cancelling from inside the task stops further ticks, so the finish message
                    // is sent once; finishWithAnim cancels again, which Timer allows.
                    mTimer.cancel();
                } else {
                    msg.what = 111;
                    handler.sendMessage(msg);
                }
            }
        };
        mTimer = new Timer();
        // The first tick comes after one second and then one every second, so the starting number
        // stays on screen for a full second before it drops.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }
}
