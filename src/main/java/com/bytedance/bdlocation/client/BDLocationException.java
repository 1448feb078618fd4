/*
 * Checked exception holding only a message; BDLocationClient passes one to Callback.onError on
 * failure or timeout.
 */
package com.bytedance.bdlocation.client;

public class BDLocationException extends Exception {

    public BDLocationException(String message) {
        super(message);
    }
}
