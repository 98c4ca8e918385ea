package com.solberel.Uboche4Client.fragment.getcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.CarStatusActivity;

/**
 * Shown by GetCarActivity once the car has been asked for and no driver is on the way yet; links
 * to the car status screen.
 */
public class BeforeDirverFragment extends Fragment {

    /**
     * The system recreates fragments through this constructor, so it must stay public and empty.
     */
    public BeforeDirverFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_before_driver, container, false);
        // Opening the car status screen needs no data from this fragment.
        view.findViewById(R.id.btn_car_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CarStatusActivity.class));
            }
        });
        return view;
    }
}
