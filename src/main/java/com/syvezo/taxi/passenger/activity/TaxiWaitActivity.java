/*
 * Waiting screen shown after a taxi call is submitted. onCreate reads the CallTaxiRequest, centres
 * a map on a pickup pin and posts pollRunnable. CallTaxiCallback then either opens the tracking
 * screen through openTrackPage or re-posts the request every 2 seconds, calling showCallFailed
 * once the attempts run out. The handler, the cancelled flag, retryCount and taxi are shared with
 * that callback. Every back press goes through the cancel confirmation rather than closing the
 * screen directly.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.TileDirection;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.api.TaxiService;
import com.syvezo.taxi.passenger.domain.CallTaxiRequest;
import com.syvezo.taxi.passenger.protocol.CallTaxi;

public class TaxiWaitActivity extends Activity implements ViewSwitcher.ViewFactory {

    TaxiService taxiService = TaxiService.getInstance();

    /**
     * Set from the "request" extra, and every poll resends its fields.
     */
    CallTaxiRequest request;
    /**
     * Pickup node rebuilt from the request. PassengerPinOverlay and openTrackPage both read it, so
     * it must be set before the overlay is created.
     */
    MKPlanNode srcNode;
    /**
     * Replaced by CallTaxiCallback on each successful reply and forwarded to the tracking screen.
     */
    CallTaxi taxi;

    MapView mapView = null;
    private MapController mapController = null;
    private PassengerPinOverlay pinOverlay;

    private TextSwitcher msgSwitcher;

    Handler handler = new Handler();
    /**
     * Checked by CallTaxiCallback before it re-posts a request.
     */
    boolean cancelled = false;

    /**
     * Each retry re-posts the task that made the call, which is this same instance, so
     * removeCallbacks with this field also removes queued retries.
     */
    Runnable pollRunnable = new CallTaxiTask(this);

    /**
     * CallTaxiCallback increments it on each non-zero-state or failed reply, and reaching 6 shows
     * the failure dialog.
     */
    int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while waiting for replies.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_taxi_wait);

        request = (CallTaxiRequest) getIntent().getSerializableExtra("request");
        srcNode = new MKPlanNode();
        srcNode.name = request.getOnAddr();
        // Degrees become microdegrees, with longitude taken from getOnLn; 116.397 becomes
        // 116397000.
        srcNode.pt = new GeoPoint((int)(request.getOnLat() * 1e6), (int) (request.getOnLn() * 1e6));

        mapView = (MapView) findViewById(R.id.taxi_wait_mapview);
        mapController = mapView.getController();
        mapController.setOverlookingGesturesEnabled(false);
        mapController.setRotationGesturesEnabled(false);
        mapController.setZoom(17);
        mapController.setCenter(srcNode.pt);

        Drawable pin = getResources().getDrawable(R.drawable.taxi_pin_passenger);
        pinOverlay = new PassengerPinOverlay(this, this, pin);
        mapView.getOverlays().add(pinOverlay);

        mapView.refresh();

        msgSwitcher = (TextSwitcher) findViewById(R.id.taxi_wait_msginfo);

        msgSwitcher.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(this,R.anim.push_bottom_in);
        Animation out = AnimationUtils.loadAnimation(this,R.anim.push_top_out);
        msgSwitcher.setInAnimation(in);
        msgSwitcher.setOutAnimation(out);

        msgSwitcher.setText(getString(R.string.taxi_driver_reply_waiting));

        // The first request goes out once onCreate returns to the message loop.
        handler.post(pollRunnable);
    }

    /**
     * The flag is set first so that a reply already in flight does not re-post; pending polls are
     * then removed and the screen closes.
     */
    public void stopWaiting() {
        cancelled = true;
        handler.removeCallbacks(pollRunnable);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes every pending poll along with any other message.
            handler.removeCallbacksAndMessages(null);
        }
        mapView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        CommonUtils.tileBackground(this, msgSwitcher, R.drawable.taxi_paper_carinfo, TileDirection.X);
    }

    public void openTrackPage(CallTaxi taxi) {
        Intent track = new Intent(this, TaxiTrackActivity.class);
        // Sends the taxi field rather than the parameter; from CallTaxiCallback the two are the
        // same object.
        track.putExtra("taxi_info", this.taxi);
        // Pickup coordinates go as microdegree ints under the keys that TaxiTrackActivity reads.
        track.putExtra("src_latE6", srcNode.pt.getLatitudeE6());
        track.putExtra("src_lngE6", srcNode.pt.getLongitudeE6());
        startActivity(track);
        // RESULT_OK is set before finishing, so the waiting screen closes as soon as tracking
        // opens.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its confirm button, which also
     * finishes the screen.
     */
    public void showCallFailed(CallTaxi taxi) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage("电召失败")
                .setPositiveButton(R.string.confirm, new FinishOnClickListener(this))
                .setCancelable(false)
                .create().show();
    }

    public void back(View view) {
        // Polling stops before the cancel confirmation appears, and starts again if the call is kept.
        cancelled = true;
        handler.removeCallbacks(pollRunnable);
        onBackPressed();
    }

    public void cancelCallTaxi(View view) {
        // The negative button stops waiting, and the positive button (or closing the dialog) keeps
        // waiting, polling again if the back button stopped it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(R.string.alert_taxi_call_cancel)
                .setNegativeButton(R.string.taxi_call_cancel, new CancelWaitOnClickListener(this))
                .setPositiveButton(R.string.taxi_call_not_cancel, new KeepWaitingListener(this))
                .setOnCancelListener(new KeepWaitingListener(this))
                .create()
                .show();
    }

    /**
     * Builds each view that the TextSwitcher swaps in: centred 14sp text in the brown text colour.
     */
    @Override
    public View makeView() {
        TextView t = new TextView(this);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        t.setTextColor(getResources().getColor(R.color.brown_text));
        return t;
    }

    public void moveToSrcPlace(View view) {
        // Pans back to the pickup point without changing the zoom.
        mapController.animateTo(srcNode.pt);
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back key and the back button lead here, so leaving always asks for
        // confirmation first.
        cancelCallTaxi(null);
    }
}
