/*
 * Two-way callback contract for asynchronous calls: a status code with either a result object or a
 * message.
 */
package com.syvezo.common.utils;

/**
 * Result of an asynchronous call: one of the two methods is called once.
 */
public interface ResultCallback {
    void onSuccess(int statusCode, Object result);

    void onFailure(int statusCode, String message);
}
