/*
 * Failure passed to LbsCallback.onFailed: a numeric code and a message.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

public class ErrorRep {
    public int code;
    public String message;

    public ErrorRep(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
