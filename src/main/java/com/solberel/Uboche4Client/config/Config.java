package com.solberel.Uboche4Client.config;

import android.content.Context;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * Avatar photo settings for TakePhoto.
 */
public class Config {

    /**
     * A new file in the app's external cache for the cropped photo.
     */
    public static Uri buildPhotoURI(Context context) {
        // The folder is made on first use.
        File dir = new File(context.getExternalCacheDir(), "avatar");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current time in ms, so calls in different milliseconds get different files.
        return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Square crop with TakePhoto's own crop screen.
     */
    public static CropOptions getCropOptions() {
        // A 1:1 aspect ratio gives a square crop.
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
    }
}
