/*
 * Lets the signed-in user edit their profile, change their avatar and log out. onCreate reads a
 * ModelUserInfo from the "userinfo" intent extra, and setupViews fills the name, phone, car type,
 * plate and avatar views from it. Tapping the avatar offers the camera or the gallery;
 * onActivityResult resizes the chosen image, keeps its path and a thumbnail, and shows the
 * thumbnail. Save sends the text fields through UpdateUserInfoNetworkTask, and
 * UploadAvatarNetworkTask starts only after that task returns OK while a photo path is held, so an
 * avatar upload always follows a successful info update. A TOKEN_ERROR from either task calls
 * relogin, and the quit button confirms before LogoutNetworkTask runs.
 */
package com.solberel.Uboche4Client.controllers.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solberel.Uboche4Client.BaseActivity;
import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.model.ModelUserInfo;
import com.solberel.Uboche4Client.network.LogoutNetworkTask;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.network.UpdateUserInfoNetworkTask;
import com.solberel.Uboche4Client.network.UploadAvatarNetworkTask;
import com.solberel.Uboche4Client.utils.BitmapUtils;
import com.solberel.Uboche4Client.utils.MLog;
import com.solberel.Uboche4Client.utils.UIUtils;
import com.solberel.Uboche4Client.utils.VpSingleton;
import com.solberel.Uboche4Client.views.CircularImageView;

import java.io.File;
import java.util.HashMap;

