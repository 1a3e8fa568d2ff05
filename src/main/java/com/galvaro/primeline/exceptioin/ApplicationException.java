/*
 * Base checked exception for application errors; the settings exceptions extend it.
 */
package com.galvaro.primeline.exceptioin;

public class ApplicationException extends Exception {

    String TAG = getClass().getName();

    public ApplicationException() {
    }

}
