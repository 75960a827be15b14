/*
 * Shows a pull-to-refresh list of server items that a search box narrows down. allItems keeps the
 * last loaded set and shownItems the subset the adapter reads. filterItems rebuilds shownItems
 * from allItems and notifies the adapter. Text changes are debounced: each one cancels the pending
 * filter and schedules this Runnable again 400 ms later on the search box. Data loads once in
 * onCreate and again on each pull.
 */
package com.syvezo.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvezo.common.R;

import java.util.ArrayList;
import java.util.List;

public class TrafficDynamicActivity extends Activity implements Runnable, TextWatcher {

    List<DynamicInfo> allItems = new ArrayList<DynamicInfo>();
    /**
     * It reads shownItems only when the list asks for rows, so creating it before onCreate works.
     */
    BaseAdapter adapter = new DynamicAdapter(this);
    List<DynamicInfo> shownItems = new ArrayList<DynamicInfo>();

    PullToRefreshListView refreshList;
    private EditText searchBox;

    public void loadData() {
        DynamicInfoLoader.loadDynamicInfo(new LoadCallback(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Dropping the pending run leaves at most one filter queued, so it fires only after 400 ms
        // without typing.
        searchBox.removeCallbacks(this);
        searchBox.postDelayed(this, 400);
    }

    public void filterItems() {
        String filterText = searchBox.getText().toString();
        shownItems.clear();
        if (TextUtils.isEmpty(filterText)) {
            // An empty search shows every loaded item.
            shownItems.addAll(allItems);
        }
        else {
            for (DynamicInfo item : allItems) {
                // Case-sensitive substring match on type or description. A missing field does not match.
                if ((item.getType() != null && item.getType().indexOf(filterText) != -1)
                        || (item.getDes() != null && item.getDes().indexOf(filterText) != -1)) {
                    shownItems.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_traffic_dynamic);
        findViewById(R.id.line).setVisibility(View.GONE);
        searchBox = (EditText) findViewById(R.id.search);
        searchBox.setHint("请输入道路简称");
        searchBox.addTextChangedListener(this);
        refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list);
        ListView listView = refreshList.getRefreshableView();
        listView.setAdapter(adapter);

        refreshList.setOnRefreshListener(new RefreshListener(this));

        // First load when the screen opens; later loads come from pulls.
        loadData();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Runs the delayed search filter.
    @Override
    public void run() {
        // postDelayed runs this on the UI thread.
        filterItems();
    }

}
