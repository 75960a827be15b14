/*
 * Checks that the train screen opens with its title and loads the bundled train_index.html asset
 * into its WebView. The test also opens that asset itself and checks its HTML title, so both the
 * URL the activity loads and the file it points at are covered.
 */
package com.syvezo.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syvezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TrainActivityTest {

    @Test
    public void showsTheBundledTrainPage() throws Exception {
        TrainActivity activity = Robolectric.buildActivity(TrainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainActivity.class)).setup().get();
        assertEquals("火车", ((TextView) activity.findViewById(R.id.webview_title)).getText().toString());
        assertEquals("file:///android_asset/train_index.html", shadowOf(activity.mWebView).getLastLoadedUrl());
        // try-with-resources closes the asset stream even when the assertion fails, and the bytes
        // are decoded as UTF-8 so the Chinese title matches.
        try (InputStream page = activity.getAssets().open("train_index.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>火车</title>"));
        }
    }
}
