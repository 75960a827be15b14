package com.b.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the obfuscated android-async-http request params: the real
 * com.loopj.android.http 1.4.5 RequestParams under its short member names.
 */
public class ad extends RequestParams {

    /** put a file */
    public void a(String key, File file) throws FileNotFoundException {
        put(key, file);
    }
}