public class MeInfoActivity extends BaseActivity implements View.OnClickListener,
        UpdateUserInfoNetworkTask.OnUpdateUserInfoNetworkTaskListner,
        UploadAvatarNetworkTask.OnUploadAvatarNetworkTaskListner,LogoutNetworkTask.OnLogoutNetworkTaskListner {
    static final String TAG = "TAG_MeInfoActivity";
    /**
     * The two request codes tell onActivityResult whether the result came from the camera or the
     * gallery picker.
     */
    private static final int CAPTURE_REQUEST_CODE = 0x1111;
    private static final int GALLERAY_REQUEST_CODE = 0x1112;
    CircularImageView mAvatarImageView;
    ModelUserInfo  mUserInfo;
    EditText mNamEditText;
    TextView mPhoneText;
    EditText  mPlaText;
    EditText mCarTypeEditText;
    /**
     * File URI given to the camera as EXTRA_OUTPUT in takePicture and read back in the capture
     * branch of onActivityResult, which does not use the result intent.
     */
    private Uri mImageUri;
    /**
     * Path of the resized JPEG to upload. While it is null, a save stops after the info update.
     * Nothing resets it after an upload, so each later save uploads the same file again.
     */
    private String mSelectedPhotoPathString = null;
    /**
     * Thumbnail of the chosen photo, at most 100 pixels a side, shown in the avatar view.
     */
    private Bitmap mSelectedPhotoBitmap = null;
    //提交退出请求
    void logout(){
        HashMap<String,String>  params = new HashMap<>();
        params.put("user_id", VpSingleton.getInstance().getUserid());
        params.put("device_token",VpSingleton.getInstance().getDeviceToken());
        // The same map is given to setParams and also passed to execute.
        LogoutNetworkTask mLogoutNetworkTask= new LogoutNetworkTask(this);
        mLogoutNetworkTask.setParams(params);
        mLogoutNetworkTask.setTaskListner(this);
        mLogoutNetworkTask.execute(params);
    }
    @Override
    public void onPostExecuteLogout(String result) {
        // On OK the singleton's clearUp runs and the screen closes through onBackPressed. Any
        // other result keeps the session and only shows a failure toast.
        if(ResponseCodeMapper.OK.equals(result)){
            VpSingleton.getInstance().clearUp();
            onBackPressed();
        }else{
            UIUtils.showToast(this,"退出失败");
        }
    }

    @Override
    public void onPreExecuteLogout() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a branch that has stored a new photo sets this. A cancelled result or a failed load
        // leaves the avatar unchanged.
        boolean showPhoto = false;
        switch (requestCode) {
            case CAPTURE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        getContentResolver().notifyChange(mImageUri, null);
                        ContentResolver cr = getContentResolver();
                        // The full camera image is decoded, then cropped to a 100-pixel square for
                        // display. Separately, resizeJpeg rewrites the file with the limit 800 and
                        // returns the path that is both scanned and uploaded.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, mImageUri);
                        bitmap = BitmapUtils.resizeAndCropCenter(bitmap, 100, true);
                        String path = BitmapUtils.resizeJpeg(mImageUri.getPath(), 800);
                        // Notify other applications
                        MediaScannerConnection.scanFile(this,
                                new String[]{
                                        path
                                },
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {

                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        MLog.i(TAG, String.format("Scanned path %s -> URI = %s", path, uri.toString()));
                                    }
                                });
                        mSelectedPhotoPathString = path;
                        mSelectedPhotoBitmap = bitmap;
                        showPhoto = true;
                    } catch (Exception e) {
                        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                        MLog.d(TAG, "Failed to load", e);
                    }
                }
                break;
            case GALLERAY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri currImageURI = data.getData();
                    Bitmap bitmap = BitmapUtils.createBitmap(this, currImageURI, 100, 100);
                    // A gallery pick returns a content URI. getPath turns it into a file path, and
                    // the raw URI path is the fallback when getPath gives null.
                    String path = getPath(currImageURI);
                    if (path == null) {
                        path = currImageURI.getPath();
                    }
                    path = BitmapUtils.resizeJpeg(path, 800);
                    mSelectedPhotoPathString = path;
                    mSelectedPhotoBitmap = bitmap;
                    showPhoto = true;
                }
                break;
        }

        if (showPhoto) {
            mAvatarImageView.setImageBitmap(mSelectedPhotoBitmap);
        }
    }
    /**
     * Queries the MediaStore DATA column for the URI and reads it from the first row. Without a
     * cursor it returns the URI's own path, and a null URI gives null.
     */
    public String getPath(Uri uri) {
        String path = null;
        if (uri != null) {
            Cursor cursor = managedQuery(uri, new String[]{ MediaStore.Images.ImageColumns.DATA }, null, null,
                    null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            } else {
                path = uri.getPath();
            }
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids registered in setupViews.
        switch (v.getId()){
            case  R.id.save:
                //更新用户信息

                save();
                break;
            case  R.id.avatar:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle("选择图片");
                builder.setItems(new String[]{"拍照", "图库"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera entry; any other index opens the gallery.
                        if (which == 0) {
                            takePicture();
                        } else {
                            selectPicture();
                        }
                        dialog.dismiss();
                    }
                });

                builder.create().show();
                break;
            case   R.id.quit:
                // Logout runs only from the positive button; the negative button just closes the
                // dialog.
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("退出提示")
                        .setMessage("确认退出登录？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                build.create().show();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        // setupViews reads this model straight away, so the launching intent must carry it.
        mUserInfo = getIntent().getParcelableExtra("userinfo");
        setupViews();
    }

    @Override
    public void onPostExecuteUpdateUserInfo(String result) {
        // Hides the loading indicator shown in onPreExecuteUpdateUserInfo before the result is
        // handled.
        UIUtils.hideLoading();

        if(ResponseCodeMapper.OK.equals(result)){

            if (mSelectedPhotoPathString == null) {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                // The upload task gets the local file path under the key "avator".
                params.put("avator", mSelectedPhotoPathString);
                UploadAvatarNetworkTask uploadAvatarNetworkTask = new UploadAvatarNetworkTask(this);
                uploadAvatarNetworkTask.setTaskListner(this);
                uploadAvatarNetworkTask.execute(params);

            }
        }else if(ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(result)){
            // TOKEN_ERROR is compared ignoring case, while OK must match exactly.
            relogin();
        }
        else{
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecuteUpdateUserInfo() {
        UIUtils.showLoading(this,"");
    }

    @Override
    public void onPostExecuteUploadAvatar(String result) {
        if(ResponseCodeMapper.OK.equals(result)){

            // When a photo was chosen, the success toast appears only here, after both requests
            // succeed.
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        }
        else if(ResponseCodeMapper.TOKEN_ERROR.equalsIgnoreCase(result)){
            relogin();
        }else{
            Toast.makeText(this, "保存头像失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPreExecuteUploadAvatar() {

    }
    void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, GALLERAY_REQUEST_CODE);
    }
    void save(){
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id",VpSingleton.getInstance(this).getUserid());
        // Each field is read with toString, so an empty field is sent as an empty string.
        params.put("mobile",mPhoneText.getText().toString());
        params.put("plate",mPlaText.getText().toString());
        params.put("name",mNamEditText.getText().toString());
        params.put("car_style",mCarTypeEditText.getText().toString());
        UpdateUserInfoNetworkTask   mUpdateUserInfoNetworkTask = new UpdateUserInfoNetworkTask(this);
        mUpdateUserInfoNetworkTask.setTaskListner(this);
        mUpdateUserInfoNetworkTask.setParams(params);
        mUpdateUserInfoNetworkTask.execute(params);
    }
    void setupViews (){
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.avatar).setOnClickListener(this);
        findViewById(R.id.quit).setOnClickListener(this);
        // The quit button is made visible here.
        findViewById(R.id.quit).setVisibility(View.VISIBLE);
        mAvatarImageView=   (CircularImageView)findViewById(R.id.avatar);
        mNamEditText =    (EditText) findViewById(R.id.name);
        mPhoneText =   (TextView)findViewById(R.id.phone);
        mCarTypeEditText = (EditText)findViewById(R.id.cartype);
        mPlaText = (EditText)findViewById(R.id.plate);
        // A field is overwritten only when the model value is non-empty; otherwise the layout's
        // own text stays.
        mAvatarImageView.setImageUrl(mUserInfo.getAvator());

        if( !TextUtils.isEmpty(mUserInfo.getName())) mNamEditText.setText(mUserInfo.getName());
        if( !TextUtils.isEmpty(mUserInfo.getMobile())) mPhoneText.setText(mUserInfo.getMobile());
        if( !TextUtils.isEmpty(mUserInfo.getCarStyle())) mCarTypeEditText.setText(mUserInfo.getCarStyle());
        if( !TextUtils.isEmpty(mUserInfo.getPlate())) mPlaText.setText(mUserInfo.getPlate());
    }
    void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = null;
        try {
            // place where to store camera taken picture
            photo = BitmapUtils.createFile("picture" + Math.random(), ".jpg");
            photo.delete();
        } catch (Exception e) {
            MLog.v(TAG, "Can't create file to take picture!");
            Toast.makeText(this, "请检查SD卡，没有SD卡不能拍照", Toast.LENGTH_LONG).show();
            return;
        }
        mImageUri = Uri.fromFile(photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, CAPTURE_REQUEST_CODE);
    }

}
