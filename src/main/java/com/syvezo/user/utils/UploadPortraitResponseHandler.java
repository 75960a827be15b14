/*
 * After a portrait upload, the returned key is set on the manager's current user, which must be
 * non-null. The PortraitInfo, not the user, then goes to the callback with status 0. A failure
 * forwards the message.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.PortraitInfo;

import java.lang.reflect.Type;

class UploadPortraitResponseHandler extends JsonResponseHandler {
    private final UserManager manager;
    private final ResultCallback callback;

    UploadPortraitResponseHandler(UserManager manager, Type type, ResultCallback callback) {
        super(type);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        manager.currentUser.setPortrait(((PortraitInfo) result).getPortrait());
        callback.onSuccess(0, result);
    }

    @Override
    public void onFailure(Throwable error, String message) {
        callback.onFailure(0, message);
    }
}
