/*
 * Lists IC card stations within a radius chosen on a ComboSeekBar. The center is either the
 * device's last known location or a place picked through PoiSearchActivity. Results live in the
 * ICCardRepository singleton's list: searchNearby clears it, ICCardLoadCallback refills it, and
 * ICCardListAdapter reads it directly, so each change needs notifyDataSetChanged. Tapping a row
 * opens a driving route. goICCardMap hands the same center and radius to ICCardMapActivity. Once
 * selectedPoi is set, it replaces the current location for every later search and map launch.
 */
package com.syvezo.iccard;

import com.syvezo.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class ICCardActivity extends Activity
  implements View.OnClickListener
{
  /**
   * Shared singleton. The map screen's MapLoadCallback replaces this same list, which is why
   * onResume refreshes the adapter.
   */
  ICCardRepository repository;
  LocationManager locationService;
  private EditText locationEditText;
  /**
   * null means the current location is used. It is set only by a successful place search in
   * onActivityResult.
   */
  private PoiInfo selectedPoi = null;
  private ComboSeekBar radiusSeekBar;
  /**
   * Current search radius. It is always taken from radiusOptions and starts at the first entry.
   */
  int radius;
  int[] radiusOptions;
  private ListView stationList;
  /**
   * Built before onCreate, but it reads activity.repository only when the ListView queries it. It
   * is attached only after onCreate assigns repository.
   */
  BaseAdapter stationAdapter = new ICCardListAdapter(this);

  /**
   * Resolves a center in degrees, shows a non-cancelable progress dialog, empties the shared list
   * and starts the asynchronous fetch. The callback later dismisses the dialog and fills the list.
   */
  final void searchNearby()
  {
    double lng;
    double lat;
    // Without a chosen place, search around the current location
    if (this.selectedPoi == null)
    {
      if (locationService.getLastLocation() == null)
      {
        // With no location fix the search is skipped and the current rows stay as they are.
        CommonUtils.showToast(R.string.unknown_current_pos);
        return;
      }
      BDLocation location = locationService.getLastLocation();
      lng = location.getLongitude();
      lat = location.getLatitude();
    }
    else
    {
      // The place stores microdegrees, so dividing converts to degrees. For example, lngE6
      // 120150000 gives 120.15.
      lng = this.selectedPoi.getLngE6() / 1000000.0D;
      lat = this.selectedPoi.getLatE6() / 1000000.0D;
    }
    ProgressDialog dialog = ProgressDialog.show(this, null, "查询中", false, false);

    // Clearing and refreshing before the request makes rows from an earlier center disappear at
    // once, instead of lingering until results arrive.
    repository.getStations().clear();
    stationAdapter.notifyDataSetChanged();
    repository.fetchNearby(lng, lat, radius, new ICCardLoadCallback(this, dialog));
  }

  public void back(View view)
  {
    onBackPressed();
  }

  /**
   * Passes the center as integer microdegrees, the inverse of searchNearby's conversion: latitude
   * 30.25 becomes 30250000, and the cast truncates toward zero. ICCardMapActivity reads these
   * extras back with getIntExtra.
   */
  public void goICCardMap(View view)
  {
    Integer lng;
    Integer lat;
    if (this.selectedPoi == null)
    {
      if (locationService.getLastLocation() == null)
      {
        CommonUtils.showToast(R.string.unknown_current_pos);
        return;
      }
      BDLocation location = locationService.getLastLocation();
      lng = (int)(location.getLongitude() * 1000000.0D);
      lat = (int)(location.getLatitude() * 1000000.0D);
    }
    else
    {
      lng = this.selectedPoi.getLngE6();
      lat = this.selectedPoi.getLatE6();
    }
    Intent intent = new Intent(this, ICCardMapActivity.class);
    intent.putExtra("lng", lng);
    intent.putExtra("lat", lat);
    intent.putExtra("radius", this.radius);
    startActivity(intent);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled searches leave the current place unchanged.
    if (resultCode == RESULT_OK)
      switch (requestCode)
      {
      // Request code 0 matches the one onClick uses. A missing coordinate extra defaults to 0, and
      // a picked place triggers a new search immediately.
      case 0:
        this.selectedPoi = new PoiInfo();
        this.selectedPoi.setName(data.getStringExtra("name"));
        this.selectedPoi.setLatE6(data.getIntExtra("latE6", 0));
        this.selectedPoi.setLngE6(data.getIntExtra("lngE6", 0));
        this.locationEditText.setText(this.selectedPoi.getName());
        searchNearby();
        break;
      }
  }

  /**
   * The location field is made non-focusable and registered with this listener in onCreate.
   * Tapping it therefore opens the place search instead of a keyboard.
   */
  public void onClick(View view)
  {
    Intent intent = new Intent(this, PoiSearchActivity.class);
    intent.putExtra("tag", "请输入位置名称");
    startActivityForResult(intent, 0);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.iccard_list);
    // repository must be assigned before the list gets its adapter, since the adapter reads the
    // station list through it.
    this.repository = ICCardRepository.getInstance();
    View btnGroup = findViewById(R.id.iccard_list_btn_group);

    btnGroup.setVisibility(View.GONE);

    this.locationEditText = ((EditText)findViewById(R.id.iccard_location_edit));
    this.locationEditText.setHint("我的位置");
    this.locationEditText.setFocusable(false);
    this.locationEditText.setOnClickListener(this);

    this.stationList = ((ListView)findViewById(R.id.iccard_station_list));
    this.stationList.setAdapter(this.stationAdapter);
    this.stationList.setOnItemClickListener(new ICCardRouteClickListener(this));
    this.radiusSeekBar = ((ComboSeekBar)findViewById(R.id.iccard_radius_panel));
    // Each value becomes a label with "米" appended; for example, 500 becomes "500米". Seek bar
    // index i maps back to radiusOptions[i] in RadiusSelectListener. The array must be non-empty,
    // because element 0 is read.
    this.radiusOptions = getResources().getIntArray(R.array.iccard_radius);
    this.radius = this.radiusOptions[0];
    List<String> radiusTexts = new ArrayList<String>();
    for (int i = 0; i < this.radiusOptions.length; i++)
    {
      radiusTexts.add(this.radiusOptions[i] + "米");
    }
    this.radiusSeekBar.setAdapter(radiusTexts);
    this.radiusSeekBar.setSelection(0);
    this.radiusSeekBar.setOnItemClickListener(new RadiusSelectListener(this));

    // Assigned just before the first searchNearby, which needs it to find the current location.
    this.locationService = LocationManager.getInstance();
    searchNearby();
  }

  /**
   * Refreshes rows because the map screen may have replaced the shared station list while this
   * screen was hidden.
   */
  protected void onResume()
  {
    super.onResume();
    this.stationAdapter.notifyDataSetChanged();
  }
}
