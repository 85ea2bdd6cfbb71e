/*
 * Game callback passed to FgLogin and FgPay; receives each outcome object.
 */
package com.sytx.common;

public interface ApiListenerInfo {
    void onSuccess(Object obj);
}
