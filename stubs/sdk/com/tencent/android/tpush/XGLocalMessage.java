package com.tencent.android.tpush;

import java.util.HashMap;

/**
 * Stand-in for XG push's local notification.
 */
public class XGLocalMessage {

    private String title;
    private String content;
    private String activity;
    private String intent;
    private HashMap customContent;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * An intent URI (Intent.URI_INTENT_SCHEME) that the tap opens in place of the activity.
     */
    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setCustomContent(HashMap customContent) {
        this.customContent = customContent;
    }

    String getTitle() {
        return title;
    }

    String getContent() {
        return content;
    }

    String getActivity() {
        return activity;
    }

    String getIntent() {
        return intent;
    }

    HashMap getCustomContent() {
        return customContent;
    }
}
