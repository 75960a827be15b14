/*
 * Opens the place-input screen with search type 2, which PoiInputHandler treats as a city-wide
 * search. The publish screen waits for the result under request code 0.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.Intent;
import android.view.View;

class PublishPoiClickListener implements View.OnClickListener {
    final TaxiPublishActivity activity;

    PublishPoiClickListener(TaxiPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TaxiPoiInputActivity.class);
        intent.putExtra("poi_search_type", 2);
        activity.startActivityForResult(intent, 0);
    }
}
