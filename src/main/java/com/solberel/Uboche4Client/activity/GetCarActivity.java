/*
 * Shows the car pickup screen. On creation it shows a loading indicator and asks the presenter for
 * the current user's parking tasks. When the answer arrives, it hides the indicator and puts the
 * fragment that matches the first task's status into the container. A no-data answer shows the
 * no-car fragment, and any other failure shows the error as a toast.
 */
package com.solberel.Uboche4Client.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solberel.Uboche4Client.Interface.IGetParkingCarList;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.fragment.getcar.AfterDriverFragment;
import com.solberel.Uboche4Client.fragment.getcar.BeforeDirverFragment;
import com.solberel.Uboche4Client.fragment.getcar.GetCarFragment;
import com.solberel.Uboche4Client.fragment.getcar.NoCarFragment;
import com.solberel.Uboche4Client.fragment.onekeypark.OnFragmentInteractionListener;
import com.solberel.Uboche4Client.model.ModelParkingTask;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.util.List;

public class GetCarActivity extends BaseActivity implements IGetParkingCarList,OnFragmentInteractionListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_car);
        initView();

        // The user id is read from preferences under "user_id". The answer arrives in
        // onGetParkingCarListSuccess, which dismisses this loading indicator.
        CommonUtil.showLoading(this);
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getParkingCarList(userId, this);
    }

    @Override
    public void initView(){
        super.initView();
        setTitle("取车");
    }

    private void changeFragment(Fragment fragment){
        if (isFinishing()){//判断该Activity是否执行Finish操作。
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        // The answer can also come after the state was saved (the user left the screen), where
        // commit() would throw; the screen asks again when it is created anew.
        ft.commitAllowingStateLoss();
    }


    // 取车任务状态回调
    @Override
    public void onGetParkingCarListSuccess(UboResponse response, List<ModelParkingTask> parkingTasks) {
        // Loading is dismissed first, so it ends for every outcome, including an OK answer with a
        // null or empty list, which leaves the container unchanged.
        CommonUtil.finishLoading();
        // 按第一个任务的状态切换界面
        if (ResponseCodeMapper.OK.equals(response.getMsg())) {
            if (parkingTasks != null && parkingTasks.size() > 0){
                ModelParkingTask parkingTask = parkingTasks.get(0);
                // Branches by range: below 400 shows NoCarFragment, exactly 400 shows
                // GetCarFragment with the task, exactly 500 shows BeforeDirverFragment, and above
                // 500 shows AfterDriverFragment with the task. A value from 401 to 499, for
                // example 450, matches no branch and replaces nothing. A non-numeric status throws
                // NumberFormatException.
                int status = Integer.parseInt(parkingTask.getStatus());
                if (status < 400){
                    changeFragment(new NoCarFragment());
                }else if (status == 400){
                    changeFragment(GetCarFragment.newInstance(parkingTask));
                }else if (status == 500){
                    changeFragment(new BeforeDirverFragment());
                }else if (status > 500){
                    changeFragment(AfterDriverFragment.newInstance(parkingTask));
                }
            }
        }else if (ResponseCodeMapper.HAS_NO_DATA.equals(response.getMsg())){
            changeFragment(new NoCarFragment());
        }else {
            CommonUtil.getToastor().showToast(response.getErrorMessage());
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
