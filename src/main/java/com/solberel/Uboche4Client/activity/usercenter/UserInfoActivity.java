/*
 * Shows and edits the signed-in user's profile. initView fills avatar, name and mobile from the
 * user info cached in preferences. Each onResume then asks the presenter for fresh data, and the
 * callback overwrites the fields, except for a name the user has edited or an avatar just picked.
 * Avatar picking goes through TakePhoto, which must also receive onCreate, onSaveInstanceState,
 * onActivityResult and permission results. Save runs updateUserInfo and then, if a new image was
 * picked, uploadAvater. Logout clears the stored login values and opens the login screen.
 */
package com.solberel.Uboche4Client.activity.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.litesuits.common.utils.StringUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.solberel.Uboche4Client.Interface.IGetUserInfo;
import com.solberel.Uboche4Client.Interface.IUpdateUserInfo;
import com.solberel.Uboche4Client.Interface.IUploadAvater;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.activity.BaseActivity;
import com.solberel.Uboche4Client.activity.LoginActivity;
import com.solberel.Uboche4Client.application.AppManager;
import com.solberel.Uboche4Client.config.Config;
import com.solberel.Uboche4Client.config.Const;
import com.solberel.Uboche4Client.model.ModelUser;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.util.DialogCommonUtil;
import com.solberel.Uboche4Client.view.SmartImageView.CircleImageView;

import java.io.File;

