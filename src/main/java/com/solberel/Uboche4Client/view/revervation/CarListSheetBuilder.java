/*
 * Bottom sheet that lists the user's cars after a fixed first entry for adding a new car. Choosing
 * that entry opens the car info screen for a result. Choosing any other row hands the matching car
 * to the registered listener. The sheet is dismissed on every tap, before either action runs.
 */
package com.solberel.Uboche4Client.view.revervation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.solberel.Uboche4Client.activity.usercenter.CarInfoActivity;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.model.ModelCar;

import java.util.List;

public class CarListSheetBuilder extends QMUIBottomSheet.BottomListSheetBuilder {

    List<ModelCar> mCarList;
    Context mContext;

    public CarListSheetBuilder setOnCarItemClickListener(OnCarItemClickListener onCarItemClickListener) {
        this.onCarItemClickListener = onCarItemClickListener;
        return this;
    }

    OnCarItemClickListener onCarItemClickListener;

    public CarListSheetBuilder(Context context, List<ModelCar> cars) {
        super(context, false);
        mContext = context;
        mCarList = cars;
        addItem("添加新车辆");
        if (mCarList != null && mCarList.size() > 0)
            for (ModelCar car : mCarList) {
                // The title is the plate, a space, then color and model, with nulls shown as
                // empty: plate A123, color null and model Sedan give "A123 Sedan".
                String carTitle = String.format("%s %s%s", car.getPlate(), car.getColor() == null ? "" : car.getColor(), car.getModel() == null ? "" : car.getModel());
                addItem(carTitle);
            }
        setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                if (position == 0 && "添加新车辆".equals(tag)) {
                    // The cast needs an Activity context; the result returns to that activity
                    // under the SELECTCAR request code.
                    Intent intent = new Intent();
                    intent.setClass(mContext, CarInfoActivity.class);
                    intent.setAction("com.solberel.Uboche4Client.SELECTCAR");
                    ((Activity) mContext).startActivityForResult(intent, Const.STARTACTIVITY_FOR_RESULT_SELECTCAR);
                } else {
                    // Position minus one skips the add entry, so row 1 maps to the first car in
                    // the list.
                    if (onCarItemClickListener != null)
                        onCarItemClickListener.onCarSelected(mCarList.get(position - 1));
                }
            }
        });


    }



    public interface OnCarItemClickListener {
        void onCarSelected(ModelCar selectedCar);

    }
}
