/*
 * Finishes a cellphone binding. On success, the returned user's cellphone is copied onto the
 * manager's existing current user, which must be non-null, and the full result then goes to the
 * callback. A failure passes on only the message. Status 0 is reported either way.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;

import java.lang.reflect.Type;

class BindCellphoneResponseHandler extends JsonResponseHandler {
    private final UserManager manager;
    private final ResultCallback callback;

    BindCellphoneResponseHandler(UserManager manager, Type type, ResultCallback callback) {
        super(type);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        manager.currentUser.setCellphone(((UserInfo) result).getCellphone());
        callback.onSuccess(0, result);
    }

    @Override
    public void onFailure(Throwable error, String message) {
        callback.onFailure(0, message);
    }
}
