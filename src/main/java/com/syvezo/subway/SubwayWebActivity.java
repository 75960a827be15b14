/*
 * Shows the subway map from a bundled HTML page in a WebView and turns taps on it into a start and
 * an end station. The page calls choosepoint and detail through the bridge named demo; each pick
 * is stored and echoed back to the page as a mark, and once a start and an end with different ids
 * are set, queryTransfer fetches routes through SubwayApi. ShowTransfer fills a bottom popup from
 * the first route and dims the window; a map touch or dismissal hides the points and restores the
 * alpha.
 */
package com.syvezo.subway;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvezo.R;
import com.syvezo.activity.WebViewActivity;
import com.syvezo.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地铁查询页面
 */
public class SubwayWebActivity extends WebViewActivity {
    /**
     * btnLeft holds 1 once a start is picked in the current round and btnRight holds 0 once an end
     * is; -1 means not yet, and EndAndStart resets both when a pair completes.
     */
    private int btnLeft = -1;
    private int btnRight = -1;
    private String startName;
    private int startId;
    int startIndex;
    int endId;
    int endIndex;
    String endName;

    /**
     * Created in the constructor, so it uses the looper of the thread that builds the activity;
     * hidePoint posts through it.
     */
    private Handler mHandler;

    PopupWindow popupWindow;
    TextView tvBeginStation;
    TextView tvEndStation;
    TextView tvTransfer;
    TextView tvListBeginStation;
    ListView lvTransferStations;

    List<SubwayTransferStation> transferStations = new ArrayList<SubwayTransferStation>();

    View.OnClickListener onEndStationClick = new SubwayEndStationClickListener(
            this);
    private BaseAdapter mAdapter = new SubwayTransferStationAdapter(this);

    public SubwayWebActivity() {
        mHandler = new Handler(new SubwayNoOpHandlerCallback(this));
    }

    /**
     * Escapes text for use inside a single-quoted JavaScript string literal.
     */
    static String escapeJs(String text) {
        // Backslashes are doubled before quotes are escaped so the backslashes added for quotes
        // are not doubled again; O'Neil becomes O\'Neil.
        return text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'");
    }

