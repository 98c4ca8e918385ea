/*
 * Builds a custom message dialog from view_alert_dialog. builder() inflates the layout, wires the
 * confirm button to dismiss, and sizes the window, and the setters and show() all rely on the
 * views and Dialog it creates. setMsg renders the message as HTML through URLImageGetter. That
 * getter returns a placeholder at once and fetches each image on its own thread. Back on the main
 * thread, it fills the placeholder and sets the text again so the image appears.
 */
package com.solberel.Uboche4Client.view.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solberel.Uboche4Client.R;
import com.solberel.Uboche4Client.view.SmartImageView.SmartImageView;

/**
 * Message dialog with a title, a rich-text (HTML) message and one confirm button. Images in the
 * message show a placeholder (URLDrawable) until they are downloaded. Call builder() first.
 */
public class AlertDialog {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitleView;
    private TextView mMsgView;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_alert_dialog, null);
        mTitleView = (TextView) view.findViewById(R.id.txt_title);
        mMsgView = (TextView) view.findViewById(R.id.txt_msg);
        view.findViewById(R.id.btn_pos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(mContext);
        // The no-title feature must be requested before setContentView, or the dialog throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
        // Example: a 1080 px wide screen gives a 918 px wide dialog, with the height fitting the
        // content.
        mDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public AlertDialog setTitle(String title) {
        mTitleView.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        // A null message shows as empty text. Html calls the getter once for each img tag while
        // building the text.
        mMsgView.setText(Html.fromHtml(msg == null ? "" : msg, new URLImageGetter(), null));
        return this;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Hands Html a placeholder for each image, downloads the image in the background and then
     * puts it into the placeholder, scaled to the message width, and lays the text out again.
     */
    private class URLImageGetter implements Html.ImageGetter {
        /**
         * Bound to the main looper so results from the download threads update the TextView on the
         * UI thread.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public android.graphics.drawable.Drawable getDrawable(final String source) {
            final URLDrawable urlDrawable = new URLDrawable(mContext);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The blocking download runs on this background thread. On failure the
                    // placeholder is simply never filled.
                    final Bitmap bitmap = new SmartImageView.WebImage(source).getBitmap(mContext);
                    if (bitmap == null) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                            int maxWidth = mMsgView.getWidth() - mMsgView.getPaddingLeft() - mMsgView.getPaddingRight();
                            // Example: a 600 px text area and an 800x400 image give width 600 and
                            // height 600*400/800 = 300. Smaller images keep their own size, as
                            // does any image that arrives before the view has a width.
                            int width = maxWidth > 0 ? Math.min(maxWidth, bitmap.getWidth()) : bitmap.getWidth();
                            // Math.max(1, ...) avoids dividing by zero for a zero-width bitmap.
                            int height = width * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
                            drawable.setBounds(0, 0, width, height);
                            // The placeholder's bounds are updated too, because the text's layout
                            // measures the placeholder, not the inner drawable.
                            urlDrawable.setBounds(0, 0, width, height);
                            urlDrawable.drawable = drawable;
                            // Setting the same text again makes the TextView lay out and draw with
                            // the new image bounds.
                            mMsgView.setText(mMsgView.getText());
                        }
                    });
                }
            }).start();
            return urlDrawable;
        }
    }
}
