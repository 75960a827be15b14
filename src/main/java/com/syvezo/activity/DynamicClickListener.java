/*
 * Opens TrafficDynamicActivity from HomeFragment when the view it is attached to is clicked, using
 * the fragment's activity as the context.
 */
package com.syvezo.activity;

import android.content.Intent;
import android.view.View;

import com.syvezo.dynamic.TrafficDynamicActivity;

class DynamicClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    DynamicClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.startActivity(new Intent(fragment.getActivity(), TrafficDynamicActivity.class));
    }
}
