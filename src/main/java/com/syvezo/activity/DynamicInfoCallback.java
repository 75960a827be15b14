/*
 * Turns the dynamic-info result into HomeFragment's notice lines, formatted as "type :
 * description", showing the notice view and starting its rotation when any exist; a failure only
 * shows a toast.
 */
package com.syvezo.activity;

import android.view.View;

import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.dynamic.DynamicInfo;

import java.util.Iterator;
import java.util.List;

class DynamicInfoCallback implements ResultCallback {
    final HomeFragment fragment;

    DynamicInfoCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        List<DynamicInfo> dynamicInfos = (List) result;
        fragment.noticeTexts.clear();
        // A null result leaves the list empty and the view's visibility unchanged.
        if(dynamicInfos != null)
        {
            DynamicInfo info;
            String notice;
            // The update clause adds each line after the body formats it.
            for(Iterator<DynamicInfo> iterator = dynamicInfos.iterator(); iterator.hasNext(); fragment.noticeTexts.add(notice))
            {
                info = iterator.next();
                notice = String.format("%s : %s", new Object[] {
                        info.getType(), info.getDes()
                });
            }

            if(fragment.noticeTexts.size() > 0)
            {
                fragment.noticeView.setVisibility(View.VISIBLE);
                // Message 0 is the code ScrollHandler uses to show the next notice.
                fragment.handler.sendEmptyMessage(0);
            } else
            {
                fragment.noticeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {
        CommonUtils.showToast(message);
    }
}
