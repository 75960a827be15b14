package com.syvezo.activity;

/**
 * Plain row data for InfoAdapter: a name, the displayed text and an icon resource id.
 */
class InfoItem {
    String name;
    String text;
    int iconRes;
    final HomeFragment fragment;

    public InfoItem(HomeFragment fragment, String name, String text, int iconRes) {
        super();
        this.fragment = fragment;
        this.name = name;
        this.text = text;
        this.iconRes = iconRes;
    }
}
