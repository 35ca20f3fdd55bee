/*
 * Stand-in for the Downjoy SDK (not rebuilt here): the callback of its dialogs.
 */
package com.downjoy;

public interface CallbackListener {
    void callback(int status, Object obj);
}
