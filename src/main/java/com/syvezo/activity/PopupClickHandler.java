/*
 * Handles taps on the shared map bubble by reading the station object an overlay stored as the
 * popup view's tag and opening the matching screen: bicycle or bus station details, a driving
 * route from the current fix to a car park or ICCard location, or a subway station page. The index
 * argument is not read; a tag of any other type, or null, does nothing.
 */
package com.syvezo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.PopupClickListener;
import com.syvezo.R;
import com.syvezo.bicycle.activity.BicycleDetailActivity;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.bus.activity.BusStationDetailActivity;
import com.syvezo.bus.model.BusStation;
import com.syvezo.carpark.CarParkStation;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.CoordinateConverter;
import com.syvezo.iccard.ICCard;
import com.syvezo.poi.DrivingRouteMapActivity;
import com.syvezo.subway.SubwayStation;
import com.syvezo.subway.SubwayStationActivity;

class PopupClickHandler implements PopupClickListener {

    final MapFragment fragment;

    PopupClickHandler(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onClickedPopup(int index) {
        Object popupTag = fragment.popupView.getTag();

        if (popupTag instanceof BicycleStation) {
            // The chosen bicycle station travels through the shared service instance, not the
            // intent.
            fragment.bicycleService.setSelectedStation((BicycleStation) popupTag);
            Intent intent = new Intent(fragment.getActivity(), BicycleDetailActivity.class);
            fragment.startActivity(intent);
        } else if (popupTag instanceof BusStation) {
            Intent intent = new Intent(fragment.getActivity(), BusStationDetailActivity.class);
            // This putExtra overload requires BusStation to be Serializable or Parcelable.
            intent.putExtra("bus_station", (BusStation) popupTag);
            fragment.startActivity(intent);
        } else if (popupTag instanceof CarParkStation) {
            // A route needs a start point, so without a last fix only a toast is shown.
            if (fragment.locationManager.getLastLocation() == null) {
                CommonUtils.showToast(R.string.no_location);
            } else {
                BDLocation location = fragment.locationManager.getLastLocation();
                CarParkStation station = (CarParkStation) popupTag;
                // Station coordinates are converted to Baidu's system before use; the returned
                // array is read as [0] latitude and [1] longitude.
                double[] latlng = CoordinateConverter.toBaidu(
                        station.getLatitude(), station.getLongitude());
                Intent intent = new Intent(fragment.getActivity(), DrivingRouteMapActivity.class);
                intent.putExtra("start_name", fragment.getString(R.string.my_location));
                // Start coordinates are put as doubles but end coordinates as floats, so the route
                // screen must read each with the matching getter.
                intent.putExtra("start_lat", location.getLatitude());
                intent.putExtra("start_lng", location.getLongitude());
                intent.putExtra("end_name", station.getName());
                intent.putExtra("end_lat", (float) latlng[0]);
                intent.putExtra("end_lng", (float) latlng[1]);
                fragment.startActivity(intent);
            }
        } else if (popupTag instanceof ICCard) {
            if (fragment.locationManager.getLastLocation() == null) {
                CommonUtils.showToast(R.string.no_location);
            } else {
                BDLocation location = fragment.locationManager.getLastLocation();
                ICCard card = (ICCard) popupTag;
                Intent intent = new Intent(fragment.getActivity(), DrivingRouteMapActivity.class);
                intent.putExtra("start_name", fragment.getString(R.string.my_location));
                intent.putExtra("start_lat", location.getLatitude());
                intent.putExtra("start_lng", location.getLongitude());
                intent.putExtra("end_name", card.getName());
                // ICCard already carries Baidu coordinates, so no conversion is done here.
                intent.putExtra("end_lat", card.getLatBaidu().floatValue());
                intent.putExtra("end_lng", card.getLngBaidu().floatValue());
                fragment.startActivity(intent);
            }
        } else if (popupTag instanceof SubwayStation) {
            SubwayStation subwayStation = (SubwayStation) popupTag;
            Intent intent = new Intent(fragment.getActivity(), SubwayStationActivity.class);
            Bundle extras = new Bundle();
            // The subway screen receives type 0 plus the station's index, name and id in one
            // Bundle.
            extras.putInt("type", 0);
            extras.putInt("stationIndex", Integer.valueOf(subwayStation.getStationIndex()));
            extras.putString("name", subwayStation.getStationName());
            extras.putInt("stationId", Integer.valueOf(subwayStation.getId()));
            intent.putExtras(extras);
            fragment.startActivity(intent);
        }

    }
}
