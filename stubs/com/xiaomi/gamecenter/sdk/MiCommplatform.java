/* Stand-in for the game-center SDK (a sign-in and billing service that no registry serves): called members only. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Sign-in answers 0 with a stand-in account and a fresh session; exit answers 10001 (the player
 * confirms). Pay answers unpaid (-18006) unless a test sets paid; the last order is kept in lastBuy.
 */
public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    public static boolean paid = false;
    public static MiBuyInfo lastBuy = null;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(0, new MiAccountInfo("20001", UUID.randomUUID().toString(), "player20001"));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        lastBuy = info;
        listener.finishPayProcess(paid ? 0 : -18006);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
