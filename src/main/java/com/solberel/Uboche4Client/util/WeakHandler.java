package com.solberel.Uboche4Client.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that passes messages to its owner, held weakly so a pending message does
 * not keep a closed screen alive.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mOwner;

    public WeakHandler(IHandler owner) {
        // Always uses the main looper, so handleMsg runs on the main thread whichever thread
        // creates the handler.
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler owner = mOwner.get();
        // Once the owner has been collected, its messages are dropped.
        if (owner != null) {
            owner.handleMsg(msg);
        }
    }
}
