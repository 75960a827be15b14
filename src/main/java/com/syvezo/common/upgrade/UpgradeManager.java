package com.syvezo.common.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.syvezo.R;
import com.syvezo.common.net.http.HttpHelper;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ConfigManager;

/**
 * Asks the server for the latest version and offers its download when it is newer than this app.
 */
public class UpgradeManager {
    private static UpgradeManager instance;

    private Context context;

    /** The server's latest version. */
    static class VersionInfo {
        int versionCode;
        String versionName;
        String url;
    }

    private UpgradeManager() {
    }

    public static synchronized UpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        instance.context = context;
        return instance;
    }

    public void checkUpdate(final boolean notifyLatest) {
        final Context target = context;
        String url = HttpHelper.buildUrl(ConfigManager.getInstance().getServiceHost("bus", 0), "version/latest");
        HttpHelper.get(url, new JsonResponseHandler(VersionInfo.class) {
            @Override
            public void onSuccess(Object result) {
                VersionInfo latest = (VersionInfo) result;
                if (latest.versionCode > currentVersionCode(target)) {
                    showUpgradeDialog(target, latest);
                } else if (notifyLatest) {
                    CommonUtils.showToast(R.string.upgrade_latest);
                }
            }
        });
    }

    private static int currentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static void showUpgradeDialog(final Context context, final VersionInfo latest) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.upgrade_title, latest.versionName))
                .setPositiveButton(R.string.upgrade_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.url)));
                    }
                })
                .setNegativeButton(R.string.app_cancel, null)
                .create().show();
    }
}
