/* Stand-in for the game-center SDK (a sign-in and billing service that no registry serves): called members only. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
