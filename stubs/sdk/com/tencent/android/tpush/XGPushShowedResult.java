package com.tencent.android.tpush;

/**
 * Stand-in for XG push's notification-shown result (the stand-in never reports one).
 */
public class XGPushShowedResult {
}
