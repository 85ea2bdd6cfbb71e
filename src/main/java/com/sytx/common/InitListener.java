/*
 * Callback from FgInit; tests expect "success" or "fail" as msg.
 */
package com.sytx.common;

public interface InitListener {
    void Success(String msg);
}
