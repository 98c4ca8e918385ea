/*
 * Shows a hint screen before station selection. Tapping the checkbox image flips a local flag and
 * swaps its drawable. Tapping the park image stores that flag as a "true"/"false" string in
 * VpSingleton under the no-repeat key, then opens StationSelectionActivity for a result. When that
 * screen returns result code 1, this hint finishes as well.
 */
package com.solberel.Uboche4Client.controllers.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.utils.VpSingleton;

public class OneKeyParkHintActivity extends BaseActivity implements View.OnClickListener {

    ImageView mHintCheckbox;
    ImageView mParkButton;
    /**
     * Starts unchecked, so tapping park without touching the checkbox saves "false".
     */
    boolean mIsNoShowHintChecked = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 closes the hint; any other code leaves it showing so the user can try
        // again.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_no_hint:
                mIsNoShowHintChecked = !mIsNoShowHintChecked;
                if (mIsNoShowHintChecked) {
                    mHintCheckbox.setImageResource(R.drawable.easypark_checkbox_checked);
                }
                else {
                    mHintCheckbox.setImageResource(R.drawable.easypark_checkbox_unchecked);
                }
                break;
            case R.id.park:
                // The flag is saved only on a park tap, not on a checkbox toggle, so toggling and
                // then leaving another way stores nothing.
                VpSingleton.getInstance().saveKeyValue("USER_DEFAULT_ONE_KEY_PARK_HINT_NO_REPEAT", "" + mIsNoShowHintChecked);
                Intent intent = new Intent(this, StationSelectionActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_one_key_park_hint);

        setupViews();
    }

    void setupViews() {
        mHintCheckbox = (ImageView) findViewById(R.id.cb_no_hint);
        mParkButton = (ImageView)findViewById(R.id.park);

        mHintCheckbox.setOnClickListener(this);
        mParkButton.setOnClickListener(this);
    }
}
