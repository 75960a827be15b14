package com.syvezo.common.net.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syvezo.common.utils.JsonMapper;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

/**
 * Parses a reply body into the given type (a String type gets the raw body) and hands it to
 * onSuccess(Object); an HTTP failure or an unreadable body reaches onFailure with a readable message.
 */
public class JsonResponseHandler extends AsyncHttpResponseHandler {
    private final Type type;

    public JsonResponseHandler(Type type) {
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
        Object result;
        try {
            result = type == String.class ? text : JsonMapper.fromJson(text, type);
        } catch (RuntimeException e) {
            onFailure(e, "Unreadable reply: " + e.getMessage());
            return;
        }
        onSuccess(result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        String message;
        if (body != null && body.length > 0) {
            message = new String(body, StandardCharsets.UTF_8);
        } else if (error != null && error.getMessage() != null) {
            message = error.getMessage();
        } else {
            message = "HTTP error " + statusCode;
        }
        onFailure(error, message);
    }

    public void onSuccess(Object result) {
    }

    public void onFailure(Throwable error, String message) {
    }
}
