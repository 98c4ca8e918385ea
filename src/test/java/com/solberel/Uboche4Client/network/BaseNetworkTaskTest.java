package com.solberel.Uboche4Client.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.solberel.Uboche4Client.ServerTest;
import com.solberel.Uboche4Client.model.ModelCar;
import com.solberel.Uboche4Client.util.CommonUtil;
import com.solberel.Uboche4Client.utils.VpSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseNetworkTaskTest extends ServerTest {

    /**
     * These fields are written by the listener callbacks and polled by waitFor. JUnit makes a new
     * instance for each test, so they start as null and false.
     */
    private String code;
    private ArrayList<ModelCar> cars;
    private boolean called;

    private ArrayList<ModelCar> listCars() {
        // Resetting the field lets a second call in the same test wait for its own result, not the
        // previous one.
        cars = null;
        GetCarListNetworkTask task = new GetCarListNetworkTask(RuntimeEnvironment.getApplication());
        task.setTaskListner(new GetCarListNetworkTask.OnGetCarListNetworkTaskListner() {
            public void onPreExecuteGetCarList() {
            }

            public void onPostExecuteGetCarList(String msgCode, ArrayList<ModelCar> result) {
                cars = result;
            }
        });
        HashMap<String, String> params = new HashMap<>();
        task.setParams(params);
        // The same map goes to both setParams and execute.
        task.execute(params);
        // A non-null list means the listener has run, not merely that the request was sent.
        waitFor(() -> cars != null);
        return cars;
    }

    @Test
    public void listTaskHandsTheLoggedInUsersCars() {
        logIn("13800138000");
        ArrayList<ModelCar> list = listCars();
        assertEquals(1, list.size());
        // The test account starts with one car.
        assertEquals("京A12345", list.get(0).getPlate());
    }

    @Test
    public void createTaskAddsACarWithTheSessionOfTheCurrentLogin() {
        logIn("13800138000");
        CreateCarNetworkTask task = new CreateCarNetworkTask(RuntimeEnvironment.getApplication());
        task.setTaskListner(new CreateCarNetworkTask.OnCreateCarNetworkTaskListner() {
            public void onPreExecuteCreateCar() {
            }

            public void onPostExecuteCreateCar(String retCode) {
                code = retCode;
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("plate", "京B54321");
        params.put("brand", "1");
        task.setParams(params);
        task.execute(params);
        waitFor(() -> code != null);
        assertEquals("10001", code);
        // The new car follows the seeded one, at index 1.
        assertEquals("京B54321", listCars().get(1).getPlate());
    }

    @Test
    public void createTaskWithoutASessionGetsTheNotLoggedInCode() {
        CreateCarNetworkTask task = new CreateCarNetworkTask(RuntimeEnvironment.getApplication());
        task.setTaskListner(new CreateCarNetworkTask.OnCreateCarNetworkTaskListner() {
            public void onPreExecuteCreateCar() {
            }

            public void onPostExecuteCreateCar(String retCode) {
                code = retCode;
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("plate", "京B54321");
        task.setParams(params);
        task.execute(params);
        waitFor(() -> code != null);
        // With no login, the server answers with this code rather than creating the car.
        assertEquals("10021", code);
    }

    @Test
    public void avatarUploadSendsTheFile() throws Exception {
        logIn("13800138000");
        File avatar = File.createTempFile("avatar", ".jpg");
        // The file's content does not matter; only its path is passed, under the "avator" key.
        Files.write(avatar.toPath(), new byte[]{1, 2, 3, 4});
        UploadAvatarNetworkTask task = new UploadAvatarNetworkTask(RuntimeEnvironment.getApplication());
        task.setTaskListner(new UploadAvatarNetworkTask.OnUploadAvatarNetworkTaskListner() {
            public void onPreExecuteUploadAvatar() {
            }

            public void onPostExecuteUploadAvatar(String resultMsg) {
                code = resultMsg;
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("avator", avatar.getPath());
        task.setParams(params);
        task.execute(params);
        waitFor(() -> code != null);
        assertEquals("10001", code);
    }

    @Test
    public void emptyAnswerCallsNoListener() {
        logIn("13800138000");
        // Pointing the root URL at pages/ gives an answer with no data.
        CommonUtil.getPreferences().setRootUrl(server.rootUrl() + "pages/");
        GetCarListNetworkTask task = new GetCarListNetworkTask(RuntimeEnvironment.getApplication());
        task.setTaskListner(new GetCarListNetworkTask.OnGetCarListNetworkTaskListner() {
            public void onPreExecuteGetCarList() {
            }

            public void onPostExecuteGetCarList(String msgCode, ArrayList<ModelCar> result) {
                called = true;
            }
        });
        HashMap<String, String> params = new HashMap<>();
        task.setParams(params);
        task.execute(params);
        // No callback arrives to wait on, so the test waits for the task's status instead.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The task cancels itself on the empty answer rather than completing.
        assertTrue(task.isCancelled());
        assertEquals(false, called);
    }

    @Test
    public void unreadCountRefusedToAGuestIsNoCrash() {
        GetNotReadMessageCountNetworkTask task = new GetNotReadMessageCountNetworkTask(RuntimeEnvironment.getApplication());
        task.setTaskListner(new GetNotReadMessageCountNetworkTask.OnGetNotReadMessageCountNetworkTaskListner() {
            public void onPreExecuteGetNotReadMessageCount() {
            }

            public void onPostExecuteGetNotReadMessageCount(String msgCode, int count) {
                // A guest's refused count must still arrive here with its code, without a crash
                // while reading the count.
                code = msgCode;
            }
        });
        HashMap<String, String> params = new HashMap<>();
        task.setParams(params);
        task.execute(params);
        waitFor(() -> code != null);
        assertEquals("10021", code);
    }

    @Test
    public void taskThreadEndsWithTheTask() throws InterruptedException {
        // No listener is set; the task must still finish without one.
        GetCarListNetworkTask task = new GetCarListNetworkTask(RuntimeEnvironment.getApplication());
        HashMap<String, String> params = new HashMap<>();
        task.setParams(params);
        task.execute(params);
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The join has a timeout, so a thread that never quits fails the assertion instead of
        // hanging the test.
        task.mLooperThread.join(5000);
        assertFalse(task.mLooperThread.isAlive());
    }
}
