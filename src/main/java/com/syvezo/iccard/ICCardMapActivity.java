/*
 * Shows IC card stations on a Baidu map around a center point, with the search radius drawn as a
 * translucent circle. The center and radius arrive as extras from ICCardActivity. A long press, a
 * seek bar change or the locate button each move the center or radius, redraw the circle and call
 * searchNearbyStations. Results pass through MapLoadCallback into the shared ICCardRepository
 * list, which ICCardOverlay renders. Tapping the station popup opens a driving route through
 * PopupRouteClickListener. The MapView receives the activity's pause, resume, save, restore and
 * destroy calls.
 */
package com.syvezo.iccard;

import com.syvezo.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class ICCardMapActivity extends Activity
  implements MKMapTouchListener
{
  ICCardRepository repository;
  MapView mapView = null;
  MapController mapController = null;
  LocationData locationData = null;
  /**
   * Kept as a field so onDestroy can unregister the same instance that onCreate adds.
   */
  private LocationReceiver locationListener = new LocationReceiver(this);
  LocationManager locationService;
  MyLocationOverlay locationOverlay;
  private CenterOverlay markerOverlay;
  ICCardOverlay stationOverlay;
  private GraphicsOverlay radiusOverlay;
  View popupView = null;
  PopupOverlay popupOverlay = null;
  TextView siteNameView;
  TextView cardTypeView;
  TextView addressView;
  TextView operationTimeView;
  boolean hasCenter = false;
  /**
   * Search center in integer microdegrees. It drives the circle, the recenter button and every
   * search after a radius change.
   */
  GeoPoint center;
  /**
   * Uses the same values as the iccard_radius array, whose labels are marked in meters. It also
   * sets the circle's size.
   */
  int radius;
  boolean followLocation = true;

  /**
   * Takes degrees, longitude first. Unlike the list screen it does not clear the stations here:
   * MapLoadCallback replaces them only when results arrive, so old markers stay visible during the
   * fetch.
   */
  final void searchNearbyStations(double lng, double lat)
  {
    ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.map_loading_tip), false, false);
    repository.fetchNearby(lng, lat, radius, new MapLoadCallback(this, dialog));
  }

  // Draws the search radius as a translucent circle around the center
  public void drawRadius()
  {
    Geometry circleGeometry = new Geometry();
    circleGeometry.setCircle(this.center, this.radius);
    Symbol symbol = new Symbol();

    Symbol.Color strokeColor = symbol.new Color(176, 1, 146, 203);
    Symbol.Color fillColor = symbol.new Color(80, 1, 146, 203);
    Symbol.Stroke stroke = symbol.new Stroke(5, strokeColor);
    symbol.setSurface(fillColor, 1, 3, stroke);
    Graphic circle = new Graphic(circleGeometry, symbol);
    // Removing first keeps a single circle on the overlay, whichever action triggered the redraw.
    this.radiusOverlay.removeAll();
    this.radiusOverlay.setData(circle);
  }

  public void back(View view)
  {
    onBackPressed();
  }

  /**
   * Animates to the search center, which may differ from the device location after a long press.
   */
  public void moveMapToCenter(View view)
  {
    if (this.center != null)
    {
      this.mapView.getController().animateTo(this.center);
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.iccard_map);
    this.repository = ICCardRepository.getInstance();
    this.mapView = ((MapView)findViewById(R.id.iccard_map));
    this.mapController = this.mapView.getController();
    this.mapController.enableClick(true);
    this.mapController.setZoom(17.0F);
    this.mapView.regMapTouchListner(this);

    this.locationService = LocationManager.getInstance();
    this.locationService.addListener(this.locationListener);
    this.locationData = new LocationData();

    // Without a fix, the location overlay gets an empty LocationData, and the map is not centered
    // until the extras are applied below. A fix at latitude 30.25 centers on 30250000
    // microdegrees.
    if (this.locationService.getLastLocation() != null)
    {
      BDLocation location = this.locationService.getLastLocation();
      this.locationData.latitude = location.getLatitude();
      this.locationData.longitude = location.getLongitude();
      this.locationData.accuracy = location.getRadius();
      this.locationData.direction = location.getDerect();

      this.mapController.setCenter(new GeoPoint((int)(location.getLatitude() * 1000000.0D), 
        (int)(location.getLongitude() * 1000000.0D)));
    }

    this.locationOverlay = new MyLocationOverlay(this.mapView);
    this.locationOverlay.setData(this.locationData);
    this.mapView.getOverlays().add(this.locationOverlay);
    this.locationOverlay.enableCompass();

    Drawable marker = getResources().getDrawable(R.drawable.marker);
    markerOverlay = new CenterOverlay(this, marker);
    mapView.getOverlays().add(markerOverlay);

    this.radiusOverlay = new GraphicsOverlay(this.mapView);
    this.mapView.getOverlays().add(this.radiusOverlay);

    Drawable iccardMarker = getResources().getDrawable(R.drawable.ic_marker);
    this.stationOverlay = new ICCardOverlay(this, iccardMarker);
    this.mapView.getOverlays().add(this.stationOverlay);

    // Stations already fetched by the list screen are drawn at once, without a new request.
    if (this.repository.getStations().size() > 0)
    {
      this.stationOverlay.loadCards();
    }

    // Missing extras default to 0, giving a center at latitude 0, longitude 0. GeoPoint takes
    // latitude first, the reverse of the extras' read order.
    int lng = getIntent().getIntExtra("lng", 0);
    int lat = getIntent().getIntExtra("lat", 0);

    // Defaults to 1000 when the extra is absent. The loop below selects the seek bar entry equal
    // to it, or the first entry if none matches.
    this.radius = getIntent().getIntExtra("radius", 1000);
    center = new GeoPoint(lat, lng);

    if (center != null)
    {
      mapView.getController().animateTo(this.center);
      this.hasCenter = true;
    }

    // Inflated once and reused for every station popup. Its text views are kept as fields so they
    // can be refilled per station.
    this.popupView = super.getLayoutInflater().inflate(
      R.layout.popupinfo, null);
    this.siteNameView = ((TextView)this.popupView.findViewById(R.id.iccard_site_name_text));
    this.cardTypeView = ((TextView)this.popupView.findViewById(R.id.iccard_card_type_text));
    this.addressView = ((TextView)this.popupView.findViewById(R.id.iccard_address_text));
    this.operationTimeView = ((TextView)this.popupView.findViewById(R.id.iccard_operation_time_text));
    this.popupOverlay = new PopupOverlay(this.mapView, new PopupRouteClickListener(this));

    ComboSeekBar radiusSeekBar = (ComboSeekBar)findViewById(R.id.iccard_radius_panel);
    int[] radiusOptions = getResources().getIntArray(R.array.iccard_radius);

    List<String> radiusTexts = new ArrayList<String>();
    int selectedIndex = 0;
    for (int i = 0; i < radiusOptions.length; i++)
    {
      radiusTexts.add(radiusOptions[i] + "米");

      // For example, options 500, 1000 and 2000 with radius 1000 select index 1. If no option
      // matches, index 0 is kept.
      if (radiusOptions[i] == this.radius)
      {
        selectedIndex = i;
      }

    }

    radiusSeekBar.setAdapter(radiusTexts);
    radiusSeekBar.setSelection(selectedIndex);
    radiusSeekBar.setOnItemClickListener(new MapRadiusSelectListener(this, radiusOptions));
    // Draws the circle for the incoming radius without starting a search, so stations appear only
    // if the shared list already held some.
    drawRadius();

    this.mapView.refresh();
  }

  protected void onDestroy()
  {
    // Unregistered first, so location updates stop before the MapView is released.
    this.locationService.removeListener(this.locationListener);
    this.mapView.destroy();
    super.onDestroy();
  }

  public void onMapClick(GeoPoint location)
  {
  }

  public void onMapDoubleClick(GeoPoint location)
  {
  }

  /**
   * Moves the center and its marker to the pressed point, redraws the circle, then searches there.
   * Microdegrees are divided back to degrees; for example, 120150000 becomes 120.15.
   */
  public void onMapLongClick(GeoPoint location)
  {
    this.center = location;
    this.markerOverlay.setCenterPoint(this.center);
    drawRadius();
    this.mapView.refresh();
    searchNearbyStations(this.center.getLongitudeE6() / 1000000.0D, 
      this.center.getLatitudeE6() / 1000000.0D);
  }

  protected void onPause()
  {
    // Forwarded so the map view follows the activity's lifecycle. onResume does the same.
    this.mapView.onPause();
    super.onPause();
  }

  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    this.mapView.onRestoreInstanceState(savedInstanceState);
  }

  protected void onResume()
  {
    this.mapView.onResume();
    super.onResume();
  }

  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    this.mapView.onSaveInstanceState(outState);
  }

  /**
   * Recenters the search on the device's last location and clears the long-press marker. The map
   * camera itself is not moved.
   */
  public void onSearchNearbyICCardStation(View view)
  {
    BDLocation location = this.locationService.getLastLocation();
    if (location == null)
    {
      CommonUtils.showToast(R.string.unknown_current_pos);
    }
    else
    {
      this.markerOverlay.removeAll();
      this.center = new GeoPoint((int)(location.getLatitude() * 1000000.0D), (int)(location.getLongitude() * 1000000.0D));

      drawRadius();
      searchNearbyStations(location.getLongitude(), location.getLatitude());
    }
  }
}
