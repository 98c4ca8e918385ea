/*
 * One page of the image slider. It shows a placeholder drawable, and loads the image from the
 * stored URL on top of it when that URL is non-empty. The image sits inside a full-size
 * LinearLayout, and clicks on that layout report the page position to the listener the adapter
 * passed in. Only the URL is written to and restored from the saved-state bundle. The position and
 * listener come only from the three-argument constructor, so an instance built through the empty
 * constructor has position 0 and no click listener.
 */
package com.solberel.Uboche4Client.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.image.SmartImageView;
import com.solberel.Uboche4Client.R;

public final class ImageSliderFragment extends Fragment {
    /**
     * Bundle key under which mContent is saved and restored.
     */
    private static final String KEY_CONTENT = "ImageSliderFragment:Content";

    private int mPosition;

    /**
     * An empty string means no URL, so onCreateView keeps only the placeholder.
     */
    private String mContent = "";

    private ImageSliderFragmentAdapter.OnImageSliderItemClickListener mListener;

    public ImageSliderFragment() {
    }

    public ImageSliderFragment(String content, int position,
            ImageSliderFragmentAdapter.OnImageSliderItemClickListener oisicl) {
        mContent = content;
        mPosition = position;
        mListener = oisicl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the URL comes back from saved state; mPosition and mListener keep whatever the
        // constructor set.
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        SmartImageView image = new SmartImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder shows first and stays if the URL is empty.
        image.setImageResource(R.drawable.ad);
        if (!mContent.isEmpty()) {
            image.setImageUrl(mContent);
        }

        LinearLayout parent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lpParent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(lpParent);
        parent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parent.addView(image, lp);
        // The click is attached to the wrapping layout, not the image, and only when a listener
        // was supplied.
        if (mListener != null) {
            parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListener.OnItemClickListener(v, mPosition);
                }
            });
        }

        return parent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current URL so onCreate can restore it on re-creation.
        outState.putString(KEY_CONTENT, mContent);
    }
}
