/*
 * Wheel view that sets the library's private itemsVisible field to 7 through reflection after the
 * parent constructor runs. If that field cannot be found or set, the exception is swallowed and
 * the library's default count stays.
 */
package com.solberel.Uboche4Client.view.revervation;

import android.content.Context;
import android.util.AttributeSet;

import com.contrarywind.view.WheelView;

import java.lang.reflect.Field;

public class CustomWheelView extends WheelView {

    public CustomWheelView(Context context) {
        this(context, null);
    }

    public CustomWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Field f = null;
        try {
            f = WheelView.class.getDeclaredField("itemsVisible");
            f.setAccessible(true);
            f.set(this, 7);
        } catch (Exception e) {
        }
    }

}
