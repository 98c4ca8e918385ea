package com.solberel.Uboche4Client.fragment.getcar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solberel.Uboche4Client.R;

/**
 * Shown by GetCarActivity when the user has no parked car to get back.
 */
public class NoCarFragment extends Fragment {

    /**
     * The system recreates fragments through this constructor, so it must stay public and empty.
     */
    public NoCarFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a fixed layout; there is no state to keep.
        return inflater.inflate(R.layout.fragment_no_car, container, false);
    }
}
