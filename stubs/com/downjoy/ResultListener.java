/*
 * Stand-in for the Downjoy SDK (not rebuilt here): the callback of submitGameRoleData.
 */
package com.downjoy;

public interface ResultListener {
    void onResult(Object result);
}
