/*
 * Handles the ride-history query. A non-null result replaces the activity's historyList as an
 * unchecked List and refreshes the adapter, and a null result changes nothing. A failure shows a
 * toast saying the history query failed.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class TaxiHistoryCallback implements ResultCallback {
    final TaxiHistoryActivity activity;

    TaxiHistoryCallback(TaxiHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, final Object result) {
        if (result != null) {
            activity.historyList = (List) result;
            activity.historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, final String message) {
        CommonUtils.showToast("叫车历史查询失败");
    }
}
