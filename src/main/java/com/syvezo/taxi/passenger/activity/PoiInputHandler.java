/*
 * Runs a place search when it receives message 1, reading the query from the search box at
 * handling time. An empty query clears the result list and refreshes the adapter. Otherwise it
 * shows the progress bar and searches the configured city when searchType is 2, or within radius
 * 2000 of the map center when it is 1.
 */
package com.syvezo.taxi.passenger.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class PoiInputHandler extends Handler {
    final TaxiPoiInputActivity activity;

    PoiInputHandler(TaxiPoiInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String query = activity.searchEdit.getText().toString();
                if (TextUtils.isEmpty(query)) {
                    activity.results.clear();
                    activity.resultAdapter.notifyDataSetChanged();
                } else {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    switch (activity.searchType) {
                        case 2:
                            activity.geocoder.poiSearchInCity(activity.appConfig.getCityName(), query);
                            break;
                        case 1:
                            activity.geocoder.poiSearchNearBy(query, activity.center, 2000);
                            break;
                    }
                }
                break;
        }
    }
}
