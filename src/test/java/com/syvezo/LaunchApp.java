/*
 * Drives a full cold start under Robolectric and prints, rather than asserts, what each stage
 * shows. TestSupport.launch runs the splash until it starts the next activity, and that intent
 * then builds MainActivity. The tab labels, home grid titles, first ticker text and first alert
 * dialog are then read off the views. The fix is set before launch so a location is available from
 * the start. The test has no assertions; it fails when a TestSupport wait times out or a view
 * lookup returns null.
 */
package com.syvezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TextSwitcher;

import com.syvezo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher does, with the stub server up and a location fix, and prints what
 * the splash and then the main screen show. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Must come before launch so the splash sees a location during its startup.
        TestSupport.setFix();
        List<String> statuses = new ArrayList<String>();
        long start = System.currentTimeMillis();
        // launch blocks until the splash has started another activity. getNextStartedActivity then
        // consumes that intent, and statuses holds each change of the status text in the order
        // shown.
        Intent next = shadowOf(TestSupport.launch(statuses).get()).getNextStartedActivity();
        for (String status : statuses) {
            System.out.println("splash: " + status);
        }
        // start was taken before launch, so the time printed covers the splash's whole run, delay
        // included.
        System.out.println("splash handed over to " + next.getComponent().getShortClassName() + " after "
                + (System.currentTimeMillis() - start) + " ms");

        // Building from the splash's own intent carries over any extras the splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The first tab is selected by hand so the home page exists before the grid and ticker are
        // looked up.
        TabHost tabs = TestSupport.firstTab(main);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(R.id.tab_label);
            // Tab children without a tab_label view are skipped rather than failing.
            if (label != null) {
                labels.append(' ').append(label.getText());
            }
        }
        System.out.println("tabs:" + labels + " (showing " + tabs.getCurrentTabTag() + ")");

        GridView grid = main.findViewById(R.id.home_menu);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView gets no convertView, so each position inflates a fresh item to read its
            // title from.
            items.append(' ').append(((TextView) grid.getAdapter().getView(i, null, grid)
                    .findViewById(R.id.tv_info_title)).getText());
        }
        System.out.println("home:" + items);

        TextSwitcher ticker = main.findViewById(R.id.news_text);
        // The ticker fills in later than the screen appears, so this waits up to 10 s for
        // non-empty text.
        TestSupport.idleUntil(() -> ((TextView) ticker.getCurrentView()).getText().length() > 0);
        System.out.println("ticker: " + ((TextView) ticker.getCurrentView()).getText());

        // The dialog also appears after the main screen. Waiting for it keeps the print from
        // reading a null dialog.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
    }
}
