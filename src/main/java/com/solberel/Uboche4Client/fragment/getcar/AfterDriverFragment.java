/*
 * Fragment that renders one parking task passed in through its arguments. newInstance stores the
 * task as a Parcelable argument and onCreate reads it back, so the task returns when the framework
 * recreates the fragment. onCreateView then maps the task's status code to a message and fills the
 * driver card. With no task, the status and driver views keep what the layout gives them. The car
 * status button works either way.
 */
package com.solberel.Uboche4Client.fragment.getcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.CarStatusActivity;
import com.solberel.Uboche4Client.model.ModelDriver;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;

/**
 * Shown by GetCarActivity once a driver brings the car back: the task's status and the driver's
 * photo, name and phone, with a link to the car status screen.
 */
public class AfterDriverFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ARG_PARKING_TASK = "ARG_PARKING_TASK";

    private ModelParkingTask mParkingTask;

    /**
     * Use this rather than the constructor: mParkingTask is only ever read from the arguments, so
     * a task passed any other way never reaches the view.
     */
    public static AfterDriverFragment newInstance(ModelParkingTask parkingTask) {
        AfterDriverFragment fragment = new AfterDriverFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARKING_TASK, parkingTask);
        fragment.setArguments(args);
        return fragment;
    }

    public AfterDriverFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParkingTask = getArguments().getParcelable(ARG_PARKING_TASK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_after_driver, container, false);
        TextView statusView = (TextView) view.findViewById(R.id.getcar_status);
        if (mParkingTask != null) {
            String status = mParkingTask.getStatus();
            // Comparing from the literal side keeps a null status from throwing. Any status other
            // than "600" or "700", null included, shows the finished message.
            if ("600".equals(status)) {
                statusView.setText("司机正在为您送车");
            } else if ("700".equals(status)) {
                statusView.setText("司机已到位，请准备取车");
            } else {
                statusView.setText("送车已完成");
            }
            ModelDriver driver = mParkingTask.getRetrieve_driver();
            // Without a retrieve driver, the avatar, name and phone views keep their layout
            // defaults.
            if (driver != null) {
                ((CircleImageView) view.findViewById(R.id.driver_avatar)).setImageUrl(driver.getPhoto());
                ((TextView) view.findViewById(R.id.driver_name)).setText(String.format("送车司机：%s师傅", driver.getName()));
                ((TextView) view.findViewById(R.id.driver_phone)).setText(driver.getPhone());
            }
        }
        view.findViewById(R.id.btn_car_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CarStatusActivity.class));
            }
        });
        return view;
    }
}
