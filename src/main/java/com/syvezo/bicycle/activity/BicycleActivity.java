/*
 * Screen that lists public-bicycle stations and manages a logged-in user's favorites. A search
 * starts from a POI picked in PoiSearchActivity, a typed keyword, coordinates passed by the
 * caller, or the last known location. Each search clears stations and hands a result callback to
 * the BicycleManager singleton. BicycleStationAdapter draws whatever stations holds. Keyword
 * results are paged through a load-more footer that uses the current list size as the offset.
 * Favorites are a local copy that is reloaded when the manager reports a change.
 */
package com.syvezo.bicycle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elvoro.comboseekbar.ComboSeekBar;
import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleManager;
import com.syvezo.bicycle.manager.BicycleStationListener;
import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.activity.PoiSearchActivity;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.LocationManager;
import com.syvezo.user.utils.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BicycleActivity extends Activity implements OnClickListener,
		OnEditorActionListener, BicycleStationListener {

	private EditText addressInput;
	PullToRefreshListView refreshListView;
	ListView listView;
	private View footerView;
	TextView footerLoadMore;
	LinearLayout footerLoadLayout;
	private ComboSeekBar radiusSeekBar;

	BicycleManager bicycleService;

	private String searchKeyword;
	private LocationManager locationHelper;
	/**
	 * Radius values from the bicycle_search_radius_option array; the seek bar's selected index
	 * picks searchRadius out of it, starting at the first entry.
	 */
	int[] radiusOptions;
	int searchRadius;

	/**
	 * The adapter reads this list directly, and the callbacks are given this activity, so every
	 * change needs adapter.notifyDataSetChanged().
	 */
	List<BicycleStation> stations = new ArrayList<BicycleStation>();
	private List<BicycleFavorite> favorites = new ArrayList<BicycleFavorite>();

	private PoiInfo selectedPoi = null;

	BaseAdapter adapter = new BicycleStationAdapter(this);

	@Override
	public void onDataChanged() {
		reloadFavorites();
	}

	public void back(View view) {
		onBackPressed();
	}

	/**
	 * The manager singleton carries the current list to the map screen; request code 1 identifies
	 * its result in onActivityResult.
	 */
	public void goBicycleMap(View view) {
		bicycleService.setStations(stations);
		Intent toMapIntent = new Intent(this, BicycleMapActivity.class);
		startActivityForResult(toMapIntent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				radiusSeekBar.setSelection(bicycleService.getRadiusSelection());
				searchRadius = radiusOptions[bicycleService.getRadiusSelection()];
			} else if (requestCode == 0) {
				selectedPoi = new PoiInfo();
				selectedPoi.setName(data.getStringExtra("name"));
				selectedPoi.setLatE6(data.getIntExtra("latE6", 0));
				selectedPoi.setLngE6(data.getIntExtra("lngE6", 0));
				addressInput.setText(selectedPoi.getName());
				searchNearbyBicycleStation(
						selectedPoi.getLngE6() / 1e6,
						selectedPoi.getLatE6() / 1e6);
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent poiSearchIntent = new Intent(this, PoiSearchActivity.class);
		poiSearchIntent.putExtra("tag", "请输入位置名称");
		startActivityForResult(poiSearchIntent, 0);
	}

	@Override
	protected void onCreate(Bundle args) {
		super.onCreate(args);
		setContentView(R.layout.activity_bicycle);
		bicycleService = BicycleManager.getInstance();
		if (UserManager.getInstance().isLoggedIn()) {
			bicycleService.setListener(this);
			reloadFavorites();
		}
		locationHelper = LocationManager.getInstance();
		findViewById(R.id.search_map_btn).setVisibility(View.GONE);
		addressInput = (EditText) findViewById(R.id.search_edit);
		addressInput.setHint("请输入位置名称");
		addressInput.setFocusable(false);
		addressInput.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.bicycle_station_list);
		refreshListView.setOnRefreshListener(new StationRefreshListener(this));
		refreshListView.setOnItemClickListener(new StationItemClickListener(this));

		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		footerView = LayoutInflater.from(BicycleActivity.this).inflate(
				R.layout.list_page_load, null);
		footerLoadMore = (TextView) footerView.findViewById(R.id.more_id);
		footerLoadLayout = (LinearLayout) footerView
				.findViewById(R.id.load_id);
		footerLoadMore.setOnClickListener(new LoadMoreClickListener(this));

		radiusSeekBar = (ComboSeekBar) findViewById(R.id.bicycle_seekbar);
		radiusOptions = getResources().getIntArray(
				R.array.bicycle_search_radius_option);
		searchRadius = radiusOptions[0];
		List<String> radiusTexts = new ArrayList<String>();
		for (int i = 0; i < radiusOptions.length; i++) {
			radiusTexts.add(radiusOptions[i] + "米");
		}
		radiusSeekBar.setAdapter(radiusTexts);
		radiusSeekBar.setSelection(0);
		radiusSeekBar.setOnItemClickListener(new RadiusItemClickListener(this));

		Intent intent = getIntent();
		// A "bus_stop" caller supplies Double lng and lat extras; if either is missing, no search
		// starts. Any other caller searches around the last known location, or gets a toast when
		// there is none.
		if ("bus_stop".equals(intent.getStringExtra("flag"))) {
			Double lngDouble = (Double) intent
					.getSerializableExtra("lng");
			Double latDouble = (Double) intent
					.getSerializableExtra("lat");
			if (lngDouble != null && latDouble != null) {
				searchNearbyBicycleStation(lngDouble.doubleValue(), latDouble.doubleValue());
			}
		} else {
			if (locationHelper.getLastLocation() == null) {
				CommonUtils.showToast(R.string.toast_location_failed);
			} else {
				BDLocation location = locationHelper.getLastLocation();
				searchNearbyBicycleStation(location.getLongitude(),
						location.getLatitude());
			}
		}
	}

	@Override
	protected void onDestroy() {
		bicycleService.setListener(null);
		bicycleService.setStations(null);
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean isSearchKey = event != null
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_ENTER == event.getKeyCode();
		if (isSearchKey) {
			searchFromInput(view);
		}
		return false;
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	public void refreshAllBicycleStatus(View view) {
		// Skips when a refresh is already running, so only one status query is in flight from
		// here.
		if (!refreshListView.isRefreshing()) {
			refreshListView.setRefreshing();
			refreshAllBicycleStatus();
		}
	}

	public void searchNearbyBicycleStation(View view) {
		if (locationHelper.getLastLocation() == null) {
			CommonUtils.showToast(R.string.toast_location_failed);
		} else {
			BDLocation location = locationHelper.getLastLocation();
			searchNearbyBicycleStation(location.getLongitude(),
					location.getLatitude());
		}
	}

	/**
	 * Replaces the list with the stations held in favorites, skipping favorites without one, then
	 * refreshes their status; guests get a toast.
	 */
	public void showBicycleFavorites(View view) {
		if (UserManager.getInstance().isLoggedIn()) {
			hideFooter();
			stations.clear();
			for (BicycleFavorite favorite : favorites) {
				if (favorite.getBikeStation() != null) {
					stations.add(favorite.getBikeStation());
				}
			}
			adapter.notifyDataSetChanged();
			refreshAllBicycleStatus(view);
		} else {
			CommonUtils.showToast(R.string.toast_bicycle_favorite_unlogin);
		}
	}

	private void searchFromInput(View view) {
		// An empty field only shows a toast. Otherwise the keyword is kept for later pages and the
		// list is cleared, so the first page starts at offset 0.
		if (TextUtils.isEmpty(addressInput.getText().toString())) {
			CommonUtils.showToast(R.string.toast_bicycle_station_empty);
		} else {
			CommonUtils.hideKeyboard(view);
			hideFooter();
			stations.clear();
			adapter.notifyDataSetChanged();
			searchKeyword = addressInput.getText().toString();
			searchBicycleStations(searchKeyword, true);
		}
	}

	void bindFavoriteButton(Button favoriteButton, BicycleStation bicycleStation) {
		// The button's tag records whether the manager already has the station as a favorite, true
		// or false; the text and color are set to match.
		Resources resources = getResources();
		List<BicycleFavorite> list = bicycleService.findFavorites(bicycleStation);
		if (list.size() > 0) {
			favoriteButton.setTag(true);
			favoriteButton.setText(R.string.bicycle_already_favorite);
			favoriteButton.setTextColor(resources.getColor(R.color.green_text));
		} else {
			favoriteButton.setTag(false);
			favoriteButton.setText(R.string.bicycle_favorite);
			favoriteButton.setTextColor(resources.getColor(R.color.black_text));
		}
		favoriteButton.setOnClickListener(new FavoriteButtonListener(this, favoriteButton, bicycleStation));
	}

	private void searchBicycleStations(String stationName, boolean showProgress) {
		// The offset is the count already listed and the page size is 20, so with 40 shown the
		// next request starts at 40. Without showProgress, the callback gets a null dialog.
		ProgressDialog progressDialog = null;
		if (showProgress) {
			progressDialog = ProgressDialog.show(BicycleActivity.this, null,
					getString(R.string.bicycle_progress_querying), false, false);
		}
		try {
			bicycleService.searchStations(stationName, stations.size(),
					20, new KeywordSearchCallback(this, progressDialog));
		} catch (UnsupportedEncodingException e) {
		}
	}

	private void reloadFavorites() {
		favorites.clear();
		favorites.addAll(bicycleService.getFavoriteList());
	}

	final void createFavorite(Button favoriteButton,
			BicycleStation bicycleStation) {
		final ProgressDialog progressDialog = ProgressDialog.show(
				BicycleActivity.this, null,
				getString(R.string.bicycle_progress_favorite_creating), false,
				false);
		bicycleService.addFavorite(bicycleStation, new FavoriteCreateCallback(this, progressDialog, favoriteButton));
	}

	final void loadMoreStations() {
		// Swaps the footer link for its loading layout and fetches the next page of the saved
		// keyword, without a dialog.
		footerLoadMore.setVisibility(View.GONE);
		footerLoadLayout.setVisibility(View.VISIBLE);
		searchBicycleStations(searchKeyword, false);
	}

	final void deleteFavorite(Button favoriteButton,
			BicycleStation bicycleStation) {
		ProgressDialog progressDialog = ProgressDialog.show(
				BicycleActivity.this, null,
				getString(R.string.bicycle_progress_favorite_deleting), false,
				false);
		bicycleService.removeFavorite(bicycleStation, new FavoriteDeleteCallback(this, progressDialog, favoriteButton));
	}

	final void updateRefreshTime() {
		// Labels the refresh header with the current time, in medium date and time format for the
		// Chinese locale, inside the bicycle_update_time pattern.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM, Locale.CHINA);
		String updateTime = String.format(
				getString(R.string.bicycle_update_time), df.format(new Date()));
		refreshListView.setLastUpdatedLabel(updateTime);
	}

	final void showFooter() {
		// A footer count of one or less is treated as the footer being absent; these checks keep
		// it from being attached twice or removed when missing.
		if (listView.getFooterViewsCount() <= 1) {
			listView.addFooterView(footerView);
		}
	}

	final void hideFooter() {
		if (listView.getFooterViewsCount() > 1) {
			listView.removeFooterView(footerView);
		}
	}

	final void refreshAllBicycleStatus() {
		// Queries status for every listed station number in list order; an empty list sends no
		// query and ends the refresh indicator at once.
		if (stations.size() > 0) {
			List<String> stationNumbers = new ArrayList<String>();
			for (int j = 0; j < stations.size(); j++) {
				stationNumbers.add(stations.get(j).getStationNumber());
			}
			bicycleService.queryStationStatus(stationNumbers, new StatusRefreshCallback(this));
		} else {
			refreshListView.onRefreshComplete();
		}
	}

	private void searchNearbyBicycleStation(double lng, double lat) {
		// Nearby searches take no page offset, so the footer is hidden and the list cleared before
		// querying within the current searchRadius.
		ProgressDialog progressDialog = ProgressDialog.show(
				BicycleActivity.this, null,
				getString(R.string.bicycle_progress_querying), false, false);
		hideFooter();
		stations.clear();
		adapter.notifyDataSetChanged();
		bicycleService.searchNearbyStations(lng, lat, searchRadius, new NearbySearchCallback(this, progressDialog));
	}
}
