/*
 * Consumes touch events, reports scaling, forwards gestures to a listener.
 */
package com.solberel.Uboche4Client.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
