package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * Stand-in for TakePhoto's TakePhotoImpl. The camera and the gallery are devices and are not
 * rebuilt: a pick hands back the image file set with {@link #setNextImage(String)} as the
 * result's original path (no crop is made), or cancels when none was set. Results are delivered
 * at once, so nothing has to be kept across onCreate/onSaveInstanceState/onActivityResult.
 */
public class TakePhotoImpl implements TakePhoto {

    private static String nextImage;

    private final TakeResultListener listener;

    /**
     * The activity is ignored here; the library starts the camera and gallery from it.
     */
    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook: the image file the next camera shot or gallery pick returns; null cancels it.
     */
    public static synchronized void setNextImage(String path) {
        nextImage = path;
    }

    private static synchronized String takeNextImage() {
        String path = nextImage;
        nextImage = null;
        return path;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        deliver();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        deliver();
    }

    private void deliver() {
        String path = takeNextImage();
        if (path == null) {
            listener.takeCancel();
            return;
        }
        TResult result = TResult.of(TImage.of(path));
        if (new File(path).isFile()) {
            listener.takeSuccess(result);
        } else {
            listener.takeFail(result, "图片不存在");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
