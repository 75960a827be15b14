/*
 * Order form where the passenger checks the pickup point, picks an optional destination, chooses
 * between now and a reserved time, and sets a tip. callTaxi then packs all of this into a
 * CallTaxiRequest and starts the waiting screen. The pickup comes from intent extras in onCreate,
 * and the destination arrives through onActivityResult. orderType, reserveTime and tipCount hold
 * the order state that callTaxi reads.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.TileDirection;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.domain.CallTaxiRequest;
import com.syvezo.taxi.passenger.timepicker.TimePickerWindow;

import java.util.Calendar;
import java.util.Date;

public class TaxiPublishActivity extends Activity {

    /**
     * Pickup point built from intent extras; GeoPoint holds coordinates as degrees times 1e6.
     */
    private MKPlanNode srcNode;
    /**
     * Optional destination, null until a result arrives and again after resetTaxiDest; while null,
     * the request carries null destination name and coordinates.
     */
    private MKPlanNode destNode;

    private View taxiPanel;
    private EditText fromEdit;
    private EditText toEdit;

    private ImageView destEditIcon;
    private ImageButton destResetButton;

    TextView timeView;
    TimePickerWindow timePickDialog;
    EditText tipCountEdit;
    Button minusTipButton;

    // 0: call now, 1: reserved time
    byte orderType = 0;
    /**
     * Must be set when orderType is 1, because callTaxi reads it for that case without a null
     * check.
     */
    Date reserveTime;
    /**
     * The plus and minus buttons change it in steps of 5, starting from 0.
     */
    int tipCount;

    /**
     * Shows the reset button only while the destination text is non-empty and the edit icon
     * otherwise, so exactly one of the two is visible.
     */
    final void updateResetVisibility() {
        if (TextUtils.isEmpty(toEdit.getText().toString())) {
            destResetButton.setVisibility(View.GONE);
            destEditIcon.setVisibility(View.VISIBLE);
        } else {
            destResetButton.setVisibility(View.VISIBLE);
            destEditIcon.setVisibility(View.GONE);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    public void callTaxi(View view) {
        // A reserved order must be at least 60 minutes ahead: at 10:00, a reserveTime of 10:50 is
        // rejected with a toast, while 11:05 passes because 11:00 is not later than it.
        if (orderType == 1) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.MINUTE, 60);
            if (now.getTimeInMillis() > reserveTime.getTime()) {
                CommonUtils.showToast(R.string.toast_taxi_reserve_time_passed);
                return;
            }
        }

        String srcName = srcNode.name;
        // Microdegrees become degrees, so 116397000 becomes 116.397.
        Double srcLng = srcNode.pt.getLongitudeE6() / 1E6;
        Double srcLat = srcNode.pt.getLatitudeE6() / 1E6;
        String destName = null;
        Double destLat = null;
        Double destLng = null;

        if (destNode != null) {
            destName = destNode.name;
            destLat = destNode.pt.getLatitudeE6() / 1E6;
            destLng = destNode.pt.getLongitudeE6() / 1E6;
        }
        // An immediate call still sends a time, which is the moment the button was pressed.
        if (orderType == 0) {
            reserveTime = new Date();
        }
        Intent taxiWait = new Intent(this, TaxiWaitActivity.class);
        // TaxiWaitActivity reads this back as a serializable extra under the same "request" key;
        // this screen stays open underneath it.
        taxiWait.putExtra("request", new CallTaxiRequest(srcLng, srcLat, srcName,
                destLng, destLat, destName, reserveTime, tipCount));
        startActivity(taxiWait);
    }

    /**
     * Lowers the tip by 5 and clamps it at 0, so 3 becomes 0 rather than -2; reaching 0 disables
     * the minus button.
     */
    public void minusTip(View view) {
        tipCount = tipCount - 5;
        if (tipCount < 0) {
            tipCount = 0;
        }
        tipCountEdit.setText(String.valueOf(tipCount));
        if (tipCount <= 0) {
            minusTipButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the destination, overwriting any earlier one; coordinate
        // extras that are missing default to 0.
        if (resultCode == Activity.RESULT_OK) {
            destNode = new MKPlanNode();
            destNode.name = data.getStringExtra("name");
            destNode.pt = new GeoPoint(data.getIntExtra("latE6", 0), data.getIntExtra("lngE6", 0));
            toEdit.setText(destNode.name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_publish);

        taxiPanel = findViewById(R.id.taxi_publish_pannel);

        Intent intent = getIntent();
        srcNode = new MKPlanNode();
        srcNode.name = intent.getStringExtra("src_name");
        // Missing pickup coordinates default to 0 in both axes.
        srcNode.pt = new GeoPoint(intent.getIntExtra("src_latE6", 0), intent.getIntExtra("src_lngE6", 0));

        fromEdit = (EditText) findViewById(R.id.publish_from);
        fromEdit.setText(srcNode.name);
        destEditIcon = (ImageView) findViewById(R.id.dest_edit_icon);
        destResetButton = (ImageButton) findViewById(R.id.dest_reset_btn);
        toEdit = (EditText) findViewById(R.id.publish_to);
        toEdit.setOnClickListener(new PublishPoiClickListener(this));
        toEdit.addTextChangedListener(new PoiTextWatcher(this));

        timeView = (TextView) findViewById(R.id.time);
        // The time field starts as now, which matches the default orderType of 0.
        timeView.setText(getText(R.string.now));
        timePickDialog = new TimePickerWindow(this);
        timePickDialog.setConfirmListener(new TimeSelectCallback(this));
        timePickDialog.setNowListener(new NowSelectCallback(this));

        tipCountEdit = (EditText) findViewById(R.id.tip_count);
        tipCountEdit.addTextChangedListener(new AmountTextWatcher(this));
        minusTipButton = (Button) findViewById(R.id.minus_tip);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, both gain and loss, so the panel background is tiled again
        // each time.
        CommonUtils.tileBackground(this, taxiPanel, R.drawable.taxi_paper_order, TileDirection.X);
    }

    /**
     * Raises the tip by 5 with no upper bound and re-enables the minus button once the tip is
     * above 0.
     */
    public void plusTip(View view) {
        tipCount = tipCount + 5;
        tipCountEdit.setText(String.valueOf(tipCount));
        if (tipCount > 0) {
            minusTipButton.setEnabled(true);
        }
    }

    /**
     * Clearing the text as well as the node keeps the field and the request in step.
     */
    public void resetTaxiDest(View view) {
        destNode = null;
        toEdit.setText(null);
    }

    public void showTimePickDialog(View view) {
        // The picker opens preset to the first 5-minute step after one hour ahead, a little over the
        // minimum lead that callTaxi enforces. It does nothing if the picker is already open.
        if (!timePickDialog.isShowing()) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.MINUTE, 60);
            timePickDialog.setTime(now);
            // The picker is anchored at the bottom centre of the window.
            timePickDialog.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

}
