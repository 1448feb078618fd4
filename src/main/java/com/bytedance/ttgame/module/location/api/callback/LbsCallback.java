/*
 * Asynchronous answer: a T on success, an ErrorRep on failure.
 */
package com.bytedance.ttgame.module.location.api.callback;

import com.bytedance.ttgame.module.location.api.model.lbs.ErrorRep;

public interface LbsCallback<T> {

    void onSuccess(T result);

    void onFailed(ErrorRep error);
}
