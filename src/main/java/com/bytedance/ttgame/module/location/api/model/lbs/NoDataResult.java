/*
 * Result of calls that return no data: only a code and a message.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

public class NoDataResult {
    public int code;
    public String message;

    public NoDataResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