public class UserInfoActivity extends BaseActivity implements IGetUserInfo, IUpdateUserInfo, IUploadAvater, View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created lazily by getTakePhoto. onClick uses the field directly and relies on onCreate
     * having created it already.
     */
    private TakePhoto takePhoto;
    /**
     * Set by invoke only when the permission check answers WAIT. onRequestPermissionsResult hands
     * it back so the pending photo call can continue.
     */
    private InvokeParam invokeParam;

    @Bind(R.id.avatar)
    CircleImageView mHeaderImageView;

    @Bind(R.id.name)
    EditText mUserNameEditText;

    @Bind(R.id.phone)
    TextView mMobileTextView;

    @Bind(R.id.save)
    TextView mSaveTextView;

    @Bind(R.id.rightTextView)
    TextView mRightTextView;

    /**
     * Set by takeSuccess. While it is non-null, a successful profile update is followed by an
     * avatar upload.
     */
    File mHeaderImagefile;
    /**
     * takeSuccess sets this to false. Returning from camera or crop runs onResume, and the refresh
     * must not replace the just-picked image with the old remote avatar.
     */
    boolean needrRefreshImage = true;
    /**
     * The name last put in the field from the user data. While the field still shows it, the
     * onResume refresh may replace it; a name the user typed and has not saved stays.
     */
    String mLoadedName;
    /**
     * Built on the first avatar click and reused after that.
     */
    AlertDialog picAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState); // 必须在 super.onCreate()前调用
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pick and crop state if the activity is recreated while the
        // camera or gallery is open.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a mobile number changed on the screen opened by onPhoneClick
        // shows up on return.
        refreshUserInfo();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("个人资料");
        mRightTextView.setText("退出");
        mRightTextView.setVisibility(View.VISIBLE);

        ModelUser modelUser = CommonUtil.getPreferences().getUserInfo();
        if (modelUser != null) {
            mHeaderImageView.setImageUrl(modelUser.getAvator());
            mUserNameEditText.setText(modelUser.getName());
            mMobileTextView.setText(modelUser.getMobile());
        }
        // This runs even when no cached user exists. An empty field then equals an empty
        // mLoadedName, so the first refresh still fills in the name.
        mLoadedName = mUserNameEditText.getText().toString();
    }

    @OnClick(R.id.rightTextView)
    public void onLogoutClick() {
        // The first action only dismisses the dialog. The second clears user_id, access_token and
        // user_info, finishes other activities and starts LoginActivity.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("退出")
                .setMessage("您确定要退出么？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        //清除缓存的登录信息
                        CommonUtil.getPreferences().putValue("user_id","");
                        CommonUtil.getPreferences().putValue("access_token","");
                        CommonUtil.getPreferences().putValue("user_info", "");

                        //清除除主页外的所有activity
                        AppManager.getAppManager().finishAllActivityWithOutMain();
                        //跳转到登录页面
                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }

    @OnClick(R.id.avatar)
    public void onAvatarClick() {
        // The dialog's three items all route to this activity's onClick(View).
        if (null == picAlertDialog) {
            picAlertDialog = DialogCommonUtil.createDialogWindow(this, R.layout.edit_pic_pop, Gravity.BOTTOM);
            picAlertDialog.findViewById(R.id.tv_popupwindow_picKu).setOnClickListener(this);
            picAlertDialog.findViewById(R.id.tv_popupwindow_pic).setOnClickListener(this);
            picAlertDialog.findViewById(R.id.tv_popupwindow_cancel).setOnClickListener(this);
        }
        // The dialog is shown only if it is not already visible, so repeated avatar taps do not
        // show it twice.
        if(null != picAlertDialog && !picAlertDialog.isShowing())
            picAlertDialog.show();
    }

    @OnClick(R.id.save)
    public void onSaveClick() {
        // The name is trimmed, so a name of only spaces counts as empty; it is rejected with a
        // toast and no request is sent.
        String userName = mUserNameEditText.getText().toString().trim();
        if (StringUtil.isEmpty(userName)) {
            CommonUtil.getToastor().showToast("请输入用户名");
            return;
        }
        // The loading indicator stays up until onUpdateUserInfoSuccess or onUploadAvaterSuccess
        // ends it.
        CommonUtil.showLoading(this);
        // Starts from the cached user record and replaces only the name; every other field is sent
        // as stored.
        ModelUser modelUser = CommonUtil.getPreferences().getUserInfo();
        modelUser.setName(userName);
        mUboPresenter.updateUserInfo(modelUser, this);
    }

    @Override
    public void onClick(View view)
    {
        // Camera and gallery share the same output URI and crop options from Config. Cancel falls
        // to default and only closes the dialog.
        switch (view.getId()) {
            case R.id.tv_popupwindow_pic:
                takePhoto.onPickFromCaptureWithCrop(Config.buildPhotoURI(this), Config.getCropOptions());
                break;
            case R.id.tv_popupwindow_picKu:
                takePhoto.onPickFromGalleryWithCrop(Config.buildPhotoURI(this), Config.getCropOptions());
                break;
            default:
                break;
        }

        // The dialog is closed for every item, including the two that start a pick.
        if (null != picAlertDialog && picAlertDialog.isShowing())
            picAlertDialog.dismiss();
    }

    private void refreshUserInfo() {
        String userId = CommonUtil.getPreferences().getValue("user_id");
        mUboPresenter.getUserInfo(userId, this);
    }

    @Override
    public void onGetUserInfoSuccess(UboResponse uboResponse, ModelUser modelUser)
    {
        // Success means a msg equal to ResponseCodeMapper.OK. Any other value leaves the fields
        // unchanged and toasts the server's error message.
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg()))
        {
            if (needrRefreshImage) {
                mHeaderImageView.setImageUrl(modelUser.getAvator());
            }
            // Example: the field loaded "Tom" and the user typed "Tommy" without saving, so the
            // refresh keeps "Tommy". If the field still reads "Tom", the server name replaces it
            // and becomes the new mLoadedName.
            if (mUserNameEditText.getText().toString().equals(mLoadedName)) {
                mUserNameEditText.setText(modelUser.getName());
                mLoadedName = mUserNameEditText.getText().toString();
            }
            // The mobile number is not edited on this screen, so it is always replaced.
            mMobileTextView.setText(modelUser.getMobile());
        }
        else
        {
            CommonUtil.getToastor().showToast(uboResponse.getErrorMessage());
        }
    }

    @Override
    public void onUpdateUserInfoSuccess(UboResponse uboResponse)
    {
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg())) {
            if (mHeaderImagefile != null) {
                String userId = CommonUtil.getPreferences().getValue("user_id");
                // The loading indicator stays up here; onUploadAvaterSuccess ends it and shows the
                // result.
                mUboPresenter.uploadAvater(userId, mHeaderImagefile, this);
            } else {
                CommonUtil.finishLoading();
                CommonUtil.getToastor().showToast("保存成功");
            }
        } else {
            CommonUtil.finishLoading();
            CommonUtil.getToastor().showToast(uboResponse.getErrorMessage());
        }
    }

    @Override
    public void onUploadAvaterSuccess(UboResponse uboResponse)
    {
        // Ends the loading started in onSaveClick, whatever the upload result.
        CommonUtil.finishLoading();
        if (ResponseCodeMapper.OK.equals(uboResponse.getMsg()))
            CommonUtil.getToastor().showToast("保存成功");
        else
            CommonUtil.getToastor().showToast(uboResponse.getErrorMessage());
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The TakePhoto invocation handler wraps the implementation so that calls first go
            // through this activity's invoke for a permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Shows the local file at once through Glide, before any upload happens.
        mHeaderImagefile = new File(result.getImage().getOriginalPath());
        Glide.with(this).load(mHeaderImagefile).into(mHeaderImageView);
        needrRefreshImage = false;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        CommonUtil.getToastor().showToast(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is under way; the parameters are kept so the call can
        // resume once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to TakePhoto first so it can collect its camera, gallery and crop results.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Combines the user's answer with the saved invokeParam so TakePhoto either continues the
        // pending pick or reports the denial.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @OnClick(R.id.phone_layout)
    public void onPhoneClick()
    {
        // Opens the phone-change screen by intent action; the onResume refresh shows the new
        // number afterwards.
        startActivity(new Intent(Const.ACTION_UPDATE_PHOHE));
    }
}
