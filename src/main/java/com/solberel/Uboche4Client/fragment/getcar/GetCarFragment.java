/*
 * Screen for retrieving a parked car for one parking task, optionally with a coupon. newInstance
 * puts the task in the arguments and onCreate reads it back. onCreateView builds the views and
 * asks the host activity's presenter how many coupons fit this task, with the answer arriving in
 * onGetAvaliableCouponCountForParkingSuccess. The coupon row opens a coupon list for a result, and
 * the chosen coupon is kept for the take-car request sent by the button, whose success finishes
 * the host activity. The host must be a BaseActivity and implement OnFragmentInteractionListener.
 */
package com.solberel.Uboche4Client.fragment.getcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solberel.Uboche4Client.Interface.IGetAvaliableCouponCountForParking;
import com.solberel.Uboche4Client.Interface.ITakeCar;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.activity.usercenter.MyCouponActivity;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.fragment.onekeypark.OnFragmentInteractionListener;
import com.solberel.Uboche4Client.model.ModelCoupon;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

import okhttp3.Call;

public class GetCarFragment extends Fragment implements View.OnClickListener,IGetAvaliableCouponCountForParking,ITakeCar{
    /**
     * Key for the parcelled task in the arguments bundle.
     */
    private static final String ARG_PArKING_TASK = "ARG_PArKING_TASK";

    /**
     * Set only in onCreate from the arguments; its id, plate and retrieve address feed the
     * requests and labels.
     */
    private ModelParkingTask mParkingTask;

    private OnFragmentInteractionListener mListener;

    private View mCurrentView;

    Button mBtnGetCar;
    TextView mCarLocationTextView;
    TextView mCouponCountTextView;
    LinearLayout mCouponsSelectorView;

    
    /**
     * Passing the task through arguments lets it be restored when the system recreates the
     * fragment.
     */
    public static GetCarFragment newInstance(ModelParkingTask parkingTask) {
        GetCarFragment fragment = new GetCarFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PArKING_TASK, parkingTask);
        fragment.setArguments(args);
        return fragment;
    }

    public GetCarFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParkingTask = getArguments().getParcelable(ARG_PArKING_TASK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_get_car, container, false);
        // initView must run before the count request so its reply finds mCouponCountTextView set.
        initView();
        ((BaseActivity) getActivity()).mUboPresenter.getAvaliableCouponCountForParking(mParkingTask.getId(),this);
        return mCurrentView;
    }

    private void initView() {
        mBtnGetCar = (Button) mCurrentView.findViewById(R.id.btn_getcar);
        mCarLocationTextView = (TextView) mCurrentView.findViewById(R.id.getcar_location);

        // The address label is only filled when a task was supplied.
        if(mParkingTask!=null){
            String address = mParkingTask.getRetrieve_address();
            mCarLocationTextView.setText(String.format("下车位置(%s)",address));
        }

        mCouponCountTextView = (TextView) mCurrentView.findViewById(R.id.getcar_couponscount);
        mCouponsSelectorView = (LinearLayout) mCurrentView.findViewById(R.id.getcar_selectcoupons);
        mBtnGetCar.setOnClickListener(this);

        mCouponsSelectorView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_getcar:
            {

                String userId = CommonUtil.getPreferences().getValue("user_id");
                // With no coupon picked the id sent is "", and the location argument of the
                // request is the fixed string "0,0".
                String couponId = mCoupon == null?"":mCoupon.getId();
                ((BaseActivity) getActivity()).mUboPresenter.takeCar(userId, mParkingTask.getPlate(),"0,0",couponId,GetCarFragment.this);
            }
            break;
            case R.id.getcar_selectcoupons:
            {
                Intent intent = new Intent(getActivity(), MyCouponActivity.class);
                intent.setAction(Const.ACTION_GET_AVAILABLE_COUPON);
                // The task goes along under the "data" extra.
                intent.putExtra("data", mParkingTask);
                // The request code is matched in onActivityResult to read the chosen coupon back.
                startActivityForResult(intent, Const.STARTACTIVITY_FOR_RESULT_SELECT_COUPON);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onGetAvaliableCouponCountForParkingSuccess(UboResponse response, int count) {
        // For example count 3 shows "3张可用优惠券"; 0 or less shows the no-coupon text.
        if (count > 0) {
            mCouponCountTextView.setText(count+"张可用优惠券");
        } else {
            mCouponCountTextView.setText("没有用优惠券");
        }
    }

    @Override
    public void onRequestError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponseError(int id) {

    }

    @Override
    public void onTokenError(UboResponse response, int id) {

    }

    @Override
    public void onTakeCarSuccess(UboResponse response) {
        // Success is decided by the message matching the OK code, not by the callback alone; a
        // match toasts and closes the host activity, otherwise the server's error text is shown.
        if(ResponseCodeMapper.OK.equals(response.getMsg())) {
            CommonUtil.getToastor().showToast("取车成功");
            getActivity().finish();
        }else{
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    /**
     * Null until a coupon comes back from the selection screen; then holds the latest choice.
     */
    private ModelCoupon mCoupon;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the coupon selection started in onClick
            case Const.STARTACTIVITY_FOR_RESULT_SELECT_COUPON: {
                // Only RESULT_OK with non-null data changes mCoupon; data without a coupon extra
                // sets it to null and leaves the label as it was.
                if (getActivity().RESULT_OK == resultCode) {
                    ModelCoupon coupon = null;
                    if (data != null) {
                        coupon = data.getParcelableExtra("data");
                        mCoupon = coupon;
                        if (coupon != null) {
                            mCouponCountTextView.setText(coupon.getName());
                        }
                    }
                }
            }
        }
    }
}
