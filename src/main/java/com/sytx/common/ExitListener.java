/*
 * Callback from Fgysdk.exit; the demo finishes its activity inside it.
 */
package com.sytx.common;

public interface ExitListener {
    void ExitSuccess(String msg);
}
