/*
 * Receives place-search results, hides the progress bar, and rebuilds the activity's results list,
 * keeping every POI whose type is neither 2 nor 4. A null result or zero POIs leaves the list
 * empty. The adapter is notified in every case, so stale rows disappear.
 */
package com.syvezo.taxi.passenger.activity;

import android.view.View;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.syvezo.common.utils.PoiSearchListener;

class PoiSearchCallback implements PoiSearchListener {
    final TaxiPoiInputActivity activity;

    PoiSearchCallback(TaxiPoiInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(final MKPoiResult mkPoiResult, final int type, final int error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.results.clear();
        if (mkPoiResult != null && mkPoiResult.getCurrentNumPois() > 0) {
            for (MKPoiInfo result : mkPoiResult.getAllPoi()) {
                // skip bus and subway lines, keep places and stations
                if (result.ePoiType != 2
                        && result.ePoiType != 4) {
                    activity.results.add(result);
                }
            }
        }
        activity.resultAdapter.notifyDataSetChanged();
    }
}
