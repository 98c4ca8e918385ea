/*
 * Picks the launch advert. It asks the server for the ad list, chooses one at random, downloads
 * its image on a background task, then stores the image file in app-private storage and the ad
 * record in preferences. In the same call it opens LaunchAdActivity from whatever image and record
 * were stored before. The download writes its file only when the background task finishes, so the
 * advert shown now is the one saved by an earlier call, and the fresh one waits for a later
 * launch.
 */
package com.solberel.Uboche4Client.launchAd;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.solberel.Uboche4Client.Interface.IGetAdList;
import com.solberel.Uboche4Client.Interface.UboPresenter;
import com.solberel.Uboche4Client.model.ModelAd;
import com.solberel.Uboche4Client.model.UboResponse;
import com.solberel.Uboche4Client.network.ResponseCodeMapper;
import com.solberel.Uboche4Client.util.CommonUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

public class LaunchAdvertManager {
    private static final String ADVERT_IMAGE_NAME = "advertFile";

    /**
     * Absolute path to the cached image in the app files dir; it names the same file that
     * openFileOutput writes with ADVERT_IMAGE_NAME, so the reader and the writer stay in step.
     */
    private String mAdImagePathCache;
    /**
     * Set by the list callback and read when the download finishes, so the ad saved to preferences
     * is the one whose image was just fetched.
     */
    private ModelAd mTargetAd;
    private Context mContext;

    public LaunchAdvertManager(Context context) {
        mContext = context;
        mAdImagePathCache = mContext.getFilesDir().getPath() + "/" + ADVERT_IMAGE_NAME;
    }

    public void showLaunchAdvert() {
        // The server fetch comes first but only starts work that finishes later, so the cache
        // check right after it uses the state left from before.
        fetchAdvertImageFromServer();
        fetchAdvertImageFromCache();
    }

    private void fetchAdvertImageFromServer() {
        new UboPresenter(mContext).getAdList(new IGetAdList() {
            @Override
            public void onGetAdListSuccess(String retCode, List<ModelAd> modelAdList) {
                // Any other code, a null list or an empty one leaves the cache untouched, and the
                // error callbacks below do nothing either, so a failed request keeps the old
                // advert.
                if (ResponseCodeMapper.OK.equals(retCode) && modelAdList != null && modelAdList.size() > 0) {
                    // Get a random ad.
                    Random random = new Random();
                    // nextInt(size) gives 0 to size-1; with three ads the index is 0, 1 or 2, each
                    // equally likely.
                    int index = random.nextInt(modelAdList.size());

                    mTargetAd = modelAdList.get(index);
                    new FetchImageAsyncTask().execute(mTargetAd.getImage());
                }
            }

            @Override
            public void onTokenError(UboResponse response, int requestType) {

            }

            @Override
            public void onRequestError(Call call, Exception e, int requestType) {

            }

            @Override
            public void onResponseError(int requestType) {

            }
        }, true);
    }

    private void fetchAdvertImageFromCache() {
        File file = new File(mAdImagePathCache);
        ModelAd ad = CommonUtil.getPreferences().getLaunchAdCache();
        // Check whether the target file exist.
        if (file.exists() && ad != null) {
            // Display the advert image.
            Intent intent = new Intent(mContext, LaunchAdActivity.class);
            intent.putExtra("data", ad);
            intent.putExtra("imagePath", mAdImagePathCache);
            mContext.startActivity(intent);
        }
    }

    /**
     * Downloads the URL passed as the first argument on a worker thread and then, back on the main
     * thread, saves the bytes; mBytes carries the result between the two phases and stays null on
     * any failure.
     */
    class FetchImageAsyncTask extends AsyncTask<Object, Object, Void> {
        byte[] mBytes = null;

        @Override
        protected Void doInBackground(Object... objects) {
            String url = (String) objects[0];
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                // Only the connect wait is capped at five seconds; reading the body uses the
                // connection's default read timeout.
                connection.setConnectTimeout(5000);
                connection.connect();
                mBytes = getBytesByInputStream(connection.getInputStream());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Null means the download failed, so neither the image file nor the ad record is
            // replaced.
            if (mBytes != null) {
                try {
                    // Store the advert image to local device.
                    FileOutputStream fos = mContext
                            .openFileOutput(ADVERT_IMAGE_NAME, Context.MODE_PRIVATE);
                    // MODE_PRIVATE replaces any earlier file. The ad record is stored only after
                    // the bytes are written and the stream closed, so a write error leaves the old
                    // record in preferences.
                    fos.write(mBytes);
                    fos.close();
                    // Store the target ad object to local device.
                    CommonUtil.getPreferences().setLaunchAdCache(mTargetAd);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Copies the stream in 8 KB chunks until read reports end of stream, and returns the
         * bytes, or null if reading fails.
         */
        private byte[] getBytesByInputStream(InputStream inputStream) {
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(byteArrayOutputStream);

            byte[] bufferArray = new byte[1024 * 8];
            int length;
            try {
                while ((length = bis.read(bufferArray)) > 0) {
                    bos.write(bufferArray, 0, length);
                }
                // The BufferedOutputStream may still hold the last chunk; without this flush,
                // toByteArray could miss the tail of the image.
                bos.flush();
                return byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the buffered reader also closes the connection's input stream it
                    // wraps.
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
