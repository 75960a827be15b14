package com.syvezo.activity;

/**
 * One home info row: a name, display text and an icon drawable resource id.
 */
class InfoItem {
    String name;
    String text;
    int iconRes;
    final HomeFragment fragment;

    public InfoItem(HomeFragment homefragment, String s, String s1, int image) {
        super();
        fragment = homefragment;
        name = s;
        text = s1;
        iconRes = image;
    }
}
