/*
 * Base activity for tabbed screens. onCreate sets the layout, sets up the TabHost found by the
 * platform tabhost id, and creates a TabManager over R.id.realtabcontent; subclasses then add
 * tabs, each a page class plus an argument bundle. The current tab's tag is saved and restored
 * when the activity is recreated. An overriding initLayout must still provide both of those ids.
 */
package com.syvezo.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvezo.common.R;

/**
 * Tabs选择的基类
 */
public class TabBaseActivity extends FragmentActivity {
    static final String TAG = TabBaseActivity.class.getSimpleName();

    protected TabHost tabHost;

    protected TabManager tabManager;

    protected void initLayout() {
        setContentView(R.layout.fragment_tabs);
    }

    /**
     * 导航栏背景
     */
    protected void setTabWidgetBackground(int resourceId) {
        // Ids of zero or below are ignored, so the call from onCreate with 0 leaves the widget's
        // background unchanged.
        if (resourceId > 0) {
            tabHost.getTabWidget().setBackgroundResource(resourceId);
        }
    }

    public void onTabSelected(String tabId) {
        // override if need
    }

    public void addTab(String title, int iconId, Class<?> pageClass, Bundle args) {
        View indicator = LayoutInflater.from(this).inflate(R.layout.default_tab_indicator, null);
        TextView label = (TextView) indicator.findViewById(R.id.tab_label);
        label.setText(title);
        ImageView icon = (ImageView) indicator.findViewById(R.id.tab_icon);
        icon.setImageResource(iconId);
        // This overload only builds the default icon-and-label indicator and delegates to the View
        // overload.
        addTab(title, indicator, pageClass, args);
    }

    public void addTab(String title, View indicator, Class<?> pageClass, Bundle args) {
        // The title doubles as the tab's tag, which is the value saved and restored by the
        // instance-state methods.
        if (title == null) {
            throw new IllegalArgumentException("title cann't be null!");
        }
        tabManager.addTab(tabHost.newTabSpec(title).setIndicator(indicator), pageClass, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initLayout must run before findViewById, or the tab host would not be in the view tree
        // yet.
        initLayout();

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must be called on a TabHost obtained by id before any tab is added.
        tabHost.setup();

        tabManager = new TabManager(this, tabHost, R.id.realtabcontent);
        setTabWidgetBackground(0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Tabs are added in onCreate, which runs before this callback, so the saved tag can match
        // an existing tab.
        tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", tabHost.getCurrentTabTag());
    }

}
