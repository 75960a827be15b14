/*
 * Shared Gson instance that turns objects into JSON and back, writing and reading dates in one
 * fixed pattern.
 */
package com.syvezo.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * The one JSON mapper of the app; dates travel as yyyy-MM-dd HH:mm:ss.
 */
public class JsonMapper {
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * type may be a generic Type from a TypeToken, so lists of maps can be read.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
