/*
 * Holds only a TAG string set to the runtime class name.
 */
package com.galvaro.primeline.receiver;

public class GCMBroadcastReceiver {
    String TAG = this.getClass().getName();
}
