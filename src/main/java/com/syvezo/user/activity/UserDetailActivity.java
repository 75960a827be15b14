/*
 * Shows the current user's portrait, account, cellphone and name, saves an edited name, and
 * replaces the portrait. Choosing a portrait opens the system content picker; the picked image is
 * copied into a cache file and uploaded, and on success the portrait is reloaded and the screen's
 * result set to OK so the caller can tell it changed.
 */
package com.syvezo.user.activity;

import com.syvezo.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user's portrait, account, cellphone and name; the name can be changed and a new portrait
 * chosen and uploaded.
 */
public class UserDetailActivity extends Activity {
    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private static final int REQUEST_PORTRAIT = 1;

    private UserManager userManager;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private ImageView portraitView;
    private EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        userManager = UserManager.getInstance();
        imageLoader = ImageLoader.getInstance();
        // The default avatar shows while loading; images are kept in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_default_avatar).cacheInMemory(true).cacheOnDisk(true).build();

        UserInfo user = userManager.getCurrentUser();
        portraitView = (ImageView) findViewById(R.id.user_detail_portrait);
        nameText = (EditText) findViewById(R.id.user_detail_name);
        ((TextView) findViewById(R.id.user_detail_account)).setText(user.getUserName());
        ((TextView) findViewById(R.id.user_detail_cellphone)).setText(user.getCellphone());
        nameText.setText(user.getName());
        // Loads from whatever URL the user manager reports for the portrait.
        imageLoader.displayImage(userManager.getPortraitUrl(), portraitView, displayOptions);
    }

    public void saveName(View view) {
        String name = nameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh UserInfo holding only the id and the new name is sent, not the full current
        // user.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(userManager.getCurrentUser().getId());
        userInfo.setName(name);
        userManager.updateUser(userInfo, new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                Toast.makeText(UserDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }

            public void onFailure(int statusCode, String message) {
                Toast.makeText(UserDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void choosePortrait(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image type is accepted.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and an answer without data.
        if (requestCode != REQUEST_PORTRAIT || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The same cache file name is used every time, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "portrait_upload");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int count;
            // Copies in chunks of up to 4096 bytes until read returns no more; a 10000-byte image
            // can arrive as 4096, 4096 and 1808.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            // A copy error shows its message and stops before any upload.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        userManager.uploadPortrait(file.getPath(), new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                // Reloads the portrait from the user manager's URL once the upload has succeeded.
                imageLoader.displayImage(userManager.getPortraitUrl(), portraitView, displayOptions);
                // The calling screen receives RESULT_OK when this one finishes, marking that the
                // portrait changed.
                setResult(RESULT_OK);
            }

            public void onFailure(int statusCode, String message) {
                Toast.makeText(UserDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
