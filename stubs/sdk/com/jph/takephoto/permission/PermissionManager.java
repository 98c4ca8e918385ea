package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for TakePhoto's PermissionManager. Taking a photo needs the camera permission; a
 * missing one is requested and the call waits for the answer. A gallery pick needs none.
 */
public class PermissionManager {

    /**
     * Lacks the library's ONLY_CAMERA_DENIED and ONLY_STORAGE_DENIED values.
     */
    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private static final int REQUEST_CODE = 2000;

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Checks the camera permission alone; the library also requires storage write permission,
        // gallery picks included.
        if (!method.getName().startsWith("onPickFromCapture")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * Runs the held-back call once its permissions are granted; a refusal fails the pick.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type)) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            listener.takeFail(null, "没有相机权限，无法拍照");
        }
    }
}
