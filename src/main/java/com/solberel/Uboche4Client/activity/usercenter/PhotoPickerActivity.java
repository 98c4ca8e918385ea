/*
 * Hosts the TakePhoto library's picking flow in a plain layout. TakePhotoActivity drives the
 * capture or selection. Each outcome callback first runs the library's own handling through super,
 * then shows a toast naming which of cancel, success or failure happened.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.os.Bundle;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.util.CommonUtil;

public class PhotoPickerActivity extends TakePhotoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        CommonUtil.getToastor().showToast("takeCancel");
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        CommonUtil.getToastor().showToast("takeSuccess");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        CommonUtil.getToastor().showToast("takeFail");
    }
}
