/*
 * Feeds load progress into WebViewActivity's progress bar and asks the user before any page may
 * read the device location.
 */
package com.syvezo.activity;

import com.syvezo.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    ProgressWebChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Non-cancelable, so the user must pick OK or cancel, and the callback gets exactly one
        // answer.
        new AlertDialog.Builder(activity).setTitle(R.string.app_message_dialog_title)
                .setMessage(origin + " 请求获取您的位置信息")
                .setCancelable(false)
                .setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Grants access for this origin; the final false means the choice is not
                        // kept past the current page, so the prompt comes back on later requests.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                }).create().show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100; PageWebViewClient hides the bar when the page finishes.
        activity.mProgressBar.setProgress(newProgress);
    }
}
