/*
 * Runs each load on a pool of four threads shared by all views and applies the bitmap through a
 * main-thread handler. mCurrentImage holds the last requested image, and a finished load is
 * applied only while it still matches, so a late result never replaces a newer one. setImageUrl
 * checks the shared cache first, which WebImage fills after each successful decode.
 */
package com.solberel.Uboche4Client.view.SmartImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView that shows a {@link SmartImage}: the bitmap is produced on a background thread and set
 * on the main thread. setImageUrl loads a web image; downloaded bitmaps stay in a memory cache.
 * Until the new bitmap arrives the view keeps what it shows, and a result that arrives after
 * another image was set is dropped.
 */
public class SmartImageView extends ImageView {

    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4);
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries weigh their pixel bytes against the 8 * 1024 * 1024 = 8,388,608-byte cap: a
            // 1000x1000 ARGB_8888 bitmap counts 4,000,000, so about two fit before the least
            // recently used one is evicted.
            return value.getByteCount();
        }
    };

    private SmartImage mCurrentImage;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        Bitmap cached = TextUtils.isEmpty(url) ? null : sCache.get(url);
        if (cached != null) {
            // Clearing the token makes a load still running for this view drop its result rather
            // than replace the cached bitmap.
            mCurrentImage = null;
            setImageBitmap(cached);
            return;
        }
        // A null or empty URL still reaches WebImage, which yields null, so no bitmap is posted
        // and the view keeps its picture.
        setImage(new WebImage(url));
    }

    public void setImage(final SmartImage image) {
        mCurrentImage = image;
        final Context context = getContext().getApplicationContext();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = image.getBitmap(context);
                if (bitmap == null) {
                    return;
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: setImage(A), then setImage(B); if A finishes last,
                        // mCurrentImage is B and A's bitmap is ignored.
                        if (mCurrentImage == image) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * An image downloaded from a URL; null when the URL is empty or the download fails.
     */
    public static class WebImage implements SmartImage {
        private final String mUrl;

        public WebImage(String url) {
            mUrl = url;
        }

        @Override
        public Bitmap getBitmap(Context context) {
            if (TextUtils.isEmpty(mUrl)) {
                return null;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(mUrl).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                // Any status other than 200 yields null without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode; the stream is closed
                    // either way.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (bitmap != null) {
                    // Keyed by the exact URL string that setImageUrl looks up; failed decodes are
                    // not cached.
                    sCache.put(mUrl, bitmap);
                }
                return bitmap;
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
