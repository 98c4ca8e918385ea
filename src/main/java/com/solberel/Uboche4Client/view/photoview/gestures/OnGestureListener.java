/*
 * Receives drag deltas, fling start and velocity, and scaling about a focus point.
 */
package com.solberel.Uboche4Client.view.photoview.gestures;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
