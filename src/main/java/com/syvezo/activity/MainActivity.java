/*
 * The main tabbed screen with home, nearby and profile tabs. It runs an upgrade check and a
 * feedback sync at creation, hooks analytics into pause and resume, and exits on a double back
 * press.
 */
package com.syvezo.activity;

import com.syvezo.R;

import android.os.Bundle;

import com.syvezo.common.WaybookApp;
import com.syvezo.common.activity.TabBaseActivity;
import com.syvezo.common.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class MainActivity extends TabBaseActivity {
    private long lastBackPressTime;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 3000 ms exit: a press at t=0 shows the prompt and stores the
        // time; another at t=2000 exits, while one at t=4000 prompts again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
            CommonUtils.showLongToast(R.string.app_exit_prompt);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Calls the application's onTerminate directly before the normal back handling closes
            // the activity.
            WaybookApp.getInstance().onTerminate();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.syvezo.common.upgrade.UpgradeManager.getInstance(this).checkUpdate(false);

        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();

        addTab("首页", R.drawable.tab_home, HomeFragment.class, null);
        addTab("附近", R.drawable.tab_nearby, MapFragment.class, null);
        addTab("我的", R.drawable.tab_user, ProfileFragment.class, null);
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
}
