/*
 * Static advert update hooks that take a Context and return at once without touching it.
 */
package com.syvezo.advert.service;

import android.content.Context;

/**
 * Plain stand-in for the advert data updates: the ad service is not rebuilt here, so there is no
 * advert list or content to fetch.
 */
public class UpdateAdvertDataService {

    public static void updateAdvertList(Context context) {
    }

    public static void updateAdvertContent(Context context) {
    }
}
