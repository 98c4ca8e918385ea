/*
 * Source of a Bitmap built with a Context.
 */
package com.solberel.Uboche4Client.view.SmartImageView;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
    
    public Bitmap getBitmap(Context context);

}
