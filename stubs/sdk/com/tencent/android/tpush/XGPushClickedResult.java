package com.tencent.android.tpush;

/**
 * Stand-in for XG push's notification-click result.
 */
public class XGPushClickedResult {

    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
