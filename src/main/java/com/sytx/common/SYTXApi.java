package com.sytx.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrorix.sdk.Fgysdk;

public class SYTXApi {
    /**
     * Hands results to the game on the main thread: what 1 the LoginMessageinfo of a login to
     * Fgysdk.mListener, what 2 the bill number of Fgysdk.callBack to Fgysdk.paylistener.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Fgysdk.mListener.onSuccess(msg.obj);
                    break;
                case 2:
                    Fgysdk.paylistener.onSuccess(msg.obj);
                    break;
            }
        }
    };
}
