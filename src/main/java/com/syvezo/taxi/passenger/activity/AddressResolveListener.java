/*
 * Receives reverse geocode results and hands the activity a pickup address built from the street
 * name, with a point-of-interest name appended.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.search.MKAddrInfo;
import com.syvezo.common.utils.GeoCodeListener;

class AddressResolveListener implements GeoCodeListener {

    final TaxiActivity activity;

    AddressResolveListener(TaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(MKAddrInfo resultInfo, int error) {
        if (resultInfo.type == 1 && error == 0) {
            String poiName = "";
            // The first entry's name is added only when two or more entries exist.
            if (resultInfo.poiList != null && resultInfo.poiList.size() > 1) {
                poiName += resultInfo.poiList.get(0).name;
            }

            String address = resultInfo.addressComponents.street + poiName;
            activity.setFromLocation(address);
        }

    }
}
