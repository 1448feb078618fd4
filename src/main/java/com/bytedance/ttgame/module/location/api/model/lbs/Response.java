package com.bytedance.ttgame.module.location.api.model.lbs;

/**
 * The SDK server's reply: code 0 is success, any other code comes with the server's message.
 */
public class Response<T> {
    public int code;
    public String message;
    /**
     * Read data only when code is 0.
     */
    public T data;
}
