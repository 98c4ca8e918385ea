package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's CustomListener: when given, it wires the custom layout's own
 * title and buttons instead of the picker.
 */
public interface CustomListener {

    void customLayout(View v);
}
