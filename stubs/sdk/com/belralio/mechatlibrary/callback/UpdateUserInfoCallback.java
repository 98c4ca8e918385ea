package com.belralio.mechatlibrary.callback;

/**
 * Stand-in for the customer-chat SDK's user-info callback.
 */
public interface UpdateUserInfoCallback {

    void onSuccess();

    void onFailure(String errorString);
}