    final void ShowTransfer(SubwayTransfer[] trans) {
        if (trans.length > 0) {
            // Only the first route is shown, and the station list is rebuilt from its segments.
            SubwayTransfer ts = trans[0];
            transferStations.clear();
            for (SubwaySegment segment : ts.getSegments()) {
                // A segment with onIndex 2 and offIndex 5 adds its line's stations at 2, 3 and 4.
                for (int i = segment.getOnIndex(); i < segment.getOffIndex(); i++) {
                    SubwayStation station = segment.getSubwayLine()
                            .getStations().get(i);
                    SubwayTransferStation transferStation = new SubwayTransferStation();
                    transferStation.stationId = station.getId();
                    transferStation.stationIndex = station.getStationIndex();
                    transferStation.stationName = station.getStationName();
                    transferStations.add(transferStation);
                }
            }

            tvBeginStation.setText(startName);
            tvEndStation.setText(endName);
            tvListBeginStation.setText(startName);

            // With 7 stations on lines A, B and C this gives 共经过7站,乘坐A,换乘B,C; one segment stops
            // after the first line name.
            String transferstr = String.format("共经过%d站,乘坐%s",
                    transferStations.size(), ts.getSegments().get(0)
                            .getSubwayLine().getLineName());

            if (ts.getSegments().size() > 1) {
                transferstr += ",换乘";
                for (int i = 1; i < ts.getSegments().size(); i++) {
                    if (i == ts.getSegments().size() - 1)
                        transferstr += ts.getSegments().get(i).getSubwayLine()
                                .getLineName();
                    else
                        transferstr += ts.getSegments().get(i).getSubwayLine()
                                .getLineName() + ",";

                }
            }

            tvTransfer.setText(transferstr);
            mAdapter.notifyDataSetChanged();

            // An open popup only gets new texts and rows, so dimming happens once per opening and
            // SubwayPopupDismissListener undoes it.
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.update();
                backgroundAlpha(0.4f);
            }
        } else {
            CommonUtils.showLongToast("无换乘信息");
            hidePoint();
        }
    }

    final void queryTransfer() {
        // Not cancellable; it stays until SubwayTransferQueryCallback dismisses it on success or
        // failure.
        ProgressDialog dialog = ProgressDialog.show(this, null,
                getString(R.string.transfer_querying), false, false);
        SubwayApi.loadTransfers(startId, endId, new SubwayTransferQueryCallback(this, dialog));
    }

    /**
     * Stores a start (type 1) or end (type 0) pick whose id differs from the other end's, resets
     * both round flags, marks it and queues the query; a pick with the other end's id changes
     * nothing.
     */
    public void EndAndStart(int type, int statoinIndex, String name,
                            int stationId, String stationName) {
        if (type == 1 && endId != stationId) {

            this.btnLeft = -1;
            this.btnRight = -1;

            this.startIndex = statoinIndex;
            this.startId = stationId;
            this.startName = stationName;
            mWebView.post(new SubwayChoosePointSwapStartRunnable(this, type,
                    name, statoinIndex));

            // From the page this runs on the WebView's bridge thread, and the query opens a
            // dialog, so it is moved to the UI thread.
            this.runOnUiThread(new SubwayQueryTransferAfterStartRunnable(this));

        } else if (type == 0 && startId != stationId) {

            this.btnLeft = -1;
            this.btnRight = -1;

            this.endIndex = statoinIndex;
            this.endId = stationId;
            this.endName = stationName;
            mWebView.post(new SubwayChoosePointSwapEndRunnable(this, type, name,
                    statoinIndex));

            this.runOnUiThread(new SubwayQueryTransferAfterEndRunnable(this));
        }
    }

    /**
     * Returns 1 when neither flag equals type: with btnLeft 1, btnRight -1 and type 0, the pick
     * completes a pair.
     */
    public int IsDiffrent(int type) {
        if (btnLeft != type && btnRight != type)
            return 1;

        return 0;
    }

    /**
     * Stores the pick and sets its flag without querying; a repeat pick of the same kind replaces
     * the earlier one, and other types are ignored.
     */
    public void StartOrEnd(int type, int stationIndex, String name,
                           int stationId, String stationName) {
        if (type == 1) {

            this.startIndex = stationIndex;
            this.startId = stationId;
            this.startName = stationName;

            btnLeft = 1;
            mWebView.post(new SubwayChoosePointStartRunnable(this, type, name,
                    stationIndex));
        } else if (type == 0) {

            this.endIndex = stationIndex;
            this.endId = stationId;
            this.endName = stationName;

            btnRight = 0;
            mWebView.post(new SubwayChoosePointEndRunnable(this, type, name,
                    stationIndex));

        }
    }

    /**
     * Writing the attributes back makes the new alpha apply; FLAG_DIM_BEHIND is added on every
     * call and not cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The first pick of a round, or a repeat of a picked kind, goes to StartOrEnd; the other kind
     * goes to EndAndStart. name is echoed to the page while stationName is stored for display.
     */
    @JavascriptInterface
    public void choosepoint(int type, String name, int statoinIndex,
                            String stationName, int stationId) {
        if (btnLeft == -1 && btnRight == -1) {
            StartOrEnd(type, statoinIndex, name, stationId, stationName);
        } else {

            if (IsDiffrent(type) == 1) {
                EndAndStart(type, statoinIndex, name, stationId, stationName);
            } else {
                StartOrEnd(type, statoinIndex, name, stationId, stationName);
            }
        }
    }

    /**
     * Called by the page to open the station page in type 1, passing the two button labels and the
     * name under the key stationName.
     */
    @JavascriptInterface
    public void detail(String btnLeftName, String btnRightName,
                       int stationIndex, String name, int stationId) {
        Intent intent = new Intent(SubwayWebActivity.this,
                SubwayStationActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("btnLeftName", btnLeftName);
        bundle.putString("btnRightName", btnRightName);
        bundle.putInt("stationIndex", stationIndex);
        bundle.putString("stationName", name);
        bundle.putInt("stationId", stationId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void hidePoint() {
        mHandler.post(new SubwayHidePointRunnable(this));
    }

    public void onBeginStationClick(View v) {
        Intent intent = new Intent(SubwayWebActivity.this,
                SubwayStationActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putInt("stationIndex", startIndex);
        bundle.putString("name", startName);
        bundle.putInt("stationId", startId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setBuiltInZoomControls(true);

        // set default scale
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Widths under 720 px keep the default scale; 900 px gets 100 percent and 1080 px gets
        // 150.
        if (width >= 720 && width < 1080) {
            mWebView.setInitialScale(100);
        } else if (width >= 1080) {
            mWebView.setInitialScale(150);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new SubwayWebViewClient(this));
        mWebView.setWebChromeClient(new SubwayWebChromeClient(this));
        // Added before the page loads so demo exists from the first load; the page can call only
        // the methods marked @JavascriptInterface.
        mWebView.addJavascriptInterface(this, "demo");
        mWebView.loadUrl("file:///android_asset/subway.html");

        View transferView = LayoutInflater.from(this).inflate(
                R.layout.view_transfer_popup, null);
        tvBeginStation = (TextView) transferView.findViewById(R.id.beginStation);
        tvEndStation = (TextView) transferView.findViewById(R.id.endStation);
        tvTransfer = (TextView) transferView.findViewById(R.id.transfer);
        tvListBeginStation = (TextView) transferView
                .findViewById(R.id.listbeginStation);
        lvTransferStations = (ListView) transferView
                .findViewById(R.id.transferstationlist);
        lvTransferStations.setAdapter(mAdapter);
        popupWindow = new PopupWindow(transferView);
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new SubwayPopupDismissListener(this));
        mWebView.setOnTouchListener(new SubwayPopupTouchListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Relaunch extras are replayed as a page pick; getInt gives 0 for a missing key, so a
        // missing btnChoose counts as an end pick.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                String name = bundle.getString("btnName");
                int stationIndex = bundle.getInt("stationIndex");
                String stationName = bundle.getString("stationName");
                int stationId = bundle.getInt("stationId");
                int type = bundle.getInt("btnChoose");
                choosepoint(type, name, stationIndex, stationName, stationId);
            } catch (Exception e) {
                Log.e("subway",e.getMessage());
            }
        }
    }

}
